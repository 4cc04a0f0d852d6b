/*
 * Project picker list built on CommFiterFragment. It supplies the adapter, the WorkspacePresenter
 * data source, the unit name and the single or multi select mode. As the view the presenter is
 * given, it puts a first batch into the adapter and appends later batches. Whether only one
 * project may be chosen comes from config.
 */
package com.velletix.quanminsale.horizontal.union.frag;

import android.widget.CheckBox;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.workspace.model.FiterWorkSpace;
import com.velletix.quanminsale.framework.base.ViewHolder;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.horizontal.union.adapter.FilterListAdapter;
import com.velletix.quanminsale.horizontal.union.contract.FilterContract;
import com.velletix.quanminsale.horizontal.union.presenter.impl.WorkspacePresenter;

import java.util.List;

public class WorkspaceFiterFragment extends CommFiterFragment<FiterWorkSpace.DataBeanX.DataBean> implements FilterContract.FilterView<FiterWorkSpace.DataBeanX.DataBean> {

    @Override
    public void onDataLoaded(List<FiterWorkSpace.DataBeanX.DataBean> selectedData) {
        // A first batch replaces all adapter data, so the empty state is checked again.
        adapter.setData(selectedData);
        refreshEmptyState();
    }

    @Override
    public void onMoreDataLoaded(List<FiterWorkSpace.DataBeanX.DataBean> deselectedData) {
        // Later batches are appended only when non-null. The empty state is not rechecked, since
        // appending cannot make the list empty.
        if (deselectedData != null) {
            adapter.addData(deselectedData);
        }
    }

    @Override
    protected String getUnitName() {
        return "楼盘";
    }

    @Override
    protected String getPageName() {
        return "FilterHouse";
    }


    @Override
    protected boolean isSingleSelect() {
        // The mode comes from config. The adapter reads the base class singleMode field to pick
        // the checkbox style and its own isSingleMode result.
        return config.isSingleWorkspace();
    }

    @Override
    protected void setupNavBar() {
    }

    @Override
    protected FilterListAdapter createAdapter() {
        // Each row is keyed by project id through keyOf. It shows a checkbox whose drawable
        // depends on singleMode and whose checked state comes from isSelected, plus the project
        // name, with null turned into empty text.
        return new FilterListAdapter(getActivity(), R.layout.h_item_fiter_workspace) {

            public String getProjectId(FiterWorkSpace.DataBeanX.DataBean data) {
                return data.getProject_id();
            }

            protected void bindProject(ViewHolder holder, FiterWorkSpace.DataBeanX.DataBean data, int position) {
                ((CheckBox) holder.getView(R.id.cb_fiter))
                        .setButtonDrawable(WorkspaceFiterFragment.this.singleMode ? R.drawable.h_cb_set_change : R.drawable.h_cb_set_change_2);
                holder.setChecked(R.id.cb_fiter, isSelected(data));
                holder.setText(R.id.tv_workspace, (CharSequence) StringUtils.nullToEmpty(data.getProject_name()));
            }

            @Override
            protected void bindItem(ViewHolder holder, Object data, int position) {
                bindProject(holder, (FiterWorkSpace.DataBeanX.DataBean) data, position);
            }

            @Override
            public String keyOf(Object data) {
                return getProjectId((FiterWorkSpace.DataBeanX.DataBean) data);
            }

            @Override
            protected boolean isSingleMode() {
                return WorkspaceFiterFragment.this.singleMode;
            }
        };
    }

    @Override
    public void finishRefresh() {
        // Stops the pull-to-refresh indicator once a load has finished.
        refreshLayout.refreshComplete();
    }

    @Override
    protected FilterContract.FilterPresenter<FiterWorkSpace.DataBeanX.DataBean> createDataSource() {
        return new WorkspacePresenter(this, config);
    }

    @Override
    protected void setupExtra() {

    }
}
