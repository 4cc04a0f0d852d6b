/*
 * Wraps one CommState, reachable both directly through the public field and through its getter and
 * setter.
 */
package com.velletix.quanminsale.client.workspace.model;

import com.velletix.quanminsale.client.order.model.CommState;

/**
 * 所有列表接单响应State
 */

public class State {
    public CommState state;

    public CommState getState() {
        return state;
    }

    public void setState(CommState state) {
        this.state = state;
    }
}
