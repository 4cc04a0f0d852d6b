/*
 * Pages through tally books, posting each page, or null on failure, as the tallyBookList event.
 */
package com.mivatro.mod_recevice.viewmodel

import android.app.Application
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.mod_recevice.TallyBookListResponse
import com.mivatro.lib_common.platform.rx.LoadingSubscriber

class TallyBookMainViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Holds the last requested page; 0 means nothing has been loaded yet.
     */
    private var pageIndex = 0

    fun loadTallyBooks(refresh: Boolean) {
        if (refresh) pageIndex = 0
        // The pre-increment makes the first request after a refresh page 1, then 2 and 3; the
        // index advances even if that request fails.
        val subscription = ApiRepoertory.getTallyBookList(++ pageIndex)
            .subscribeWith(object : LoadingSubscriber<TallyBookListResponse>() {

                override fun onNext(response: TallyBookListResponse?) {
                    postEvent("tallyBookList", response)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    postEvent("tallyBookList", null)
                }

            })
        disposable.add(subscription)
    }

    override fun onAttached() {

    }

}
