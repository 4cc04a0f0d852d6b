/*
 * Drives a commission withdrawal screen: it loads tax rates, collects commission and bill picture
 * paths, uploads both sets and then submits the withdrawal application. It also confirms selected
 * commissions on its own. Callers fill commissionPics, billPics, withdrawMethod and any extra
 * fields through putParam before submit. Submit then writes the uploaded results and the method
 * into the same params map just before sending it.
 */
package com.mivatro.mod_order.viewmodel

import android.app.Application
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.mod_order.JumpCommissionConfirmResponse
import com.mivatro.lib_common.bean.response.mod_order.TaxRateListResponse
import com.mivatro.lib_common.helper.ImageUploader
import com.mivatro.lib_common.platform.rx.LoadingSubscriber
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

class JumpCommConfirmViewModel(application: Application) : BaseViewModel(application) {
    override fun onAttached() {}
    /**
     * Starts at -1 and is sent as is if the caller never sets it.
     */
    var withdrawMethod = -1
    private val params = hashMapOf<String, Any?>()
    val commissionPics: MutableList<String> = mutableListOf()
    val billPics: MutableList<String> = mutableListOf()
    /**
     * Kept after a successful load so later calls repost it without a request. An empty or null
     * result leaves the next call fetching again.
     */
    private var taxRateList: List<TaxRateListResponse>? = null
    fun loadTaxRateList() {
        if (!taxRateList.isNullOrEmpty()) {
            postEvent("orderTaxList", taxRateList)
            return
        }
        disposable.add(
                ApiRepoertory.getTaxRateList()
                        .subscribeWith(object : LoadingSubscriber<Any>("正在获取数据..") {
                            override fun onNext(result: Any) {
                                postResult(result as List<TaxRateListResponse>)
                            }

                            private fun postResult(result: List<TaxRateListResponse>?) {
                                taxRateList = result
                                postEvent("orderTaxList", result)
                            }
                        })
        )
    }

    fun putParam(key: String, value: Any?) {
        params[key] = value
    }

    /**
     * True only when both picture lists have at least one entry.
     */
    fun canSubmit() = billPics.isNotEmpty() && commissionPics.isNotEmpty()

    fun submit() {
        // zip pairs one emission from each upload flow, and only for each pair are the three
        // fields written and the application sent through flatMap. The request therefore never
        // goes out before both uploads have emitted.
        disposable.add(
                Flowable.zip(
                        ImageUploader.uploadFiles2(commissionPics),
                        ImageUploader.uploadFiles2(billPics),
                        BiFunction<String, String, Boolean> { commissionPic, billPic ->
                            putParam("commission_pic", commissionPic)
                            putParam("bill_pic", billPic)
                            putParam("withdraw_method", withdrawMethod)
                            true
                        }
                ).flatMap {
                    ApiRepoertory.jumpCommissionWithdrawApply(params)
                }
                        .subscribeWith(object : LoadingSubscriber<Any>("正在提交数据..") {
                            override fun onNext(t: Any) {
                                postEvent("orderCommissionUpload", t)
                            }
                        })
        )
    }

    /**
     * Sends is_charge fixed to "0" along with the given commission ids and invoice id. It uses a
     * fresh map that leaves params untouched.
     */
    fun confirm(commissionIds: String, invoice_id: String) {
        val map = hashMapOf<String, Any>(
                "commission_ids" to commissionIds,
                "is_charge" to "0",
                "invoice_id" to invoice_id
        )
        disposable.add(
                ApiRepoertory.jumpCommissionConfirm(map)
                        .subscribeWith(object : LoadingSubscriber<Any>("正在请求数据..") {
                            override fun onNext(result: Any) {
                                postResult(result as JumpCommissionConfirmResponse)
                            }

                            private fun postResult(result: JumpCommissionConfirmResponse?) {
                                postEvent("orderJumpCommissionConfirm", result)

                            }

                        })
        )
    }
}
