package com.velletix.quanminsale.client.workspace.model;

/**
 * 楼盘类型
 */
public class HouseType {
    private String typeName;

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
