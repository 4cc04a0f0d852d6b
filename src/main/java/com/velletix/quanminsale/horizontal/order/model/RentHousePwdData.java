/*
 * Holds a lock-password response: a CommState plus a DataBean whose password, expiry and
 * change-frequency values are stored as strings. The two time getters turn their strings into long
 * values scaled by 1000; all other getters and every setter pass strings through unchanged.
 */
package com.velletix.quanminsale.horizontal.order.model;

import com.velletix.quanminsale.client.order.model.CommState;
import com.velletix.quanminsale.framework.util.StringUtils;

public class RentHousePwdData {

    private DataBean data;
    private CommState state;

    public DataBean getData() {
        return data;
    }


    public CommState getState() {
        return state;
    }


    public void setData(DataBean data) {
        this.data = data;
    }

    public void setState(CommState state) {
        this.state = state;
    }

    public static class DataBean {

        private String is_expired;
        private String expired_time;
        private String limited_time;
        private String lock_psd;
        private String frequency;//就是给的修改密码频率距离下次时间


        /**
         * Parses the string with StringUtils.toLong and multiplies by 1000L, so "90" gives 90000.
         * The setter takes the unscaled string, so a value that is set and then read back differs
         * by that factor.
         */
        public long getExpired_time() {
            return StringUtils.toLong(expired_time) * 1000L;
        }


        /**
         * Uses the same scaling as getExpired_time, so "30" becomes 30000.
         */
        public long getFrequency() {
            return StringUtils.toLong(frequency) * 1000L;
        }


        public String getIs_expired() {
            return is_expired;
        }


        public String getLimited_time() {
            return limited_time;
        }


        public String getLock_psd() {
            return lock_psd;
        }

        public void setExpired_time(String expired_time) {
            this.expired_time = expired_time;
        }

        public void setFrequency(String frequency) {
            this.frequency = frequency;
        }

        public void setIs_expired(String is_expired) {
            this.is_expired = is_expired;
        }


        public void setLimited_time(String limited_time) {
            this.limited_time = limited_time;
        }


        public void setLock_psd(String lock_psd) {
            this.lock_psd = lock_psd;
        }

    }
}
