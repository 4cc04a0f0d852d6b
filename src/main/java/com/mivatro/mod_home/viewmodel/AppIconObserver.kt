/*
 * Switches the launcher icon to the one named by the server reply, using the activity that is
 * currently on top.
 */
package com.mivatro.mod_home.viewmodel

import com.blankj.utilcode.util.ActivityUtils
import com.mivatro.lib_common.bean.response.mod_login.AppIconResponse
import com.mivatro.lib_common.platform.rx.LoadingSubscriber
import com.mivatro.lib_common.utils.AppIconSwitcher

class AppIconObserver : LoadingSubscriber<AppIconResponse?>(){

    override fun onNext(response: AppIconResponse?) {
        //获取顶部Activity
        val topActivity = ActivityUtils.getTopActivity()
        //没有图标key时传空字符串
        response?.key?.let {
            AppIconSwitcher.switchIcon(topActivity, it)
        } ?: run {
            // The run branch covers both a null response and a null key, because the elvis
            // operator sees null in either case.
            AppIconSwitcher.switchIcon(topActivity, "")
        }

    }

}
