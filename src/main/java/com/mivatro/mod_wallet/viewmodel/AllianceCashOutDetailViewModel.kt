/*
 * Backs the alliance cash-out detail screen: it loads one cash-out by id, loads the bound bank
 * card, and resubmits the cash-out with bill images. Results go out as events keyed by string, and
 * every subscription is collected in disposable. Resubmission takes one of two paths. New local
 * images are uploaded first and the upload result is passed to the reapply call; otherwise the ids
 * of the images already on the cash-out are joined and sent directly. Both paths post
 * "walletCashOutSuccess", so a listener cannot tell which one ran.
 */
package com.mivatro.mod_wallet.viewmodel

import android.app.Application
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.BaseResponse
import com.mivatro.lib_common.bean.response.mod_wallet.AllianceCashOutDetailResponse
import com.mivatro.lib_common.bean.response.mod_wallet.HadBindCardInfoResponse
import com.mivatro.lib_common.helper.ImageUploader
import com.mivatro.lib_common.platform.rx.LoadingSubscriber
import io.reactivex.Flowable
import io.reactivex.functions.Function

class AllianceCashOutDetailViewModel(application: Application) : BaseViewModel(application) {

    override fun onAttached() {}

    fun loadCashOutDetail(cashId: String){
        disposable.add(ApiRepoertory.allianceCashOutDetail(cashId)
        .subscribeWith(object : LoadingSubscriber<AllianceCashOutDetailResponse>("正在获取数据..") {
            override fun onNext(response: AllianceCashOutDetailResponse?) {
                postEvent("walletCashoutDetails", response)
            }

            // Only delegates to LoadingSubscriber, so failure handling stays with the base class
            // and no event is posted.
            override fun onError(e: Throwable) {
                super.onError(e)
            }
        }))
    }

    fun loadBankCardInfo(){
        disposable.add(ApiRepoertory.getHadBindCardInfo(3)
        .subscribeWith(object : LoadingSubscriber<HadBindCardInfoResponse>() {
            override fun onNext(response: HadBindCardInfoResponse?) {
                postEvent("walletCashOutBankCardInfo", response)
            }

            // Same as above: a failed card lookup posts nothing under "walletCashOutBankCardInfo".
            override fun onError(e: Throwable) {
                super.onError(e)
            }
        }))
    }

    fun submitCashOutBills(cashOutBillList: MutableList<String>, oldBillImgs: List<AllianceCashOutDetailResponse.ImageList>, cashId : String) {
        // A non-empty cashOutBillList takes the upload path. An empty one reuses the existing
        // image ids, so the reapply call gets a bill value either way.
        if(cashOutBillList.isNotEmpty()){
            disposable.add(ImageUploader.uploadFiles2(cashOutBillList)
                    .flatMap(ReapplyMapper(cashId))
                    .subscribeWith(object : LoadingSubscriber<Any>("正在提交数据.."){
                        override fun onNext(response: Any?) = postEvent("walletCashOutSuccess", response)
                    }))
        }else{
            disposable.add(ApiRepoertory.allianceWithDrawReapply(cashId, joinImageIds(oldBillImgs))
                    .subscribeWith(object : LoadingSubscriber<Any>("正在提交数据.."){
                        override fun onNext(response: Any?) = postEvent("walletCashOutSuccess", response)
                    }))
        }
    }

    /**
     * Puts a comma before every id except the first and adds none at the end, so ids 5, 8 and 9
     * give "5,8,9". An empty list appends nothing.
     */
    private fun joinImageIds(list: List<AllianceCashOutDetailResponse.ImageList>) : String {
        val sb = StringBuilder()
        list.forEach {
            if(sb.isNotEmpty()){
                sb.append(",")
            }
            sb.append(it.id)
        }
        return sb.toString()
    }

    // Reapplies the cash-out once the new bill images are uploaded
    private class ReapplyMapper(private val cashId : String) : Function<String, Flowable<BaseResponse<Any>>> {

        override fun apply(t: String): Flowable<BaseResponse<Any>> = reapplyCashOut(t)

        /**
         * Sends the reapply with the upload result as bill, in place of the joined old ids used by
         * the other branch.
         */
        fun reapplyCashOut(bill : String) = ApiRepoertory.allianceWithDrawReapply(cashId, bill)
    }
}
