/*
 * Pairs one total_reward value with a CommState. The value is a String, so a caller must parse it
 * and handle null or non-numeric text. MasterRewardData is an inner class, so it is built from an
 * existing MasterReward instance.
 */
package com.velletix.quanminsale.client.shadow.model;

import com.velletix.quanminsale.client.order.model.CommState;

public class MasterReward {

    private MasterRewardData data;
    private CommState state;

    public MasterRewardData getData() {
        return data;
    }

    public CommState getState() {
        return state;
    }

    public void setData(MasterRewardData data) {
        this.data = data;
    }

    public void setState(CommState state) {
        this.state = state;
    }

    public class MasterRewardData {
        private String total_reward;

        public String getTotal_reward() {
            return total_reward;
        }

        public void setTotal_reward(String total_reward) {
            this.total_reward = total_reward;
        }
    }
}
