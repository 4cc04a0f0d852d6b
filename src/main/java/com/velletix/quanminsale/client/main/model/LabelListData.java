package com.velletix.quanminsale.client.main.model;

import java.util.List;

/**
 * /common/label-list：标签
 */
public class LabelListData {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
