package com.velletix.quanminsale.horizontal.union.presenter.impl;

import com.velletix.quanminsale.client.workspace.model.FiterResult;
import com.velletix.quanminsale.framework.callback.ResultCallback;
import com.velletix.quanminsale.framework.db.FiterCacheDAOImpl;
import com.velletix.quanminsale.framework.db.module.FiterCache;
import com.velletix.quanminsale.framework.db.module.FiterConfig;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.horizontal.union.contract.FilterContract;

import java.util.List;

/**
 * 分页读取一个筛选列表：refresh 取第一页，loadMore 取下一页；提交时把所选存进最近使用
 */
abstract class PageFilterPresenter<T> implements FilterContract.FilterPresenter<T> {
    protected final FilterContract.FilterView<T> view;
    protected final FiterConfig config;
    private int page = 1;

    PageFilterPresenter(FilterContract.FilterView<T> view, FiterConfig config) {
        this.view = view;
        this.config = config;
    }

    /** 接口地址 */
    protected abstract String url();

    protected abstract Class<?> responseClass();

    /** 响应里的列表 */
    protected abstract List<T> rowsOf(Object response);

    protected abstract String keyOf(T item);

    protected abstract String nameOf(T item);

    /** FiterConfig.TYPE_* */
    protected abstract String type();

    protected void putParams(RequestParams params, String userId) {
        params.put("alliance_id", userId);
    }

    @Override
    public void refresh(String userId) {
        page = 1;
        load(userId);
    }

    @Override
    public void loadMore(String userId) {
        page++;
        load(userId);
    }

    @Override
    public boolean shouldSelectDefault() {
        return false;
    }

    private void load(String userId) {
        RequestParams params = new RequestParams();
        putParams(params, userId);
        params.put("page", page);
        final int requested = page;
        HttpClient.request(HttpClient.GET, url(), params, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                List<T> rows = response == null ? null : rowsOf(response);
                if (requested == 1) {
                    view.onDataLoaded(rows);
                } else {
                    if (rows == null || rows.isEmpty()) {
                        page--;
                    }
                    view.onMoreDataLoaded(rows);
                }
                view.finishRefresh();
            }

            @Override
            public void onFailure(int code, String msg) {
                if (requested > 1) {
                    page--;
                }
                view.finishRefresh();
            }
        }, responseClass());
    }

    @Override
    public FiterResult buildResult(List<T> selected) {
        StringBuilder keys = new StringBuilder();
        StringBuilder names = new StringBuilder();
        for (T item : selected) {
            if (keys.length() > 0) {
                keys.append(',');
                names.append(',');
            }
            keys.append(keyOf(item));
            names.append(nameOf(item));
        }
        FiterResult result = new FiterResult(names.toString(), keys.toString(), type());
        saveRecent(config, result);
        return result;
    }

    /** 记入最近使用（最多 50 条） */
    static void saveRecent(FiterConfig config, FiterResult result) {
        String from = config == null ? null : config.getFrom();
        FiterCache cache = new FiterCache(String.valueOf(System.currentTimeMillis()), result.getType(),
                from, result.getKey(), result.getValue());
        // addCache writes nothing when given no callback; the cap runs once the pick is written
        FiterCacheDAOImpl.get().addCache(cache, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                FiterCacheDAOImpl.get().checkCacheMax(50);
            }

            @Override
            public void onError(String error) {
            }
        });
    }
}
