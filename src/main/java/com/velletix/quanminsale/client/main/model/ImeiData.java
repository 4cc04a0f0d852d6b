package com.velletix.quanminsale.client.main.model;

import com.velletix.quanminsale.client.order.model.CommState;

/**
 * 本台设备允许登录的账号数
 */
public class ImeiData {
    private CommState state;
    private Data data;

    public CommState getState() {
        return state;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String imei_login;

        public String getImei_login() {
            return imei_login;
        }
    }
}
