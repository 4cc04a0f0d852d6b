/*
 * Fetches one staff withdrawal detail by id and posts it under "orderCommissionDetail", the same
 * key the franchisee detail view model uses, so receivers get a CommissionDetailResponse from
 * here. Errors fall to the LoadingSubscriber default, and no event is posted for them.
 */
package com.mivatro.mod_order.viewmodel

import android.app.Application
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.mod_order.CommissionDetailResponse
import com.mivatro.lib_common.platform.rx.LoadingSubscriber

class BatchCommDetailViewModel(application: Application) : BaseViewModel(application) {

    override fun onAttached() {

    }

    /**
     * 获取员工提现详情
     */
    fun loadCommissionDetail(id: String) {
        val disposable = ApiRepoertory.getCommissionDetail(id)
                .subscribeWith(object : LoadingSubscriber<Any>("正在获取数据..") {
                    override fun onNext(result: Any) {
                        result as CommissionDetailResponse
                        postEvent("orderCommissionDetail", result)
                    }
                })
        this.disposable.add(disposable)
    }
}
