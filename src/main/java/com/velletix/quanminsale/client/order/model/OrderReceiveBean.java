/*
 * Holds a response pairing a CommState with a Data whose only content is a state string; all stay
 * null until set.
 */
package com.velletix.quanminsale.client.order.model;

public class OrderReceiveBean {

    private Data data;
    private CommState state;

    public Data getData() {
        return data;
    }

    public CommState getState() {
        return state;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setState(CommState state) {
        this.state = state;
    }

    /**
     * Non-static inner class, so new needs an enclosing OrderReceiveBean.
     */
    public class Data {
        private String state;

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
