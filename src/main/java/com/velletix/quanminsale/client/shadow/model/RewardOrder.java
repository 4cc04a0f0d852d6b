/*
 * Holds a list of reward entries together with a CommState, and each RewardOrderData stores id,
 * project_name, reward and created_at as strings through plain accessors. RewardOrderData is a
 * non-static inner class, so creating one directly needs an existing RewardOrder instance, written
 * outer.new RewardOrderData().
 */
package com.velletix.quanminsale.client.shadow.model;

import com.velletix.quanminsale.client.order.model.CommState;

import java.util.List;

public class RewardOrder {

    /**
     * Null until setData is called. getData returns the stored list itself, not a copy.
     */
    private List<RewardOrderData> data;
    private CommState state;

    public List<RewardOrderData> getData() {
        return data;
    }

    public CommState getState() {
        return state;
    }

    public void setData(List<RewardOrderData> data) {
        this.data = data;
    }

    public void setState(CommState state) {
        this.state = state;
    }

    public class RewardOrderData {

        private String created_at;
        private String id;
        private String project_name;
        private String reward;

        public String getCreated_at() {
            return created_at;
        }

        public String getId() {
            return id;
        }

        public String getProject_name() {
            return project_name;
        }

        public String getReward() {
            return reward;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setProject_name(String project_name) {
            this.project_name = project_name;
        }

        public void setReward(String reward) {
            this.reward = reward;
        }
    }

}
