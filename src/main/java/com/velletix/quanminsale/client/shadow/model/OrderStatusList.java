/*
 * Models a paged list of order status records together with a CommState. OrderStatusList holds an
 * OrderStatusListData, which carries its own paging fields plus a list of OrderStatus records.
 * Unlike OrderSendList, this page type does not extend CommPage: current_page, from, last_page,
 * per_page, to and total are declared here directly, all as strings. OrderStatusListData and
 * OrderStatus are non-static inner classes, so an OrderStatus needs an OrderStatusListData, which
 * in turn needs an OrderStatusList. A record is reached via getData().getData().get(i).
 */
package com.velletix.quanminsale.client.shadow.model;

import com.velletix.quanminsale.client.order.model.CommState;

import java.util.List;

public class OrderStatusList {
    /**
     * Null until setData is called, so both data levels must be null-checked before reading rows.
     */
    private OrderStatusListData data;
    private CommState state;

    public OrderStatusListData getData() {
        return data;
    }

    public CommState getState() {
        return state;
    }

    public void setData(OrderStatusListData data) {
        this.data = data;
    }

    public void setState(CommState state) {
        this.state = state;
    }

    /**
     * Non-static, so it is created as list.new OrderStatusListData(). It holds the page numbers
     * next to the rows instead of inheriting them.
     */
    public class OrderStatusListData {
        /**
         * Paging values are text, so page math needs parsing. With current_page "2" and last_page
         * "10", "2".compareTo("10") is positive and would report the last page as passed, whereas
         * Integer.parseInt gives 2 < 10.
         */
        private String current_page;
        private List<OrderStatus> data;
        /**
         * from and to are stored next to per_page, and nothing here checks that they agree with
         * the number of rows in data.
         */
        private String from;
        private String last_page;
        private String per_page;
        private String to;
        /**
         * This total belongs to the page. It is a separate field from the total inside each
         * OrderStatus; the two only share a name.
         */
        private String total;

        public String getCurrent_page() {
            return current_page;
        }

        /**
         * Returns the stored list reference, so in-place edits change this page for all holders.
         */
        public List<OrderStatus> getData() {
            return data;
        }

        public String getFrom() {
            return from;
        }

        public String getLast_page() {
            return last_page;
        }

        public String getPer_page() {
            return per_page;
        }

        public String getTo() {
            return to;
        }

        public String getTotal() {
            return total;
        }

        public void setCurrent_page(String current_page) {
            this.current_page = current_page;
        }

        public void setData(List<OrderStatus> data) {
            this.data = data;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public void setLast_page(String last_page) {
            this.last_page = last_page;
        }

        public void setPer_page(String per_page) {
            this.per_page = per_page;
        }

        public void setTo(String to) {
            this.to = to;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        /**
         * Inner class of OrderStatusListData, built as page.new OrderStatus(). All of its fields
         * are strings.
         */
        public class OrderStatus {
            private String address;
            /**
             * coordinate is a single string, unlike the separate lat and lng in NoTeamInfo's
             * Location. Splitting it into parts is left to the caller, and nothing here defines
             * its format.
             */
            private String coordinate;
            private String created_at;
            private String id;
            private String note;
            /**
             * operate_id, operate_mobile, operate_name and operate_type are separate fields, and
             * nothing here enforces a link between them.
             */
            private String operate_id;
            private String operate_mobile;
            private String operate_name;
            private String operate_type;
            private String order_sn;
            private String project_name;
            private String qmmf_order_id;
            /**
             * The send and receive ids for users and squadrons are strings, so compare them with
             * equals(), not ==.
             */
            private String receive_qmmf_user_id;
            private String receive_squadron_id;
            private String role_desc;
            private String send_qmmf_user_id;
            private String send_squadron_id;
            private String status;
            /**
             * Per-record total, unrelated to the page-level total in OrderStatusListData.
             */
            private String total;
            private String with_customer_desc;

            public String getAddress() {
                return address;
            }

            public String getCoordinate() {
                return coordinate;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getId() {
                return id;
            }

            public String getNote() {
                return note;
            }

            public String getOperate_id() {
                return operate_id;
            }

            public String getOperate_mobile() {
                return operate_mobile;
            }

            public String getOperate_name() {
                return operate_name;
            }

            public String getOperate_type() {
                return operate_type;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public String getProject_name() {
                return project_name;
            }

            public String getQmmf_order_id() {
                return qmmf_order_id;
            }

            public String getReceive_qmmf_user_id() {
                return receive_qmmf_user_id;
            }

            public String getReceive_squadron_id() {
                return receive_squadron_id;
            }

            public String getRole_desc() {
                return role_desc;
            }

            public String getSend_qmmf_user_id() {
                return send_qmmf_user_id;
            }

            public String getSend_squadron_id() {
                return send_squadron_id;
            }

            public String getStatus() {
                return status;
            }

            public String getTotal() {
                return total;
            }

            public String getWith_customer_desc() {
                return with_customer_desc;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setCoordinate(String coordinate) {
                this.coordinate = coordinate;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setNote(String note) {
                this.note = note;
            }

            public void setOperate_id(String operate_id) {
                this.operate_id = operate_id;
            }

            public void setOperate_mobile(String operate_mobile) {
                this.operate_mobile = operate_mobile;
            }

            public void setOperate_name(String operate_name) {
                this.operate_name = operate_name;
            }

            public void setOperate_type(String operate_type) {
                this.operate_type = operate_type;
            }

            public void setOrder_sn(String order_sn) {
                this.order_sn = order_sn;
            }

            public void setProject_name(String project_name) {
                this.project_name = project_name;
            }

            public void setQmmf_order_id(String qmmf_order_id) {
                this.qmmf_order_id = qmmf_order_id;
            }

            public void setReceive_qmmf_user_id(String receive_qmmf_user_id) {
                this.receive_qmmf_user_id = receive_qmmf_user_id;
            }

            public void setReceive_squadron_id(String receive_squadron_id) {
                this.receive_squadron_id = receive_squadron_id;
            }

            public void setRole_desc(String role_desc) {
                this.role_desc = role_desc;
            }

            public void setSend_qmmf_user_id(String send_qmmf_user_id) {
                this.send_qmmf_user_id = send_qmmf_user_id;
            }

            public void setSend_squadron_id(String send_squadron_id) {
                this.send_squadron_id = send_squadron_id;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setTotal(String total) {
                this.total = total;
            }

            public void setWith_customer_desc(String with_customer_desc) {
                this.with_customer_desc = with_customer_desc;
            }
        }
    }
}
