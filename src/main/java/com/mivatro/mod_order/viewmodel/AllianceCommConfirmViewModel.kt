/*
 * Gathers the data for a franchisee commission withdrawal confirmation screen and submits the
 * withdrawal. The screen fills withdrawMethod, commissionIds, billPics and extra entries through
 * putParam. submitWithdraw uploads both path lists in parallel, writes the two upload results and
 * the method into params, and then sends params to the withdrawal endpoint. Tax rates are cached
 * after the first non-empty load. Results go out through postEvent keys, and subscriptions are
 * added to the inherited disposable collection.
 */
package com.mivatro.mod_order.viewmodel

import android.app.Application
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.mod_order.AllianceCommConfirmDataResponse
import com.mivatro.lib_common.bean.response.mod_order.TaxRateListResponse
import com.mivatro.lib_common.helper.ImageUploader
import com.mivatro.lib_common.platform.rx.LoadingSubscriber
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

class AllianceCommConfirmViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Holds -1 until the screen sets a method, and is sent as it is under "withdraw_method".
     */
    var withdrawMethod = -1
    val commissionIds = mutableListOf<String>()
    val billPics = mutableListOf<String>()

    /**
     * Request body shared by putParam and submitWithdraw. Entries persist across submits, so a
     * second submit sends any earlier keys again together with the rewritten upload results.
     */
    private val params = HashMap<String, Any?>()
    private var taxRates: List<TaxRateListResponse>? = null

    override fun onAttached() {

    }

    fun loadTaxRates() {
        // A null or empty cache falls through to a fresh request, so an empty server list is
        // requested again on the next call.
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
     * Both lists must hold at least one entry. submitWithdraw does not check this itself, so
     * callers gate on this method first.
     */
    fun isSubmittable(): Boolean {
        return billPics.isNotEmpty() && commissionIds.isNotEmpty()
    }

    fun submitWithdraw() {
        // zip waits for one item from each upload stream and pairs them. Only then does flatMap
        // issue the apply request, with params already filled. If either upload fails, the apply
        // request is not made.
        val single = Flowable.zip(ImageUploader.uploadFiles2(commissionIds),
                ImageUploader.uploadFiles2(billPics),
                BiFunction<String, String, Boolean> { commissionPic, billPic ->
                    putParam("commission_pic", commissionPic)
                    putParam("bill_pic", billPic)
                    putParam("withdraw_method", withdrawMethod)
                    true
                })
                .flatMap { ApiRepoertory.allianceCommWithdrawApply(params) }
        val disposable = single.subscribeWith(object : LoadingSubscriber<Any>("正在提交数据..") {
            override fun onNext(result: Any) {
                postEvent("orderCommissionUpload", result)
            }
        })
        this.disposable.add(disposable)
    }

    /**
     * 加盟商提现确认界面加载数据
     */
    fun loadAllianceCommConfirm(commissionIds: String, invoice_id: String) {
        // These keys are separate from params, so this load does not change what submitWithdraw
        // sends.
        val par: HashMap<String, Any> = hashMapOf("push_money_ids" to commissionIds, "invoice_id" to invoice_id)
        val disposable = ApiRepoertory.getAllianceCommConfirmData(par)
                .subscribeWith(object : LoadingSubscriber<Any>("正在请求数据..") {
                    override fun onNext(result: Any) {
                        result as AllianceCommConfirmDataResponse
                        postEvent("orderAllianceCommissionConfirm", result)
                    }
                })
        this.disposable.add(disposable)
    }
}
