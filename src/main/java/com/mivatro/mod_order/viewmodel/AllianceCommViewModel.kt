/*
 * Requests the franchisee commission list with an empty parameter map and posts the list under
 * "orderAllianceCommissionList". After a failure it posts null, so the screen can tell an error
 * from data. The subscription is kept in the inherited disposable collection.
 */
package com.mivatro.mod_order.viewmodel

import android.app.Application
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.mod_order.AllianceCommListResponse
import com.mivatro.lib_common.platform.rx.LoadingSubscriber

class AllianceCommViewModel(application: Application) : BaseViewModel(application) {

    override fun onAttached() {

    }

    /**
     * 获取加盟商提现列表
     */
    fun loadCommissionList() {
        val disposable = ApiRepoertory.getAllianceCommissionList(hashMapOf())
                .subscribeWith(object : LoadingSubscriber<Any>() {
                    override fun onNext(result: Any) {
                        result as List<AllianceCommListResponse>
                        postEvent("orderAllianceCommissionList", result)
                    }

                    // super.onError runs before the null event, which keeps the
                    // LoadingSubscriber's own error handling.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        postEvent("orderAllianceCommissionList", null)
                    }
                })
        this.disposable.add(disposable)
    }
}
