/*
 * Wraps a single BagData.Data.ItemData with a CommState, so one item uses the same type and fields
 * as an element of BagData's paged list.
 */
package com.velletix.quanminsale.client.me.model;

import com.velletix.quanminsale.client.order.model.CommState;

public class BagDetail {
    private CommState            state;
    private BagData.Data.ItemData data;

    public BagData.Data.ItemData getData() {
        return data;
    }

    public CommState getState() {
        return state;
    }

    public void setData(BagData.Data.ItemData data) {
        this.data = data;
    }

    public void setState(CommState state) {
        this.state = state;
    }
}
