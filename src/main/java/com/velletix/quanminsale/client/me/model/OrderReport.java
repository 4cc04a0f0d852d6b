/*
 * Holds a response with a CommState status and a Data payload for one customer, carrying a report
 * flag, a message, and project and order references, all stored through plain setters. Data is a
 * non-static inner class, so creating it needs an OrderReport instance.
 */
package com.velletix.quanminsale.client.me.model;

import com.velletix.quanminsale.client.order.model.CommState;

import java.util.List;

/**
 * 是否报备或跟进
 */

public class OrderReport {

    private Data data;

    private CommState state;

    public Data getData() {
        return data;
    }

    public CommState getState() {
        return state;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setState(CommState state) {
        this.state = state;
    }

    public class Data {

        private String customer_mobile;

        private String customer_name;

        /**
         * is_report is a String, not a boolean, so testing it needs a string comparison; calling
         * equals on the field throws NullPointerException when it was never set, unless the
         * constant is the receiver.
         */
        private String is_report;

        private String msg;

        /**
         * Order ids come as a list while project_ids and project_names are single strings; nothing
         * here pairs ids with names or checks that their counts agree.
         */
        private List<String> order_info_ids;

        private String project_ids;

        private String project_names;

        public String getCustomer_mobile() {
            return customer_mobile;
        }

        public String getCustomer_name() {
            return customer_name;
        }

        public String getIs_report() {
            return is_report;
        }

        public String getMsg() {
            return msg;
        }

        public List<String> getOrder_info_ids() {
            return order_info_ids;
        }

        public String getProject_ids() {
            return project_ids;
        }

        public String getProject_names() {
            return project_names;
        }

        public void setCustomer_mobile(String customer_mobile) {
            this.customer_mobile = customer_mobile;
        }

        public void setCustomer_name(String customer_name) {
            this.customer_name = customer_name;
        }

        public void setIs_report(String is_report) {
            this.is_report = is_report;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setOrder_info_ids(List<String> order_info_ids) {
            this.order_info_ids = order_info_ids;
        }

        public void setProject_ids(String project_ids) {
            this.project_ids = project_ids;
        }

        public void setProject_names(String project_names) {
            this.project_names = project_names;
        }
    }
}
