/*
 * Extends CommonData with a data field that holds a CommPage subclass carrying a list of
 * LockHouseItem rows. A reader calls getData(), then LockHouseData.getData(), then each row's
 * getters. All three classes only hold values: every field is a String set and read as given.
 * Unlike the inner-class wrappers beside it, both nested classes here are static, so either can be
 * created on its own without a LockHouseListResp.
 */
package com.velletix.quanminsale.horizontal.order.model;

import com.velletix.quanminsale.client.me.model.CommonData;
import com.velletix.quanminsale.client.order.model.CommPage;

import java.util.List;

public class LockHouseListResp extends CommonData {

    /**
     * Null until setData runs. Any members CommonData declares are inherited and not repeated
     * here.
     */
    private LockHouseData data;

    public LockHouseData getData() {
        return data;
    }

    public void setData(LockHouseData data) {
        this.data = data;
    }

    /**
     * Static nested, so new LockHouseListResp.LockHouseData() works without an outer instance. It
     * also carries whatever members it inherits from CommPage.
     */
    public static class LockHouseData extends CommPage {

        /**
         * Null when never set, which is not the same as an empty list, so check for null before
         * iterating.
         */
        private List<LockHouseItem> data;

        public List<LockHouseItem> getData() {
            return data;
        }

        public void setData(List<LockHouseItem> data) {
            this.data = data;
        }

    }

    /**
     * A sibling of LockHouseData, not nested inside it, even though in this code only
     * LockHouseData's list holds these rows.
     */
    public static class LockHouseItem {
        private String id;
        private String project_id;
        private String room_number;
        /**
         * is_del, is_self_lock and is_sale hold flag values as text. Callers compare them with
         * equals, and must handle a null from an unset field before calling equals on it.
         */
        private String is_del;
        private String ridgepole;
        private String floor;
        private String status;
        private String locked_user_id;
        private String is_self_lock;
        private String mobile;
        /**
         * locked_duration, locked_at, floor and ridgepole are strings too. Any time or numeric
         * math, such as adding a duration to locked_at, needs parsing first and fails on null or
         * non-numeric text.
         */
        private String locked_duration;
        private String is_sale;
        private String locked_at;
        private String user_name;
        private String created_at;
        private String updated_at;

        public String getId() {
            return id;
        }

        public String getProject_id() {
            return project_id;
        }

        public String getRoom_number() {
            return room_number;
        }

        public String getIs_del() {
            return is_del;
        }

        public String getRidgepole() {
            return ridgepole;
        }

        public String getFloor() {
            return floor;
        }

        public String getStatus() {
            return status;
        }

        public String getLocked_user_id() {
            return locked_user_id;
        }

        public String getIs_self_lock() {
            return is_self_lock;
        }

        public String getMobile() {
            return mobile;
        }

        public String getLocked_duration() {
            return locked_duration;
        }

        public String getIs_sale() {
            return is_sale;
        }

        public String getLocked_at() {
            return locked_at;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setProject_id(String project_id) {
            this.project_id = project_id;
        }

        public void setRoom_number(String room_number) {
            this.room_number = room_number;
        }

        public void setIs_del(String is_del) {
            this.is_del = is_del;
        }

        public void setRidgepole(String ridgepole) {
            this.ridgepole = ridgepole;
        }

        public void setFloor(String floor) {
            this.floor = floor;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setLocked_user_id(String locked_user_id) {
            this.locked_user_id = locked_user_id;
        }

        public void setIs_self_lock(String is_self_lock) {
            this.is_self_lock = is_self_lock;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setLocked_duration(String locked_duration) {
            this.locked_duration = locked_duration;
        }

        public void setIs_sale(String is_sale) {
            this.is_sale = is_sale;
        }

        public void setLocked_at(String locked_at) {
            this.locked_at = locked_at;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }
    }
}
