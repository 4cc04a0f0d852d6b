package com.velletix.quanminsale.client.shadow.model;

/**
 * Lists the permission kinds, each tied to a lookup key and two display strings. value() returns
 * only the key; for example, GlobalData.value() gives "global_data".
 */
public enum Permission {
    //GlobalData全局数据
    GlobalData("global_data", "全局查看数据", "可以查看全部人的数据"),
    VisAVis("vis_a_vis", "同级查看数据", "可以看到本级部门管以及所有子部门的数据，并包含本级查看数据的功能"),
    //Level本级数据
    Level("level", "本级查看数据", "可以看到本级部门管以及所有子部门的数据"),
    //EditDep编辑部门
    EditDep("edit_dep", "编辑部门", "新增编辑删除部门"),
    //EditUser编辑人员
    EditUser("edit_user", "编辑人员", "编辑分配人员"),
    //EditPos编辑职位
    EditPos("edit_pos", "编辑职位", "新增删除编辑职位"),
    //EditAlliance编辑联盟
    EditAlliance("edit_alliance", "编辑联盟", "联盟架构页面右上角的编辑联盟权限"),
    //全局
    Global("global", "全局", "无权限限制");

    private String key;
    private String name;
    private String desc;

    /**
     * Enum constructors are implicitly private, so the constants above are the only instances.
     */
    Permission(String key, String name, String desc) {

        this.key = key;
        this.name = name;
        this.desc = desc;
    }

    public String value() {
        return key;
    }
}
