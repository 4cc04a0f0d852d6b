/*
 * Pairs a CommState with a plain list of strings; getData returns the stored list itself, so edits
 * through it change this object.
 */
package com.velletix.quanminsale.client.shadow.model;

import com.velletix.quanminsale.client.order.model.CommState;

import java.util.List;

public class SquadronMemberMonth {
    private List<String> data;
    private CommState state;

    public List<String> getData() {
        return this.data;
    }

    public CommState getState() {
        return this.state;
    }

    public void setData(List<String> data) {
        this.data = data;
    }

    public void setState(CommState state) {
        this.state = state;
    }
}
