/*
 * Holds a payment submit result, a DataBean with a single pay_res string, and a CommState status,
 * both passed through plain getters and setters.
 */
package com.velletix.quanminsale.horizontal.contract.model;

import com.velletix.quanminsale.client.order.model.CommState;

public class PaySubmitInfo {

    private DataBean data;
    private CommState state;

    public DataBean getData() {
        return data;
    }

    public CommState getState() {
        return state;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setState(CommState state) {
        this.state = state;
    }

    public static class DataBean {

        /**
         * Returned as stored, null until set; nothing here interprets it.
         */
        private String pay_res;

        public String getPay_res() {
            return pay_res;
        }

        public void setPay_res(String pay_res) {
            this.pay_res = pay_res;
        }
    }
}
