/*
 * Carries a list of chart points, each with price, upper_price and time as strings, together with
 * a CommState status.
 */
package com.velletix.quanminsale.horizontal.contract.model;

import com.velletix.quanminsale.client.order.model.CommState;

import java.util.List;

public class RentDetailChartResp {

    private CommState state;
    /**
     * getData returns this same list reference, not a copy, so changes made through it show in
     * later reads; it is null until setData runs.
     */
    private List<DataBean> data;

    public CommState getState() {
        return state;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setState(CommState state) {
        this.state = state;
    }


    public static class DataBean {

        /**
         * All three values are strings; nothing converts price, checks it against upper_price, or
         * orders points by time.
         */
        private String price;
        private String upper_price;
        private String time;

        public String getPrice() {
            return price;
        }

        public String getUpper_price() {
            return upper_price;
        }

        public String getTime() {
            return time;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setUpper_price(String upper_price) {
            this.upper_price = upper_price;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
