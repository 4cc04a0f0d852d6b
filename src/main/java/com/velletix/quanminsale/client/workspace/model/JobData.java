/*
 * Pairs one JobNumber.Data record with a CommState; this is the single-item form of JobNumber,
 * which holds a list of the same type.
 */
package com.velletix.quanminsale.client.workspace.model;

import com.velletix.quanminsale.client.order.model.CommState;

public class JobData {

    private JobNumber.Data data;
    private CommState state;

    public JobNumber.Data getData() {
        return data;
    }

    public CommState getState() {
        return state;
    }

    public void setData(JobNumber.Data data) {
        this.data = data;
    }

    public void setState(CommState state) {
        this.state = state;
    }
}
