package com.velletix.quanminsale.framework.util;

import com.velletix.quanminsale.framework.log.Logger;

public class AppUtils {

    private static final String TAG = "AppUtils";

    public static void log(String msg) {
        Logger.log(TAG, msg);
    }

    public static void logError(String msg) {
        Logger.error(TAG, msg);
    }
}
