/*
 * Holds a response that pairs a CommState status with a Data payload extending CommPage, which
 * adds two total strings and a list of ItemData month entries. Data and ItemData are non-static
 * inner classes, so building one by hand takes an enclosing instance, as in holder.new Data() and
 * then data.new ItemData().
 */
package com.velletix.quanminsale.client.me.model;

import com.velletix.quanminsale.client.order.model.CommPage;
import com.velletix.quanminsale.client.order.model.CommState;

import java.util.List;

/**
 * 我的成交数据
 */

public class MyChengJiaoData {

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

    /**
     * Inherits everything CommPage declares, so its paging members sit alongside the fields below.
     */
    public class Data extends CommPage {

        private String all_order;

        private String all_suqadonr;

        private List<ItemData> data;

        public String getAll_order() {
            return all_order;
        }

        public String getAll_suqadonr() {
            return all_suqadonr;
        }

        public List<ItemData> getData() {
            return data;
        }

        public void setAll_order(String all_order) {
            this.all_order = all_order;
        }

        public void setAll_suqadonr(String all_suqadonr) {
            this.all_suqadonr = all_suqadonr;
        }

        public void setData(List<ItemData> data) {
            this.data = data;
        }

        /**
         * Each entry pairs a month string with a num string, and neither value is parsed or
         * checked.
         */
        public class ItemData {

            private String month;

            private String num;

            public String getMonth() {
                return month;
            }

            public String getNum() {
                return num;
            }

            public void setMonth(String month) {
                this.month = month;
            }

            public void setNum(String num) {
                this.num = num;
            }
        }
    }
}
