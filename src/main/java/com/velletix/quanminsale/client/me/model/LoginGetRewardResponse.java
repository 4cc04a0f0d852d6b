package com.velletix.quanminsale.client.me.model;

import com.velletix.quanminsale.client.order.model.CommState;

/**
 * /app/sign/user-sign-new：领取今天的登录奖励，返回领到的奖励
 */
public class LoginGetRewardResponse {
    private CommState state;
    private LoginRewardResponse.LoginReward data;

    public CommState getState() {
        return state;
    }

    public LoginRewardResponse.LoginReward getData() {
        return data;
    }
}
