/*
 * Holds a CommState with a list of Data entries. Each entry gives a user id, a user name, a
 * squadron name and an is_send value, all as Strings stored through setters with no checks.
 */
package com.velletix.quanminsale.client.me.model;

import com.velletix.quanminsale.client.order.model.CommState;

import java.util.List;

public class BagCaptains {

    private CommState state;

    private List<Data> data;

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
     * Data is a non-static inner class, so Java code must create it through a BagCaptains
     * instance, for example captains.new Data(). is_send stays a String, so callers compare its
     * text and must handle null.
     */
    public class Data {
        private String qmmf_user_id;
        private String user_name;
        private String squadron_name;
        private String is_send;

        public String getIs_send() {
            return is_send;
        }

        public String getQmmf_user_id() {
            return qmmf_user_id;
        }

        public String getSquadron_name() {
            return squadron_name;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setIs_send(String is_send) {
            this.is_send = is_send;
        }

        public void setQmmf_user_id(String qmmf_user_id) {
            this.qmmf_user_id = qmmf_user_id;
        }

        public void setSquadron_name(String squadron_name) {
            this.squadron_name = squadron_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }
    }
}
