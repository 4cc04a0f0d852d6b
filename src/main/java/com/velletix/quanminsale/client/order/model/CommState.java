/*
 * Carries a status with an int code and event and msg strings; when never set, code is 0 and the
 * strings are null.
 */
package com.velletix.quanminsale.client.order.model;

import java.io.Serializable;

public class CommState implements Serializable {
    private int code;
    private String event;
    private String msg;

    public int getCode() {
        return this.code;
    }

    public String getEvent() {
        return this.event;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
