/*
 * Holds the reply to a sign action. A CommState sits beside one UserSignData, which has a sign
 * type, a running day count and a list of UserAward entries. UserAward is an inner class of
 * SignResponse rather than of UserSignData, so both are created from the outer instance. All
 * values are strings. This day count and the one in SignListResponse are separate fields in
 * separate classes, and no code links them.
 */
package com.velletix.quanminsale.client.me.model;

import com.velletix.quanminsale.client.order.model.CommState;

import java.util.List;

public class SignResponse {


    private UserSignData data;
    private CommState state;

    public UserSignData getData() {
        return data;
    }

    public CommState getState() {
        return state;
    }

    public void setData(UserSignData data) {
        this.data = data;
    }

    public void setState(CommState state) {
        this.state = state;
    }

    public class UserSignData {

        /**
         * Free text with no constants or checks here, so callers compare it against whatever
         * values they expect.
         */
        private String sign_type;
        private String user_continuous_day_num;
        /**
         * Returned by reference and null until set, which is a different case from an empty list.
         */
        private List<UserAward> user_award_data;

        public String getSign_type() {
            return sign_type;
        }

        public List<UserAward> getUser_award_data() {
            return user_award_data;
        }

        public String getUser_continuous_day_num() {
            return user_continuous_day_num;
        }

        public void setSign_type(String sign_type) {
            this.sign_type = sign_type;
        }

        public void setUser_award_data(List<UserAward> user_award_data) {
            this.user_award_data = user_award_data;
        }

        public void setUser_continuous_day_num(String user_continuous_day_num) {
            this.user_continuous_day_num = user_continuous_day_num;
        }
    }

    /**
     * Both ids are plain strings, and no objects are resolved from them here.
     */
    public class UserAward {

        private String qmmf_user_id;
        private String award_name;
        private String created_at;
        private String qmmf_sign_activity_id;
        private String qmmf_sign_award_id;

        public String getAward_name() {
            return award_name;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getQmmf_sign_activity_id() {
            return qmmf_sign_activity_id;
        }

        public String getQmmf_sign_award_id() {
            return qmmf_sign_award_id;
        }

        public String getQmmf_user_id() {
            return qmmf_user_id;
        }

        public void setAward_name(String award_name) {
            this.award_name = award_name;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setQmmf_sign_activity_id(String qmmf_sign_activity_id) {
            this.qmmf_sign_activity_id = qmmf_sign_activity_id;
        }

        public void setQmmf_sign_award_id(String qmmf_sign_award_id) {
            this.qmmf_sign_award_id = qmmf_sign_award_id;
        }

        public void setQmmf_user_id(String qmmf_user_id) {
            this.qmmf_user_id = qmmf_user_id;
        }
    }
}
