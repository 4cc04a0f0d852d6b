/*
 * Fetches the detail of one franchisee commission withdrawal by id and posts it under
 * "orderCommissionDetail". Only success posts an event, because onError keeps the
 * LoadingSubscriber default. The subscription goes into the inherited disposable collection.
 */
package com.mivatro.mod_order.viewmodel

import android.app.Application
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.mod_order.AllianceCommDetailResponse
import com.mivatro.lib_common.platform.rx.LoadingSubscriber

class AllianceCommDetailViewModel(application: Application) : BaseViewModel(application) {

    override fun onAttached() {

    }


    /**
     * 获取加盟商提现详情
     */
    fun loadCommissionDetail(id: String) {
        val disposable = ApiRepoertory.getAllianceCommissionDetail(id)
                .subscribeWith(object : LoadingSubscriber<Any>("正在获取数据..") {
                    override fun onNext(result: Any) {
                        result as AllianceCommDetailResponse
                        postEvent("orderCommissionDetail", result)
                    }
                })
        this.disposable.add(disposable)
    }
}
