// Plain stand-in for JPush's BasicPushNotificationBuilder (JPush SDK not served): how push
// notifications look.
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {
    public int statusBarDrawable;
    public int notificationFlags;
    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
    }
}
