/*
 * Drives the staff commission withdrawal confirmation flow: it loads confirmation data and tax
 * rates, sends a change request for an existing application through changeToLighting, and submits
 * the withdrawal. submitWithdraw uploads commissionIds and billPics in parallel, fills params
 * depending on LoginStore.isFlexible(), and sends params to the apply endpoint. The screen sets
 * withdrawMethod, withdrawMethodText and extra entries through putParam before submitting. Results
 * go out through postEvent keys, and every subscription is added to the inherited disposable
 * collection.
 */
package com.mivatro.mod_order.viewmodel

import android.app.Application
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.mod_order.CommissionChangeResponse
import com.mivatro.lib_common.bean.response.mod_order.CommissionConfirmResponse
import com.mivatro.lib_common.bean.response.mod_order.TaxRateListResponse
import com.mivatro.lib_common.helper.ImageUploader
import com.mivatro.lib_common.helper.LoginStore
import com.mivatro.lib_common.platform.rx.LoadingSubscriber
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

class BatchCommConfirmViewModel(application: Application) : BaseViewModel(application) {

    var withdrawMethod = -1
    val commissionIds = mutableListOf<String>()
    val billPics = mutableListOf<String>()
    /**
     * Sent in place of withdrawMethod when LoginStore.isFlexible() is true.
     */
    var withdrawMethodText = ""

    /**
     * Shared request body. Entries persist between submits, so keys set by putParam or by an
     * earlier submit stay in later requests.
     */
    private val params = HashMap<String, Any?>()
    private var taxRates: List<TaxRateListResponse>? = null

    override fun onAttached() {

    }

    fun loadTaxRates() {
        // A null or empty cache falls through to a fresh request, and only a non-empty list is
        // reused.
        if (taxRates != null && !taxRates.isNullOrEmpty()) {
            postEvent("orderTaxList", taxRates)
            return
        }
        val disposable = ApiRepoertory.getTaxRateList()
                .subscribeWith(object : LoadingSubscriber<Any>("正在获取数据..") {
                    override fun onNext(result: Any) {
                        result as List<TaxRateListResponse>
                        taxRates = result
                        postEvent("orderTaxList", result)
                    }
                })
        this.disposable.add(disposable)
    }

    fun putParam(key: String, value: Any?) {
        params[key] = value
    }

    /**
     * The uploads run in both branches of submitWithdraw, so both lists matter whatever
     * LoginStore.isFlexible() returns.
     */
    fun isSubmittable(): Boolean {
        return billPics.isNotEmpty() && commissionIds.isNotEmpty()
    }

    fun submitWithdraw() {
        val single = Flowable.zip(ImageUploader.uploadFiles2(commissionIds),
                ImageUploader.uploadFiles2(billPics),
                BiFunction<String, String, Boolean> { commissionPic, billPic ->
                    if (LoginStore.isFlexible()) {
                        putParam("withdraw_method", withdrawMethodText)
                    } else {
                        putParam("commission_pic", commissionPic)
                        putParam("bill_pic", billPic)
                        putParam("withdraw_method", withdrawMethod)
                    }
                    true
                })
                .flatMap { ApiRepoertory.commissionWithdrawApply(params) }
        val disposable = single.subscribeWith(object : LoadingSubscriber<Any>("正在提交数据..") {
            override fun onNext(result: Any) {
                postEvent("orderCommissionUpload", result)
            }
        })
        this.disposable.add(disposable)
    }

    fun loadCommissionConfirm(commissionIds: String, isCharge: Boolean, invoice_id: String) {
        // Example: isCharge true sends "is_charge" as "1" and false sends "0". These keys go
        // straight into the request and never touch params.
        val par: HashMap<String, Any> = hashMapOf("commission_ids" to commissionIds,
                "is_charge" to if (isCharge) "1" else "0",
                "invoice_id" to invoice_id)
        val disposable = ApiRepoertory.commissionConfirm(par)
                .subscribeWith(object : LoadingSubscriber<Any>("正在请求数据..") {
                    override fun onNext(result: Any) {
                        result as CommissionConfirmResponse
                        postEvent("orderCommissionConfirm", result)
                    }
                })
        this.disposable.add(disposable)
    }

    /**
     * invoiceId defaults to an empty string. A null passed explicitly is put into the map as null,
     * and so is a null withdrawApplyId. "is_charge" is always "1" in this call.
     */
    fun changeToLighting(withdrawApplyId: String?, invoiceId: String? = "") {
        val disposable = ApiRepoertory.changeCommissionToLighing(hashMapOf("withdraw_apply_id" to withdrawApplyId,
                        "is_charge" to  "1",
                        "invoice_id" to invoiceId))
                .subscribeWith(object : LoadingSubscriber<Any>("正在请求数据..") {
                    override fun onNext(result: Any) {
                        result as CommissionChangeResponse
                        postEvent("orderCommissionData", result)
                    }
                })
        this.disposable.add(disposable)
    }
}
