/*
 * Loads the alliance cash-out history one page at a time and posts each page as
 * "walletStoreCashOutHis". A failure posts null under the same key.
 */
package com.mivatro.mod_wallet.viewmodel

import android.app.Application
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.mod_wallet.AllianceCashOutHistoryResponse
import com.mivatro.lib_common.platform.rx.LoadingSubscriber

class AllianceCashOutHisViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Holds the last page requested; 0 means none yet.
     */
    private var page = 0

    override fun onAttached() {}

    fun loadHistory(refresh : Boolean){
        if(refresh) page = 0

        // The pre-increment asks for the next page. After a refresh resets the counter to 0, the
        // request asks for page 1, and later calls ask for 2, 3 and so on.
        disposable.add(ApiRepoertory.allianceCashOutHistory(++page)
        .subscribeWith(object : LoadingSubscriber<AllianceCashOutHistoryResponse>() {
            override fun onNext(response: AllianceCashOutHistoryResponse?) {
                postEvent("walletStoreCashOutHis", response)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // Posting null after the base handling lets a listener on this key hear about
                // failures as well as pages.
                postEvent("walletStoreCashOutHis", null)
            }
        }))
    }
}
