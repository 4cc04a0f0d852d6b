package com.velletix.quanminsale.horizontal.union.presenter.impl;

import com.velletix.quanminsale.client.workspace.model.FiterResult;
import com.velletix.quanminsale.framework.callback.ResultCallback;
import com.velletix.quanminsale.framework.db.FiterCacheDAOImpl;
import com.velletix.quanminsale.framework.db.module.FiterCache;
import com.velletix.quanminsale.framework.db.module.FiterConfig;
import com.velletix.quanminsale.horizontal.union.contract.FilterContract;

import java.util.List;

/**
 * 最近使用的筛选：本机缓存（FiterCacheDAOImpl）里同一来源的记录，新的在前
 */
public class NearestFilterPresenter implements FilterContract.FilterPresenter<FiterCache> {
    private final FilterContract.FilterView<FiterCache> view;
    private final FiterConfig config;

    public NearestFilterPresenter(FilterContract.FilterView<FiterCache> view, FiterConfig config) {
        this.view = view;
        this.config = config;
    }

    @Override
    public void refresh(String userId) {
        FiterCacheDAOImpl.get().getCache(config == null ? null : config.getFrom(),
                new ResultCallback<List<FiterCache>>() {
                    @Override
                    public void onSuccess(List<FiterCache> result) {
                        view.onDataLoaded(result);
                        view.finishRefresh();
                    }

                    @Override
                    public void onError(String error) {
                        view.finishRefresh();
                    }
                });
    }

    @Override
    public void loadMore(String userId) {
        view.finishRefresh();
    }

    @Override
    public boolean shouldSelectDefault() {
        return config != null && config.getDefaultFiter() != null;
    }

    @Override
    public FiterResult buildResult(List<FiterCache> selected) {
        // 没有选中：与 PageFilterPresenter 一样交回空的结果
        if (selected.isEmpty()) {
            return new FiterResult("", "", "");
        }
        FiterResult result = selected.get(0).getResult();
        PageFilterPresenter.saveRecent(config, result);
        return result;
    }
}
