package com.velletix.quanminsale.client.me.model;

import com.velletix.quanminsale.client.order.model.CommState;

import java.util.List;

/**
 * /app/sign/user-sign-activity-list：登录有礼各天的奖励
 */
public class LoginRewardResponse {
    private CommState state;
    private List<LoginReward> data;

    public CommState getState() {
        return state;
    }

    public List<LoginReward> getData() {
        return data;
    }

    public static class LoginReward {
        private String id;
        private String day;
        private String award_name;
        private String award_logo;
        /** "1" 已领取 */
        private String is_get;
        /** "1" 大奖（占两格） */
        private String is_big;

        public String getId() {
            return id;
        }

        public String getDay() {
            return day;
        }

        public String getAward_name() {
            return award_name;
        }

        public String getAward_logo() {
            return award_logo;
        }

        public String getIs_get() {
            return is_get;
        }

        public String getIs_big() {
            return is_big;
        }
    }
}
