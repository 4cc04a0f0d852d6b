/*
 * Turns download broadcasts into toasts: a loading notice shows a fixed in-progress text, an error
 * shows the message carried in its extra, and all other actions are ignored.
 */
package com.velletix.quanminsale.framework.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velletix.quanminsale.framework.util.ToastUtils;

public class DownloadReceiver extends BroadcastReceiver {
    public static final String ACTION_NOTIFY_COMPLETE="velletix.download.action.notify_complete";
    public static final String ACTION_NOTIFY_LOADING="velletix.download.action.notify_loading";
    public static final String ACTION_ERROR="velletix.download.action.error";
    public static final String ACTION_COMPLETE="velletix.download.action.complete";
    public static final String  ACTION_CANCEL="velletix.download.action.cancel";
    /**
     * Extra keys; the service puts the finished file's full path under the first key and its error
     * text under the second.
     */
    public static final String EXTRA_COMPLETE_PATH="download_filepath";
    public static final String EXTRA_ERROR_MSG="extra_error_msg";
    @Override
    public void onReceive(Context context, Intent intent) {
        String msg = null;
        // Completion notices produce no toast.
        if(ACTION_NOTIFY_COMPLETE.equals(intent.getAction())){
            return;
        }else if(ACTION_NOTIFY_LOADING.equals(intent.getAction())){
            msg="正在下载中";
        }else if(ACTION_ERROR.equals(intent.getAction())){
            // getStringExtra returns null when the sender left this extra out.
            msg = intent.getStringExtra(EXTRA_ERROR_MSG);
        }else {
            return ;
        }
        ToastUtils.showToast(msg);
    }
}
