/*
 * Response model for share data: a WebShareData payload paired with a CommState.
 */
package com.velletix.quanminsale.client.main.model;

import com.velletix.quanminsale.client.order.model.CommState;

/**
 * @Description 分享的URL
 */
public class CommShareData {
    private WebShareData data;
    private CommState state;

    public WebShareData getData() {
        return data;
    }

    public CommState getState() {
        return state;
    }

    public void setData(WebShareData data) {
        this.data = data;
    }

    public void setState(CommState state) {
        this.state = state;
    }
}
