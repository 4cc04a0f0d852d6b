/*
 * Drives the login screen: it requests an SMS code, runs a 60-step countdown after a successful
 * send, and performs login followed by permission loading. Results reach the screen only through
 * postEvent, under the keys loginCountDown and loginSuccess. The counting flag is shared between
 * sendSmsCode and the countdown subscriber and makes sendSmsCode return early while a countdown
 * runs.
 */
package com.mivatro.mod_login.viewmodel

import android.app.Application

import io.reactivex.subscribers.DisposableSubscriber

import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.normal.PermissionZipBean
import com.mivatro.lib_common.helper.UserPermissionStore
import com.mivatro.lib_common.platform.rx.LoadingSubscriber
import com.mivatro.lib_common.platform.rx.RxTransformers

class LoginViewModel(application: Application) : BaseViewModel(application) {

    /**
     * True from a successful SMS send until the countdown completes or fails; it is set only after
     * the server answers, so taps made while a send is still pending are not blocked.
     */
    private var counting = false

    override fun onAttached() {
    }

    /**
     * 发送短信验证码
     */
    fun sendSmsCode(mobile: String) {
        if (counting) {
            return
        }
        disposable.add(
            ApiRepoertory
                .sendSms(mobile, "loginCode")
                .subscribeWith(object : LoadingSubscriber<Any>("正在请求数据..") {
                    override fun onNext(result: Any) {
                        counting = true
                        countDown()
                    }
                })
        )
    }

    /**
     * 开始倒计时
     */
    private fun countDown() {
        // onStart and both terminal callbacks post 60, while each tick posts its own value;
        // completion or error also clears counting, so a new code can be requested afterwards.
        disposable.add(RxTransformers.countdown(60)
            .subscribeWith(object : DisposableSubscriber<Int>() {
                override fun onStart() {
                    super.onStart()
                    postEvent("loginCountDown", 60)
                }

                override fun onNext(result: Int) {
                    postCountDown(result)
                }

                override fun onComplete() {
                    counting = false
                    postEvent("loginCountDown", 60)
                }

                override fun onError(throwable: Throwable) {
                    postEvent("loginCountDown", 60)
                    counting = false
                }

                private fun postCountDown(integer: Int) {
                    postEvent("loginCountDown", integer)
                }
            }))
    }

    /**
     * 登录
     */
    fun login(mobile: String, code: String, width: Any, height: Any) {
        disposable.add(
            ApiRepoertory.login(mobile, code)
                .flatMap(LoginPermissionFlatMapper(width, height))
                .subscribeWith(object : LoadingSubscriber<Any>("正在登录中..") {
                    override fun onNext(result: Any) {
                        // The cast holds because LoginPermissionFlatMapper emits
                        // PermissionZipBean; both stores are written before loginSuccess is
                        // posted, so observers get the event after the saves have run.
                        onPermissionsLoaded(result as PermissionZipBean)
                    }

                    private fun onPermissionsLoaded(bean: PermissionZipBean?) {
                        UserPermissionStore.saveUserRole(bean?.userRoleResponse)
                        UserPermissionStore.saveFunctionPermissions(bean?.customFunctionResponse)
                        postEvent("loginSuccess", bean)
                    }
                })
        )

    }
}
