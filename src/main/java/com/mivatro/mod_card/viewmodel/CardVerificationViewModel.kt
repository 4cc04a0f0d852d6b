/*
 * Loads one claimed coupon's detail and redeems it, both by its coupon_get_id. The detail is
 * posted under the key cardDetail, which the verification screen observes, while redemption goes
 * to VerifyObserver, which toasts and closes that screen on success.
 */
package com.mivatro.mod_card.viewmodel

import android.app.Application
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.mod_card.CardDetailResponse
import com.mivatro.lib_common.platform.rx.LoadingSubscriber

class CardVerificationViewModel(application: Application) : BaseViewModel(application) {

    override fun onAttached() {

    }

    /**
     * 获取卡券详情
     */
    fun loadCouponDetail(coupon_get_id: String) {
        disposable.add(
            ApiRepoertory.couponDetail(coupon_get_id)
                .subscribeWith(object : LoadingSubscriber<Any>("正在获取数据..") {
                    // Neither request here overrides onError, so a failure posts no event.
                    override fun onNext(data: Any) {
                        onCardDetailLoaded(data as CardDetailResponse)
                    }

                    private fun onCardDetailLoaded(response: CardDetailResponse) {
                        postEvent("cardDetail", response)
                    }
                })
        )
    }

    /**
     * 核销卡券
     */
    fun verifyCoupon(coupon_get_id: String) {
        disposable.add(
            ApiRepoertory.verificationCoupon(coupon_get_id)
                .subscribeWith(VerifyObserver("正在核销.."))
        )
    }

}
