/*
 * Holds one bank card record and its result status. BankCard pairs a BankCardInfo with its own
 * State class, which carries an int code and a String message. All three classes implement
 * Serializable and store plain values through getters and setters, with no checks or formatting.
 */
package com.velletix.quanminsale.client.me.model;

import java.io.Serializable;

public class BankCard implements Serializable {

    private BankCardInfo data;
    private State        state;

    /**
     * BankCardInfo is a non-static inner class, so Java code must create it through a BankCard
     * instance, for example card.new BankCardInfo(). Serializing it also writes that enclosing
     * BankCard, which works because BankCard is Serializable too.
     */
    public class BankCardInfo implements Serializable {

        private String bank_branch; //开户行支行名称
        private String bank_card;//银行卡号
        private String bank_name; //开户银行
        private String bank_user; //持卡人姓名
        private String city;
        private String province; //开户省份
        private String created_at;
        private String id;
        /**
         * The getters for id_card, mobile and bank_card return the stored text unchanged, so the
         * caller must produce any shortened display form.
         */
        private String id_card;
        private String mobile;
        private String note;
        private String qmmf_user_id;
        /**
         * status is text, so callers compare its value themselves and must handle null.
         */
        private String status;

        public String getBank_branch() {
            return bank_branch;
        }

        public String getBank_card() {
            return bank_card;
        }

        public String getBank_name() {
            return bank_name;
        }

        public String getBank_user() {
            return bank_user;
        }

        public String getCity() {
            return city;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getId() {
            return id;
        }

        public String getId_card() {
            return id_card;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNote() {
            return note;
        }

        public String getProvince() {
            return province;
        }

        public String getQmmf_user_id() {
            return qmmf_user_id;
        }

        public String getStatus() {
            return status;
        }

        public void setBank_branch(String bank_branch) {
            this.bank_branch = bank_branch;
        }

        public void setBank_card(String bank_card) {
            this.bank_card = bank_card;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }

        public void setBank_user(String bank_user) {
            this.bank_user = bank_user;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setId_card(String id_card) {
            this.id_card = id_card;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setQmmf_user_id(String qmmf_user_id) {
            this.qmmf_user_id = qmmf_user_id;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    /**
     * State is a type of its own, not the CommState used by the other responses in this document.
     * Because code is an int, it reads 0 until set, so a check on code cannot tell a returned 0
     * from one that was never set.
     */
    public class State implements Serializable {
        private int    code;
        private String msg;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

    public BankCardInfo getData() {
        return data;
    }

    public State getState() {
        return state;
    }

    public void setData(BankCardInfo data) {
        this.data = data;
    }

    public void setState(State state) {
        this.state = state;
    }
}
