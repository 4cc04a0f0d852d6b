/*
 * Shows loading state and error feedback for a request on the screen that was on top when the
 * subscriber was built. With a non-empty message it posts a LOADING status on that screen's
 * LiveBus at start. It posts LOAD_FINISH on completion or failure, and shows an ApiException's
 * detail as a toast.
 */
package com.mivatro.lib_common.platform.rx

import android.content.Intent
import android.text.TextUtils
import io.reactivex.subscribers.DisposableSubscriber
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.mivatro.lib_common.base.BaseActivity
import com.mivatro.lib_common.base.LiveBus
import com.mivatro.lib_common.bean.normal.ActivityStatus
import com.mivatro.lib_common.exception.ApiException
import com.mivatro.lib_common.helper.LoginStore
import java.util.MissingFormatArgumentException

/**
 * 订阅者：加载时通过LiveBus发送loading状态，出错时统一提示错误信息
 */
abstract class LoadingSubscriber<T>() : DisposableSubscriber<T>() {

    private var loadingMsg = ""
    private var liveBus:LiveBus? = null

    /**
     * The LiveBus comes from the top activity at construction; with the no-argument constructor,
     * or a top activity that is not a BaseActivity, it stays null and nothing is posted.
     */
    constructor(loadingMsg:String?):this(){
        this.loadingMsg = loadingMsg ?: ""
        liveBus = (ActivityUtils.getTopActivity() as? BaseActivity)?.liveBus
    }



    override fun onStart() {
        if (!TextUtils.isEmpty(loadingMsg))
            liveBus?.postEvent("loading",ActivityStatus(ActivityStatus.LOADING,loadingMsg))
        super.onStart()
    }

    override fun onComplete() {
            liveBus?.postEvent("loading",ActivityStatus(ActivityStatus.LOAD_FINISH))
    }

    override fun onError(e: Throwable) {
            liveBus?.postEvent("loading",ActivityStatus(ActivityStatus.LOAD_FINISH))
        // Failures that are not ApiException, or have an empty detail, only end the loading state.
        if (e is ApiException && !TextUtils.isEmpty(e.detail)) {
            // 505 is the code toApiException gives CodeException, so an expired token clears the
            // stored login and restarts the task at the login screen before the toast.
            if(e.code == 505){
                LoginStore.clearLogin()
                ARouter.getInstance()
                    .build("/mod_login/LoginActivity")
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK  or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .navigation()
            }
            // A MissingFormatArgumentException thrown while showing the toast is ignored, so
            // onError still returns normally.
            try {
                ToastUtils.showShort(e.detail)
            } catch (e: MissingFormatArgumentException) {
            }

        }
    }
}
