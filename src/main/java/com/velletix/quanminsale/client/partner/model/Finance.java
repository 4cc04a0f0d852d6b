package com.velletix.quanminsale.client.partner.model;

import com.velletix.quanminsale.client.order.model.CommPage;
import com.velletix.quanminsale.client.order.model.CommState;

import java.util.List;

/**
 * /app/advance-commission/advance-commission-list：垫佣列表及汇总
 */
public class Finance {
    private CommState state;
    private Data data;

    public CommState getState() {
        return state;
    }

    public Data getData() {
        return data;
    }

    public static class Data extends CommPage {
        private String cumulative_income;
        private String invest_money;
        private String expect_income;

        public String getCumulative_income() {
            return cumulative_income;
        }

        public String getInvest_money() {
            return invest_money;
        }

        public String getExpect_income() {
            return expect_income;
        }
        private List<Item> data;

        public List<Item> getData() {
            return data;
        }

        public static class Item {
            private String id;
            private String project_name;
            private String money;
            private String status_name;
            private String created_at;

            public String getId() {
                return id;
            }

            public String getProject_name() {
                return project_name;
            }

            public String getMoney() {
                return money;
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
