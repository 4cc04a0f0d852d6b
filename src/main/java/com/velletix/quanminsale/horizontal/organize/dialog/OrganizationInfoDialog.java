package com.velletix.quanminsale.horizontal.organize.dialog;

import android.content.Context;

import com.velletix.quanminsale.horizontal.order.dailog.ConfirmDialog;

/**
 * 新建部门后的提示：部门已创建，是否去设置部门成员与负责人
 */
public class OrganizationInfoDialog extends ConfirmDialog {
    private final String organizationId;

    public OrganizationInfoDialog(Context context, String organizationId) {
        super(context);
        this.organizationId = organizationId;
        setTitleText("部门已创建");
        setMessage("是否现在设置部门的成员和负责人？");
        setLeftText("稍后");
        setRightText("去设置");
        setAutoDismiss(true);
    }

    public String getOrganizationId() {
        return organizationId;
    }
}
