/*
 * Fetches the salesperson sales ranking as soon as the view model is attached and posts it under
 * "waiterCockpitData"; updateParams changes the filters used by later calls to
 * fetchWaiterSaleRankData. Unlike the paged view models, no page number is sent.
 */
package com.mivatro.mod_statistic.viewmodel

import android.app.Application
import android.text.TextUtils

import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.mod_statistic.WaiterSaleRankResponse
import com.mivatro.lib_common.platform.rx.LoadingSubscriber

class WaiterCockpitViewModel(application: Application): BaseViewModel(application) {
    private val queryParams = HashMap<String, Any>()

    override fun onAttached() {
        // Runs with whatever filters are set at attach time, which may be none.
        fetchWaiterSaleRankData()
    }

    /**
     * 更新查询条件
     */
    fun updateParams(vararg pairs: Pair<String, String>) {
        pairs.forEach {
            if(TextUtils.isEmpty(it.second)) queryParams.remove(it.first) else queryParams[it.first] = it.second
        }
    }

    /**
     * 获取业务员销售排行数据
     */
    fun fetchWaiterSaleRankData() {
        disposable.add(ApiRepoertory.waiterSaleRankData(queryParams)
            .subscribeWith(object :LoadingSubscriber<WaiterSaleRankResponse>("正在获取数据..") {
                // There is no onError override, so a failure posts no event and only
                // LoadingSubscriber's own handling runs.
                override fun onNext(response: WaiterSaleRankResponse) {
                    postEvent("waiterCockpitData", response)
                }
            })
        )
    }
}
