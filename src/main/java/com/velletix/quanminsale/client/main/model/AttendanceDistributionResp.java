package com.velletix.quanminsale.client.main.model;

import com.velletix.quanminsale.client.me.model.CommonData;

import java.util.List;

/**
 * 某天的签到分布：/app/attendance/attendance-history-distribution
 */
public class AttendanceDistributionResp extends CommonData {

    private DistributionData data;

    public DistributionData getData() {
        return data;
    }

    public static class DistributionData {
        private User user;
        private List<DistributionItem> qiandao;

        public User getUser() {
            return user;
        }

        public List<DistributionItem> getQiandao() {
            return qiandao;
        }

        public static class User {
            private String name;
            private String times;

            public String getName() {
                return name;
            }

            public String getTimes() {
                return times;
            }
        }

        public static class DistributionItem {
            private String lat;
            private String lng;

            public String getLat() {
                return lat;
            }

            public String getLng() {
                return lng;
            }
        }
    }
}
