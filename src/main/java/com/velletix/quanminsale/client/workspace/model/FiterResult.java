package com.velletix.quanminsale.client.workspace.model;

import java.io.Serializable;

/**
 * 一个筛选条件：显示值、参数名、类型
 */
public class FiterResult implements Serializable {
    private String value;
    private String key;
    private String type;

    public FiterResult(String value, String key, String type) {
        this.value = value;
        this.key = key;
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }

    public String getType() {
        return type;
    }
}
