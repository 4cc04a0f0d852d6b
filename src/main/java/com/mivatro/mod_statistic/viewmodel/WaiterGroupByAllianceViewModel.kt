/*
 * Loads salesperson data grouped by alliance merchant page by page and posts each result, or null
 * on failure, under "groupByAlliance". queryParams holds the filters from updateParams plus the
 * page number and persists between calls, so a reset fetch keeps the filters but restarts paging.
 */
package com.mivatro.mod_statistic.viewmodel

import android.app.Application
import android.text.TextUtils

import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.mod_statistic.WaiterGroupByAllianceResponse
import com.mivatro.lib_common.platform.rx.LoadingSubscriber

class WaiterGroupByAllianceViewModel(application: Application):BaseViewModel(application) {

    private var pageNumber = 0
    private val queryParams = HashMap<String, Any>()

    override fun onAttached() {
    }

    /**
     * 根据联盟商分组
     */
    fun fetchGroupByAlliance(reset:Boolean) {
        // With reset=true the request is for page 1; each later call without reset asks for the
        // next page, so 1 is followed by 2.
        if(reset) pageNumber = 0
        pageNumber ++
        queryParams["page"] = pageNumber
        disposable.add(ApiRepoertory.getWaiterGroupByAlliance(queryParams)
                .subscribeWith(object :LoadingSubscriber<WaiterGroupByAllianceResponse>(){
                    override fun onNext(response: WaiterGroupByAllianceResponse) {
                        postEvent("groupByAlliance", response)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        postEvent("groupByAlliance", null)
                    }
                })
        )

    }

    /**
     * 更新查询条件
     */
    fun updateParams(vararg pairs: Pair<String, String>) {
        pairs.forEach {
            // Empty values drop the filter key from the map.
            if(TextUtils.isEmpty(it.second)) queryParams.remove(it.first) else queryParams[it.first] = it.second
        }
    }
}
