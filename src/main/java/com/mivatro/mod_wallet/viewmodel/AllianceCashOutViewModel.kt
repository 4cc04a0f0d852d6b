/*
 * Fetches the alliance cash-out list in one call and posts it as "walletAllianceCashOut". On
 * failure it runs LoadingSubscriber's own error handling, then posts null under the same key, so
 * the listener hears back in both cases.
 */
package com.mivatro.mod_wallet.viewmodel

import android.app.Application
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.mod_wallet.AllianceCashOutListResponse
import com.mivatro.lib_common.platform.rx.LoadingSubscriber

class AllianceCashOutViewModel(application: Application) : BaseViewModel(application) {

    override fun onAttached() {}


    fun loadCashOutList() {
        disposable.add(ApiRepoertory.getAllianceCashOutList()
                .subscribeWith(object : LoadingSubscriber<List<AllianceCashOutListResponse>>() {
                    override fun onNext(list: List<AllianceCashOutListResponse>?) {
                        postEvent("walletAllianceCashOut", list)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        postEvent("walletAllianceCashOut", null)
                    }
                }))
    }
}
