package com.velletix.quanminsale.horizontal.main.dialog;

import android.content.Context;

import com.velletix.quanminsale.horizontal.order.dailog.ConfirmDialog;

/**
 * 该手机号不能注册
 */
public class CannotRegisterDialog extends ConfirmDialog {

    public CannotRegisterDialog(Context context) {
        super(context);
        setTitleText("无法注册");
        setMessage("该手机号暂不能注册，请联系您的团队负责人开通账号。");
        hideLeftButton();
        setRightText("确定");
    }
}
