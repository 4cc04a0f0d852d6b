/*
 * Loads one page of wallet business records for an id and a time, and posts the response as
 * "storeBalanceDetail".
 */
package com.mivatro.mod_wallet.viewmodel

import android.app.Application
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.mod_wallet.WalletBusinessListResponse
import com.mivatro.lib_common.platform.rx.LoadingSubscriber

class BalanceDetailViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Never advanced here: the caller picks the page with setPage before each loadBalanceDetail,
     * starting from 1.
     */
    private var page = 1

    fun setPage(ppage : Int) {
        page = ppage
    }

    override fun onAttached() {

    }

    fun loadBalanceDetail(id: String, time: String) {
        disposable.add(ApiRepoertory.getWalletBusinessList(id, time, page)
                .subscribeWith(object : LoadingSubscriber<WalletBusinessListResponse>("正在获取数据.."){
                    override fun onNext(response: WalletBusinessListResponse?) {
                        postEvent("storeBalanceDetail", response)
                    }
                }))
    }
}
