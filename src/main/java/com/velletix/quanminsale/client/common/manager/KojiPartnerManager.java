package com.velletix.quanminsale.client.common.manager;

import android.content.Context;

import com.velletix.quanminsale.client.me.model.KoJiPartner;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;

/**
 * 合伙人的专属小二：第一次从服务器取，之后用内存缓存；进入合伙人首页时 reset 重新取
 */
public class KojiPartnerManager {

    public interface KojiPartnerListener {
        /** data 为 null 表示取不到 */
        void onPartnerLoaded(KoJiPartner.Data data);
    }

    private static KojiPartnerManager instance;

    private KoJiPartner.Data data;

    public static synchronized KojiPartnerManager getInstance() {
        if (instance == null) {
            instance = new KojiPartnerManager();
        }
        return instance;
    }

    public void requestPartner(Context context, final KojiPartnerListener listener) {
        if (data != null) {
            listener.onPartnerLoaded(data);
            return;
        }
        HttpClient.request(context, HttpClient.POST, BaseApplication.fpBaseUrl + "/gp/partner-koji", new RequestParams(),
                new HttpClient.ResponseCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        KoJiPartner partner = (KoJiPartner) result;
                        if (partner != null && partner.getData() != null) {
                            data = partner.getData();
                        }
                        listener.onPartnerLoaded(partner == null ? null : partner.getData());
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        listener.onPartnerLoaded(null);
                    }
                }, KoJiPartner.class);
    }

    public void reset() {
        data = null;
    }
}
