/*
 * Models a ranked, paged list of teams. TeamRank pairs its own State with a TeamRankData page,
 * which extends CommPage and adds an area list and the row list. Each TeamRankDataList row holds
 * one team's values as Strings, rank and counts included. Unlike the sibling models that use
 * CommState, status here is the nested State class, whose code is a String. All classes only store
 * and return references.
 */
package com.velletix.quanminsale.client.shadow.model;

import com.velletix.quanminsale.client.order.model.CommPage;

import java.util.List;

public class TeamRank {

    private TeamRankData data;
    /**
     * Typed as the nested State, not CommState, so the status code is text and must be compared
     * with equals rather than as a number.
     */
    private State state;

    public TeamRankData getData() {
        return data;
    }

    public State getState() {
        return state;
    }

    public void setData(TeamRankData data) {
        this.data = data;
    }

    public void setState(State state) {
        this.state = state;
    }

    /**
     * Non-static inner class extending CommPage; it inherits whatever CommPage declares and adds
     * area and data, and creating one in Java needs an outer instance, as in rank.new
     * TeamRankData().
     */
    public class TeamRankData  extends CommPage{

        /**
         * A list of Strings, while each row's own area is a single String; the two are separate
         * fields.
         */
        private List<String> area;
        /**
         * Null until set; the getter returns this same list, so edits made through it change the
         * page.
         */
        private List<TeamRankDataList> data;

        public List<String> getArea() {
            return area;
        }

        public List<TeamRankDataList> getData() {
            return data;
        }

        public void setArea(List<String> area) {
            this.area = area;
        }

        public void setData(List<TeamRankDataList> data) {
            this.data = data;
        }

        /**
         * One team row, nested in TeamRankData and non-static, so it needs an enclosing page
         * instance to be created.
         */
        public class TeamRankDataList {
            private String area;
            private String commission_rate;
            private String created_at;
            private String id;
            private String integral;
            private String lead_name;
            private String level_name;
            private String logo;
            private String member_count;
            private String name;
            private String notice;
            private String operate_id;
            private String operate_name;
            private String order_count;
            private String qmmf_user_id;
            /**
             * Held as text, so sorting rows by it as Strings puts "10" before "2"; parse to int
             * first to get the order 1, 2, 10.
             */
            private String rank;
            private String squadron_area_id;
            /**
             * Distinct from integral above; both are kept as text and set independently.
             */
            private String squadron_integral;
            private String squadron_name;
            private String updated_at;

            public String getArea() {
                return area;
            }

            public String getCommission_rate() {
                return commission_rate;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getId() {
                return id;
            }

            public String getIntegral() {
                return integral;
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

            public String getName() {
                return name;
            }

            public String getNotice() {
                return notice;
            }

            public String getOperate_id() {
                return operate_id;
            }

            public String getOperate_name() {
                return operate_name;
            }

            public String getOrder_count() {
                return order_count;
            }

            public String getQmmf_user_id() {
                return qmmf_user_id;
            }

            public String getRank() {
                return rank;
            }

            public String getSquadron_area_id() {
                return squadron_area_id;
            }

            public String getSquadron_integral() {
                return squadron_integral;
            }

            public String getSquadron_name() {
                return squadron_name;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public void setCommission_rate(String commission_rate) {
                this.commission_rate = commission_rate;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIntegral(String integral) {
                this.integral = integral;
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

            public void setRank(String rank) {
                this.rank = rank;
            }

            public void setSquadron_area_id(String squadron_area_id) {
                this.squadron_area_id = squadron_area_id;
            }

            public void setSquadron_integral(String squadron_integral) {
                this.squadron_integral = squadron_integral;
            }

            public void setSquadron_name(String squadron_name) {
                this.squadron_name = squadron_name;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }
        }
    }

    /**
     * Status holder local to TeamRank with code and msg as Strings; non-static, so it needs an
     * enclosing TeamRank to be built.
     */
    public class State {
        private String msg;
        private String code;

        public String getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
