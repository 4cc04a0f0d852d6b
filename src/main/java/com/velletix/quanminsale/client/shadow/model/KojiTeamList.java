/*
 * Holds a page of team rows beside a CommState. The outer class pairs TeamData with the state,
 * TeamData extends CommPage and adds the row list, and each row is a static nested Data of String
 * fields. The only logic is isKojiTransfer, which turns one String flag into a boolean. Every
 * other accessor stores or returns a field as it is.
 */
package com.velletix.quanminsale.client.shadow.model;

import com.velletix.quanminsale.client.order.model.CommPage;
import com.velletix.quanminsale.client.order.model.CommState;

import java.util.List;

public class KojiTeamList {

    /**
     * Null until setData runs. There are two levels named data: this one is a TeamData and the one
     * inside it is a List. So getData().getData() reaches the rows, and either step can yield
     * null.
     */
    private TeamData data;
    private CommState state;

    public TeamData getData() {
        return data;
    }

    public CommState getState() {
        return state;
    }

    public void setData(TeamData data) {
        this.data = data;
    }

    public void setState(CommState state) {
        this.state = state;
    }

    /**
     * Because it extends CommPage, a TeamData can be passed wherever a CommPage is expected, and
     * its row list sits beside whatever that parent holds.
     */
    public static class TeamData extends CommPage {

        private List<Data> data;

        public List<Data> getData() {
            return data;
        }

        public void setData(List<Data> data) {
            this.data = data;
        }


        /**
         * Static nested, so rows can be created with new KojiTeamList.TeamData.Data() without any
         * outer instance.
         */
        public static class Data {
            private String squadron_id;
            private String squadron_name;
            private String logo;
            private String level;
            private String integral;
            private String headman;
            private String order_num;
            private String deal_status;
            private String member;
            /**
             * The is_ flags and count-like fields such as order_num, member and integral are all
             * Strings. Only is_koji_transfer has a boolean helper, so a caller must compare the
             * other flags itself.
             */
            private String is_own;
            private String remain_time;
            private String is_cooperate;
            private String is_evaluate;
            private String is_koji_transfer;

            public String getSquadron_id() {
                return squadron_id;
            }

            public void setSquadron_id(String squadron_id) {
                this.squadron_id = squadron_id;
            }

            public String getSquadron_name() {
                return squadron_name;
            }

            public void setSquadron_name(String squadron_name) {
                this.squadron_name = squadron_name;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getLevel() {
                return level;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public String getIntegral() {
                return integral;
            }

            public void setIntegral(String integral) {
                this.integral = integral;
            }

            public String getHeadman() {
                return headman;
            }

            public void setHeadman(String headman) {
                this.headman = headman;
            }

            public String getOrder_num() {
                return order_num;
            }

            public void setOrder_num(String order_num) {
                this.order_num = order_num;
            }

            public String getDeal_status() {
                return deal_status;
            }

            public void setDeal_status(String deal_status) {
                this.deal_status = deal_status;
            }

            public String getMember() {
                return member;
            }

            public void setMember(String member) {
                this.member = member;
            }

            public String getIs_own() {
                return is_own;
            }

            public void setIs_own(String is_own) {
                this.is_own = is_own;
            }

            public String getRemain_time() {
                return remain_time;
            }

            public void setRemain_time(String remain_time) {
                this.remain_time = remain_time;
            }

            public String getIs_cooperate() {
                return is_cooperate;
            }

            public void setIs_cooperate(String is_cooperate) {
                this.is_cooperate = is_cooperate;
            }

            public String getIs_evaluate() {
                return is_evaluate;
            }

            public void setIs_evaluate(String is_evaluate) {
                this.is_evaluate = is_evaluate;
            }

            public String getIs_koji_transfer() {
                return is_koji_transfer;
            }

            public void setIs_koji_transfer(String is_koji_transfer) {
                this.is_koji_transfer = is_koji_transfer;
            }

            /**
             * True only when is_koji_transfer is exactly "1". Because equals is called on the
             * literal, a null field yields false instead of throwing. Values such as "01", " 1" or
             * "true" also yield false.
             */
            public boolean isKojiTransfer() {
                return "1".equals(is_koji_transfer);
            }
        }
    }
}
