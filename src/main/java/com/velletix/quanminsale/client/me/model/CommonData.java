package com.velletix.quanminsale.client.me.model;

import com.velletix.quanminsale.client.order.model.CommState;
import com.velletix.quanminsale.framework.net.HttpClient;

import java.io.Serializable;

/**
 * 只关心 state 的返回
 */
public class CommonData implements Serializable {
    private CommState state;

    public CommState getState() {
        return state;
    }

    public void setState(CommState state) {
        this.state = state;
    }

    public String getMsg() {
        return state == null ? null : state.getMsg();
    }

    /** 返回成功(state.code 为 10200) */
    public static boolean isOK(CommonData data) {
        return data != null && data.getState() != null && data.getState().getCode() == HttpClient.CODE_SUCCESS;
    }
}
