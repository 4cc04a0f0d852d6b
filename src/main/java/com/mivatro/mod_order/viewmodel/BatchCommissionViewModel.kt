/*
 * Requests the staff commission list with an empty parameter map and posts the list under
 * "orderCommissionList". After a failure it posts null, so the receiver can tell a failure from
 * data. The subscription joins the inherited disposable collection.
 */
package com.mivatro.mod_order.viewmodel

import android.app.Application
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.mod_order.CommissionListResponse
import com.mivatro.lib_common.platform.rx.LoadingSubscriber

class BatchCommissionViewModel(application: Application) : BaseViewModel(application) {

    override fun onAttached() {

    }

    /**
     * 获取员工提现列表
     */
    fun loadCommissionList() {
        val disposable = ApiRepoertory.getCommissionList(hashMapOf())
                .subscribeWith(object : LoadingSubscriber<Any>() {
                    override fun onNext(result: Any) {
                        result as List<CommissionListResponse>
                        postEvent("orderCommissionList", result)
                    }

                    // super.onError runs first, which keeps the LoadingSubscriber's own error
                    // handling before the null event.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        postEvent("orderCommissionList", null)
                    }
                })
        this.disposable.add(disposable)
    }
}
