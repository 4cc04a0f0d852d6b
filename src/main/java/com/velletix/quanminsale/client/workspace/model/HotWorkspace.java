/*
 * Wraps a list of AllWorkSpace.AllWorkSpaceData.WorkSpaceData items with a shared CommState,
 * reusing that item type rather than declaring its own; both fields are null until set.
 */
package com.velletix.quanminsale.client.workspace.model;

import com.velletix.quanminsale.client.order.model.CommState;

import java.util.List;

public class HotWorkspace {

    private List<AllWorkSpace.AllWorkSpaceData.WorkSpaceData> data;
    private CommState state;

    public List<AllWorkSpace.AllWorkSpaceData.WorkSpaceData> getData() {
        return data;
    }

    public CommState getState() {
        return state;
    }

    public void setData(List<AllWorkSpace.AllWorkSpaceData.WorkSpaceData> data) {
        this.data = data;
    }

    public void setState(CommState state) {
        this.state = state;
    }
}
