package com.velletix.quanminsale.client.main.model;

import com.velletix.quanminsale.client.me.model.CommonData;

import java.util.List;

/**
 * 一次签到的详情：/app/attendance/attendance-detail
 */
public class AttendanceDetailResp extends CommonData {

    private DetailData data;

    public DetailData getData() {
        return data;
    }

    public static class DetailData {
        private User user;
        private Detail data;

        public User getUser() {
            return user;
        }

        public Detail getData() {
            return data;
        }
    }

    public static class User {
        private String avatar;
        private String name;

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }
    }

    public static class Detail {
        private String checked_in_at;
        private String place;
        private String address;
        private String note;
        private List<String> imgs;
        private String lat;
        private String lng;

        public String getChecked_in_at() {
            return checked_in_at;
        }

        public String getPlace() {
            return place;
        }

        public String getAddress() {
            return address;
        }

        public String getNote() {
            return note;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }
    }
}
