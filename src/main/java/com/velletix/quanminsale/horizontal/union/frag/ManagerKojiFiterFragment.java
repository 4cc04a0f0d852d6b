/*
 * The filter page for the alliance's managing 小二 list, built on CommFiterFragment.
 * ManagerFiterDataSource loads the rows into the list, and a dedicated nav bar layout is shown
 * above it. Rows are keyed by user id and show name, alliance name and avatar. The config decides
 * whether only one row may be chosen.
 */
package com.velletix.quanminsale.horizontal.union.frag;

import android.widget.CheckBox;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.workspace.model.FiterMUnionKoji;
import com.velletix.quanminsale.framework.base.ViewHolder;
import com.velletix.quanminsale.framework.util.ImageOptions;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.horizontal.union.adapter.FilterListAdapter;
import com.velletix.quanminsale.horizontal.union.contract.FilterContract;
import com.velletix.quanminsale.horizontal.union.presenter.impl.ManagerFiterDataSource;

import java.util.List;

/**
 * 联盟的管理小二筛选
 */
public class ManagerKojiFiterFragment extends CommFiterFragment<FiterMUnionKoji.DataBeanX.DataBean> implements
        FilterContract.FilterView<FiterMUnionKoji.DataBeanX.DataBean> {


    @Override
    public void onDataLoaded(List<FiterMUnionKoji.DataBeanX.DataBean> dts) {
        // Replaces the whole list, then shows or hides the empty placeholder.
        adapter.setData(dts);
        refreshEmptyState();
    }

    @Override
    protected String getUnitName() {
        return "小二";
    }

    @Override
    protected void setupNavBar() {
        // Fills the base layout's nav bar container with this page's own bar.
        showNavBar(R.layout.layout_nbar_manager_koji);
    }

    @Override
    protected void setupExtra() {

    }

    @Override
    public void onMoreDataLoaded(List<FiterMUnionKoji.DataBeanX.DataBean> dts) {
        if (dts != null) {
            // Appends a further page; a null page is skipped and the empty placeholder is left
            // unchanged.
            adapter.addData(dts);
        }
    }

    @Override
    protected FilterContract.FilterPresenter<FiterMUnionKoji.DataBeanX.DataBean> createDataSource() {
        return new ManagerFiterDataSource(this, config);
    }

    @Override
    protected FilterListAdapter<FiterMUnionKoji.DataBeanX.DataBean> createAdapter() {
        return new FilterListAdapter<FiterMUnionKoji.DataBeanX.DataBean>(
                getActivity(), R.layout.h_item_fiter_manager_koji) {
            @Override
            public String keyOf(FiterMUnionKoji.DataBeanX.DataBean dataBean) {
                // The user id is returned as the row's key for selection.
                return dataBean.getQmmf_user_id();
            }

            @Override
            protected boolean isSingleMode() {
                return singleMode;
            }

            @Override
            protected void bindItem(ViewHolder hd, FiterMUnionKoji.DataBeanX.DataBean item, int position) {
                //设置勾选
                CheckBox cb_fiter = ((CheckBox) hd.getView(R.id.cb_fiter));
                // The checkbox style switches between single and multi-select according to
                // singleMode.
                cb_fiter.setButtonDrawable(singleMode ? R.drawable.h_cb_set_change
                        : R.drawable.h_cb_set_change_2);
                hd.setChecked(R.id.cb_fiter, isSelected(item));
                hd.setText(R.id.tv_koji_name, (CharSequence) StringUtils.nullToEmpty(item.getName()));
                hd.setText(R.id.tv_union_name, (CharSequence) StringUtils.nullToEmpty(item.getAlliance_name()));
                //设置头像
                ImageView ivHeader = (ImageView) hd.getView(R.id.iv_header);
                String url = item.getHead_pic();
                ImageLoader.getInstance().displayImage(url, ivHeader, ImageOptions.AVATAR_OPTIONS);
            }
        };
    }

    @Override
    protected boolean isSingleSelect() {
        // Reached only from readArguments after the config has been checked for null.
        return config.isSingleManagerKoji();
    }

    @Override
    public void finishRefresh() {
        // Tells the refresh layout the pending refresh or load has finished.
        refreshLayout.refreshComplete();
    }
}
