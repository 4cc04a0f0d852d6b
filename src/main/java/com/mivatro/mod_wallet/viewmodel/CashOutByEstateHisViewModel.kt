/*
 * Loads estate withdrawal history one page at a time for the wallet type chosen by setWalletType.
 * Each page goes out as the "cashOutByEstateHistory" event, and a failure goes out under the same
 * key as null.
 */
package com.mivatro.mod_wallet.viewmodel

import android.app.Application
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.mod_wallet.CashOutByEstateHisResponse
import com.mivatro.lib_common.platform.rx.LoadingSubscriber

/*
 *  1. 地产代办 提现历史viewmodel
 */
class CashOutByEstateHisViewModel(application: Application) : BaseViewModel(application) {

    private var pageIndex = 0
    /**
     * Sent as wallet_type on every request. It stays 1 until setWalletType is called, so call that
     * before loadHistory.
     */
    private var walletType = 1

    fun setWalletType(walletType : Int){
        this.walletType = walletType
    }

    override fun onAttached() {
    }

    /**
     *  加载记录
     *  @param clear   是否刷新, 内部处理页码
     */
    fun loadHistory(clear: Boolean) {
        if (clear) this.pageIndex = 0
        val params = hashMapOf<String, Any>(
            Pair("withdraw_type", "20"),
            Pair("wallet_type",walletType)
        )
        // Pre-increment: after a refresh the first request asks for page 1, and each later call
        // asks for the next page.
        params["page"] = ++pageIndex

        disposable.add(ApiRepoertory
            .getCashOutByEstateHistory(params)
            .subscribeWith(object : LoadingSubscriber<CashOutByEstateHisResponse>() {
                override fun onNext(t: CashOutByEstateHisResponse?) {
                    postEvent("cashOutByEstateHistory",t)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    postEvent("cashOutByEstateHistory",null)
                }
            }))
    }
}
