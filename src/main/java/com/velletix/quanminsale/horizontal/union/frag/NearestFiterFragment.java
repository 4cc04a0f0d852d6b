/*
 * Shows recently used filters, FiterCache rows from NearestFilterPresenter, as a single-choice
 * list keyed by fKey. The base class's load-more, select-all, reverse-select and tips views are
 * turned off, so only onDataLoaded delivers data. setupExtra preselects the config's default
 * filter key. After each load, the adapter's selection is refreshed against the new rows.
 */
package com.velletix.quanminsale.horizontal.union.frag;

import android.view.View;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.workspace.model.FiterResult;
import com.velletix.quanminsale.framework.base.ViewHolder;
import com.velletix.quanminsale.framework.db.module.FiterCache;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.horizontal.union.adapter.FilterListAdapter;
import com.velletix.quanminsale.horizontal.union.contract.FilterContract;
import com.velletix.quanminsale.horizontal.union.presenter.impl.NearestFilterPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近使用
 */
public class NearestFiterFragment extends CommFiterFragment<FiterCache> implements FilterContract.FilterView<FiterCache> {

    @Override
    public void onDataLoaded(List<FiterCache> selectedItems) {
        // Unlike the other filter screens, this one calls refreshSelection after replacing the
        // data, so the preselected key is matched against the loaded rows.
        adapter.setData(selectedItems);
        refreshSelection();
        refreshEmptyState();
    }

    /**
     * Left empty because load-more is switched off in setupNavBar.
     */
    @Override
    public void onMoreDataLoaded(List<FiterCache> filterItems) {

    }

    @Override
    protected String getUnitName() {
        // Returns no unit name; the tips view that might show it is hidden.
        return null;
    }

    @Override
    protected void setupNavBar() {
        // Paging and the bulk-selection controls do not apply to a short single-choice history, so
        // they are disabled or hidden.
        refreshLayout.setCanLoadMore(false);
        allSelectView.setVisibility(View.GONE);
        reverseSelectView.setVisibility(View.GONE);
        tipsView.setVisibility(View.GONE);
    }

    @Override
    protected String getPageName() {
        return "FilterRecent";
    }

    @Override
    protected void setupExtra() {
        // Preselection runs only when arguments were passed. The default key is selected when the
        // presenter asks for it or when the key is non-empty. For example, with
        // shouldSelectDefault true and a null key, the empty string "" is selected.
        if (getArguments()!=null){
            FiterResult defaultResult=config.getDefaultFiter();
            if(dataSource.shouldSelectDefault()||!StringUtils.isEmpty(defaultResult.getKey())){
                String defaultKey= StringUtils.nullToEmpty(defaultResult.getKey());
                ArrayList<String> cacheKeys=new ArrayList<>();
                cacheKeys.add(defaultKey);
                adapter.select(cacheKeys);
            }
        }
    }

    @Override
    protected FilterContract.FilterPresenter<FiterCache> createDataSource() {
        return new NearestFilterPresenter(this,config);
    }

    @Override
    protected FilterListAdapter<FiterCache> createAdapter() {
        return new FilterListAdapter<FiterCache>(getActivity(), R.layout.h_item_fiter_nearest) {

            @Override
            public String keyOf(FiterCache fiterCache) {
                return fiterCache.getfKey();
            }

            @Override
            protected boolean isSingleMode() {
                // This and isSingleSelect both return true unconditionally, so the history never
                // allows multiple picks.
                return true;
            }

            @Override
            protected void bindItem(ViewHolder holder, FiterCache item, int position) {
                holder.setChecked(R.id.cb_fiter,isSelected(item));
                // Each row shows the cached display value, with null shown as empty text.
                holder.setText(R.id.tv_nearest,StringUtils.nullToEmpty(item.getfValue()));
            }
        };
    }

    @Override
    protected boolean isSingleSelect() {
        return true;
    }

    @Override
    public void finishRefresh() {
        refreshLayout.refreshComplete();
    }
}
