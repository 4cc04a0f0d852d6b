package com.velletix.quanminsale.client.main.model;

import com.velletix.quanminsale.client.me.model.CommonData;

/**
 * 当前版本说明：/app-info
 */
public class VersionData extends CommonData {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String change_history;

        public String getChange_history() {
            return change_history;
        }
    }
}
