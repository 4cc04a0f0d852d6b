/*
 * Carries one ImCommData record as its data payload, extending ImBase.
 */
package com.velletix.quanminsale.framework.db.module;

public class ImSend extends ImBase {
    private ImCommData data;

    public ImCommData getData() {
        return data;
    }

    public void setData(ImCommData data) {
        this.data = data;
    }

}
