/*
 * Wraps one rent record of string fields, id, house_id, deposit, type_rental_payment, end_dt and
 * price_month, with a CommState status, read and written only through plain accessors.
 */
package com.velletix.quanminsale.horizontal.contract.model;

import com.velletix.quanminsale.client.order.model.CommState;

/**
 * 租房信息
 */

public class RentMoneyResp {

    /**
     * Null until setData runs; getData gives back the same object, so edits to it show in later
     * reads.
     */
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

        private String id;
        private String house_id;
        private String deposit;
        private String type_rental_payment;
        /**
         * end_dt is stored as text with no date parsing, and deposit and price_month as text with
         * no number parsing, so format checks fall to the caller.
         */
        private String end_dt;
        private String price_month;

        public String getId() {
            return id;
        }

        public String getHouse_id() {
            return house_id;
        }

        public String getDeposit() {
            return deposit;
        }

        public String getType_rental_payment() {
            return type_rental_payment;
        }

        public String getEnd_dt() {
            return end_dt;
        }

        public String getPrice_month() {
            return price_month;
        }


        /**
         * Setters store whatever they receive, null included, with no check that id or house_id is
         * set.
         */
        public void setId(String id) {
            this.id = id;
        }

        public void setHouse_id(String house_id) {
            this.house_id = house_id;
        }

        public void setDeposit(String deposit) {
            this.deposit = deposit;
        }

        public void setType_rental_payment(String type_rental_payment) {
            this.type_rental_payment = type_rental_payment;
        }

        public void setEnd_dt(String end_dt) {
            this.end_dt = end_dt;
        }

        public void setPrice_month(String price_month) {
            this.price_month = price_month;
        }
    }
}
