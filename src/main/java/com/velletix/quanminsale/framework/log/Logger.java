package com.velletix.quanminsale.framework.log;

import android.util.Log;

import com.velletix.quanminsale.framework.base.BaseApplication;

/**
 * 日志输出，调试包才输出 debug/info 级别
 */
public class Logger {

    private static final String DEFAULT_TAG = "quanminsale";

    public static void log(String msg) {
        log(DEFAULT_TAG, msg);
    }

    public static void log(String tag, String msg, Object... args) {
        if (BaseApplication.isDebug) {
            Log.d(tag, format(msg, args));
        }
    }

    public static void info(String tag, String msg, Object... args) {
        if (BaseApplication.isDebug) {
            Log.i(tag, format(msg, args));
        }
    }

    public static void error(String tag, String msg, Object... args) {
        Log.e(tag, format(msg, args));
    }

    public static void logException(Throwable e) {
        Log.e(DEFAULT_TAG, Log.getStackTraceString(e));
    }

    private static String format(String msg, Object... args) {
        if (msg == null) {
            return "";
        }
        if (args == null || args.length == 0) {
            return msg;
        }
        try {
            return String.format(msg, args);
        } catch (Exception e) {
            return msg;
        }
    }
}
