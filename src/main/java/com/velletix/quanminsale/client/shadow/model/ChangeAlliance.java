/*
 * Carries a single CommState; the change-alliance request passes this class to HttpClient along
 * with its callback.
 */
package com.velletix.quanminsale.client.shadow.model;

import com.velletix.quanminsale.client.order.model.CommState;

public class ChangeAlliance {
    private CommState state;

    public CommState getState() {
        return state;
    }

    public void setState(CommState state) {
        this.state = state;
    }

}
