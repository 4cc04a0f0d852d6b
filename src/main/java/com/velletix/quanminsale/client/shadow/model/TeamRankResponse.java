/*
 * Models a team ranking response. TRData carries header text, a TeamRule, a single entry in my and
 * the ranked list, and each TRItem holds one team. Unlike the other team models, rank, order_num,
 * member_count and active_point are ints here, so unset values read as 0 rather than null. TRItem
 * also builds a display string from province, city and district through getAreaName.
 */
package com.velletix.quanminsale.client.shadow.model;

import com.velletix.quanminsale.framework.util.StringUtils;

import java.util.List;

/**
 * 团队排行榜
 */
public class TeamRankResponse {
    private TRData data;
    private TRState state;

    public TRData getData() {
        return data;
    }

    public TRState getState() {
        return state;
    }

    public void setData(TRData data) {
        this.data = data;
    }

    public void setState(TRState state) {
        this.state = state;
    }

    public class TRState{
        private int code;
        private String msg;
    }

    public class TRData {
        private String squadron_area;

        private String reward;
        private String time;

        /**
         * my holds a single TRItem beside the rank list; nothing here links it to any entry of
         * that list.
         */
        private TeamRule rule;
        private TRItem my;
        /**
         * Null until set; getRank returns this same list, not a copy.
         */
        private List<TRItem> rank;

        public TeamRule getRule() {
            return rule;
        }

        public void setRule(TeamRule rule) {
            this.rule = rule;
        }

        public String getSquadron_area() {
            return squadron_area;
        }

        public void setSquadron_area(String squadron_area) {
            this.squadron_area = squadron_area;
        }

        public String getReward() {
            return reward;
        }

        public void setReward(String reward) {
            this.reward = reward;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }


        public List<TRItem> getRank() {
            return rank;
        }

        public void setRank(List<TRItem> rank) {
            this.rank = rank;
        }

        public TRItem getMy() {
            return my;
        }

        public void setMy(TRItem my) {
            this.my = my;
        }


    }

    /**
     * Pair of rule texts; TRData's own time field and TeamRule.time are separate values.
     */
    public class TeamRule {
        private String msg;
        private String time;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
    public class TRItem{

        private String created_at;
        private String leader_name;
        /**
         * The int fields default to 0 when never set, so a 0 here cannot be told apart from a
         * missing value.
         */
        private int active_point;
        private String squadron_integral;
        private String level_name;
        private String logo;
        private String city;
        private String district;
        private String id;
        private String squadron_name;
        private String province;
        private int rank;
        private int order_num;
        private int member_count;

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getLeader_name() {
            return leader_name;
        }

        public void setLeader_name(String leader_name) {
            this.leader_name = leader_name;
        }

        public int getActive_point() {
            return active_point;
        }

        public void setActive_point(int active_point) {
            this.active_point = active_point;
        }

        public String getSquadron_integral() {
            return squadron_integral;
        }

        public void setSquadron_integral(String squadron_integral) {
            this.squadron_integral = squadron_integral;
        }

        public String getLevel_name() {
            return level_name;
        }

        public void setLevel_name(String level_name) {
            this.level_name = level_name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSquadron_name() {
            return squadron_name;
        }

        public void setSquadron_name(String squadron_name) {
            this.squadron_name = squadron_name;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public int getOrder_num() {
            return order_num;
        }

        public void setOrder_num(int order_num) {
            this.order_num = order_num;
        }

        public int getMember_count() {
            return member_count;
        }

        public void setMember_count(int member_count) {
            this.member_count = member_count;
        }

        /**
         * The one-argument form passes a null separator, so the value is added with no prefix;
         * getAreaName uses it only for the first part.
         */
        private String getAreaString(String area){
            return getAreaString(area,null);
        }

        // An empty area yields "", separator included
        private String getAreaString(String area, String leftSplit){
            // A missing separator becomes "", so the concatenation below never writes the text
            // "null" in front of the area.
            String split = StringUtils.isEmpty(leftSplit)?"":leftSplit;
            return StringUtils.isEmpty(area)?"":split+area;
        }

        /**
         * Puts "/" before city and before district, and each part is dropped together with its own
         * separator when empty. For province "A", city "B" and an empty district the result is
         * "A/B"; with district "C" as well it is "A/B/C".
         */
        public String getAreaName(){
            return getAreaString(province)+getAreaString(city,"/")+getAreaString(district,"/");
        }
    }
}
