/*
 * Fetches one royalty detail by id through the API repository and re-posts the result as the
 * "orderRoyaltyDetail" event. The subscription joins the view model's disposable set, and the
 * subscriber is built with a loading message.
 */
package com.mivatro.mod_order.viewmodel

import android.app.Application
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.mod_order.RoyaltyDetailResponse
import com.mivatro.lib_common.platform.rx.LoadingSubscriber

class WaiterRoyaltyDetailViewModel(application: Application) : BaseViewModel(application) {



    override fun onAttached() {
    }

    /**
     * 分成详情
     */
    fun loadRoyaltyDetail(id: String) {
        disposable.add(
            ApiRepoertory.getRoyaltyDetail(id)
                .subscribeWith(
                    object : LoadingSubscriber<Any>("正在获取数据..") {
                        override fun onNext(t: Any) {
                            // The stream is typed Any, so this cast throws ClassCastException if
                            // the emitted item is not a RoyaltyDetailResponse.
                            this.postRoyaltyDetail(t as RoyaltyDetailResponse)
                        }

                        fun postRoyaltyDetail(t: RoyaltyDetailResponse) {
                            this@WaiterRoyaltyDetailViewModel.postEvent("orderRoyaltyDetail", t)
                        }
                    })
        )
    }

}
