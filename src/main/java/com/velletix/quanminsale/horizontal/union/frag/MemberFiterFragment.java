/*
 * Lists team members to choose as a filter by filling in CommFiterFragment's hooks. The hooks
 * supply a MemberFilterPresenter as data source, an adapter keyed by member user id that shows
 * name and avatar, and the single-select flag from config. When source is "4", each row hides its
 * team, leader and koji lines. The presenter delivers the first page through onDataLoaded, which
 * replaces the list, and later pages through onMoreDataLoaded, which appends them; finishRefresh
 * ends the pull-to-refresh.
 */
package com.velletix.quanminsale.horizontal.union.frag;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.LoginChecker;
import com.velletix.quanminsale.client.workspace.model.FiterMember.DataBeanX.DataBean;
import com.velletix.quanminsale.framework.base.ViewHolder;
import com.velletix.quanminsale.framework.util.ImageOptions;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.horizontal.union.adapter.FilterListAdapter;
import com.velletix.quanminsale.horizontal.union.contract.FilterContract;
import com.velletix.quanminsale.horizontal.union.presenter.impl.MemberFilterPresenter;

import java.util.List;

/**
 * 筛选人员
 */
public class MemberFiterFragment extends CommFiterFragment<DataBean> implements FilterContract.FilterView<DataBean> {

    @Override
    public void onDataLoaded(List<DataBean> selectedItems) {
        // Replaces the whole list, then re-evaluates the empty view for the new contents.
        adapter.setData(selectedItems);
        refreshEmptyState();
    }

    @Override
    public void onMoreDataLoaded(List<DataBean> filterItems) {
        // A null page is ignored, leaving the current list as it is.
        if (filterItems!=null){
            adapter.addData(filterItems);
        }
    }

    @Override
    protected String getUnitName() {
        return "队员";
    }

    @Override
    protected void setupNavBar() {

    }

    @Override
    protected String getPageName() {
        return "FilterTeamMember";
    }

    @Override
    protected void setupExtra() {
    }

    @Override
    protected FilterContract.FilterPresenter<DataBean> createDataSource() {
        // The presenter receives this fragment as its view together with the shared config.
        return new MemberFilterPresenter(this,config);
    }

    @Override
    protected FilterListAdapter<DataBean> createAdapter() {
        return new FilterListAdapter<DataBean>(getActivity(), R.layout.h_item_fiter_member) {
            @Override
            public String keyOf(DataBean dataBean) {
                // Selection is tracked by qmmf_user_id, so it survives list refreshes as long as
                // the ids stay the same.
                return dataBean.getQmmf_user_id();
            }

            @Override
            protected boolean isSingleMode() {
                return MemberFiterFragment.this.singleMode;
            }

            @Override
            protected void bindItem(ViewHolder holder, DataBean item, int position) {
                CheckBox checkBox=(CheckBox) holder.getView(R.id.cb_fiter);
                // The drawable is chosen per bind from singleMode, since rows are recycled.
                checkBox.setButtonDrawable(MemberFiterFragment.this.singleMode?R.drawable.h_cb_set_change:R.drawable.h_cb_set_change_2);
                holder.setChecked(R.id.cb_fiter,isSelected(item));
                // The same source test drives the visibility of all three rows and whether they
                // are filled, so hidden rows keep whatever text they had before.
                holder.setVisible(R.id.tv_shadow_name,!"4".equals(MemberFiterFragment.this.source));
                holder.setVisible(R.id.tv_master_name,!"4".equals(MemberFiterFragment.this.source));
                holder.setVisible(R.id.tv_koji_name,!"4".equals(MemberFiterFragment.this.source));
                if (!"4".equals(MemberFiterFragment.this.source)){
                    // Each line keeps its prefix even when the value is null; a null team name
                    // shows as just "战队：".
                    holder.setText(R.id.tv_shadow_name,"战队："+StringUtils.nullToEmpty(item.getSquadron_name()));
                    holder.setText(R.id.tv_master_name,"队长："+StringUtils.nullToEmpty(item.getSquadron_leader_name()));
                    holder.setText(R.id.tv_koji_name,"小二："+StringUtils.nullToEmpty(item.getKoji_name()));
                }
                holder.setText(R.id.tv_member_name,StringUtils.nullToEmpty(item.getSquadron_user_name()));
                ImageView iv_header= (ImageView) holder.getView(R.id.iv_header);
                // The avatar URL goes to ImageLoader unchanged, with the shared default display
                // options.
                String picUrl=item.getSquadron_user_head_pic();
                ImageLoader.getInstance().displayImage(picUrl,iv_header, ImageOptions.defaultOptions);
            }
        };
    }

    @Override
    protected boolean isSingleSelect() {
        // Single or multiple choice comes from the config passed in.
        return config.isSingleMember();
    }

    @Override
    public void finishRefresh() {
        refreshLayout.refreshComplete();
    }
}
