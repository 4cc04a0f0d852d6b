/*
 * Loads app details and runs app operations, and delivers each detail result to observers as a
 * "homeAppDetail" event. loadAppDetail fetches the detail directly. operateApp first sends the
 * operation, then fetches the detail again through AppDetailFetcher, so both paths post the same
 * kind of event. Each subscription is added to disposable.
 */
package com.mivatro.mod_home.viewmodel

import android.app.Application

import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.mod_home.AppDetailResponse
import com.mivatro.lib_common.platform.rx.LoadingSubscriber

class AppDetailViewModel(application: Application) : BaseViewModel(application) {
    override fun onAttached() {

    }

    fun loadAppDetail(appId: Int) {
        disposable.add(ApiRepoertory.getAppDetail(appId).subscribeWith(object : LoadingSubscriber<Any>("正在加载数据..") {
            override fun onNext(response: Any) {
                onAppDetail(response as AppDetailResponse)
            }

            fun onAppDetail(response: AppDetailResponse) {
                postEvent("homeAppDetail", response)
            }
        }))
    }

    fun operateApp(appId: Int, operate: String) {
        disposable.add(ApiRepoertory.doAppOperate(appId, operate)
                .flatMap(AppDetailFetcher(appId))
                .subscribeWith(object : LoadingSubscriber<Any>("正在提交数据..") {
                    override fun onNext(response: Any) {
                        onAppDetail(response as AppDetailResponse)
                    }

                    fun onAppDetail(response: AppDetailResponse) {
                        postEvent("homeAppDetail", response)
                    }
                }))
    }
}
