/*
 * Holds a list of bank cards with a result status: data is an ArrayList of CardInfo, and state is
 * a BankCardState with an int code and a String message. Every class here implements Serializable
 * and only stores values through getters and setters.
 */
package com.velletix.quanminsale.client.me.model;

import java.io.Serializable;
import java.util.ArrayList;

public class BankCardData implements Serializable {

    /**
     * data is typed as ArrayList rather than List, so a setter caller must pass an ArrayList. A
     * null value is stored as it is, so callers must check for it before iterating.
     */
    private ArrayList<CardInfo> data;

    private BankCardState state;

    public ArrayList<CardInfo> getData() {
        return data;
    }

    public BankCardState getState() {
        return state;
    }

    public void setData(ArrayList<CardInfo> data) {
        this.data = data;
    }

    public void setState(BankCardState state) {
        this.state = state;
    }

    /**
     * CardInfo is a non-static inner class that needs a BankCardData instance to be created. Its
     * fields differ from those of BankCard.BankCardInfo, using open_bank_name, bank_province and
     * bank_city, and no method here maps between the two.
     */
    public class CardInfo implements Serializable {

        private String id;
        private String open_bank_name;
        private String bank_province;
        private String bank_city;
        private String bank_card;
        private String id_card;
        private String bank_name;

        public String getBank_card() {
            return bank_card;
        }

        public String getBank_city() {
            return bank_city;
        }

        public String getBank_name() {
            return bank_name;
        }

        public String getBank_province() {
            return bank_province;
        }

        public String getId() {
            return id;
        }

        public String getId_card() {
            return id_card;
        }

        public String getOpen_bank_name() {
            return open_bank_name;
        }

        public void setBank_card(String bank_card) {
            this.bank_card = bank_card;
        }

        public void setBank_city(String bank_city) {
            this.bank_city = bank_city;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }

        public void setBank_province(String bank_province) {
            this.bank_province = bank_province;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setId_card(String id_card) {
            this.id_card = id_card;
        }

        public void setOpen_bank_name(String open_bank_name) {
            this.open_bank_name = open_bank_name;
        }
    }

    /**
     * BankCardState has the same shape as BankCard.State but is a distinct type, so one cannot be
     * assigned to the other. Its code defaults to 0 until set.
     */
    public class BankCardState implements Serializable {
        private int code;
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
}
