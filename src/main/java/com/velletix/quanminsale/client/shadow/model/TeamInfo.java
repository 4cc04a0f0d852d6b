/*
 * Models one record wrapped with a CommState: TeamInfo pairs the status with a TeamInfoData, a
 * static Serializable nested class whose attributes are all strings. Unlike the inner classes
 * elsewhere in this package, TeamInfoData can be created without an outer instance and written
 * with Java serialization on its own, while the TeamInfo wrapper itself is not Serializable.
 */
package com.velletix.quanminsale.client.shadow.model;

import com.velletix.quanminsale.client.order.model.CommState;

import java.io.Serializable;

public class TeamInfo {
    private com.velletix.quanminsale.client.shadow.model.TeamInfo.TeamInfoData data;
    private CommState state;

    /**
     * Leaves data and state null until set.
     */
    public TeamInfo() {
    }

    /**
     * Returns the stored reference itself, so edits through it are shared with this wrapper.
     */
    public com.velletix.quanminsale.client.shadow.model.TeamInfo.TeamInfoData getData() {
        return this.data;
    }

    public CommState getState() {
        return this.state;
    }

    public void setData(com.velletix.quanminsale.client.shadow.model.TeamInfo.TeamInfoData data) {
        this.data = data;
    }

    public void setState(CommState state) {
        this.state = state;
    }

    /**
     * Static nesting means new TeamInfo.TeamInfoData() works alone and holds no hidden reference
     * to a TeamInfo; a non-static inner class would pull its non-serializable outer instance into
     * serialization and fail.
     */
    public static class TeamInfoData implements Serializable {
        /**
         * Fixed at 1L, so adding fields keeps earlier serialized forms readable; changing an
         * existing field's type is still incompatible, and the value should change when the form
         * changes that way.
         */
        private static final long serialVersionUID = 1L;
        /**
         * alliance_is_look_commission and is_look_commission are two separate flag strings;
         * nothing here derives one from the other.
         */
        private String alliance_is_look_commission;
        private String alliance_type;
        private String area;
        /**
         * Money kept as text; new BigDecimal("10.50") keeps both decimal places, whereas
         * Double.parseDouble gives 10.5.
         */
        private String captain_commission_money;
        private String created_at;
        private String id;
        private String index;
        /**
         * integral and upgrade_integral are independent text values; a caller comparing them must
         * parse both, so "80" and "100" leave a gap of 20.
         */
        private String integral;
        private String is_look_commission;
        private String lead_name;
        private String level_name;
        private String logo;
        private String member_count;
        private String name;
        /**
         * notice and rule are free text with no length or format limits here.
         */
        private String notice;
        /**
         * operate_id and operate_name sit side by side with no link; updating one leaves the other
         * unchanged.
         */
        private String operate_id;
        private String operate_name;
        private String order_count;
        private String qmmf_user_id;
        private String rule;
        private String updated_at;
        private String upgrade_integral;

        /**
         * Leaves every field null; Java deserialization of this class restores field values
         * without running this constructor.
         */
        public TeamInfoData() {
        }

        /**
         * Getters here return fields directly, null when unset, with no conversion.
         */
        public String getAlliance_is_look_commission() {
            return this.alliance_is_look_commission;
        }

        public String getAlliance_type() {
            return this.alliance_type;
        }

        public String getArea() {
            return this.area;
        }

        public String getCaptain_commission_money() {
            return this.captain_commission_money;
        }

        public String getCreated_at() {
            return this.created_at;
        }

        public String getId() {
            return this.id;
        }

        public String getIndex() {
            return this.index;
        }

        public String getIntegral() {
            return this.integral;
        }

        public String getIs_look_commission() {
            return this.is_look_commission;
        }

        public String getLead_name() {
            return this.lead_name;
        }

        public String getLevel_name() {
            return this.level_name;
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

        public String getNotice() {
            return this.notice;
        }

        public String getOperate_id() {
            return this.operate_id;
        }

        public String getOperate_name() {
            return this.operate_name;
        }

        public String getOrder_count() {
            return this.order_count;
        }

        public String getQmmf_user_id() {
            return this.qmmf_user_id;
        }

        public String getRule() {
            return this.rule;
        }

        public String getUpdated_at() {
            return this.updated_at;
        }

        public String getUpgrade_integral() {
            return this.upgrade_integral;
        }

        /**
         * Setters here store values unchecked and overwrite earlier ones; the serialized form
         * carries whatever text was last set.
         */
        public void setAlliance_is_look_commission(String alliance_is_look_commission) {
            this.alliance_is_look_commission = alliance_is_look_commission;
        }

        public void setAlliance_type(String alliance_type) {
            this.alliance_type = alliance_type;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public void setCaptain_commission_money(String captain_commission_money) {
            this.captain_commission_money = captain_commission_money;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        public void setIs_look_commission(String is_look_commission) {
            this.is_look_commission = is_look_commission;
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

        public void setName(String name) {
            this.name = name;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public void setOperate_id(String operate_id) {
            this.operate_id = operate_id;
        }

        public void setOperate_name(String operate_name) {
            this.operate_name = operate_name;
        }

        public void setOrder_count(String order_count) {
            this.order_count = order_count;
        }

        public void setQmmf_user_id(String qmmf_user_id) {
            this.qmmf_user_id = qmmf_user_id;
        }

        public void setRule(String rule) {
            this.rule = rule;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        /**
         * Changes only upgrade_integral; integral is left as it was.
         */
        public void setUpgrade_integral(String upgrade_integral) {
            this.upgrade_integral = upgrade_integral;
        }
    }
}
