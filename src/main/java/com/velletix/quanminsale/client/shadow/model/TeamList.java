/*
 * Models a paged list of ranked rows: TeamList pairs a CommState with TeamData, which extends
 * CommPage and adds a list of Data rows, each holding string fields plus an int rank. A reader
 * goes through getData() twice, then indexes the list, and each level can be null.
 */
package com.velletix.quanminsale.client.shadow.model;

import com.velletix.quanminsale.client.order.model.CommPage;
import com.velletix.quanminsale.client.order.model.CommState;

import java.util.List;

public class TeamList {
    private TeamList.TeamData data;
    private CommState state;

    public TeamList.TeamData getData() {
        return this.data;
    }

    public CommState getState() {
        return this.state;
    }

    public void setData(TeamList.TeamData data) {
        this.data = data;
    }

    public void setState(CommState state) {
        this.state = state;
    }

    /**
     * Non-static inner class extending CommPage; an instance needs an enclosing TeamList and
     * inherits CommPage's members alongside the row list.
     */
    public class TeamData extends CommPage {
        /**
         * Null until setData is called; the getter returns this same reference, not a copy.
         */
        private List<TeamList.TeamData.Data> data;

        public List<TeamList.TeamData.Data> getData() {
            return this.data;
        }

        public void setData(List<TeamList.TeamData.Data> data) {
            this.data = data;
        }

        /**
         * Non-static as well, so each row needs an enclosing TeamData.
         */
        public class Data {
            private String id;
            private String level_name;
            private String logo;
            private String member_count;
            private String name;
            private String order_count;
            /**
             * The only primitive field in these models: an unset rank reads 0 rather than null, so
             * a 0 cannot be told apart from a missing value.
             */
            private int rank;
            /**
             * Separate from name; setting one never fills the other.
             */
            private String squadron_name;

            public String getId() {
                return this.id;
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

            public String getOrder_count() {
                return this.order_count;
            }

            /**
             * Returns 0 when setRank was never called.
             */
            public int getRank() {
                return this.rank;
            }

            public String getSquadron_name() {
                return this.squadron_name;
            }

            public void setId(String id) {
                this.id = id;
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

            public void setOrder_count(String order_count) {
                this.order_count = order_count;
            }

            /**
             * Accepts any int, including 0 or negatives; no ordering among rows is enforced.
             */
            public void setRank(int rank) {
                this.rank = rank;
            }

            public void setSquadron_name(String squadron_name) {
                this.squadron_name = squadron_name;
            }
        }
    }
}
