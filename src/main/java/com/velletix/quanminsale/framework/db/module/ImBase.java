package com.velletix.quanminsale.framework.db.module;

import com.velletix.quanminsale.client.order.model.CommState;

import java.io.Serializable;

/**
 * IM 返回的公共部分
 */
public class ImBase implements Serializable {
    private CommState state;

    public CommState getState() {
        return state;
    }

    public void setState(CommState state) {
        this.state = state;
    }
}
