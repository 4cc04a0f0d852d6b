package com.velletix.quanminsale.horizontal.main.manager;

import com.velletix.quanminsale.client.shadow.model.ComConfigResp;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;

/**
 * 房源出租状态的配置：第一次用到时从服务器取，之后用缓存；取到之前查不到(返回 null)
 */
public class RentConfigManager {

    private static final String URL_CONFIG = "/common/com-config";

    private static RentConfigManager instance;

    private ComConfigResp.ComConfig config;

    public static synchronized RentConfigManager getInstance() {
        if (instance == null) {
            instance = new RentConfigManager();
            instance.load();
        }
        return instance;
    }

    private void load() {
        HttpClient.request(HttpClient.GET, URL_CONFIG, new RequestParams(), new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                config = ((ComConfigResp) response).getData();
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        }, ComConfigResp.class);
    }

    /** status 对应的出租状态，没有时为 null */
    public ComConfigResp.ComConfig.RentHouseBean getRentHouseBean(String status) {
        if (config == null || config.getRent_house() == null || status == null) {
            return null;
        }
        for (ComConfigResp.ComConfig.RentHouseBean bean : config.getRent_house()) {
            if (status.equals(bean.getStatus())) {
                return bean;
            }
        }
        return null;
    }
}
