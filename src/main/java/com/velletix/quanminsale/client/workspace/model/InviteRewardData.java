/*
 * Carries one reward record in Data together with a CommState result. Every Data field, times,
 * status, reward_type and money included, is held as text and returned unchanged, so formatting,
 * comparison and amount arithmetic fall to the caller. Data is a non-static inner class, so each
 * instance belongs to an InviteRewardData.
 */
package com.velletix.quanminsale.client.workspace.model;

import com.velletix.quanminsale.client.order.model.CommState;

public class InviteRewardData {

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

    public class Data{

        private String id;
        /**
         * start_time and end_time are plain strings with no format enforced; sorting them as text
         * matches time order only when both use the same fixed-width form.
         */
        private String start_time;
        private String end_time;
        private String qmmf_squadron_id;
        private String status;
        private String reward_type;
        /**
         * money stays a String, so no rounding happens here; parse it before any sum or
         * comparison.
         */
        private String money;
        private String content;
        /**
         * h5_link is returned as given, with no check for null or form.
         */
        private String h5_link;

        public String getId() {
            return id;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getQmmf_squadron_id() {
            return qmmf_squadron_id;
        }

        public String getStatus() {
            return status;
        }

        public String getReward_type() {
            return reward_type;
        }

        public String getMoney() {
            return money;
        }

        public String getContent() {
            return content;
        }

        public String getH5_link() {
            return h5_link;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setQmmf_squadron_id(String qmmf_squadron_id) {
            this.qmmf_squadron_id = qmmf_squadron_id;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setReward_type(String reward_type) {
            this.reward_type = reward_type;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setH5_link(String h5_link) {
            this.h5_link = h5_link;
        }
    }
}
