package com.velletix.quanminsale.client.partner.model;

import com.velletix.quanminsale.client.order.model.CommPage;
import com.velletix.quanminsale.client.order.model.CommState;

import java.util.List;

/**
 * fp/gp/guapan-data：一个项目某一状态下的挂盘及其佣金统计（分页）
 */
public class PartnerStatisticsData {
    private CommState state;
    private Data data;

    public CommState getState() {
        return state;
    }

    public Data getData() {
        return data;
    }

    public static class Data extends CommPage {
        private String num;
        private String commission_prize;
        private String today_commission;
        private String total_commission;
        private List<OrderData> data;

        public String getNum() {
            return num;
        }

        public String getCommission_prize() {
            return commission_prize;
        }

        public String getToday_commission() {
            return today_commission;
        }

        public String getTotal_commission() {
            return total_commission;
        }

        public List<OrderData> getData() {
            return data;
        }

        public static class OrderData {
            private String id;
            private String project_name;
            private String status_name;
            private String created_at;

            public String getId() {
                return id;
            }

            public String getProject_name() {
                return project_name;
            }

            public String getStatus_name() {
                return status_name;
            }

            public String getCreated_at() {
                return created_at;
            }
        }
    }
}
