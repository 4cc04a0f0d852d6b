package com.velletix.quanminsale.framework.net;

/**
 * 列表请求回调：可选缓存方式，成功结果依次交给 onData、onDataLoaded
 */
public abstract class ListHttpCallback implements HttpClient.ResponseCallback {

    public CacheMode getCacheMode() {
        return CacheMode.NET_ONLY;
    }

    public void onCacheLoaded(Object response) {
    }

    @Override
    public void onSuccess(Object response) {
        onData(response);
    }

    public void onData(Object response) {
        onDataLoaded(response);
    }

    public void onDataLoaded(Object response) {
    }

    @Override
    public void onFailure(int code, String msg) {
    }
}
