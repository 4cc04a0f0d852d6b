/*
 * Fetches an estimated commission detail by id from the agent or regular endpoint and posts it
 * under "orderPredictDetail".
 */
package com.mivatro.mod_order.viewmodel

import android.app.Application
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.mod_order.PredictComDetailResponse
import com.mivatro.lib_common.platform.rx.LoadingSubscriber

/**
 * 预估佣金
 */
class PredictCommDetailViewModel(application: Application) : BaseViewModel(application) {

    override fun onAttached() {
    }

    fun loadDetail(agent: Boolean, id: String) {
        val observable =
            if (agent) ApiRepoertory.getAgentPredictCommDetail(id) else
                ApiRepoertory.getPredictCommissionDetail(id)
        // There is no onError override here, so unlike the list view models this class posts no
        // null on failure.
        disposable.add(
            observable
                .subscribeWith(object : LoadingSubscriber<Any>("正在获取数据..") {
                    override fun onNext(result: Any) {
                        postResult(result as PredictComDetailResponse)
                    }

                    private fun postResult(result: PredictComDetailResponse?) {
                        postEvent("orderPredictDetail", result)
                    }
                })
        )
    }
}
