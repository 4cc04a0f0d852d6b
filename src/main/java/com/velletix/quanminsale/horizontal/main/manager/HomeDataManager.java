package com.velletix.quanminsale.horizontal.main.manager;

import com.velletix.quanminsale.client.main.model.UserDetailData;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;

/**
 * 首页用到的当前用户资料：进入首页时重新从服务器取一次并保存
 */
public class HomeDataManager {

    private static HomeDataManager instance;

    public static synchronized HomeDataManager getInstance() {
        if (instance == null) {
            instance = new HomeDataManager();
        }
        return instance;
    }

    public void refresh() {
        HttpClient.request(HttpClient.POST, "/app/my/my-info", new RequestParams(), new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                UserDetailData data = (UserDetailData) response;
                if (data != null && data.getData() != null) {
                    BaseApplication.saveUserInfo(data.getData());
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
            }
        }, UserDetailData.class);
    }
}
