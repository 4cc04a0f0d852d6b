package com.velletix.quanminsale.client.partner.model;

import com.velletix.quanminsale.client.order.model.CommPage;
import com.velletix.quanminsale.client.order.model.CommState;

import java.util.List;

/**
 * /app/advance-commission/advance-commission-log-list：垫佣明细
 */
public class FinanceDetail {
    private CommState state;
    private Data data;

    public CommState getState() {
        return state;
    }

    public Data getData() {
        return data;
    }

    public static class Data extends CommPage {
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
