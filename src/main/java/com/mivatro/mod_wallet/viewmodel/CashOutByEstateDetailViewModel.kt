/*
 * Fetches one estate withdrawal detail by id and posts the response as the "cashOutByEstateDetail"
 * event, with a loading hint shown while the request runs.
 */
package com.mivatro.mod_wallet.viewmodel

import android.app.Application
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.mod_wallet.CashOutByEstateDetailResponse
import com.mivatro.lib_common.platform.rx.LoadingSubscriber

/*
 *  1. 地产代办提现 详情 viewmodel
 */
class CashOutByEstateDetailViewModel(application: Application) : BaseViewModel(application) {

    override fun onAttached() {
    }

    /**
     *  加载详情
     */
    fun loadDetail(id: String) {
        disposable.add(ApiRepoertory
            .getCashOutByEstateDetail(id)
            .subscribeWith(object : LoadingSubscriber<CashOutByEstateDetailResponse>("正在获取..") {
                override fun onNext(t: CashOutByEstateDetailResponse?) {
                    // The payload may be null. Failures post nothing here and are left to
                    // LoadingSubscriber.
                    postEvent("cashOutByEstateDetail",t)
                }
            }))
    }
}
