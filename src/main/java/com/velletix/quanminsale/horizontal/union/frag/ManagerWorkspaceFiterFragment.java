/*
 * Lists building projects to choose as a filter by filling in CommFiterFragment's hooks. The hooks
 * supply a WorkspacePresenter as data source, an adapter keyed by project id, and the
 * single-select flag from config; the nav bar is left as the base class sets it. The presenter
 * delivers the first page through onDataLoaded, which replaces the list, and later pages through
 * onMoreDataLoaded, which appends them; finishRefresh ends the pull-to-refresh.
 */
package com.velletix.quanminsale.horizontal.union.frag;

import android.widget.CheckBox;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.workspace.model.FiterWorkSpace.DataBeanX.DataBean;
import com.velletix.quanminsale.framework.base.ViewHolder;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.horizontal.union.adapter.FilterListAdapter;
import com.velletix.quanminsale.horizontal.union.contract.FilterContract;
import com.velletix.quanminsale.horizontal.union.presenter.impl.WorkspacePresenter;

import java.util.List;

/**
 * 筛选楼盘
 */
public class ManagerWorkspaceFiterFragment extends CommFiterFragment<DataBean> implements FilterContract.FilterView<DataBean> {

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
        return "楼盘";
    }

    /**
     * Left empty, so no extra nav bar layout is shown for this screen.
     */
    @Override
    protected void setupNavBar() {

    }

    @Override
    protected void setupExtra() {
    }

    @Override
    protected FilterContract.FilterPresenter<DataBean> createDataSource() {
        return new WorkspacePresenter(this,config);
    }

    @Override
    protected FilterListAdapter<DataBean> createAdapter() {
        return new FilterListAdapter<DataBean>(getActivity(), R.layout.h_item_fiter_workspace) {
            @Override
            public String keyOf(DataBean dataBean) {
                // Selection is tracked by project id through isSelected.
                return dataBean.getProject_id();
            }

            @Override
            protected boolean isSingleMode() {
                return ManagerWorkspaceFiterFragment.this.singleMode;
            }

            @Override
            protected void bindItem(ViewHolder holder, DataBean item, int position) {
                CheckBox checkBox=(CheckBox) holder.getView(R.id.cb_fiter);
                // The drawable is chosen per bind from singleMode, since rows are recycled.
                checkBox.setButtonDrawable(ManagerWorkspaceFiterFragment.this.singleMode?R.drawable.h_cb_set_change:R.drawable.h_cb_set_change_2);
                holder.setChecked(R.id.cb_fiter,isSelected(item));
                // A null project name shows as an empty label.
                holder.setText(R.id.tv_workspace, StringUtils.nullToEmpty(item.getProject_name()));
            }
        };
    }

    @Override
    protected boolean isSingleSelect() {
        // Single or multiple choice comes from the config passed in.
        return config.isSingleManagerWorkspace();
    }

    @Override
    public void finishRefresh() {
        refreshLayout.refreshComplete();
    }

}
