/*
 * Loads three paged store rankings from ApiRepoertory and posts each response to observers under
 * its own event key. The three fetch methods share one page counter and one queryParams map, so
 * filters set by updateParams apply to whichever fetch runs next.
 */
package com.mivatro.mod_statistic.viewmodel

import android.app.Application
import android.text.TextUtils

import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.mod_statistic.StoreOfAllianceResponse
import com.mivatro.lib_common.bean.response.mod_statistic.StoreOfSuperAdminResponse
import com.mivatro.lib_common.bean.response.mod_statistic.StoreOfWaiterResponse
import com.mivatro.lib_common.platform.rx.LoadingSubscriber

class StoreRankViewModel(application: Application): BaseViewModel(application) {
    /**
     * Shared by all three fetches, so paging carries over between them: fetchStoreList(true)
     * followed by fetchStoreOfWaiter(false) requests page 2.
     */
    private var pageNumber = 0
    private val queryParams = HashMap<String, Any>()

    override fun onAttached() {
    }

    /**
     * 获取店铺排名
     */
    fun fetchStoreOfSuperAdmin(reset:Boolean) {
        // Reset gives 0 and the increment makes it 1, so the first request is page 1; later calls
        // without reset ask for 2, 3 and so on.
        if(reset) pageNumber = 0
        pageNumber ++
        queryParams["page"] = pageNumber
        disposable.add(ApiRepoertory.storeOfAllianceGather(queryParams)
            .subscribeWith(object :LoadingSubscriber<StoreOfSuperAdminResponse>(){
                override fun onNext(response: StoreOfSuperAdminResponse) {
                    postEvent("storeOfSuperAdmin", response)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Null on the success key tells observers the request failed; it is posted
                    // after the subscriber's own error handling has run.
                    postEvent("storeOfSuperAdmin", null)
                }
            })
        )

    }

    /**
     * 拥有店铺联盟商排名
     */
    fun fetchStoreOfWaiter(reset:Boolean) {
        if(reset) pageNumber = 0
        pageNumber ++
        queryParams["page"] = pageNumber
        disposable.add(ApiRepoertory.storeOfWaiter(queryParams)
                .subscribeWith(object :LoadingSubscriber<StoreOfAllianceResponse>(){
                    override fun onNext(response: StoreOfAllianceResponse) {
                        postEvent("storeOfAlliance", response)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        postEvent("storeOfAlliance", null)
                    }
                })
        )
    }

    /**
     * 拥有店铺用户排名
     */
    fun fetchStoreList(reset:Boolean) {
        // Paging and failure handling match fetchStoreOfSuperAdmin; both outcomes post under
        // "storeOfWaiter".
        if(reset) pageNumber = 0
        pageNumber ++
        queryParams["page"] = pageNumber
        disposable.add(ApiRepoertory.getStoreListOfGather(queryParams)
                .subscribeWith(object :LoadingSubscriber<StoreOfWaiterResponse>(){
                    override fun onNext(response: StoreOfWaiterResponse) {
                        postEvent("storeOfWaiter", response)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        postEvent("storeOfWaiter", null)
                    }
                })
        )
    }

    /**
     * 更新查询条件
     */
    fun updateParams(vararg pairs: Pair<String, String>) {
        pairs.forEach {
            // An empty value removes the key, so that filter is left out of later requests instead
            // of being sent blank; a non-empty value replaces any earlier one.
            if(TextUtils.isEmpty(it.second)) queryParams.remove(it.first) else queryParams[it.first] = it.second
        }
    }
}
