/*
 * Carries payment details for a contract plus a CommState status, and both the outer class and its
 * DataBean implement Serializable. Amounts such as reservations_money, deposit, price_month,
 * net_fee and commission are held as strings. They sit beside the is_pay_jf and is_pay_commission
 * strings, two URL strings, a pay type and the other_pay text, all passed through plain accessors.
 */
package com.velletix.quanminsale.horizontal.contract.model;

import com.velletix.quanminsale.client.order.model.CommState;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape; adding, removing or
 * retyping a field makes streams written before the change fail to read. Serializing also needs
 * state to be null or Serializable, otherwise writeObject throws NotSerializableException.
 */
public class PayDataInfo implements Serializable {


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


    /**
     * Must stay Serializable because the outer object holds it in a non-transient field; the same
     * computed serialVersionUID rule applies here.
     */
    public static class DataBean implements Serializable{

        private String contract_id;
        /**
         * Money values stay text: nothing here parses them, so a caller that sums them must
         * convert, and a null or empty value reaches that conversion as is.
         */
        private String reservations_money;
        private String reserve;
        private String deposit;
        private String price_month;
        private String net_fee;
        /**
         * Flag and URL are separate strings with no link enforced between them; a URL may be
         * present whatever the flag holds.
         */
        private String is_pay_jf;
        private String jf_house_money_url;
        private String is_pay_commission;
        private String commission;
        private String commission_money_url;
        private String pay_type;
        // JSON array text of extra payments
        private String other_pay;


        public String getContract_id() {
            return contract_id;
        }

        public String getReservations_money() {
            return reservations_money;
        }

        public String getReserve() {
            return reserve;
        }

        public String getDeposit() {
            return deposit;
        }

        public String getNet_fee() {
            return net_fee;
        }

        public String getIs_pay_jf() {
            return is_pay_jf;
        }

        public String getJf_house_money_url() {
            return jf_house_money_url;
        }

        public String getIs_pay_commission() {
            return is_pay_commission;
        }

        public String getCommission() {
            return commission;
        }

        public String getCommission_money_url() {
            return commission_money_url;
        }

        public String getPay_type() {
            return pay_type;
        }

        /**
         * Returns the raw text unparsed; each caller decodes it, and gets null when it was never
         * set.
         */
        public String getOther_pay() {
            return other_pay;
        }

        public String getPrice_month() {
            return price_month;
        }

        public void setContract_id(String contract_id) {
            this.contract_id = contract_id;
        }

        public void setReservations_money(String reservations_money) {
            this.reservations_money = reservations_money;
        }

        public void setReserve(String reserve) {
            this.reserve = reserve;
        }

        public void setDeposit(String deposit) {
            this.deposit = deposit;
        }

        public void setNet_fee(String net_fee) {
            this.net_fee = net_fee;
        }

        public void setIs_pay_jf(String is_pay_jf) {
            this.is_pay_jf = is_pay_jf;
        }

        public void setJf_house_money_url(String jf_house_money_url) {
            this.jf_house_money_url = jf_house_money_url;
        }

        public void setIs_pay_commission(String is_pay_commission) {
            this.is_pay_commission = is_pay_commission;
        }

        public void setCommission(String commission) {
            this.commission = commission;
        }

        public void setCommission_money_url(String commission_money_url) {
            this.commission_money_url = commission_money_url;
        }

        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
        }

        public void setOther_pay(String other_pay) {
            this.other_pay = other_pay;
        }

        public void setPrice_month(String price_month) {
            this.price_month = price_month;
        }
    }
}
