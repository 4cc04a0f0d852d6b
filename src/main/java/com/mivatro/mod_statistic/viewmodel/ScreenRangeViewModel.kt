/*
 * Runs search requests for two range pickers, alliance and project, and posts each result list
 * under its own key, rangeDataAlliance or rangeDataProject. Nothing loads on attach, and each call
 * starts an independent request.
 */
package com.mivatro.mod_statistic.viewmodel

import android.app.Application
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.mod_statistic.ScreenListResponse
import com.mivatro.lib_common.platform.rx.LoadingSubscriber

class ScreenRangeViewModel(application: Application) : BaseViewModel(application) {
    override fun onAttached() {

    }

    /**
     * Calling with no argument sends an empty search string. Earlier calls are not cancelled, so
     * each result is posted whenever it arrives.
     */
    fun searchAlliance(search: String = ""){
        disposable.add(
            ApiRepoertory.getAllianceScreenList(search)
                .subscribeWith(object : LoadingSubscriber<List<ScreenListResponse>>("正在获取数据.."){
                    override fun onNext(model: List<ScreenListResponse>?) {
                        postEvent("rangeDataAlliance", model)
                    }
                }))
    }

    fun searchProject(search: String = ""){
        disposable.add(
            ApiRepoertory.getProjectScreenList(search)
                .subscribeWith(object : LoadingSubscriber<List<ScreenListResponse>>("正在获取数据.."){
                    override fun onNext(model: List<ScreenListResponse>?) {
                        postEvent("rangeDataProject", model)
                    }
                }))
    }
}
