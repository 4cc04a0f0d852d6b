/*
 * Models a paged list response: the outer object pairs a CommState with a Data page, Data extends
 * CommPage and adds a list of ItemData rows, and each row stores its values as strings. Reaching
 * one row takes getData() on the outer object, getData() on the page, then an index into the list,
 * and any step can give null when unset.
 */
package com.velletix.quanminsale.client.shadow.model;

import com.velletix.quanminsale.client.order.model.CommPage;
import com.velletix.quanminsale.client.order.model.CommState;

import java.util.List;

public class TaTeamData {
    private com.velletix.quanminsale.client.shadow.model.TaTeamData.Data data;
    private CommState state;

    /**
     * Leaves data and state null until their setters run.
     */
    public TaTeamData() {
    }

    /**
     * Returns the stored page reference itself, not a copy.
     */
    public com.velletix.quanminsale.client.shadow.model.TaTeamData.Data getData() {
        return this.data;
    }

    public CommState getState() {
        return this.state;
    }

    public void setData(com.velletix.quanminsale.client.shadow.model.TaTeamData.Data data) {
        this.data = data;
    }

    public void setState(CommState state) {
        this.state = state;
    }

    /**
     * Non-static inner class extending CommPage, so it inherits CommPage's members and adds the
     * row list; its own getData() returns a List, while getData() on the outer object returns this
     * page, so the same name yields different types at each level.
     */
    public class Data extends CommPage {
        /**
         * Null until setData is called; an unset list and an empty list are distinct states, and a
         * caller iterating rows must handle both.
         */
        private List<com.velletix.quanminsale.client.shadow.model.TaTeamData.Data.ItemData> data;

        public Data() {
        }

        /**
         * Returns the list reference itself, so adding or removing rows through it changes this
         * page.
         */
        public List<com.velletix.quanminsale.client.shadow.model.TaTeamData.Data.ItemData> getData() {
            return this.data;
        }

        public void setData(List<com.velletix.quanminsale.client.shadow.model.TaTeamData.Data.ItemData> data) {
            this.data = data;
        }

        /**
         * Nested two levels deep and non-static, so an ItemData needs an enclosing Data, which in
         * turn needs an enclosing TaTeamData.
         */
        public class ItemData {
            private String created_at;
            /**
             * Held as text; compare with the constant on the left so an unset null field gives
             * false rather than throwing.
             */
            private String deal_status;
            private String district;
            private String head_pic;
            private String id;
            /**
             * integral and member_count are text: "12" parses to 12 with Integer.parseInt, while
             * an unset null throws NumberFormatException.
             */
            private String integral;
            private String koji_qmmf_user_id;
            private String leader;
            private String logo;
            private String member_count;
            private String name;

            public ItemData() {
            }

            public String getCreated_at() {
                return this.created_at;
            }

            public String getDeal_status() {
                return this.deal_status;
            }

            public String getDistrict() {
                return this.district;
            }

            public String getHead_pic() {
                return this.head_pic;
            }

            public String getId() {
                return this.id;
            }

            public String getIntegral() {
                return this.integral;
            }

            public String getKoji_qmmf_user_id() {
                return this.koji_qmmf_user_id;
            }

            public String getLeader() {
                return this.leader;
            }

            public String getLogo() {
                return this.logo;
            }

            public String getMember_count() {
                return this.member_count;
            }

            public String getName() {
                return this.name;
            }

            /**
             * Setters in ItemData store their argument unchecked and accept null.
             */
            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public void setDeal_status(String deal_status) {
                this.deal_status = deal_status;
            }

            public void setDistrict(String district) {
                this.district = district;
            }

            public void setHead_pic(String head_pic) {
                this.head_pic = head_pic;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIntegral(String integral) {
                this.integral = integral;
            }

            public void setKoji_qmmf_user_id(String koji_qmmf_user_id) {
                this.koji_qmmf_user_id = koji_qmmf_user_id;
            }

            public void setLeader(String leader) {
                this.leader = leader;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public void setMember_count(String member_count) {
                this.member_count = member_count;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
