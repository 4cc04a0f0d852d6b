/*
 * Loads business chart data for a time and a page and posts the resulting list as "recevicRatio".
 */
package com.mivatro.mod_wallet.viewmodel

import android.app.Application
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.mod_wallet.BusinessChartDataResponse
import com.mivatro.lib_common.platform.rx.LoadingSubscriber

class BusinessRatioDetailViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Starts at 1 and is only changed through setPage, so repeated loads without it fetch the same
     * page.
     */
    private var page = 1

    fun setPage(page : Int) {
        this.page = page
    }

    override fun onAttached() {

    }

    fun loadRatioDetail(time: String) {
        disposable.add(ApiRepoertory.getBusinessChartsData(time, page)
                .subscribeWith(object : LoadingSubscriber<List<BusinessChartDataResponse>>("正在获取数据.."){
                    override fun onNext(list: List<BusinessChartDataResponse>?) {
                        postEvent("recevicRatio", list)
                    }
                }))
    }
}
