/*
 * Holds an income-record response: a CommState status and a Data page. Data extends CommPage, so
 * it inherits whatever paging fields CommPage declares. It adds a count_commission string and a
 * list of DataList rows. Each row keeps six strings, including money, as raw text, and every
 * member is a plain get or set with no checks or conversion.
 */
package com.velletix.quanminsale.client.shadow.model;

import com.velletix.quanminsale.client.order.model.CommPage;
import com.velletix.quanminsale.client.order.model.CommState;

import java.util.List;

/**
 * 描述： 收入记录
 */

public class IncomeRecode {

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

    public static class Data extends CommPage {
        /**
         * The commission count is kept as a String, so summing or comparing it needs explicit
         * parsing by the caller.
         */
        private String count_commission;
        /**
         * Null rather than empty when never set.
         */
        private List<DataList> data;

        public String getCount_commission() {
            return count_commission;
        }

        public List<DataList> getData() {
            return data;
        }

        public void setCount_commission(String count_commission) {
            this.count_commission = count_commission;
        }

        public void setData(List<DataList> data) {
            this.data = data;
        }

        public static class DataList {
            private String created_at;
            private String display_msg;
            /**
             * money is text, so callers must parse it before doing arithmetic; string order does
             * not match numeric order, for example "9" sorts after "10".
             */
            private String money;
            private String note_check;
            /**
             * type and type_id are free strings; nothing here restricts their values.
             */
            private String type;
            private String type_id;

            public String getCreated_at() {
                return created_at;
            }

            public String getDisplay_msg() {
                return display_msg;
            }

            public String getMoney() {
                return money;
            }

            public String getNote_check() {
                return note_check;
            }

            public String getType() {
                return type;
            }

            public String getType_id() {
                return type_id;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public void setDisplay_msg(String display_msg) {
                this.display_msg = display_msg;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public void setNote_check(String note_check) {
                this.note_check = note_check;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setType_id(String type_id) {
                this.type_id = type_id;
            }
        }
    }
}
