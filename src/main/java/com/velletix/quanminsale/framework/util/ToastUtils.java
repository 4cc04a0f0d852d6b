package com.velletix.quanminsale.framework.util;

import android.text.TextUtils;
import android.widget.Toast;

import com.velletix.quanminsale.framework.base.BaseApplication;

public class ToastUtils {

    private static Toast toast;

    public static void show(String msg) {
        if (TextUtils.isEmpty(msg) || BaseApplication.appContext == null) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(BaseApplication.appContext, msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void show(int resId) {
        if (BaseApplication.appContext != null) {
            show(BaseApplication.appContext.getString(resId));
        }
    }

    public static void showToast(String msg) {
        show(msg);
    }
}
