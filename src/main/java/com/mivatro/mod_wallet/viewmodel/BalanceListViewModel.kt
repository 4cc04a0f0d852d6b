/*
 * Loads one page of balance details for a time and posts the response as "storeBalanceList". The
 * caller owns paging through getPage and setPage.
 */
package com.mivatro.mod_wallet.viewmodel

import android.app.Application
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.mod_wallet.BalanceDetailResponse
import com.mivatro.lib_common.platform.rx.LoadingSubscriber

class BalanceListViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Starts at 1 and is only changed through setPage. getPage lets the caller compute the next
     * page before loading again.
     */
    private var page = 1

    fun getPage() : Int {
        return page
    }

    fun setPage(ppage : Int) {
        page = ppage
    }

    override fun onAttached() {

    }

    fun loadBalanceList(time: String) {
        disposable.add(ApiRepoertory.getBalanceDetail(time, page)
                .subscribeWith(object : LoadingSubscriber<BalanceDetailResponse>("正在获取数据.."){
                    override fun onNext(response: BalanceDetailResponse?) {
                        postEvent("storeBalanceList", response)
                    }
                }))
    }
}
