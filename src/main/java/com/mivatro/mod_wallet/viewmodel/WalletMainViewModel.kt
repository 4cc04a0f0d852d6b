/*
 * Loads the wallet home screen's data for the shared walletType, which callers set before loading.
 * loadStoreWalletInfo fetches four data sets at once, merges them into one StoreWalletZipBean, and
 * posts it under "storeWalletInfo". On failure it posts null under the same key. loadCashOutList
 * refreshes only the cash-out list.
 */
package com.mivatro.mod_wallet.viewmodel

import android.app.Application

import io.reactivex.Flowable
import io.reactivex.functions.Function4

import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.normal.StoreWalletZipBean
import com.mivatro.lib_common.bean.response.mod_wallet.BusinessChartDataResponse
import com.mivatro.lib_common.bean.response.mod_wallet.CashOutListResponse
import com.mivatro.lib_common.bean.response.mod_wallet.IncomeChartDataResponse
import com.mivatro.lib_common.bean.response.mod_wallet.IncomeExpenseOfDayResponse
import com.mivatro.lib_common.platform.rx.BaseSubscriber

class WalletMainViewModel(application: Application) : BaseViewModel(application) {

    var walletType = 1

    override fun onAttached() {}

    fun loadStoreWalletInfo() {
        // zip waits for one item from each of the four sources and combines them by position. If
        // any source errors, the whole combined request fails and goes to onError.
        disposable.add(
            Flowable.zip(
                ApiRepoertory.getStoreWalletCashOutList(walletType),
                ApiRepoertory.getIncomeChartData(walletType),
                ApiRepoertory.getIncomeExpenseOfDay(walletType),
                ApiRepoertory.getBusinessChartsData("", walletType),
                Function4 { t1: CashOutListResponse,
                            t2: List<IncomeChartDataResponse>,
                            t3: IncomeExpenseOfDayResponse,
                            t4: List<BusinessChartDataResponse> ->
                    StoreWalletZipBean(t1, t2, t3, t4)
                }
            ).subscribeWith(
                object : BaseSubscriber<StoreWalletZipBean>() {
                    override fun onNext(response: StoreWalletZipBean) {
                        postEvent("storeWalletInfo", response)
                    }

                    // Runs the base error handling first, then posts null. Listeners for
                    // "storeWalletInfo" must therefore accept a null value as the failure signal.
                    override fun onError(throwable: Throwable) {
                        super.onError(throwable)
                        postEvent("storeWalletInfo", null)
                    }
                }
            )
        )
    }


    fun loadCashOutList() {
        disposable.add(
            ApiRepoertory.getStoreWalletCashOutList(walletType).subscribeWith(
                object : BaseSubscriber<CashOutListResponse>() {
                    override fun onNext(response: CashOutListResponse) {
                        // Posts under "walletHadBindCardInfo", not "storeWalletInfo", so listeners
                        // for the combined load do not receive this list.
                        postEvent("walletHadBindCardInfo", response)
                    }
                }
            )
        )
    }
}
