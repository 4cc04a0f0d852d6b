/*
 * Pages through the slow-order list and fetches the "slow_commission" agreement. The agreement is
 * cached in agreement, so later loadAgreement calls post the stored copy without a request. List
 * pages and list failures go out as "slowServiceList", and the agreement goes out as
 * "slowServiceAgreement".
 */
package com.mivatro.mod_wallet.viewmodel

import android.app.Application
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.mod_wallet.AgreementResponse
import com.mivatro.lib_common.bean.response.mod_wallet.SlowServiceListResponse
import com.mivatro.lib_common.platform.rx.LoadingSubscriber

/*
 *  @描述:           慢单营业员
 */
class SlowServiceListViewModel(application: Application) : BaseViewModel(application) {

    private var pageIndex = 0

    /**
     *  已加载的协议
     */
    var agreement : AgreementResponse? = null

    override fun onAttached() {
    }

    /**
     *  加载列表
     */
    fun loadList(clear : Boolean) {
        if (clear) pageIndex = 0
        disposable.add(ApiRepoertory
            .getSlowServiceList(++pageIndex)
            .subscribeWith(object : LoadingSubscriber<SlowServiceListResponse>(){
                override fun onNext(t: SlowServiceListResponse?) {
                    postEvent("slowServiceList",t)
                }
                override fun onError(e: Throwable) {
                    super.onError(e)
                    postEvent("slowServiceList",null)
                }
            }))
    }

    /**
     *  加载协议
     */
    fun loadAgreement() {
        if (agreement != null) {
            // The cached copy is posted with no network call and no loading hint.
            postEvent("slowServiceAgreement",agreement!!)
            return
        }
        disposable.add(ApiRepoertory.getAgreement("slow_commission")
            .subscribeWith(object : LoadingSubscriber<AgreementResponse>("正在请求数据..") {
                override fun onNext(t: AgreementResponse?) {
                    agreement = t
                    postEvent("slowServiceAgreement",t)
                }
            }))
    }
}
