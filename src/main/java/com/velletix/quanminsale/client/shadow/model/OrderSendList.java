/*
 * Models a paged list of rows together with a CommState. OrderSendList holds an OrderSend page,
 * and OrderSend extends CommPage and adds a list of SendData rows. Callers reach a row through
 * getData().getData().get(i): the first getData() returns the page and the second returns the row
 * list, so the two share a name but return different types. OrderSend and SendData are static
 * nested classes, so unlike the inner classes in NoTeamInfo they can be created with new
 * OrderSendList.OrderSend() without an enclosing instance. Every SendData field is a String with
 * no conversion.
 */
package com.velletix.quanminsale.client.shadow.model;

import com.velletix.quanminsale.client.order.model.CommPage;
import com.velletix.quanminsale.client.order.model.CommState;

import java.util.List;

public class OrderSendList {
    /**
     * Null until setData runs. The paging values come to this object through CommPage, while the
     * rows live one level further down.
     */
    private OrderSend data;
    private CommState state;

    public OrderSend getData() {
        return data;
    }

    public CommState getState() {
        return state;
    }

    public void setData(OrderSend data) {
        this.data = data;
    }

    public void setState(CommState state) {
        this.state = state;
    }

    /**
     * Declared final, so no subclass can add fields or override getData(). Whatever CommPage
     * declares is inherited here.
     */
    public static final class OrderSend extends CommPage {
        /**
         * The list is returned as the same reference that was set, so a caller that sorts or
         * filters it in place changes the page for every other holder.
         */
        private List<SendData> data;

        public List<SendData> getData() {
            return data;
        }

        public void setData(List<SendData> data) {
            this.data = data;
        }

        /**
         * Static and final, so it can be created without an OrderSend and cannot be subclassed.
         * Each instance is one row.
         */
        public static final class SendData {
            /**
             * allot_time, arrive_time, created_at, receive_time, refuse_time and updated_at are
             * kept as raw text. Ordering rows by any of them follows text order unless the caller
             * parses them first.
             */
            private String allot_time;
            /**
             * allot_type and allot_type_msg are separate strings, and nothing here keeps them
             * consistent: setting one leaves the other unchanged.
             */
            private String allot_type;
            private String allot_type_msg;
            private String arrive_time;
            /**
             * chengjiao_commission and daikan_jiang are strings, so arithmetic on them needs
             * parsing and a null check first.
             */
            private String chengjiao_commission;
            private String created_at;
            /**
             * customer_mobile is stored exactly as set, with no formatting or validation.
             */
            private String customer_mobile;
            private String customer_name;
            private String daikan_jiang;
            /**
             * id, order_allot_history_id, project_id and the receive_qmmf ids are strings, so
             * comparisons must use equals(). Using == compares references and can report false for
             * equal text.
             */
            private String id;
            private String order_allot_history_id;
            private String order_type;
            private String project_id;
            private String project_name;
            private String receive_qmmf_show_id;
            private String receive_qmmf_user_id;
            private String receive_qmmf_user_name;
            private String receive_time;
            /**
             * receive_type and receive_type_msg are independent fields, like the allot pair above.
             */
            private String receive_type;
            private String receive_type_msg;
            private String refuse_time;
            private String send_qmmf_user_name;
            private String show_order_sn;
            /**
             * status is plain text. A check written as "20".equals(status) is null-safe, whereas
             * status.equals("20") throws a NullPointerException when status was never set.
             */
            private String status;
            private String system_note;
            private String updated_at;
            private String with_customer_type;

            public String getAllot_time() {
                return allot_time;
            }

            public String getAllot_type() {
                return allot_type;
            }

            public String getAllot_type_msg() {
                return allot_type_msg;
            }

            public String getArrive_time() {
                return arrive_time;
            }

