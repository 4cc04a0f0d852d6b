/*
 * Fetches a performance ranking by id from the agent or regular endpoint and posts it under
 * "settingPerformanceDetail"; no state is kept.
 */
package com.mivatro.mod_order.viewmodel

import android.app.Application
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.mod_order.PerformanceRankResponse
import com.mivatro.lib_common.platform.rx.LoadingSubscriber

class PerformDetailViewModel(application: Application) : BaseViewModel(application) {

    override fun onAttached() {}

    fun loadDetail(agent: Boolean, id: String) {
        // agent true picks getAgentPerformRank, otherwise performanceRank. Both must emit a
        // PerformanceRankResponse for the cast in onNext to succeed.
        val observable =
            if (agent) ApiRepoertory.getAgentPerformRank(id) else ApiRepoertory.performanceRank(id)
        disposable.add(
            observable.subscribeWith(object : LoadingSubscriber<Any>("正在获取数据..") {
                override fun onNext(result: Any) {
                    postResult(result as PerformanceRankResponse)
                }

                private fun postResult(result: PerformanceRankResponse?) {
                    postEvent("settingPerformanceDetail", result)
                }
            })
        )
    }
}
