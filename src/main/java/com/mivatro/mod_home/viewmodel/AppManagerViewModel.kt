/*
 * Loads app-store data and saves a new app order. Store data is posted as a "homeAppStore" event.
 * The sort result goes to HomeAppSortSubscriber, which stores it and posts no event.
 */
package com.mivatro.mod_home.viewmodel

import android.app.Application

import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.mod_home.AppStoreDataResponse
import com.mivatro.lib_common.platform.rx.LoadingSubscriber

class AppManagerViewModel(application: Application) : BaseViewModel(application) {
    override fun onAttached() {
        // Sets the base class's isDispose flag to false each time the model is attached.
        isDispose = false
    }

    fun loadStoreData() {
        disposable.add(ApiRepoertory.getAppStoreData().subscribeWith(object : LoadingSubscriber<Any>("正在获取数据..") {
            override fun onNext(response: Any) {
                onStoreData(response as AppStoreDataResponse)
            }

            fun onStoreData(response: AppStoreDataResponse) {
                postEvent("homeAppStore", response)
            }
        }))
    }

    fun sortApps(ids: String) {
        disposable.add(ApiRepoertory.homeAppSortEdit(ids).subscribeWith(HomeAppSortSubscriber()))
    }
}
