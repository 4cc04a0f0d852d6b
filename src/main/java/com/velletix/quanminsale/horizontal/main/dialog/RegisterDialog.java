package com.velletix.quanminsale.horizontal.main.dialog;

import android.content.Context;

import com.velletix.quanminsale.horizontal.order.dailog.ConfirmDialog;

/**
 * 注册说明
 */
public class RegisterDialog extends ConfirmDialog {

    public RegisterDialog(Context context) {
        super(context);
        setTitleText("注册");
        setMessage("新用户请由团队负责人邀请注册，收到邀请后使用手机号和验证码直接登录。");
        hideLeftButton();
        setRightText("确定");
    }
}
