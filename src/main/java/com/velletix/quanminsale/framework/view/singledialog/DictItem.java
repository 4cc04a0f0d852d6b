package com.velletix.quanminsale.framework.view.singledialog;

import java.io.Serializable;

/**
 * 单选列表的一项：id 与显示的名称
 */
public class DictItem implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
