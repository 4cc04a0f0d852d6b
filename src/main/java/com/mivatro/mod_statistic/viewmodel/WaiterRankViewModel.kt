/*
 * Loads the salesperson account ranking page by page and posts each WaiterRankListResponse, or
 * null on failure, under "WaiterRank". Filters from updateParams and the page number share one map
 * that outlives each call, so observers must treat null as a failed page.
 */
package com.mivatro.mod_statistic.viewmodel

import android.app.Application
import android.text.TextUtils

import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.mod_statistic.WaiterRankListResponse
import com.mivatro.lib_common.platform.rx.LoadingSubscriber

class WaiterRankViewModel(application: Application):BaseViewModel(application) {
    private var pageNumber = 0
    private val queryParams = HashMap<String, Any>()

    override fun onAttached() {
    }

    /**
     * 业务员账户排名
     */
    fun fetchWaiterRank(reset:Boolean) {
        // Zeroing and then incrementing makes a reset fetch ask for page 1; without reset, the
        // previous page plus one is sent.
        if(reset) pageNumber = 0
        pageNumber ++
        queryParams["page"] = pageNumber
        disposable.add(ApiRepoertory.getWaiterRank(queryParams)
                .subscribeWith(object :LoadingSubscriber<WaiterRankListResponse>(){
                    override fun onNext(response: WaiterRankListResponse) {
                        postEvent("WaiterRank", response)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        postEvent("WaiterRank", null)
                    }
                })
        )

    }

    /**
     * 更新查询条件
     */
    fun updateParams(vararg pairs: Pair<String, String>) {
        pairs.forEach {
            // An empty value removes the filter; any other value replaces it.
            if(TextUtils.isEmpty(it.second)) queryParams.remove(it.first) else queryParams[it.first] = it.second
        }
    }
}
