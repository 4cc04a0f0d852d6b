/*
 * Response model for one page of attendance history. Its data object extends CommPage and adds a
 * list of AttendanceHistory records and one UserInfo for the user they belong to. All values,
 * including coordinates and counts, are plain strings. Any field missing from the response keeps
 * the Java default of null.
 */
package com.velletix.quanminsale.client.main.model;

import com.velletix.quanminsale.client.me.model.CommonData;
import com.velletix.quanminsale.client.order.model.CommPage;

import java.util.List;

public class AttendanceHistoryResp extends CommonData {

    private AttendanceHistoryData data;

    public AttendanceHistoryData getData() {
        return data;
    }

    public void setData(AttendanceHistoryData data) {
        this.data = data;
    }

    /**
     * Paging fields come from CommPage; this subclass adds only the record list and the user.
     */
    public static class AttendanceHistoryData extends CommPage {

        /**
         * Null when the response has no list, so callers should check it before iterating.
         */
        private List<AttendanceHistory> data;
        private UserInfo user;

        public List<AttendanceHistory> getData() {
            return data;
        }

        public UserInfo getUser() {
            return user;
        }

        public void setData(List<AttendanceHistory> data) {
            this.data = data;
        }

        public void setUser(UserInfo user) {
            this.user = user;
        }

        /**
         * One attendance record. Every field is a String, so callers must parse dates, flags and
         * numbers themselves.
         */
        public static class AttendanceHistory {
            private String address;
            private String checked_in_at;
            private String created_at;
            private String headerDate;
            private String id;
            /**
             * The only list-valued field in a record; it is null, not empty, when absent.
             */
            private List<String> imgs;
            private String is_last;
            /**
             * Latitude and longitude are stored as text; parsing them as numbers fails on null or
             * empty values.
             */
            private String lat;
            private String lng;
            private String mobile;
            private String note;
            private String place;
            private String qmmf_user_id;
            private String updated_at;
            private String visited_info;

            public String getAddress() {
                return address;
            }

            public String getChecked_in_at() {
                return checked_in_at;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getHeaderDate() {
                return headerDate;
            }

            public String getId() {
                return id;
            }

            public List<String> getImgs() {
                return imgs;
            }

            public String getIs_last() {
                return is_last;
            }

            public String getLat() {
                return lat;
            }

            public String getLng() {
                return lng;
            }

            public String getMobile() {
                return mobile;
            }

            public String getNote() {
                return note;
            }

            public String getPlace() {
                return place;
            }

            public String getQmmf_user_id() {
                return qmmf_user_id;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public String getVisited_info() {
                return visited_info;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setChecked_in_at(String checked_in_at) {
                this.checked_in_at = checked_in_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public void setHeaderDate(String headerDate) {
                this.headerDate = headerDate;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setImgs(List<String> imgs) {
                this.imgs = imgs;
            }

            public void setIs_last(String is_last) {
                this.is_last = is_last;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }

            public void setLng(String lng) {
                this.lng = lng;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public void setNote(String note) {
                this.note = note;
            }

            public void setPlace(String place) {
                this.place = place;
            }

            public void setQmmf_user_id(String qmmf_user_id) {
                this.qmmf_user_id = qmmf_user_id;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }

            public void setVisited_info(String visited_info) {
                this.visited_info = visited_info;
            }
        }

        /**
         * Summary of the user attached to the history page.
         */
        public static class UserInfo {
            /**
             * Kept as a String even though it reads as a count; convert it before doing any
             * arithmetic.
             */
            private String attendance_times;
            private String avatar;
            private String name;

            public String getAttendance_times() {
                return attendance_times;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getName() {
                return name;
            }

            public void setAttendance_times(String attendance_times) {
                this.attendance_times = attendance_times;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

    }
}
