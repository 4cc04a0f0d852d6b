/*
 * Fetches one estate's details by project id and posts the result as an "estateDetails" event. The
 * request subscription is kept in disposable.
 */
package com.mivatro.mod_home.viewmodel

import android.app.Application

import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.mod_home.EstateDetailResponse
import com.mivatro.lib_common.platform.rx.LoadingSubscriber

class EstateDetailsViewModel(application: Application) : BaseViewModel(application) {
    override fun onAttached() {

    }

    fun loadEstateDetail(projectId:String){
        disposable.add(ApiRepoertory.getEstateDetail(projectId)
                .subscribeWith(object : LoadingSubscriber<Any>("正在获取数据..") {
                    override fun onNext(response: Any) {
                        // Because of this cast, any emitted value that is not an
                        // EstateDetailResponse throws ClassCastException and never reaches the
                        // event.
                        onEstateDetail(response as EstateDetailResponse)
                    }

                    fun onEstateDetail(response: EstateDetailResponse) {
                        postEvent("estateDetails", response)
                    }
                }))
    }
}
