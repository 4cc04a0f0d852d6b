/*
 * Lists unions to choose as a filter by filling in CommFiterFragment's hooks. The hooks supply a
 * UnionFilterPresenter as data source, an adapter keyed by alliance id, a custom nav bar layout
 * and the single-select flag from config. The presenter delivers the first page through
 * onDataLoaded, which replaces the list, and later pages through onMoreDataLoaded, which appends
 * them; finishRefresh ends the pull-to-refresh.
 */
package com.velletix.quanminsale.horizontal.union.frag;

import android.widget.CheckBox;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.workspace.model.FiterMUnion.DataBeanX.DataBean;
import com.velletix.quanminsale.framework.base.ViewHolder;
import com.velletix.quanminsale.horizontal.union.adapter.FilterListAdapter;
import com.velletix.quanminsale.horizontal.union.contract.FilterContract;
import com.velletix.quanminsale.horizontal.union.presenter.impl.UnionFilterPresenter;

import java.util.List;

/**
 * 筛选联盟
 */
public class ManagerUnionFiterFragment extends CommFiterFragment<DataBean> implements FilterContract.FilterView<DataBean> {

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
        return "联盟";
    }

    @Override
    protected void setupNavBar() {
        showNavBar(R.layout.layout_nbar_manager_union);
    }

    @Override
    protected void setupExtra() {

    }

    @Override
    protected FilterContract.FilterPresenter<DataBean> createDataSource() {
        // The presenter receives this fragment as its view and the shared config, and reports back
        // through the FilterView callbacks.
        return new UnionFilterPresenter(this,config);
    }

    @Override
    protected FilterListAdapter<DataBean> createAdapter() {
        return new FilterListAdapter<DataBean>(getActivity(), R.layout.h_item_fiter_manager_union) {
            @Override
            public String keyOf(DataBean dataBean) {
                // Selection is tracked by this key, so two rows with the same alliance id select
                // together.
                return dataBean.getAlliance_id();
            }

            @Override
            protected boolean isSingleMode() {
                return ManagerUnionFiterFragment.this.singleMode;
            }

            @Override
            protected void bindItem(ViewHolder holder, DataBean item, int position) {
                CheckBox checkBox=(CheckBox) holder.getView(R.id.cb_fiter);
                // The single-mode drawable differs from the multi-select one, and it is set on
                // every bind because rows are recycled.
                checkBox.setButtonDrawable(ManagerUnionFiterFragment.this.singleMode?R.drawable.h_cb_set_change:R.drawable.h_cb_set_change_2);
                holder.setChecked(R.id.cb_fiter,isSelected(item));
                holder.setText(R.id.tv_union_name,item.getAlliance_name());
                holder.setText(R.id.tv_leader_name,item.getAlliance_user_name());
            }
        };
    }

    @Override
    protected boolean isSingleSelect() {
        // Whether unions are picked singly comes from the config passed in, not from this
        // fragment.
        return config.isSingleManagerUnion();
    }

    @Override
    public void finishRefresh() {
        refreshLayout.refreshComplete();
    }

}
