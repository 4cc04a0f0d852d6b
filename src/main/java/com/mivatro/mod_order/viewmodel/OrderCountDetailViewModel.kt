/*
 * Fetches one order count detail by id from either the agent or the regular endpoint and posts it
 * under "orderCountDetail".
 */
package com.mivatro.mod_order.viewmodel

import android.app.Application
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.mod_order.OrderCountDetailResponse
import com.mivatro.lib_common.platform.rx.LoadingSubscriber

/**
 * 订单详情
 */
class OrderCountDetailViewModel(application: Application) : BaseViewModel(application) {

    override fun onAttached() {
    }

    fun loadDetail(agent: Boolean, id: String) {
        // Both branches are subscribed the same way, so observers cannot tell from the event which
        // endpoint answered.
        val observable =
            if (agent) ApiRepoertory.getAgentOrderCountDetail(id) else ApiRepoertory.getOrderCountDetail(id)
        disposable.add(
            observable.subscribeWith(object : LoadingSubscriber<Any>("正在获取数据..") {
                override fun onNext(result: Any) {
                    postResult(result as OrderCountDetailResponse)
                }

                private fun postResult(result: OrderCountDetailResponse?) {
                    postEvent("orderCountDetail", result)
                }
            })
        )
    }
}
