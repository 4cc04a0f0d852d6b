/*
 * Loads the cooperation history page by page from getAssistHistory and posts each
 * CooperationHistoryResponse under "orderCooperationHistory", or posts null when the request
 * fails. pageIndex holds the last page requested, and it restarts on refresh.
 */
package com.mivatro.mod_order.viewmodel

import android.app.Application
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.customview.dialog.mod_order.CooperationHistoryResponse
import com.mivatro.lib_common.platform.rx.LoadingSubscriber

class CooperationHistoryViewModel(application: Application) : BaseViewModel(application) {

    private var pageIndex = 0

    override fun onAttached() {

    }

    /*协同出单历史*/
    fun loadHistory(isRefresh: Boolean = false) {
        if (isRefresh) pageIndex = 0
        pageIndex ++
        val disposable = ApiRepoertory.getAssistHistory(pageIndex)
                .subscribeWith(object : LoadingSubscriber<Any>(){
                    override fun onNext(result: Any) {
                        result as CooperationHistoryResponse
                        postEvent("orderCooperationHistory", result)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        postEvent("orderCooperationHistory", null)
                    }
                })
        this.disposable.add(disposable)
    }
}
