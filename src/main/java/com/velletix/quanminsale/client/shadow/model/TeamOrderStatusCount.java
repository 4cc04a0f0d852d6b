/*
 * Pairs a CommState with a single count held as text; the setters and getters only store and
 * return references, with no parsing or defaults.
 */
package com.velletix.quanminsale.client.shadow.model;

import com.velletix.quanminsale.client.order.model.CommState;

public class TeamOrderStatusCount {

    private TeamOrderStatusCountData data;
    private CommState state;

    public TeamOrderStatusCountData getData() {
        return data;
    }

    public CommState getState() {
        return state;
    }

    public void setData(TeamOrderStatusCountData data) {
        this.data = data;
    }

    public void setState(CommState state) {
        this.state = state;
    }

    /**
     * Inner class tied to an enclosing TeamOrderStatusCount instance; count stays null until set.
     */
    public class TeamOrderStatusCountData {

        private String count;

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }
    }
}
