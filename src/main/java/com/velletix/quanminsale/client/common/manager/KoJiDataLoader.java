package com.velletix.quanminsale.client.common.manager;

import com.velletix.quanminsale.client.me.model.KoJiInfo;
import com.velletix.quanminsale.framework.base.BaseActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;

/**
 * 当前用户的专属客服(小二)资料：第一次从服务器取，之后用内存缓存，退出登录时清空
 */
public class KoJiDataLoader {

    public interface KoJiDataCallback {
        /** data 为 null 表示取不到 */
        void onGetKoJiData(KoJiInfo.Data data);
    }

    private static final String URL_KOJI_INFO = "/app/workspace/qmmf-koji-info";

    private static KoJiDataLoader instance;

    private KoJiInfo.Data data;

    public static synchronized KoJiDataLoader getInstance() {
        if (instance == null) {
            instance = new KoJiDataLoader();
        }
        return instance;
    }

    public void load(BaseActivity activity, KoJiDataCallback callback) {
        load(activity, callback, false);
    }

    /**
     * @param fromServer true 时不用缓存，重新向服务器取
     */
    public void load(BaseActivity activity, final KoJiDataCallback callback, boolean fromServer) {
        KoJiInfo.Data cached;
        synchronized (this) {
            cached = data;
        }
        if (cached != null && !fromServer) {
            callback.onGetKoJiData(cached);
            return;
        }
        HttpClient.request(activity, HttpClient.POST, URL_KOJI_INFO, new RequestParams(), new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                KoJiInfo info = (KoJiInfo) result;
                KoJiInfo.Data loaded = info == null ? null : info.getData();
                synchronized (KoJiDataLoader.this) {
                    if (loaded != null) {
                        data = loaded;
                    }
                }
                callback.onGetKoJiData(loaded);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onGetKoJiData(null);
            }
        }, KoJiInfo.class);
    }

    public synchronized void clear() {
        data = null;
    }
}
