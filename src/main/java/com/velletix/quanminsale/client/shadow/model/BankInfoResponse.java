/*
 * Carries a bank-details reply: a CommState and an ExBank, which wraps a bank string alongside a
 * nested BankInfo holding branch, card, real card, name and user strings. All values are stored
 * and returned as given, with no checks or conversion.
 */
package com.velletix.quanminsale.client.shadow.model;

import com.velletix.quanminsale.client.order.model.CommState;

import java.io.Serializable;

public class BankInfoResponse implements Serializable {

    private ExBank data;
    private CommState state;

    public ExBank getData() {
        return data;
    }

    public CommState getState() {
        return state;
    }

    public void setData(ExBank data) {
        this.data = data;
    }

    public void setState(CommState state) {
        this.state = state;
    }

    /**
     * Static nested, so it can be built without a BankInfoResponse. The bank and bank_info fields
     * are independent, and either may be null.
     */
    public static class ExBank implements Serializable {

        private String bank;

        private BankInfo bank_info;

        public String getBank() {
            return bank;
        }

        public BankInfo getBank_info() {
            return bank_info;
        }

        public void setBank(String bank) {
            this.bank = bank;
        }

        public void setBank_info(BankInfo bank_info) {
            this.bank_info = bank_info;
        }
    }

    /**
     * Also static nested. bank_card and bank_card_real are separate fields, each set only through
     * its own setter, and no relation between them is enforced.
     */
    public static class BankInfo implements Serializable{
        private String bank_branch;
        private String bank_card;
        private String bank_card_real;
        private String bank_name;
        private String bank_user;

        public String getBank_branch() {
            return bank_branch;
        }

        public String getBank_card() {
            return bank_card;
        }

        public String getBank_card_real() {
            return bank_card_real;
        }

        public String getBank_name() {
            return bank_name;
        }

        public String getBank_user() {
            return bank_user;
        }

        public void setBank_branch(String bank_branch) {
            this.bank_branch = bank_branch;
        }

        public void setBank_card(String bank_card) {
            this.bank_card = bank_card;
        }

        public void setBank_card_real(String bank_card_real) {
            this.bank_card_real = bank_card_real;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }

        public void setBank_user(String bank_user) {
            this.bank_user = bank_user;
        }
    }

}
