/*
 * Holds a paged team list: the top level pairs a Data page with a CommState. Data extends CommPage
 * and adds a list of ItemData rows, each a flat record of strings. Data and ItemData are inner
 * classes, so each instance is tied to an enclosing instance. The accessors only store and return
 * values.
 */
package com.velletix.quanminsale.horizontal.union.model;

import com.velletix.quanminsale.client.order.model.CommPage;
import com.velletix.quanminsale.client.order.model.CommState;

import java.util.List;

public class UnionTeamList {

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
     * Non-static, so a Data is created through a UnionTeamList instance, as in outer.new Data(),
     * and keeps a reference to it.
     */
    public class Data extends CommPage {
        private List<ItemData> data;

        public List<ItemData> getData() {
            return data;
        }

        public void setData(List<ItemData> data) {
            this.data = data;
        }

        /**
         * Inner class of Data, so building an ItemData by hand takes a Data, which itself takes a
         * UnionTeamList.
         */
        public class ItemData {

            private String captain_name;

            private String id;

            /**
             * is_cooperate is a String rather than a boolean, so callers must compare its text and
             * handle null themselves.
             */
            private String is_cooperate;

            private String koji_name;

            private String logo;

            private String name;

            /**
             * user_num is a String too. Using it as a count needs parsing, and a null or
             * non-numeric value fails at that point, not here.
             */
            private String user_num;

            public String getCaptain_name() {
                return captain_name;
            }

            public String getId() {
                return id;
            }

            public String getIs_cooperate() {
                return is_cooperate;
            }

            public String getKoji_name() {
                return koji_name;
            }

            public String getLogo() {
                return logo;
            }

            public String getName() {
                return name;
            }

            public String getUser_num() {
                return user_num;
            }

            public void setCaptain_name(String captain_name) {
                this.captain_name = captain_name;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIs_cooperate(String is_cooperate) {
                this.is_cooperate = is_cooperate;
            }

            public void setKoji_name(String koji_name) {
                this.koji_name = koji_name;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setUser_num(String user_num) {
                this.user_num = user_num;
            }
        }
    }
}
