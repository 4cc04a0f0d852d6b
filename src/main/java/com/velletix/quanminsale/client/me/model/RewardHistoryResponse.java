/*
 * Holds one reward history reply: a CommState beside a list of RewardHistory entries, each a flat
 * set of string fields with one getter and one setter per field. Nothing is computed here; even
 * the day count and the creation time stay strings, so callers parse them where a number or date
 * is needed.
 */
package com.velletix.quanminsale.client.me.model;

import com.velletix.quanminsale.client.order.model.CommState;

import java.util.List;

/**
 * 系统奖励
 */

public class RewardHistoryResponse {


    private CommState state;
    /**
     * getData() hands back this same list reference, so changes made through it show up in this
     * object; it is null until set, and a null list differs from an empty one for callers.
     */
    private List<RewardHistory> data;


    /**
     * Non-static inner class, so outside code builds one through an enclosing instance, as
     * outer.new RewardHistory().
     */
    public class RewardHistory {

        private String award_name;
        private String id;
        private String behavi;
        private String continuous_day;
        private String created_at;
        private String status;

        public String getAward_name() {
            return award_name;
        }

        public String getBehavi() {
            return behavi;
        }

        public String getContinuous_day() {
            return continuous_day;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        public void setAward_name(String award_name) {
            this.award_name = award_name;
        }

        public void setBehavi(String behavi) {
            this.behavi = behavi;
        }

        public void setContinuous_day(String continuous_day) {
            this.continuous_day = continuous_day;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }


    public List<RewardHistory> getData() {
        return data;
    }

    public CommState getState() {
        return state;
    }

    public void setData(List<RewardHistory> data) {
        this.data = data;
    }

    public void setState(CommState state) {
        this.state = state;
    }
}
