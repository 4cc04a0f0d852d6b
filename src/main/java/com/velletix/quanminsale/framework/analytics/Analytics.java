package com.velletix.quanminsale.framework.analytics;

import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.log.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面与按钮统计：页面停留时长写日志，事件交给友盟
 */
public class Analytics {

    private static final String TAG = "Analytics";
    private static final Map<String, Long> pageStartTimes = new HashMap<>();
    private static String currentPage = "";

    public static synchronized void onPageStart(String pageName) {
        if (TextUtils.isEmpty(pageName)) {
            return;
        }
        currentPage = pageName;
        pageStartTimes.put(pageName, System.currentTimeMillis());
    }

    public static synchronized void onPageEnd(String pageName) {
        if (TextUtils.isEmpty(pageName)) {
            return;
        }
        Long start = pageStartTimes.remove(pageName);
        if (start != null) {
            Logger.log(TAG, "page " + pageName + " " + (System.currentTimeMillis() - start) + "ms");
        }
        if (pageName.equals(currentPage)) {
            currentPage = "";
        }
    }

    public static synchronized String getCurrentPage() {
        return currentPage;
    }

    public static void onEvent(String eventId) {
        if (TextUtils.isEmpty(eventId) || BaseApplication.appContext == null) {
            return;
        }
        Logger.log(TAG, "event " + eventId);
        MobclickAgent.onEvent(BaseApplication.appContext, eventId);
    }

    public static void onButtonClick(String buttonName) {
        onEvent(buttonName);
    }

    /** 网页内的页面打开 */
    public void onPageOpen(String pageName) {
        onPageStart(pageName);
    }

    /** 网页内的页面关闭 */
    public void onPageClose(String pageName) {
        onPageEnd(pageName);
    }
}
