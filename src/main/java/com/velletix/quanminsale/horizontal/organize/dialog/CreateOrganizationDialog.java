package com.velletix.quanminsale.horizontal.organize.dialog;

import android.content.Context;

import com.velletix.quanminsale.horizontal.order.dailog.ConfirmDialog;

/**
 * 联盟还没有组织架构时，提示先创建；点“创建”交给 listener
 */
public class CreateOrganizationDialog {

    public void show(Context context, ConfirmDialog.RightClickListener listener) {
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setTitleText("创建组织");
        dialog.setMessage("您的联盟还没有组织架构\n是否现在创建？");
        dialog.setLeftText("取消");
        dialog.setRightText("创建");
        dialog.setAutoDismiss(true);
        dialog.setRightClickListener(listener);
        dialog.show();
    }
}
