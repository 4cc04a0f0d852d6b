package com.velletix.quanminsale.framework.callback;

/**
 * 异步结果回调(在主线程)
 */
public interface ResultCallback<T> {
    void onSuccess(T result);

    void onError(String error);
}
