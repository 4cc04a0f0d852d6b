/*
 * Models a page of past applications: a CommState plus Data, which extends CommPage and adds a
 * list of HistoryBean rows. Each row keeps a subset of ComissionDetail's fields as plain strings:
 * the bill and commission picture, remark and status, plus the order total, squadron id and
 * timestamps. Nothing is parsed or derived; getters return exactly what the setters stored.
 */
package com.velletix.quanminsale.client.shadow.model;

import com.velletix.quanminsale.client.order.model.CommPage;
import com.velletix.quanminsale.client.order.model.CommState;

import java.io.Serializable;
import java.util.List;

public class CommissionReqHistoryBean implements Serializable {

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
     * Inner, non-static class; any paging fields come from CommPage, and this class only adds the
     * row list. Its own data field hides the outer data, so getData here returns the rows.
     */
    public class Data extends CommPage implements Serializable{

        public List<HistoryBean> getData() {
            return data;
        }

        public void setData(List<HistoryBean> data) {
            this.data = data;
        }

        /**
         * Null until setData runs; stored by reference, not copied.
         */
        private List<HistoryBean> data;
    }

    /**
     * One history row. Being inner and non-static, it needs a CommissionReqHistoryBean instance
     * when created with new.
     */
    public class HistoryBean implements Serializable{
        private String bill_pic;
        private String bill_remark;
        /**
         * Status codes arrive as text and are not interpreted in this class, so equality checks
         * must compare strings.
         */
        private String bill_status;
        private String commission_pic;
        private String commission_remark;
        private String commission_status;
        private String created_at;
        private String id;
        private String order_total;
        private String qmmf_squadron_id;
        private String updated_at;

        public String getBill_pic() {
            return bill_pic;
        }

        public String getBill_remark() {
            return bill_remark;
        }

        public String getBill_status() {
            return bill_status;
        }

        public String getCommission_pic() {
            return commission_pic;
        }

        public String getCommission_remark() {
            return commission_remark;
        }

        public String getCommission_status() {
            return commission_status;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getId() {
            return id;
        }

        public String getOrder_total() {
            return order_total;
        }

        public String getQmmf_squadron_id() {
            return qmmf_squadron_id;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setBill_pic(String bill_pic) {
            this.bill_pic = bill_pic;
        }

        public void setBill_remark(String bill_remark) {
            this.bill_remark = bill_remark;
        }

        public void setBill_status(String bill_status) {
            this.bill_status = bill_status;
        }

        public void setCommission_pic(String commission_pic) {
            this.commission_pic = commission_pic;
        }

        public void setCommission_remark(String commission_remark) {
            this.commission_remark = commission_remark;
        }

        public void setCommission_status(String commission_status) {
            this.commission_status = commission_status;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setOrder_total(String order_total) {
            this.order_total = order_total;
        }

        public void setQmmf_squadron_id(String qmmf_squadron_id) {
            this.qmmf_squadron_id = qmmf_squadron_id;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }
    }

}
