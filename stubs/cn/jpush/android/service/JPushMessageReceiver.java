// Plain stand-in for JPush's JPushMessageReceiver (JPush SDK not served): the receiver an app
// extends to hear about pushes. A broadcast with JPush's notification / message actions and extras
// (JPushInterface.ACTION_* / EXTRA_*) is handed to the matching callback; the rest do nothing.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
            onNotifyMessageArrived(context, notification(extras));
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
            onNotifyMessageOpened(context, notification(extras));
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) {
            CustomMessage message = new CustomMessage();
            message.messageId = extras.getString(JPushInterface.EXTRA_MSG_ID);
            message.title = extras.getString(JPushInterface.EXTRA_TITLE);
            message.message = extras.getString(JPushInterface.EXTRA_MESSAGE);
            message.extra = extras.getString(JPushInterface.EXTRA_EXTRA);
            onMessage(context, message);
        } else if (JPushInterface.ACTION_REGISTRATION_ID.equals(action)) {
            onRegister(context, extras.getString(JPushInterface.EXTRA_REGISTRATION_ID));
        }
    }

    private static NotificationMessage notification(Bundle extras) {
        NotificationMessage message = new NotificationMessage();
        message.msgId = extras.getString(JPushInterface.EXTRA_MSG_ID);
        message.notificationId = extras.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
        message.notificationTitle = extras.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
        message.notificationContent = extras.getString(JPushInterface.EXTRA_ALERT);
        message.notificationExtras = extras.getString(JPushInterface.EXTRA_EXTRA);
        return message;
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }

    public void onTagOperatorResult(Context context, JPushMessage message) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage message) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage message) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage message) {
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }

    public void onMultiActionClicked(Context context, Intent intent) {
    }
}
