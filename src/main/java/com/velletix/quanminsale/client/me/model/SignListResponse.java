/*
 * Models the sign-in overview. The outer class pairs a CommState with one SignListData, which
 * holds counts and a time span as strings plus two lists. sign_time holds SignData records, and
 * sign_activitys holds SignActivityData, each of which carries its own list of AwardData.
 * SignData, SignActivityData and AwardData are inner classes of SignListResponse itself, not of
 * SignListData, so all three are built from the outer instance. Counts, flags and times are
 * strings throughout, and nothing here parses, totals or cross-checks them. For example,
 * all_sign_num is stored as received rather than computed from the size of sign_time.
 */
package com.velletix.quanminsale.client.me.model;

import com.velletix.quanminsale.client.order.model.CommState;

import java.util.List;

public class SignListResponse {


    private SignListData data;
    private CommState state;

    public SignListData getData() {
        return data;
    }

    public CommState getState() {
        return state;
    }

    public void setData(SignListData data) {
        this.data = data;
    }

    public void setState(CommState state) {
        this.state = state;
    }

    public class SignListData {

        /**
         * Both counts are text. Integer.parseInt turns them into numbers, but it throws
         * NumberFormatException on null or on non-numeric input, so that case needs handling.
         */
        private String user_continuous_day_num;
        /**
         * start_time and end_time are separate strings, and no check here makes the start precede
         * the end.
         */
        private String start_time;
        private String end_time;
        private String all_sign_num;
        /**
         * The getter returns this list by reference. It may be null or empty, and the two cases
         * are distinct states for a caller iterating it.
         */
        private List<SignData> sign_time;
        /**
         * The spelling sign_activitys is kept as it stands in the field name and its accessors.
         * Renaming it changes the accessor names used by every caller.
         */
        private List<SignActivityData> sign_activitys;

        public String getAll_sign_num() {
            return all_sign_num;
        }

        public String getEnd_time() {
            return end_time;
        }

        public List<SignActivityData> getSign_activitys() {
            return sign_activitys;
        }

        public List<SignData> getSign_time() {
            return sign_time;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getUser_continuous_day_num() {
            return user_continuous_day_num;
        }

        public void setAll_sign_num(String all_sign_num) {
            this.all_sign_num = all_sign_num;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setSign_activitys(List<SignActivityData> sign_activitys) {
            this.sign_activitys = sign_activitys;
        }

        public void setSign_time(List<SignData> sign_time) {
            this.sign_time = sign_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public void setUser_continuous_day_num(String user_continuous_day_num) {
            this.user_continuous_day_num = user_continuous_day_num;
        }
    }

    /**
     * One sign record. is_activity, is_continuous and is_get_award are flags held as strings, not
     * booleans, so a test needs a string equals call with the literal on the left, which also
     * tolerates null.
     */
    public class SignData {

        /**
         * Holds an activity id as text only. No reference to any SignActivityData object is kept
         * here; any matching against SignActivityData.id is up to the caller.
         */
        private String qmmf_sign_activity_id;
        private String is_activity;
        private String id;
        private String qmmf_user_id;
        private String is_get_award;
        /**
         * A single string, not a list, so each record refers to at most one value here.
         */
        private String awards_id;
        private String is_continuous;
        private String created_at;

        public String getAwards_id() {
            return awards_id;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getId() {
            return id;
        }

        public String getIs_activity() {
            return is_activity;
        }

        public String getIs_continuous() {
            return is_continuous;
        }

        public String getIs_get_award() {
            return is_get_award;
        }

        public String getQmmf_sign_activity_id() {
            return qmmf_sign_activity_id;
        }

        public String getQmmf_user_id() {
            return qmmf_user_id;
        }

        public void setAwards_id(String awards_id) {
            this.awards_id = awards_id;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIs_activity(String is_activity) {
            this.is_activity = is_activity;
        }

        public void setIs_continuous(String is_continuous) {
            this.is_continuous = is_continuous;
        }

        public void setIs_get_award(String is_get_award) {
            this.is_get_award = is_get_award;
        }

        public void setQmmf_sign_activity_id(String qmmf_sign_activity_id) {
            this.qmmf_sign_activity_id = qmmf_sign_activity_id;
        }

        public void setQmmf_user_id(String qmmf_user_id) {
            this.qmmf_user_id = qmmf_user_id;
        }
    }

    /**
     * Nested directly in SignListResponse, like SignData and AwardData, so it is created from the
     * outer instance, as outer.new SignActivityData().
     */
    public class SignActivityData {

        private String admin_id;
        private String created_at;
        private String rule;
        private String end_time;
        private String admin_name;
        private String name;
        private String id;
        private String start_time;
        /**
         * The only list in this class. getAwards and setAwards pass the reference through
         * unchanged, so edits made through the returned list alter this activity.
         */
        private List<AwardData> awards;

        public String getAdmin_id() {
            return admin_id;
        }

        public String getAdmin_name() {
            return admin_name;
        }

        public List<AwardData> getAwards() {
            return awards;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getRule() {
            return rule;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setAdmin_id(String admin_id) {
            this.admin_id = admin_id;
        }

        public void setAdmin_name(String admin_name) {
            this.admin_name = admin_name;
        }

        public void setAwards(List<AwardData> awards) {
            this.awards = awards;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRule(String rule) {
            this.rule = rule;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }
    }

    /**
     * all_num, get_num and continuous_day are numbers stored as text, so arithmetic needs parsing
     * first. Adding the strings "10" and "3" with + yields "103", not 13. is_get is a flag held as
     * a string.
     */
    public class AwardData {

        private String admin_name;
        private String all_num;
        private String admin_id;
        /**
         * Carries the activity id as text, with no back reference to the SignActivityData whose
         * awards list holds this entry.
         */
        private String qmmf_sign_activity_id;
        private String id;
        private String award_name;
        private String continuous_day;
        private String is_get;
        private String get_num;
        private String created_at;

        public String getAdmin_id() {
            return admin_id;
        }

        public String getAdmin_name() {
            return admin_name;
        }

        public String getAll_num() {
            return all_num;
        }

        public String getAward_name() {
            return award_name;
        }

        public String getContinuous_day() {
            return continuous_day;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getGet_num() {
            return get_num;
        }

        public String getId() {
            return id;
        }

        public String getIs_get() {
            return is_get;
        }

        public String getQmmf_sign_activity_id() {
            return qmmf_sign_activity_id;
        }

        public void setAdmin_id(String admin_id) {
            this.admin_id = admin_id;
        }

        public void setAdmin_name(String admin_name) {
            this.admin_name = admin_name;
        }

        public void setAll_num(String all_num) {
            this.all_num = all_num;
        }

        public void setAward_name(String award_name) {
            this.award_name = award_name;
        }

        public void setContinuous_day(String continuous_day) {
            this.continuous_day = continuous_day;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setGet_num(String get_num) {
            this.get_num = get_num;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIs_get(String is_get) {
            this.is_get = is_get;
        }

        public void setQmmf_sign_activity_id(String qmmf_sign_activity_id) {
            this.qmmf_sign_activity_id = qmmf_sign_activity_id;
        }
    }

}
