/*
 * Wraps a response that carries login and mapping details for an alliance. It pairs a CommState
 * status with a Data payload of alliance id, auto-login token, date, ids, mobile number,
 * signature, timestamp and type. All values are kept as strings exactly as received; nothing is
 * parsed or checked here.
 */
package com.velletix.quanminsale.horizontal.union.model;

import com.velletix.quanminsale.client.order.model.CommState;

public class KojiMapData {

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
     * Static nested class, so unlike the inner Data classes elsewhere in this package it can be
     * created without an outer instance.
     */
    public static class Data {

        private String alliance_id;
        private String auto_login_token;
        private String date;
        /**
         * A single string, not a list; this class does no splitting.
         */
        private String ids;
        private String mobile;
        private String signature;
        /**
         * Kept as text alongside date; neither is converted to a time value here.
         */
        private String timestamp;
        private String type;

        public String getAlliance_id() {
            return alliance_id;
        }

        public String getAuto_login_token() {
            return auto_login_token;
        }

        public String getDate() {
            return date;
        }

        public String getIds() {
            return ids;
        }

        public String getMobile() {
            return mobile;
        }

        public String getSignature() {
            return signature;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getType() {
            return type;
        }

        public void setAlliance_id(String alliance_id) {
            this.alliance_id = alliance_id;
        }

        public void setAuto_login_token(String auto_login_token) {
            this.auto_login_token = auto_login_token;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setIds(String ids) {
            this.ids = ids;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
