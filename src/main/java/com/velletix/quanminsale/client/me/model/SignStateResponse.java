/*
 * Wraps a single status string inside SignStateData next to a CommState; reading it takes
 * getData().getStatus(), and getData() is null until set.
 */
package com.velletix.quanminsale.client.me.model;

import com.velletix.quanminsale.client.order.model.CommState;

public class SignStateResponse {


    private SignStateData data;
    private CommState state;

    public SignStateData getData() {
        return data;
    }

    public CommState getState() {
        return state;
    }

    public void setData(SignStateData data) {
        this.data = data;
    }

    public void setState(CommState state) {
        this.state = state;
    }

    public class SignStateData {

        /**
         * A string, not a boolean, so tests on it go through equals on strings.
         */
        private String status;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
