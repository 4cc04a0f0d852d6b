/*
 * Wraps a paged list of money records. Data extends CommPage, so it carries whatever paging
 * details CommPage declares, and adds an ArrayList of ListData. Each ListData holds a time, a
 * type, a note and an amount, all as strings, with no parsing or totals here.
 */
package com.velletix.quanminsale.client.me.model;

import com.velletix.quanminsale.client.order.model.CommPage;
import com.velletix.quanminsale.client.order.model.CommState;

import java.util.ArrayList;

/**
 * 待记录数据
 */

public class StayRecordedData {

    private Data data;
    private CommState state;

    public Data getData() {
        return data;
    }

    public CommState getState() {
        return state;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setState(CommState state) {
        this.state = state;
    }

    public class Data extends CommPage {

        /**
         * Declared as ArrayList rather than List, so setData accepts only an ArrayList or a
         * subclass of it; getData returns the same list, not a copy.
         */
        private ArrayList<ListData> data;

        public ArrayList<ListData> getData() {
            return data;
        }

        public void setData(ArrayList<ListData> data) {
            this.data = data;
        }

        public class ListData {

            private String cash_time;
            private String type;
            private String note;
            /**
             * The amount is text. new BigDecimal(money) keeps its decimal digits as written, while
             * adding the strings "5" and "3" with + yields "53".
             */
            private String money;

            public String getCash_time() {
                return cash_time;
            }

            public String getMoney() {
                return money;
            }

            public String getNote() {
                return note;
            }

            public String getType() {
                return type;
            }

            public void setCash_time(String cash_time) {
                this.cash_time = cash_time;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public void setNote(String note) {
                this.note = note;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }


}
