/*
 * Holds a response made of a CommState and a TeamData payload, where TeamData carries a team's
 * profile values as strings plus a list of Location entries. TeamData and Location are inner
 * (non-static) classes, so a TeamData can only be created through a NoTeamInfo instance, and a
 * Location only through a TeamData instance. Callers reach a location by walking
 * getData().getLocation().get(i). Either step can yield null when nothing was set, because no
 * field is initialised here. Values are stored and returned with no checking or conversion.
 */
package com.velletix.quanminsale.client.shadow.model;

import com.velletix.quanminsale.client.order.model.CommState;

import java.util.List;

public class NoTeamInfo {
    /**
     * Starts null, and getData() returns null until setData is called, so callers must check it
     * before drilling into TeamData.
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
     * Non-static, so each instance keeps a hidden reference to its NoTeamInfo and must be built as
     * info.new TeamData().
     */
    public class TeamData {
        private String id;
        private String index;
        private String lead_head_pic;
        private String lead_name;
        private String level_name;
        private List<Location> location;
        private String logo;
        /**
         * member_count and order_count are stored as text, so numeric comparison needs parsing
         * first: compared as strings, "10" sorts before "9".
         */
        private String member_count;
        private String name;
        private String notice;
        private String order_count;
        private String sex;
        /**
         * The array is stored and returned as the same reference, so element changes made through
         * getSquadron_arr_id() are seen by every holder of this TeamData.
         */
        private String[] squadron_arr_id;

        public String getId() {
            return id;
        }

        public String getIndex() {
            return index;
        }

        public String getLead_head_pic() {
            return lead_head_pic;
        }

        public String getLead_name() {
            return lead_name;
        }

        public String getLevel_name() {
            return level_name;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing entries changes this
         * TeamData's contents.
         */
        public List<Location> getLocation() {
            return location;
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

        public String getOrder_count() {
            return order_count;
        }

        public String getSex() {
            return sex;
        }

        public String[] getSquadron_arr_id() {
            return squadron_arr_id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public void setLead_head_pic(String lead_head_pic) {
            this.lead_head_pic = lead_head_pic;
        }

        public void setLead_name(String lead_name) {
            this.lead_name = lead_name;
        }

        public void setLevel_name(String level_name) {
            this.level_name = level_name;
        }

        public void setLocation(List<Location> location) {
            this.location = location;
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

        public void setOrder_count(String order_count) {
            this.order_count = order_count;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setSquadron_arr_id(String[] squadron_arr_id) {
            this.squadron_arr_id = squadron_arr_id;
        }

        /**
         * Inner class of the inner TeamData, so an instance needs a TeamData, as in team.new
         * Location(). Every field is a plain string.
         */
        public class Location {
            private String address;
            private String created_at;
            private String head_pic;
            private String id;
            /**
             * lat and lng are text, so code that works with positions must parse them and handle
             * null or malformed values itself. Nothing here validates them.
             */
            private String lat;
            private String lng;
            private String name;
            private String qmmf_user_id;
            private String remark;
            private String s;

            public String getAddress() {
                return address;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getHead_pic() {
                return head_pic;
            }

            public String getId() {
                return id;
            }

            public String getLat() {
                return lat;
            }

            public String getLng() {
                return lng;
            }

            public String getName() {
                return name;
            }

            public String getQmmf_user_id() {
                return qmmf_user_id;
            }

            public String getRemark() {
                return remark;
            }

            public String getS() {
                return s;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public void setHead_pic(String head_pic) {
                this.head_pic = head_pic;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }

            public void setLng(String lng) {
                this.lng = lng;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setQmmf_user_id(String qmmf_user_id) {
                this.qmmf_user_id = qmmf_user_id;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setS(String s) {
                this.s = s;
            }
        }
    }
}
