/*
 * Fetches one jump commission detail by id and posts it under "orderCommissionDetail"; no state is
 * kept between calls.
 */
package com.mivatro.mod_order.viewmodel

import android.app.Application
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.mod_order.CommissionDetailResponse
import com.mivatro.lib_common.platform.rx.LoadingSubscriber

class JumpCommDetailViewModel(application: Application) :BaseViewModel(application){
    override fun onAttached() {}

    fun loadDetail(id: String) {
        disposable.add(
            ApiRepoertory.getJumpCommissionDetail(id)
                .subscribeWith(object : LoadingSubscriber<Any>("正在获取数据..") {
                    // The cast assumes the repository emits a CommissionDetailResponse for this
                    // call.
                    override fun onNext(result: Any) {
                        postResult(result as CommissionDetailResponse)
                    }

                    private fun postResult(result: CommissionDetailResponse?) {
                        postEvent("orderCommissionDetail",result)
                    }

                })
        )
    }
}
