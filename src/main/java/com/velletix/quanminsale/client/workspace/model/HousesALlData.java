package com.velletix.quanminsale.client.workspace.model;

import com.velletix.quanminsale.client.order.model.CommHouseData;

import java.util.List;

/**
 * 楼盘列表(分页)
 */
public class HousesALlData {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<CommHouseData> data;

        public List<CommHouseData> getData() {
            return data;
        }
    }
}
