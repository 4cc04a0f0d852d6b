/*
 * Fetches the statistics home business data as soon as the view model is attached and posts it
 * under "mainData".
 */
package com.mivatro.mod_statistic.viewmodel

import android.app.Application
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.mod_statistic.BusinessDataResponse
import com.mivatro.lib_common.platform.rx.LoadingSubscriber

class StatisticMainViewModel(application: Application) : BaseViewModel(application) {

    override fun onAttached() = loadBusinessData()

    private fun loadBusinessData(){
        // The subscription goes into the inherited disposable. If the request fails, onNext is
        // skipped and no mainData event is posted.
        disposable.add(ApiRepoertory.getBusinessData()
            .subscribeWith(object : LoadingSubscriber<BusinessDataResponse>("正在获取数据.."){
                override fun onNext(model: BusinessDataResponse?) {
                    postEvent("mainData", model)
                }
            }))
    }
}
