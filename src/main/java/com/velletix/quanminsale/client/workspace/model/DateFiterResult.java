package com.velletix.quanminsale.client.workspace.model;

import java.io.Serializable;

/**
 * 时间筛选结果：显示值、时间类型（time_type），自定义时为起止日期
 */
public class DateFiterResult implements Serializable {
    private String value;
    private String key;
    private String startTime;
    private String endTime;

    public DateFiterResult(String value, String key) {
        this(value, key, "", "");
    }

    public DateFiterResult(String value, String key, String startTime, String endTime) {
        this.value = value;
        this.key = key;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
