/*
 * Finishes logout the same way on success and on failure. It removes the push alias, wipes stored
 * login data, then opens the login screen in a cleared task.
 */
package com.mivatro.mod_home.viewmodel

import android.content.Intent

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import com.mivatro.lib_common.helper.LoginStore
import com.mivatro.lib_common.platform.rx.LoadingSubscriber
import com.mivatro.lib_common.platform.jpush.PushManager

class LogoutObserver(msg: String) : LoadingSubscriber<Any>(msg) {

    override fun onNext(response: Any) {
        //清除jpush
        PushManager.deleteAlias(Utils.getApp())
        //清除数据
        LoginStore.clearLogin()
        // The task is cleared so that no screen needing a login stays behind the login activity.
        ARouter.getInstance()
            .build("/mod_login/LoginActivity")
            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .navigation()
    }

    override fun onError(e: Throwable) {
        // super.onError runs before cleanup, so its handling happens while the old login data
        // still exists.
        super.onError(e)
        //清除jpush(没网报错也清一下)
        PushManager.deleteAlias(Utils.getApp())
        //清除数据
        LoginStore.clearLogin()
        ARouter.getInstance()
            .build("/mod_login/LoginActivity")
            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .navigation()
    }
}
