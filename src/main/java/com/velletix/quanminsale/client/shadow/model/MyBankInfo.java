package com.velletix.quanminsale.client.shadow.model;

import com.velletix.quanminsale.client.order.model.CommState;

/**
 * /app/my/my-bank-info：战队对公账户和个人银行卡
 */
public class MyBankInfo {

    private Data data;
    private CommState state;

    public Data getData() {
        return data;
    }

    public CommState getState() {
        return state;
    }

    public static class Data {
        private Bank squadron_bank_info;
        private Bank bank_info;

        public Bank getSquadron_bank_info() {
            return squadron_bank_info;
        }

        public Bank getBank_info() {
            return bank_info;
        }
    }

    public static class Bank {
        private String id;
        private String bank_user;

        public String getId() {
            return id;
        }

        public String getBank_user() {
            return bank_user;
        }
    }
}
