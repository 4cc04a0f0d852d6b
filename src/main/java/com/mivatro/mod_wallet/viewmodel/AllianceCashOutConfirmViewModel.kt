/*
 * Drives the alliance cash-out confirm screen through two independent calls, whose results go out
 * as events keyed by string. loadBankCardInfo fetches the bound card and posts it as
 * "walletCashOutBankCardInfo". submitCashOut first uploads the bill images. For each string the
 * upload emits, it sends one cash-out request carrying that string as bill, together with the
 * serialized order commissions, and posts the result as "walletCashOutSuccess". Both subscriptions
 * are added to disposable from BaseViewModel.
 */
package com.mivatro.mod_wallet.viewmodel

import android.app.Application
import com.blankj.utilcode.util.GsonUtils
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.request.AllianceCashOutConfirmRequest
import com.mivatro.lib_common.bean.response.BaseResponse
import com.mivatro.lib_common.bean.response.mod_wallet.HadBindCardInfoResponse
import com.mivatro.lib_common.helper.ImageUploader
import com.mivatro.lib_common.platform.rx.LoadingSubscriber
import io.reactivex.Flowable
import io.reactivex.functions.Function

class AllianceCashOutConfirmViewModel(application: Application) : BaseViewModel(application) {

    override fun onAttached() {}

    fun loadBankCardInfo(){
        disposable.add(ApiRepoertory.getHadBindCardInfo(3)
        .subscribeWith(object : LoadingSubscriber<HadBindCardInfoResponse>(){
            override fun onNext(response: HadBindCardInfoResponse?) {
                postEvent("walletCashOutBankCardInfo", response)
            }
        }))
    }

    fun submitCashOut(billImgs: List<String>, order_commissions: List<AllianceCashOutConfirmRequest>) {
        // If the upload fails, the stream ends with an error before the mapper runs, so no
        // cash-out request is sent and no success event is posted.
        disposable.add(ImageUploader.uploadFiles2(billImgs)
                .flatMap(CashOutMapper(order_commissions))
                .subscribeWith(object : LoadingSubscriber<Any>("正在提交数据.."){
                    override fun onNext(response: Any?) {
                        postEvent("walletCashOutSuccess", response)
                    }
                }))
    }

    // Submits the cash-out once the bill images are uploaded
    private class CashOutMapper(private val orderCommissions : List<AllianceCashOutConfirmRequest>) : Function<String, Flowable<BaseResponse<Any>>> {

        /**
         * Delegates so that the flatMap stage and direct callers build the same request.
         */
        override fun apply(t: String): Flowable<BaseResponse<Any>> = buildRequest(t)

        /**
         * The map is built anew on each call: order_commission_json holds the Gson JSON of the
         * whole commission list, and bill holds the upload result string.
         */
        fun buildRequest(bill : String) = ApiRepoertory.allianceCashOut(hashMapOf<String, Any>(
                Pair("order_commission_json", GsonUtils.toJson(orderCommissions)),
                Pair("bill", bill)
        ))

    }
}
