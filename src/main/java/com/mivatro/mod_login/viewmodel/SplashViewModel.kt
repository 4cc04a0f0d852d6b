/*
 * Backs the splash screen with two independent requests, a version check and a permission refresh.
 * Each reports through postEvent, under appVersion and userRole, and posts null on error so a
 * failure still produces an event the screen can act on.
 */
package com.mivatro.mod_login.viewmodel

import android.app.Application

import io.reactivex.Flowable

import com.blankj.utilcode.util.AppUtils
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.normal.PermissionZipBean
import com.mivatro.lib_common.bean.response.mod_login.AppUpdateResponse
import com.mivatro.lib_common.helper.UserPermissionStore
import com.mivatro.lib_common.platform.rx.LoadingSubscriber

class SplashViewModel(application: Application) : BaseViewModel(application) {
    override fun onAttached() {

    }

    /**
     * 检查app更新
     */
    fun checkAppVersion() {
        disposable.add(
            ApiRepoertory.versionUpdate(AppUtils.getAppVersionName(), "android")
                .subscribeWith(object : LoadingSubscriber<Any>() {
                    override fun onNext(result: Any) {
                        onAppVersionLoaded(result as AppUpdateResponse)
                    }

                    private fun onAppVersionLoaded(response: AppUpdateResponse) {
                        postEvent("appVersion", response)
                    }

                    // Overrides onError without calling super, unlike loadPermissions, so
                    // LoadingSubscriber's own error handling is skipped and only the null event is
                    // posted.
                    override fun onError(throwable: Throwable) {
                        postEvent("appVersion", null)
                    }

                })
        )
    }

    /**
     * 权限组拉取
     */
    fun loadPermissions(width: Any, height: Any) {
        disposable.add(
            Flowable.zip(
                ApiRepoertory.userRole(),
                ApiRepoertory.getCustomFunction(width, height),
                SplashPermissionCombiner
            )
                .subscribeWith(object : LoadingSubscriber<Any>("正在更新数据..") {
                    override fun onNext(result: Any) {
                        onPermissionsLoaded(result as PermissionZipBean)
                    }

                    override fun onError(throwable: Throwable) {
                        super.onError(throwable)
                        postEvent("userRole",null)
                    }

                    // Only the function permissions are stored here; the role response goes to the
                    // view through the userRole event, whereas LoginViewModel saves both.
                    private fun onPermissionsLoaded(bean: PermissionZipBean?) {
                        UserPermissionStore.saveFunctionPermissions(bean?.customFunctionResponse)
                        postEvent("userRole", bean?.userRoleResponse)
                    }
                })
        )


    }
}
