/*
 * Loads the franchisee withdrawal history page by page and posts each page under
 * "orderCommissionHis", or posts null when the request fails. pageIndex tracks the last page
 * requested, and a refresh restarts it so the next request is page 1.
 */
package com.mivatro.mod_order.viewmodel

import android.app.Application
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.mod_order.CommissionHistoryResponse
import com.mivatro.lib_common.platform.rx.LoadingSubscriber

class AllianceCommHisViewModel(application: Application) : BaseViewModel(application) {

    private var pageIndex = 0

    override fun onAttached() {

    }

    /**
     * 获取加盟商提现列表
     */
    fun loadHistory(isRefresh: Boolean) {
        // Example: loadHistory(true) requests page 1, then loadHistory(false) requests page 2.
        if (isRefresh) pageIndex = 0
        pageIndex++
        val disposable = ApiRepoertory.getCommissionHistory(pageIndex, "50")
                .subscribeWith(object : LoadingSubscriber<Any>() {
                    override fun onNext(result: Any) {
                        result as CommissionHistoryResponse
                        postEvent("orderCommissionHis", result)
                    }

                    // The base handling runs first, and then null is posted so the receiver can
                    // tell a failure apart from an empty page.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        postEvent("orderCommissionHis", null)
                    }
                })
        this.disposable.add(disposable)
    }
}
