/*
 * Models a paged list of unions. The outer class pairs a CommState with a UnionEx page, which
 * extends CommPage and adds the list of Union rows. Union is a sibling inner class, not nested in
 * UnionEx. Fields are Strings, and the one derived value is is_own(), which turns the is_own text
 * into a boolean.
 */
package com.velletix.quanminsale.client.shadow.model;

import com.velletix.quanminsale.client.order.model.CommPage;
import com.velletix.quanminsale.client.order.model.CommState;

import java.util.List;

public class UnionListResp {

    private UnionEx data;
    private CommState state;

    public UnionEx getData() {
        return data;
    }

    public CommState getState() {
        return state;
    }

    public void setData(UnionEx data) {
        this.data = data;
    }

    public void setState(CommState state) {
        this.state = state;
    }

    /**
     * Non-static and extends CommPage; creating one needs an outer instance, as in resp.new
     * UnionEx().
     */
    public class UnionEx extends CommPage {

        private List<Union> data;

        public List<Union> getData() {
            return data;
        }

        public void setData(List<Union> data) {
            this.data = data;
        }

    }

    /**
     * Non-static, so each row needs an enclosing UnionListResp even though it sits in UnionEx's
     * list.
     */
    public class Union {
        private String deal_status;
        private String id;
        /**
         * Read only through is_own(); no getter returns the raw String.
         */
        private String is_own;
        private String lead_name;
        private String level_name;
        private String logo;
        private String member_count;
        private String order_count;
        private String squadron_integral;
        private String squadron_name;

        public String getDeal_status() {
            return deal_status;
        }

        public String getId() {
            return id;
        }

        public String getLead_name() {
            return lead_name;
        }

        public String getLevel_name() {
            return level_name;
        }

        public String getLogo() {
            return logo;
        }

        public String getMember_count() {
            return member_count;
        }

        public String getOrder_count() {
            return order_count;
        }

        public String getSquadron_integral() {
            return squadron_integral;
        }

        public String getSquadron_name() {
            return squadron_name;
        }

        /**
         * True only when the stored text is exactly "1"; null, "0", " 1" or "true" all give false.
         * The literal comes first so a null field returns false instead of throwing.
         */
        public boolean is_own() {
            return "1".equals(is_own);
        }

        public void setDeal_status(String deal_status) {
            this.deal_status = deal_status;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIs_own(String is_own) {
            this.is_own = is_own;
        }

        public void setLead_name(String lead_name) {
            this.lead_name = lead_name;
        }

        public void setLevel_name(String level_name) {
            this.level_name = level_name;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setMember_count(String member_count) {
            this.member_count = member_count;
        }

        public void setOrder_count(String order_count) {
            this.order_count = order_count;
        }

        public void setSquadron_integral(String squadron_integral) {
            this.squadron_integral = squadron_integral;
        }

        public void setSquadron_name(String squadron_name) {
            this.squadron_name = squadron_name;
        }
    }
}
