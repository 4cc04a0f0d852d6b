/*
 * Response model for a paged list of cooperation entries. CooperationData holds a CommState and a
 * Data page. Data extends CommPage and adds a list of ItemData. Data and ItemData are non-static
 * inner classes, so each ItemData is tied to a Data instance, and each Data is tied to a
 * CooperationData. All per-entry counts and names are strings.
 */
package com.velletix.quanminsale.client.main.model;

import com.velletix.quanminsale.client.order.model.CommPage;
import com.velletix.quanminsale.client.order.model.CommState;

import java.io.Serializable;
import java.util.List;

public class CooperationData {

    /**
     * Null when the response has no page.
     */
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
     * Paging fields come from CommPage; this inner class adds only the item list.
     */
    public class Data extends CommPage {

        /**
         * Null, not empty, when absent, so callers should check it before iterating.
         */
        private List<ItemData> data;

        public List<ItemData> getData() {
            return data;
        }

        public void setData(List<ItemData> data) {
            this.data = data;
        }

        /**
         * One entry per contact, with several order counts. ItemData implements Serializable, but
         * the classes that enclose it do not.
         */
        public class ItemData implements Serializable{

            /**
             * Every count in this class is a String, so sums or comparisons need parsing first,
             * and parsing fails on null or empty values.
             */
            private String arrive_viste_order_count;
            private String head_pic;
            private String jieyong_order_count;
            private String mobile;
            private String name;
            private String order_created_at;
            private String receive_order_count;
            private String rengou_order_count;
            /**
             * Kept as text like every other identifier here.
             */
            private String send_qmmf_user_id;
            private String squadron_name;
            private String wait_jieyong_order_count;

            public String getArrive_viste_order_count() {
                return arrive_viste_order_count;
            }

            public String getHead_pic() {
                return head_pic;
            }

            public String getJieyong_order_count() {
                return jieyong_order_count;
            }

            public String getMobile() {
                return mobile;
            }

            public String getName() {
                return name;
            }

            public String getOrder_created_at() {
                return order_created_at;
            }

            public String getReceive_order_count() {
                return receive_order_count;
            }

            public String getRengou_order_count() {
                return rengou_order_count;
            }

            public String getSend_qmmf_user_id() {
                return send_qmmf_user_id;
            }

            public String getSquadron_name() {
                return squadron_name;
            }

            public String getWait_jieyong_order_count() {
                return wait_jieyong_order_count;
            }

            public void setArrive_viste_order_count(String arrive_viste_order_count) {
                this.arrive_viste_order_count = arrive_viste_order_count;
            }

            public void setHead_pic(String head_pic) {
                this.head_pic = head_pic;
            }

            public void setJieyong_order_count(String jieyong_order_count) {
                this.jieyong_order_count = jieyong_order_count;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setOrder_created_at(String order_created_at) {
                this.order_created_at = order_created_at;
            }

            public void setReceive_order_count(String receive_order_count) {
                this.receive_order_count = receive_order_count;
            }

            public void setRengou_order_count(String rengou_order_count) {
                this.rengou_order_count = rengou_order_count;
            }

            public void setSend_qmmf_user_id(String send_qmmf_user_id) {
                this.send_qmmf_user_id = send_qmmf_user_id;
            }

            public void setSquadron_name(String squadron_name) {
                this.squadron_name = squadron_name;
            }

            public void setWait_jieyong_order_count(String wait_jieyong_order_count) {
                this.wait_jieyong_order_count = wait_jieyong_order_count;
            }
        }

    }
}
