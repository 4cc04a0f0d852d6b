package com.velletix.quanminsale.client.common.manager;

import com.velletix.quanminsale.client.me.model.MyShare;
import com.velletix.quanminsale.framework.base.BaseActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;

/**
 * 当前用户数据的内存缓存，退出登录时清空
 */
public class SearchHistoryCache {

    private static SearchHistoryCache instance;

    private Object data;

    public static synchronized SearchHistoryCache getInstance() {
        if (instance == null) {
            instance = new SearchHistoryCache();
        }
        return instance;
    }

    public synchronized void clear() {
        data = null;
    }

    public interface ShareCallback {
        /** bundle 为 null 表示取不到 */
        void onShareLoaded(MyShare.Data bundle);
    }

    /** 我的推荐二维码(/app/my/my-share)：第一次从服务器取，之后用缓存 */
    public void loadMyShare(BaseActivity activity, final ShareCallback callback) {
        synchronized (this) {
            if (data instanceof MyShare.Data) {
                callback.onShareLoaded((MyShare.Data) data);
                return;
            }
        }
        HttpClient.request(activity, HttpClient.POST, "/app/my/my-share", new RequestParams(), new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                MyShare.Data loaded = response == null ? null : ((MyShare) response).getData();
                synchronized (SearchHistoryCache.this) {
                    if (loaded != null) {
                        data = loaded;
                    }
                }
                callback.onShareLoaded(loaded);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onShareLoaded(null);
            }
        }, MyShare.class);
    }
}
