package com.velletix.quanminsale.client.main.model;

/**
 * 账号提示(禁用说明)
 */
public class Introduce {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
