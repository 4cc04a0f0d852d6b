/*
 * Holds a response as a MeInfo payload and a State status, both plain value holders filled through
 * setters. MeInfo keeps eight commission and balance values as strings, so any arithmetic needs
 * the caller to parse them first. Both nested classes are inner rather than static, so each
 * instance needs an enclosing MeData and is created as meData.new MeInfo().
 */
package com.velletix.quanminsale.client.me.model;

/**
 * 个人中心数据
 */

public class MeData {

    private MeInfo data;

    /**
     * Uses the State class declared below instead of the CommState type used by most other holders
     * in this package, so code written for CommState cannot take this value.
     */
    private State state;

    public MeInfo getData() {
        return data;
    }

    public State getState() {
        return state;
    }

    public void setData(MeInfo data) {
        this.data = data;
    }

    public void setState(State state) {
        this.state = state;
    }

    /**
     * Non-static inner class; every field is a String and null until set, so a missing value reads
     * as null rather than 0.
     */
    public class MeInfo {

        private String cash_commission;

        private String finish_commission;

        private String finish_commission_count;

        private String latest_balance;

        private String recently_person_commission;

        private String total_commission;

        private String total_commission_count;

        /**
         * All eight values are held as text, and comparing two of them as strings puts "10" before
         * "9", so parse them before comparing or summing.
         */
        private String co_commission;

        public String getCash_commission() {
            return cash_commission;
        }

        public String getCo_commission() {
            return co_commission;
        }

        public String getFinish_commission() {
            return finish_commission;
        }

        public String getFinish_commission_count() {
            return finish_commission_count;
        }

        public String getLatest_balance() {
            return latest_balance;
        }

        public String getRecently_person_commission() {
            return recently_person_commission;
        }

        public String getTotal_commission() {
            return total_commission;
        }

        public String getTotal_commission_count() {
            return total_commission_count;
        }


        public void setCash_commission(String cash_commission) {
            this.cash_commission = cash_commission;
        }

        public void setCo_commission(String co_commission) {
            this.co_commission = co_commission;
        }

        public void setFinish_commission(String finish_commission) {
            this.finish_commission = finish_commission;
        }

        public void setFinish_commission_count(String finish_commission_count) {
            this.finish_commission_count = finish_commission_count;
        }

        public void setLatest_balance(String latest_balance) {
            this.latest_balance = latest_balance;
        }

        public void setRecently_person_commission(String recently_person_commission) {
            this.recently_person_commission = recently_person_commission;
        }

        public void setTotal_commission(String total_commission) {
            this.total_commission = total_commission;
        }

        public void setTotal_commission_count(String total_commission_count) {
            this.total_commission_count = total_commission_count;
        }
    }

    /**
     * Inner status class: code is an int that starts at 0, and msg is a String that starts at
     * null.
     */
    public class State {

        private int code;

        private String msg;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }


        public void setCode(int code) {
            this.code = code;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
