package com.velletix.quanminsale.client.common.manager;

import android.content.Context;

import com.velletix.quanminsale.client.main.model.KojiFlockQrcode;
import com.velletix.quanminsale.framework.net.HttpClient;

/**
 * 当前用户数据的内存缓存，退出登录时清空
 */
public class KojiLogManager {

    public interface KojiLogCallback {
        /** 请求失败时为 null */
        void onGetKoJiLogData(KojiFlockQrcode.KojiFlockQrcodeData data);
    }

    private static KojiLogManager instance;

    private KojiFlockQrcode.KojiFlockQrcodeData data;

    public static synchronized KojiLogManager getInstance() {
        if (instance == null) {
            instance = new KojiLogManager();
        }
        return instance;
    }

    public synchronized void clear() {
        data = null;
    }

    /** 群二维码及其更换记录：有缓存时直接返回，否则请求 /app/koji/koji-flockqrcode-log */
    public void loadKojiLog(Context context, final KojiLogCallback callback) {
        if (data != null) {
            callback.onGetKoJiLogData(data);
            return;
        }
        HttpClient.request(context, HttpClient.POST, "/app/koji/koji-flockqrcode-log", null, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                synchronized (KojiLogManager.this) {
                    data = ((KojiFlockQrcode) response).getData();
                }
                callback.onGetKoJiLogData(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onGetKoJiLogData(null);
            }
        }, KojiFlockQrcode.class);
    }
}
