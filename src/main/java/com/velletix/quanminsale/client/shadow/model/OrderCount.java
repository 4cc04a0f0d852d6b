/*
 * Pairs a CommState with an OrderCountData that holds three status values as strings.
 * OrderCountData is a non-static inner class, so it can only be created through an OrderCount, as
 * in count.new OrderCountData().
 */
package com.velletix.quanminsale.client.shadow.model;

import com.velletix.quanminsale.client.order.model.CommState;

public class OrderCount {
    private OrderCountData data;
    private CommState state;

    public OrderCountData getData() {
        return data;
    }

    public CommState getState() {
        return state;
    }

    public void setData(OrderCountData data) {
        this.data = data;
    }

    public void setState(CommState state) {
        this.state = state;
    }

    public class OrderCountData {
        /**
         * Values are kept as text, so any numeric use needs conversion at the call site, and an
         * unset value stays null.
         */
        private String fail_status;
        private String success_status;
        private String wait_status;

        public String getFail_status() {
            return fail_status;
        }

        public String getSuccess_status() {
            return success_status;
        }

        public String getWait_status() {
            return wait_status;
        }

        public void setFail_status(String fail_status) {
            this.fail_status = fail_status;
        }

        public void setSuccess_status(String success_status) {
            this.success_status = success_status;
        }

        public void setWait_status(String wait_status) {
            this.wait_status = wait_status;
        }
    }

}
