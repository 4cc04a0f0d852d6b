package com.velletix.quanminsale.client.partner.model;

import com.velletix.quanminsale.client.order.model.CommState;

import java.util.List;

/**
 * fp/gp/project-list：合伙人提交的项目
 */
public class Partner {
    private CommState state;
    private List<PartnerDataList> data;

    public CommState getState() {
        return state;
    }

    public List<PartnerDataList> getData() {
        return data;
    }

    public static class PartnerDataList {
        private String id;
        private String project_name;
        private String num;
        private String status;
        private String status_name;
        private String mobile;

        public String getId() {
            return id;
        }

        public String getProject_name() {
            return project_name;
        }

        public String getNum() {
            return num;
        }

        public String getStatus() {
            return status;
        }

        public String getStatus_name() {
            return status_name;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
