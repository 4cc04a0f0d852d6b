/*
 * Loads the estate withdrawal list and submits a withdrawal for chosen ids. Both calls send the
 * public pageIndex, which this class never changes, so the screen sets it before calling.
 */
package com.mivatro.mod_wallet.viewmodel

import android.app.Application
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.mod_wallet.CashOutByEstateResponse
import com.mivatro.lib_common.platform.rx.LoadingSubscriber

/*
 *  1. 地产代办提现   viewmodel
 */
class CashOutByEstateViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Starts at 1, and loadList and cashOut pass it as it is without advancing it.
     */
    var pageIndex : Int = 1

    override fun onAttached() {
    }

    /** 加载提现列表  **/
    fun loadList() {
        disposable.add(ApiRepoertory
            .getCashOutListByEstate(pageIndex)
            .subscribeWith(object : LoadingSubscriber<CashOutByEstateResponse>() {
                override fun onNext(t: CashOutByEstateResponse?) {
                    postEvent("cashOutByEstate",t)
                }
                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Posting null under the same key lets the observer tell a failed load from a
                    // result.
                    postEvent("cashOutByEstate",null)
                }
            }))
    }

    /**
     *  申请提现
     *  @param withdrawIds  提现ids（提交到后台的）
     */
    fun cashOut(withdrawIds: String) {
        disposable.add(ApiRepoertory
            .cashOutByEstate(pageIndex,withdrawIds)
            .subscribeWith(object : LoadingSubscriber<Any>("正在提交..") {
                override fun onNext(t: Any?) {
                    // Only success posts. A failed submit posts no event.
                    postEvent("cashOutByEstateSuccess",t)
                }
            }))
    }

}
