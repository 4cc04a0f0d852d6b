/*
 * The filter page for the alliance's 小二 list, built on CommFiterFragment. FiterDataSource loads
 * the rows and reports back through onDataLoaded and onMoreDataLoaded. Rows are keyed by their
 * user id and show name, team count and avatar. Single or multi selection comes from the page's
 * FiterConfig.
 */
package com.velletix.quanminsale.horizontal.union.frag;

import android.widget.CheckBox;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.workspace.model.FiterKojiFiter;
import com.velletix.quanminsale.framework.base.ViewHolder;
import com.velletix.quanminsale.framework.util.ImageOptions;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.horizontal.union.adapter.FilterListAdapter;
import com.velletix.quanminsale.horizontal.union.contract.FilterContract;
import com.velletix.quanminsale.horizontal.union.presenter.impl.FiterDataSource;

import java.util.List;

/**
 * 联盟的小二筛选
 */
public class KojiFiterFragment extends
        CommFiterFragment<FiterKojiFiter.DataBeanX.DataBean> implements
        FilterContract.FilterView<FiterKojiFiter.DataBeanX.DataBean> {

    @Override
    public void onDataLoaded(List<FiterKojiFiter.DataBeanX.DataBean> dts) {
        // A full load replaces all rows and then updates the empty placeholder.
        adapter.setData(dts);
        refreshEmptyState();
    }

    @Override
    protected String getUnitName() {
        return "小二";
    }

    @Override
    protected void setupNavBar() {

    }

    @Override
    protected String getPageName() {
        return "FilterBrokerServer";
    }

    @Override
    protected void setupExtra() {

    }

    @Override
    public void onMoreDataLoaded(List<FiterKojiFiter.DataBeanX.DataBean> dts) {
        if (dts != null) {
            // A null page is ignored; appended pages do not touch the empty placeholder.
            adapter.addData(dts);
        }
    }

    @Override
    protected FilterContract.FilterPresenter<FiterKojiFiter.DataBeanX.DataBean> createDataSource() {
        // Built with this fragment as its view and the config read from the arguments.
        return new FiterDataSource(this, config);
    }

    @Override
    public void finishRefresh() {
        refreshLayout.refreshComplete();
    }

    @Override
    protected FilterListAdapter<FiterKojiFiter.DataBeanX.DataBean> createAdapter() {
        return new FilterListAdapter<FiterKojiFiter.DataBeanX.DataBean>(
                getActivity(), R.layout.h_item_fiter_koji) {
            @Override
            protected boolean isSingleMode() {
                return singleMode;
            }

            @Override
            public String keyOf(
                    FiterKojiFiter.DataBeanX.DataBean dataBean) {
                // The user id is returned as the row's key for selection.
                return dataBean.getQmmf_user_id();
            }

            @Override
            protected void bindItem(ViewHolder hd, FiterKojiFiter.DataBeanX.DataBean item,
                                    int position) {
                //设置勾选
                CheckBox cb_fiter = ((CheckBox) hd.getView(R.id.cb_fiter));
                // The checkbox style follows the current singleMode.
                cb_fiter.setButtonDrawable(singleMode ?
                        R.drawable.h_cb_set_change : R.drawable.h_cb_set_change_2);
                hd.setChecked(R.id.cb_fiter, isSelected(item));
                hd.setText(R.id.tv_koji_name, (CharSequence) StringUtils.nullToEmpty(item.getKoji_name()));
                // The team count is blank when empty; otherwise the count is followed by "个战队",
                // e.g. "3" becomes "3个战队".
                hd.setText(R.id.tv_shadow_count, StringUtils.isEmpty(item.getMenmber_num()) ? "" :
                        (CharSequence) (item.getMenmber_num() + "个战队"));
                ImageView ivHeader = (ImageView) hd.getView(R.id.iv_header);
                String url = item.getKoji_head_pic();
                ImageLoader.getInstance().displayImage(url, ivHeader,
                        ImageOptions.AVATAR_OPTIONS);
            }
        };
    }

    @Override
    protected boolean isSingleSelect() {
        // Only called after readArguments has found a non-null config.
        return config.isSingleKoji();
    }
}
