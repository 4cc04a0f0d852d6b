package com.velletix.quanminsale.client.main.model;

import com.velletix.quanminsale.client.order.model.CommState;

/**
 * 自动登录的返回
 */
public class AutoLoginData {
    private CommState state;

    public CommState getState() {
        return state;
    }

    public void setState(CommState state) {
        this.state = state;
    }
}
