/*
 * Loads paged performance records, the department info and an alliance performance ranking, and
 * posts each result under its own event key. The page counter and the cached department are the
 * only state, kept in this view model between calls.
 */
package com.mivatro.mod_order.viewmodel

import android.app.Application

import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.mod_order.PerformRankListResponse
import com.mivatro.lib_common.bean.response.mod_order.PerformanceDepResponse
import com.mivatro.lib_common.bean.response.mod_order.PerformanceListResponse
import com.mivatro.lib_common.platform.rx.LoadingSubscriber

class WaiterPerformViewModel(application: Application) : BaseViewModel(application) {

    override fun onAttached() {

    }

    private var departmentInfo: PerformanceDepResponse? = null
    /**
     * Pre-incremented before each request: a reset call sends page 1, and later calls send 2, 3
     * and so on until the next reset.
     */
    private var pageNumber: Int = 0

    fun loadPerformanceList(reset: Boolean, startTime: String, endTime: String, userId: String) {
        if (reset) pageNumber = 0
        disposable.add(ApiRepoertory.getPerformanceList(++pageNumber, userId, startTime, endTime)
                .subscribeWith(object : LoadingSubscriber<PerformanceListResponse>() {
                    override fun onNext(response: PerformanceListResponse?) {
                        postEvent("settingPerformanceList", response)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // A failed page posts null on the same key, so the observer receives an
                        // event on failure too.
                        postEvent("settingPerformanceList", null)
                    }
                }))
    }

    fun loadDepartment() {
        // Only a non-null result is reused. A null response is stored as null, so the next call
        // requests the department again.
        if (departmentInfo != null) {
            postEvent("orderDepartment", departmentInfo)
        } else {
            disposable.add(ApiRepoertory.getPerformanceDepartment()
                    .subscribeWith(object : LoadingSubscriber<PerformanceDepResponse>("正在获取数据..") {
                        override fun onNext(response: PerformanceDepResponse?) {
                            departmentInfo = response
                            postEvent("orderDepartment", response)
                        }
                    }))
        }
    }

    fun loadPerformRank(time: String) {
        disposable.add(ApiRepoertory.geAlliancePerformRankList(time)
                .subscribeWith(object : LoadingSubscriber<PerformRankListResponse>("正在获取数据..") {
                    override fun onNext(response: PerformRankListResponse?) {
                        // The ranking is not cached; each call requests it again for the given
                        // time.
                        postEvent("orderPerformRank", response)
                    }
                }))
    }
}
