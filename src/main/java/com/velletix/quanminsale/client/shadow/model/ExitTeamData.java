/*
 * Wraps an exit-team response as a CommState status and a Data payload holding one jump_type
 * string, both null until set.
 */
package com.velletix.quanminsale.client.shadow.model;

import com.velletix.quanminsale.client.order.model.CommState;

import java.io.Serializable;

/**
 * 描述： 退出团队的Model类
 */
public class ExitTeamData {

    private Data data;
    private CommState state;

    public Data getData() {
        return data;
    }

    public CommState getState() {
        return state;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setState(CommState state) {
        this.state = state;
    }

    /**
     * Only this inner Data implements Serializable; the outer ExitTeamData does not, so Java
     * serialization of the outer object fails.
     */
    public static class Data implements Serializable {
        private String jump_type;

        public String getJump_type() {
            return jump_type;
        }

        public void setJump_type(String jump_type) {
            this.jump_type = jump_type;
        }
    }
}
