/*
 * When the dialog this listener is attached to is dismissed, it stores the current time in
 * milliseconds in SharedPreferences under "AdvertBannerCancleTime".
 */
package com.mivatro.mod_home.widget

import android.content.DialogInterface
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.TimeUtils

object AdvertDismissListener: DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        SPUtils.getInstance().put("AdvertBannerCancleTime", TimeUtils.getNowMills())
    }

}
