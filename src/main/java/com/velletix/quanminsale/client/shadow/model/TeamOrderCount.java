/*
 * Holds a response made of a CommState and one block of five counts, each kept as text; the outer
 * object only carries that pair, and nothing here checks or converts the values.
 */
package com.velletix.quanminsale.client.shadow.model;

import com.velletix.quanminsale.client.order.model.CommState;

public class TeamOrderCount {

    /**
     * Null until setData is called; the getter never creates a default, so callers must check for
     * null before reading any count.
     */
    private TeamOrderCountData data;
    private CommState state;

    public TeamOrderCountData getData() {
        return data;
    }

    public CommState getState() {
        return state;
    }

    public void setData(TeamOrderCountData data) {
        this.data = data;
    }

    public void setState(CommState state) {
        this.state = state;
    }

    /**
     * Non-static inner class, so Java code creating one needs an enclosing TeamOrderCount, as in
     * outer.new TeamOrderCountData(). Counts are Strings, so a caller adding them must parse each
     * one and handle null or non-numeric text.
     */
    public class  TeamOrderCountData {

        private String deal_count;
        private String fail_count;
        private String receive_count;
        private String send_count;
        private String visit_count;

        public String getDeal_count() {
            return deal_count;
        }

        public String getFail_count() {
            return fail_count;
        }

        public String getReceive_count() {
            return receive_count;
        }

        public String getSend_count() {
            return send_count;
        }

        public String getVisit_count() {
            return visit_count;
        }

        public void setDeal_count(String deal_count) {
            this.deal_count = deal_count;
        }

        public void setFail_count(String fail_count) {
            this.fail_count = fail_count;
        }

        public void setReceive_count(String receive_count) {
            this.receive_count = receive_count;
        }

        public void setSend_count(String send_count) {
            this.send_count = send_count;
        }

        public void setVisit_count(String visit_count) {
            this.visit_count = visit_count;
        }
    }
}
