/*
 * Lists message-center entries in Data, each with count, latest_msg, name, type and created_at,
 * together with a CommState result.
 */
package com.velletix.quanminsale.client.workspace.model;

import com.velletix.quanminsale.client.order.model.CommState;

import java.util.List;

public class MessageCenterData {

    private List<Data> data;
    private CommState state;

    public List<Data> getData() {
        return data;
    }

    public CommState getState() {
        return state;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public void setState(CommState state) {
        this.state = state;
    }

    /**
     * Non-static inner class, so each Data is tied to an enclosing MessageCenterData and cannot be
     * created without one.
     */
    public class Data{

        /**
         * count is text, so a caller that shows or sums it must parse it and decide what null or
         * empty means.
         */
        private String count;
        private String latest_msg;
        private String name;
        private String type;
        /**
         * created_at is stored as given and is never parsed into a time type.
         */
        private String created_at;

        public String getCount() {
            return count;
        }

        public String getLatest_msg() {
            return latest_msg;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setLatest_msg(String latest_msg) {
            this.latest_msg = latest_msg;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }
    }
}
