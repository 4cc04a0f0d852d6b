/*
 * Wraps a single is_abroad value in IARData alongside a CommState result.
 */
package com.velletix.quanminsale.client.workspace.model;

import com.velletix.quanminsale.client.order.model.CommState;

public class IsAbroadResponse {

    private IARData data;
    private CommState state;

    public IARData getData() {
        return data;
    }

    public CommState getState() {
        return state;
    }

    public void setData(IARData data) {
        this.data = data;
    }

    public void setState(CommState state) {
        this.state = state;
    }

    public class IARData{

        /**
         * Kept as raw text with no boolean helper, so callers compare the string themselves and
         * must handle null when it was never set.
         */
        private String is_abroad;

        public String getIs_abroad() {
            return is_abroad;
        }

        public void setIs_abroad(String is_abroad) {
            this.is_abroad = is_abroad;
        }
    }
}
