package com.velletix.quanminsale.framework.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.velletix.quanminsale.framework.analytics.Analytics;

public class DialogUtils {

    /** 当前统计中的页面名 */
    public static String getCurrentPageName() {
        return Analytics.getCurrentPage();
    }

    /** 收起软键盘 */
    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            focus = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
