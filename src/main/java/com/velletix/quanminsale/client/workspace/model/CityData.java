package com.velletix.quanminsale.client.workspace.model;

import com.velletix.quanminsale.client.order.model.CommState;

import java.io.Serializable;
import java.util.List;

/**
 * /common/search/search-area：parent_id 下一级的省、市或区
 */
public class CityData {

    private List<Data> data;
    private CommState state;

    public List<Data> getData() {
        return data;
    }

    public CommState getState() {
        return state;
    }

    public static class Data implements Serializable {
        private String id;
        private String region_id;
        private String region_name;
        private String region_code;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRegion_id() {
            return region_id;
        }

        public void setRegion_id(String region_id) {
            this.region_id = region_id;
        }

        public String getRegion_name() {
            return region_name;
        }

        public void setRegion_name(String region_name) {
            this.region_name = region_name;
        }

        public String getRegion_code() {
            return region_code;
        }
    }
}
