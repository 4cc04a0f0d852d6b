/*
 * Response model for attendance status. It carries the CommonData base plus an AttendanceInfo with
 * three string fields. Both the response and the nested class implement Serializable, so the whole
 * object can go through Java serialization.
 */
package com.velletix.quanminsale.client.main.model;

import com.velletix.quanminsale.client.me.model.CommonData;

import java.io.Serializable;

/**
 * @Description 签到信息
 */
public class AttendanceInfoResp extends CommonData implements Serializable {

    private AttendanceInfo data;

    public AttendanceInfo getData() {
        return data;
    }

    public void setData(AttendanceInfo data) {
        this.data = data;
    }

    /**
     * All three values are strings, so callers must interpret them as flags, times or counts
     * themselves.
     */
    public static class AttendanceInfo implements Serializable {
        private String can_check_in;
        private String server_time;
        private String times;

        public String getCan_check_in() {
            return can_check_in;
        }

        public String getServer_time() {
            return server_time;
        }

        public String getTimes() {
            return times;
        }

        public void setCan_check_in(String can_check_in) {
            this.can_check_in = can_check_in;
        }

        public void setServer_time(String server_time) {
            this.server_time = server_time;
        }

        public void setTimes(String times) {
            this.times = times;
        }
    }
}
