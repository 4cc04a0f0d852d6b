/*
 * Loads the commission list filtered to commission_type "2" and posts it, or null on failure,
 * under "orderCommissionList".
 */
package com.mivatro.mod_order.viewmodel

import android.app.Application
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.mod_order.CommissionListResponse
import com.mivatro.lib_common.platform.rx.LoadingSubscriber

class JumpCommissionViewModel(application: Application) :BaseViewModel(application){
    override fun onAttached() {

    }
    fun loadList() {
        // The type filter is fixed here; callers cannot pass other filters.
        disposable.add(
                ApiRepoertory.getCommissionList(hashMapOf("commission_type" to "2"))
                        .subscribeWith(object : LoadingSubscriber<Any>() {
                            override fun onNext(result: Any) {
                                // The cast to a list is unchecked for its element type, so a
                                // mismatch would only surface when an element is read as
                                // CommissionListResponse.
                                postResult(result as List<CommissionListResponse>)
                            }

                            override fun onError(ex: Throwable) {
                                super.onError(ex)
                                postEvent("orderCommissionList", null)
                            }

                            private fun postResult(result: List<CommissionListResponse>?) {
                                postEvent("orderCommissionList", result)
                            }
                        })
        )
    }
}
