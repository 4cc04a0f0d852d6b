package com.velletix.quanminsale.horizontal.union.frag;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.b.d_2;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.util.LoginChecker;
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
public class MemberFiterFragment extends CommFiterFragment<DataBean> implements FilterContract.SelectionListener<DataBean> {

    /**
     * Keeps the adapter's checks in step with the presenter's selection, then recomputes the empty
     * view.
     */
    @Override
    public void onSelectChanged(List<DataBean> selectedItems) {
        adapter.updateSelection(selectedItems);
        refreshEmptyState();
    }

    @Override
    public void onRestoreSelection(List<DataBean> filterItems) {
        // A null list leaves the current checks unchanged.
        if (filterItems!=null){
            adapter.restoreSelection(filterItems);
        }
    }

    @Override
    protected String getUnitName() {
        return "队员";
    }

    /**
     * No nav bar for this filter.
     */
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
        return new MemberFilterPresenter(this,config);
    }

    @Override
    protected FilterListAdapter<DataBean> createAdapter() {
        return new FilterListAdapter<DataBean>(getActivity(), R.layout.h_item_fiter_member) {
            @Override
            public String getKey(DataBean dataBean) {
                // Checks are tracked by qmmf_user_id, so one member is checked in every row that
                // carries that id.
                return dataBean.getQmmf_user_id();
            }

            @Override
            protected boolean isSingleMode() {
                return MemberFiterFragment.this.singleMode;
            }

            @Override
            protected void bindItem(ViewHolder holder, DataBean item, int position) {
                CheckBox checkBox=(CheckBox) holder.findView(R.id.cb_fiter);
                checkBox.setButtonDrawable(MemberFiterFragment.this.singleMode?R.drawable.h_cb_set_change:R.drawable.h_cb_set_change_2);
                holder.setChecked(R.id.cb_fiter,isChecked(item));
                // For source "4" the squadron, leader and koji rows are hidden and their text is
                // not set. Visibility is set on every bind so a reused row never keeps the state
                // of an earlier item.
                holder.setVisible(R.id.tv_shadow_name,!"4".equals(MemberFiterFragment.this.source));
                holder.setVisible(R.id.tv_master_name,!"4".equals(MemberFiterFragment.this.source));
                holder.setVisible(R.id.tv_koji_name,!"4".equals(MemberFiterFragment.this.source));
                if (!"4".equals(MemberFiterFragment.this.source)){
                    LoginChecker.setLabelText((TextView) holder.findView(R.id.tv_shadow_name),"战队："+item.getSquadron_name());
                    holder.setText(R.id.tv_master_name,"队长："+StringUtils.nullToEmpty(item.getSquadron_leader_name()));
                    holder.setText(R.id.tv_koji_name,"小二："+StringUtils.nullToEmpty(item.getKoji_name()));
                }
                // The member name and head picture are bound for every source.
                holder.setText(R.id.tv_member_name,StringUtils.nullToEmpty(item.getSquadron_user_name()));
                ImageView iv_header= (ImageView) holder.findView(R.id.iv_header);
                String picUrl=item.getSquadron_user_head_pic();
                d_2.a().a(picUrl,iv_header, ImageOptions.DEFAULT);
            }
        };
    }

    @Override
    protected boolean isSingleSelect() {
        // Whether only one member can be picked comes from the config.
        return config.isSingleMember();
    }

    @Override
    public void finishRefresh() {
        refreshLayout.refreshComplete();
    }
}