            public String getChengjiao_commission() {
                return chengjiao_commission;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getCustomer_mobile() {
                return customer_mobile;
            }

            public String getCustomer_name() {
                return customer_name;
            }

            public String getDaikan_jiang() {
                return daikan_jiang;
            }

            public String getId() {
                return id;
            }

            public String getOrder_allot_history_id() {
                return order_allot_history_id;
            }

            public String getOrder_type() {
                return order_type;
            }

            public String getProject_id() {
                return project_id;
            }

            public String getProject_name() {
                return project_name;
            }

            public String getReceive_qmmf_show_id() {
                return receive_qmmf_show_id;
            }

            public String getReceive_qmmf_user_id() {
                return receive_qmmf_user_id;
            }

            public String getReceive_qmmf_user_name() {
                return receive_qmmf_user_name;
            }

            public String getReceive_time() {
                return receive_time;
            }

            public String getReceive_type() {
                return receive_type;
            }

            public String getReceive_type_msg() {
                return receive_type_msg;
            }

            public String getRefuse_time() {
                return refuse_time;
            }

            public String getSend_qmmf_user_name() {
                return send_qmmf_user_name;
            }

            public String getShow_order_sn() {
                return show_order_sn;
            }

            public String getStatus() {
                return status;
            }

            public String getSystem_note() {
                return system_note;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public String getWith_customer_type() {
                return with_customer_type;
            }

            /**
             * Setters store the given reference without copying or validation, and passing null
             * clears the field.
             */
            public void setAllot_time(String allot_time) {
                this.allot_time = allot_time;
            }

            public void setAllot_type(String allot_type) {
                this.allot_type = allot_type;
            }

            public void setAllot_type_msg(String allot_type_msg) {
                this.allot_type_msg = allot_type_msg;
            }

            public void setArrive_time(String arrive_time) {
                this.arrive_time = arrive_time;
            }

            public void setChengjiao_commission(String chengjiao_commission) {
                this.chengjiao_commission = chengjiao_commission;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public void setCustomer_mobile(String customer_mobile) {
                this.customer_mobile = customer_mobile;
            }

            public void setCustomer_name(String customer_name) {
                this.customer_name = customer_name;
            }

            public void setDaikan_jiang(String daikan_jiang) {
                this.daikan_jiang = daikan_jiang;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setOrder_allot_history_id(String order_allot_history_id) {
                this.order_allot_history_id = order_allot_history_id;
            }

            public void setOrder_type(String order_type) {
                this.order_type = order_type;
            }

            public void setProject_id(String project_id) {
                this.project_id = project_id;
            }

            public void setProject_name(String project_name) {
                this.project_name = project_name;
            }

            public void setReceive_qmmf_show_id(String receive_qmmf_show_id) {
                this.receive_qmmf_show_id = receive_qmmf_show_id;
            }

            public void setReceive_qmmf_user_id(String receive_qmmf_user_id) {
                this.receive_qmmf_user_id = receive_qmmf_user_id;
            }

            public void setReceive_qmmf_user_name(String receive_qmmf_user_name) {
                this.receive_qmmf_user_name = receive_qmmf_user_name;
            }

            public void setReceive_time(String receive_time) {
                this.receive_time = receive_time;
            }

            public void setReceive_type(String receive_type) {
                this.receive_type = receive_type;
            }

            public void setReceive_type_msg(String receive_type_msg) {
                this.receive_type_msg = receive_type_msg;
            }

            public void setRefuse_time(String refuse_time) {
                this.refuse_time = refuse_time;
            }

            public void setSend_qmmf_user_name(String send_qmmf_user_name) {
                this.send_qmmf_user_name = send_qmmf_user_name;
            }

            public void setShow_order_sn(String show_order_sn) {
                this.show_order_sn = show_order_sn;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setSystem_note(String system_note) {
                this.system_note = system_note;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }

            public void setWith_customer_type(String with_customer_type) {
                this.with_customer_type = with_customer_type;
            }
        }
    }
}
