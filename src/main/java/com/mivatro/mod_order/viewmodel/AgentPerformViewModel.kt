/*
 * Loads three kinds of performance data from ApiRepoertory and hands each result to observers
 * through postEvent under a fixed key: per-person performance pages, the department list and a
 * ranking list. The person list is paged through pageNum, which every call advances. The
 * department list is kept in performanceDep after its first successful load, so later calls answer
 * without a new request. Each subscription is added to the inherited disposable collection.
 */
package com.mivatro.mod_order.viewmodel

import android.app.Application
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.mod_order.AgentPerformInfoResponse
import com.mivatro.lib_common.bean.response.mod_order.PerformRankListResponse
import com.mivatro.lib_common.bean.response.mod_order.PerformanceDepResponse
import com.mivatro.lib_common.platform.rx.LoadingSubscriber

class AgentPerformViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Last page requested for the person list. 0 means nothing has been requested yet, so the
     * first request after a reset asks for page 1.
     */
    private var pageNum = 0
    private var performanceDep: PerformanceDepResponse? = null

    override fun onAttached() {

    }

    /**
     * 获取门店员工绩效
     */
    fun loadPersonPerformInfo(isRefresh: Boolean, startTime: String, endTime: String, userId: String) {
        // Example: a refresh call sets 0 and the increment gives page 1, and two more non-refresh
        // calls then request pages 2 and 3.
        if (isRefresh) pageNum = 0
        pageNum++
        val disposable = ApiRepoertory.getStorePersonPerformInfo(userId, pageNum, startTime, endTime)
                .subscribeWith(object : LoadingSubscriber<Any>(){
                    override fun onNext(result: Any) {
                        result as AgentPerformInfoResponse
                        postEvent("settingPerformanceList", result)
                    }

                    // Posts null under the same key after the base handling, so the receiver can
                    // tell a failed load from a page of data.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        postEvent("settingPerformanceList", null)
                    }
                })
        this.disposable.add(disposable)
    }

    /**
     * 获取绩效部门数据
     */
    fun loadPerformDepartment(){
        // Once loaded, the cached department list is reused for the life of this instance, because
        // nothing here clears it.
        if (performanceDep != null){
            postEvent("orderDepartment", performanceDep)
        } else {
            val disposable = ApiRepoertory.getStorePerformDepartment()
                    .subscribeWith(object : LoadingSubscriber<Any>("正在获取数据..") {
                        override fun onNext(result: Any) {
                            result as PerformanceDepResponse
                            performanceDep = result
                            postEvent("orderDepartment", result)
                        }
                    })
            this.disposable.add(disposable)
        }
    }

    /**
     * 获取绩效排行列表
     */
    fun loadPerformRank(time: String) {
        // Only onNext is overridden, so an error goes to the LoadingSubscriber default and no
        // event is posted.
        val disposable = ApiRepoertory.getAgentPerformRankList(time)
                .subscribeWith(object : LoadingSubscriber<Any>("正在获取数据..") {
                    override fun onNext(result: Any) {
                        result as PerformRankListResponse
                        postEvent("orderPerformRank", result)
                    }
                })
        this.disposable.add(disposable)
    }
}
