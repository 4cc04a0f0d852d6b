package com.velletix.quanminsale.framework.phone;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.velletix.quanminsale.framework.log.Logger;

/**
 * 拨打电话
 */
public class CallUtil {

    public static void call(Activity activity, String mobile, String name) {
        Logger.log("CallUtil", "call " + name);
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile));
        activity.startActivity(intent);
    }
}
