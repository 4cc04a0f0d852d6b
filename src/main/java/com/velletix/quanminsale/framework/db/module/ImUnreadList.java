/*
 * Carries a list of ImCommData records as its data payload, extending ImBase; the list is kept as
 * given.
 */
package com.velletix.quanminsale.framework.db.module;

import java.util.List;

public class ImUnreadList extends ImBase {

    private List<ImCommData> data;

    public List<ImCommData> getData() {
        return data;
    }

    public void setData(List<ImCommData> data) {
        this.data = data;
    }
}
