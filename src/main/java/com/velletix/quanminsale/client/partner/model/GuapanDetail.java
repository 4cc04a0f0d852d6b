package com.velletix.quanminsale.client.partner.model;

import com.velletix.quanminsale.client.order.model.CommState;

/**
 * fp/gp/guapan-detail：一次挂盘的详情
 */
public class GuapanDetail {
    private CommState state;
    private Data data;

    public CommState getState() {
        return state;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String id;
        private int status;
        private String project_name;
        private String created_at;
        private String updated_at;
        private String sign_at;
        private String xiaoer;
        private String price;
        private String preferential_policy;
        private String address;
        private String note;
        private String start_time;
        private String end_time;
        private String[] project_type;
        private String statistics;

        public String getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public String getProject_name() {
            return project_name;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public String getSign_at() {
            return sign_at;
        }

        public String getXiaoer() {
            return xiaoer;
        }

        public String getPrice() {
            return price;
        }

        public String getPreferential_policy() {
            return preferential_policy;
        }

        public String getAddress() {
            return address;
        }

        public String getNote() {
            return note;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String[] getProject_type() {
            return project_type;
        }

        public String getStatistics() {
            return statistics;
        }
    }
}
