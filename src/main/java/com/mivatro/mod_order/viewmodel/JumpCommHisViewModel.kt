/*
 * Loads the withdrawal history a page at a time, with the page counter kept in the view model
 * between calls.
 */
package com.mivatro.mod_order.viewmodel

import android.app.Application
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.mod_order.CommissionHistoryResponse
import com.mivatro.lib_common.platform.rx.LoadingSubscriber

/**
 * 提现历史
 */
class JumpCommHisViewModel(application: Application): BaseViewModel(application){

    override fun onAttached() {

    }
    private var page = 0
    fun loadHistory(reset: Boolean){
        if (reset)
            page = 0
        // Pre-increment means the first request after a reset asks for page 1, with a page size of
        // "40". Each later call asks for the next page.
        disposable.add(
            ApiRepoertory.getCommissionHistory(++page,"40")
                .subscribeWith(object : LoadingSubscriber<Any>() {
                    override fun onNext(result: Any) {
                        postResult(result as CommissionHistoryResponse)
                    }

                    override fun onError(ex: Throwable) {
                        super.onError(ex)
                        // Null is posted on failure so observers of "orderCommissionHis" get an
                        // answer for every request.
                        postEvent("orderCommissionHis",null)
                    }

                    private fun postResult(result: CommissionHistoryResponse?) {
                        postEvent("orderCommissionHis",result)
                    }

                })
        )
    }



}
