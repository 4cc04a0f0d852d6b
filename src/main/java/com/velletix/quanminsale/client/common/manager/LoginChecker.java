package com.velletix.quanminsale.client.common.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.util.PreferenceUtils;
import com.velletix.quanminsale.horizontal.main.activity.LoginHActivity;

/**
 * 已登录(有 token 和用户信息)返回 true；否则打开登录页并返回 false
 */
public class LoginChecker {

    public static boolean checkLogin(Context context) {
        if (!TextUtils.isEmpty(PreferenceUtils.getInstance().get("token", ""))
                && BaseApplication.getUserInfo() != null) {
            return true;
        }
        Intent intent = new Intent(context, LoginHActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return false;
    }
}
