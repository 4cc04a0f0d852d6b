/*
 * Fetches one income detail by payment id and posts the response under "incomeDetail" while a
 * loading hint is shown.
 */
package com.mivatro.mod_wallet.viewmodel

import android.app.Application
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.mod_wallet.IncomeDetailResponse
import com.mivatro.lib_common.platform.rx.LoadingSubscriber

/*
 *  1. 收入详情
 */
class IncomeDetailViewModel(application: Application) : BaseViewModel(application) {

    override fun onAttached() {
    }

    /**
     *  加载详情
     */
    fun loadDetail(payment_id : String) {
        disposable.add(ApiRepoertory.getReceviceDetail(payment_id).subscribeWith(object : LoadingSubscriber<IncomeDetailResponse>("正在获取数据..") {
            override fun onNext(t: IncomeDetailResponse?) {
                // Only the success path posts. Errors are handled by LoadingSubscriber alone, so
                // the screen gets no event for them.
                postEvent("incomeDetail",t)
            }
        }))
    }
}
