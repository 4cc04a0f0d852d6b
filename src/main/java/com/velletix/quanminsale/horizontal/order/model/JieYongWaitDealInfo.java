/*
 * Models a paged list of records whose fields cover a bill, a commission and their statuses,
 * wrapped with a CommState. A caller goes from getData() to the inner Data, whose getData()
 * returns the list of JieYongWaitDealData items. Each item is a set of string fields with matching
 * accessors. The nested classes are inner, so an item can only be built through a Data, and a Data
 * only through a JieYongWaitDealInfo. Accessors do no work beyond reading or writing one field.
 */
package com.velletix.quanminsale.horizontal.order.model;

import com.velletix.quanminsale.client.order.model.CommPage;
import com.velletix.quanminsale.client.order.model.CommState;

import java.util.List;

public class JieYongWaitDealInfo {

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

    /**
     * Extends CommPage, so its inherited members sit alongside the list. The list is null until
     * set and is shared by reference with whoever sets or reads it.
     */
    public class Data extends CommPage{

        private List<JieYongWaitDealData> data;

        public List<JieYongWaitDealData> getData() {
            return data;
        }

        public void setData(List<JieYongWaitDealData> data) {
            this.data = data;
        }

        /**
         * Created as data.new JieYongWaitDealData(). There is no constructor taking values, so
         * each field is filled through its setter.
         */
        public class JieYongWaitDealData {
            /**
             * All seventeen fields are Strings, including order_total and the timestamps. Any sum
             * or date math needs the caller to parse them first, and a null or non-numeric value
             * makes such parsing throw.
             */
            private String id;
            private String qmmf_squadron_id;
            private String alliance_id;
            private String name;
            private String created_user_id;
            private String created_user_name;
            private String order_total;
            private String bill_remark;
            /**
             * bill_status, role and commission_status are strings, so any check of them against a
             * code must use equals; == compares references and can fail on equal text.
             */
            private String bill_status;
            private String bill_pic;
            private String role;
            private String created_at;
            private String updated_at;
            private String commission_pic;
            private String commission_status;
            private String commission_remark;
            private String complete_at;


            public String getId() {
                return id;
            }

            public String getQmmf_squadron_id() {
                return qmmf_squadron_id;
            }

            public String getAlliance_id() {
                return alliance_id;
            }

            public String getName() {
                return name;
            }

            public String getCreated_user_id() {
                return created_user_id;
            }

            public String getCreated_user_name() {
                return created_user_name;
            }

            public String getOrder_total() {
                return order_total;
            }

            public String getBill_remark() {
                return bill_remark;
            }

            public String getBill_status() {
                return bill_status;
            }

            public String getBill_pic() {
                return bill_pic;
            }

            public String getRole() {
                return role;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setQmmf_squadron_id(String qmmf_squadron_id) {
                this.qmmf_squadron_id = qmmf_squadron_id;
            }

            public void setAlliance_id(String alliance_id) {
                this.alliance_id = alliance_id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setCreated_user_id(String created_user_id) {
                this.created_user_id = created_user_id;
            }

            public void setCreated_user_name(String created_user_name) {
                this.created_user_name = created_user_name;
            }

            public void setOrder_total(String order_total) {
                this.order_total = order_total;
            }

            public void setBill_remark(String bill_remark) {
                this.bill_remark = bill_remark;
            }

            public void setBill_status(String bill_status) {
                this.bill_status = bill_status;
            }

            public void setBill_pic(String bill_pic) {
                this.bill_pic = bill_pic;
            }

            public void setRole(String role) {
                this.role = role;
            }

            /**
             * The accessors for the six later fields sit here rather than beside the earlier ones,
             * and their order has no effect on behavior. A new field needs both a getter and a
             * setter to match the rest.
             */
            public String getCreated_at() {
                return created_at;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public String getCommission_pic() {
                return commission_pic;
            }

            public String getCommission_status() {
                return commission_status;
            }

            public String getCommission_remark() {
                return commission_remark;
            }

            public String getComplete_at() {
                return complete_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }

            public void setCommission_pic(String commission_pic) {
                this.commission_pic = commission_pic;
            }

            public void setCommission_status(String commission_status) {
                this.commission_status = commission_status;
            }

            public void setCommission_remark(String commission_remark) {
                this.commission_remark = commission_remark;
            }

            public void setComplete_at(String complete_at) {
                this.complete_at = complete_at;
            }
        }
    }
}
