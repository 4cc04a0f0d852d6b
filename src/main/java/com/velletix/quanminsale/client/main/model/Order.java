package com.velletix.quanminsale.client.main.model;

import java.util.List;

/**
 * 与某个合作伙伴之间某一状态的订单(/app/koji/relation-order-data)
 */
public class Order {
    private OrderData data;

    public OrderData getData() {
        return data;
    }

    public static class OrderData {
        private String total;
        private List<OrderDataList> data;

        public String getTotal() {
            return total;
        }

        public List<OrderDataList> getData() {
            return data;
        }

        public static class OrderDataList {
            private String order_info_id;
            private String customer_name;
            private String project_name;
            private String status_name;
            private String created_at;

            public String getOrder_info_id() {
                return order_info_id;
            }

            public String getCustomer_name() {
                return customer_name;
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
