package com.velletix.quanminsale.horizontal.order.model;

import com.velletix.quanminsale.client.order.model.CommState;

import java.util.List;

/**
 * 项目可售房源列表（/app/xk/xk-new-house-list）
 */
public class RengouHouseListData {

    private List<House> data;
    private CommState state;

    public List<House> getData() {
        return data;
    }

    public CommState getState() {
        return state;
    }

    public static class House {
        private String house_id;
        private String house_number;
        private String house_type;
        private String online_size;
        private String online_total_price;

        public String getHouse_id() {
            return house_id;
        }

        public String getHouse_number() {
            return house_number;
        }

        public String getHouse_type() {
            return house_type;
        }

        public String getOnline_size() {
            return online_size;
        }

        public String getOnline_total_price() {
            return online_total_price;
        }
    }
}
