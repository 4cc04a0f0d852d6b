/*
 * Fetches one expense detail by order number and order type id while a loading hint shows, and
 * posts the response under "expendDetail".
 */
package com.mivatro.mod_wallet.viewmodel

import android.app.Application
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.mod_wallet.ExpendDetailResponse
import com.mivatro.lib_common.platform.rx.LoadingSubscriber

/*
 *  1. 支出详情 viewmodel
 */
class ExpendDetailViewModel(application: Application) : BaseViewModel(application) {

    override fun onAttached() {
    }

    /**
     *  加载详情
     */
    fun loadDetail(order_no : String,order_type_id : String) {
        disposable.add(ApiRepoertory.getExpendDetail(order_no,order_type_id).subscribeWith(object : LoadingSubscriber<ExpendDetailResponse>("正在获取数据..") {
            override fun onNext(t: ExpendDetailResponse?) {
                // The payload may be null, and no event is posted on error.
                postEvent("expendDetail",t)
            }
        }))
    }
}
