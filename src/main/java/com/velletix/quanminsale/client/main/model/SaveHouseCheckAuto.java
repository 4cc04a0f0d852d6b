/*
 * Serializable pair of a CommState and an Auto holding alter_msg and is_baobei as strings, with no
 * checks. Auto is an inner class, so it needs an enclosing SaveHouseCheckAuto and is serialized
 * along with it.
 */
package com.velletix.quanminsale.client.main.model;

import com.velletix.quanminsale.client.order.model.CommState;

import java.io.Serializable;

public class SaveHouseCheckAuto implements Serializable {
    private CommState state;
    private Auto data;

    public Auto getData() {
        return data;
    }

    public CommState getState() {
        return state;
    }

    public void setData(Auto data) {
        this.data = data;
    }

    public void setState(CommState state) {
        this.state = state;
    }

    public class Auto implements Serializable {
        private String alter_msg;
        /**
         * Held as text rather than a boolean, so callers test it with string comparison such as
         * equals, and null means it was never set.
         */
        private String is_baobei;

        public String getAlter_msg() {
            return alter_msg;
        }

        public String getIs_baobei() {
            return is_baobei;
        }

        public void setAlter_msg(String alter_msg) {
            this.alter_msg = alter_msg;
        }

        public void setIs_baobei(String is_baobei) {
            this.is_baobei = is_baobei;
        }
    }
}
