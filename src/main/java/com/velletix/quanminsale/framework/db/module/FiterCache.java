/*
 * Serializable holder for one stored filter choice: type, source, key, value and an optional time
 * string. The four-argument constructor leaves fTime null. getResult turns the entry into a
 * FiterResult from value, key and type, dropping time and source.
 */
package com.velletix.quanminsale.framework.db.module;

import com.velletix.quanminsale.client.workspace.model.FiterResult;

import java.io.Serializable;

public class FiterCache implements Serializable {
    private String fTime;
    private String fType;
    private String fKey;
    private String fValue;
    private String fFrom;

    public FiterCache(String fType, String fFrom, String fKey, String fValue) {
        this.fType = fType;
        this.fKey = fKey;
        this.fValue = fValue;
        this.fFrom = fFrom;
    }

    /**
     * Arguments come in the order time, type, from, key, value, which is not the field order, so
     * callers must pass from before key.
     */
    public FiterCache(String fTime, String fType, String fFrom, String fKey, String fValue) {
        this.fTime = fTime;
        this.fType = fType;
        this.fKey = fKey;
        this.fValue = fValue;
        this.fFrom = fFrom;
    }


    public FiterResult getResult() {
        // FiterResult receives value, key and type in that order.
        return new FiterResult(getfValue(), getfKey(), getfType());
    }

    public String getfFrom() {
        return fFrom;
    }

    public String getfKey() {
        return fKey;
    }

    public String getfTime() {
        return fTime;
    }

    public String getfType() {
        return fType;
    }

    public String getfValue() {
        return fValue;
    }

    public void setfFrom(String fFrom) {
        this.fFrom = fFrom;
    }

    public void setfKey(String fKey) {
        this.fKey = fKey;
    }

    public void setfTime(String fTime) {
        this.fTime = fTime;
    }

    public void setfType(String fType) {
        this.fType = fType;
    }

    public void setfValue(String fValue) {
        this.fValue = fValue;
    }
}
