/*
 * Pages through rebate records of a given type, posting each page, or null on failure, under
 * "rebateHistory".
 */
package com.mivatro.mod_wallet.viewmodel

import android.app.Application
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.mod_wallet.RebateHistoryResponse
import com.mivatro.lib_common.platform.rx.LoadingSubscriber

/*
 *  1. 返款
 */
class StoreRebateHisViewModel(application: Application) : BaseViewModel(application) {

    /**
     * The last page requested, or 0 before any load.
     */
    private var pageIndex = 0

    override fun onAttached() {
    }

    /**
     *  加载返款记录
     *  @param  clear 是否刷新
     *  @param  type 记录类型
     */
    fun loadHistory(clear : Boolean,type : String?) {
        // A refresh resets this to 0, so the pre-increment below requests page 1. Otherwise the
        // next page is requested.
        if (clear) this.pageIndex = 0
        // type is passed on unchanged, including null.
        disposable.add(ApiRepoertory.getRebateHistory(++pageIndex,type)
            .subscribeWith(object : LoadingSubscriber<RebateHistoryResponse>() {
                override fun onNext(t: RebateHistoryResponse?) {
                    postEvent("rebateHistory",t)
                }
                override fun onError(e: Throwable) {
                    super.onError(e)
                    postEvent("rebateHistory",null)
                }
            }))
    }
}
