/*
 * Loads one slow-order detail by id, passing the fixed second argument 7 to the repository. It
 * posts the response, or null on failure, under "slowDetail".
 */
package com.mivatro.mod_wallet.viewmodel

import android.app.Application
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.mod_wallet.SlowServiceDetailResponse
import com.mivatro.lib_common.platform.rx.LoadingSubscriber

/*
 *  @描述:             慢单明细
 */
class SlowServiceDetailViewModel(application: Application) : BaseViewModel(application) {

    override fun onAttached() {
    }

    /**
     *  加载明细
     */
    fun loadDetail(id : String) {
        disposable.add(ApiRepoertory.getSlowServiceDetail(id,7).subscribeWith(object : LoadingSubscriber<SlowServiceDetailResponse>() {
            override fun onNext(t: SlowServiceDetailResponse?) {
                postEvent("slowDetail",t)
            }
            override fun onError(e: Throwable) {
                super.onError(e)
                // A null payload marks the failure, so the screen null-checks before it reads any
                // fields.
                postEvent("slowDetail",null)
            }
        }))
    }
}
