/*
 * Loads the user's own slow-order records one page at a time, posting each page, or null on
 * failure, under "mySlowServiceList".
 */
package com.mivatro.mod_wallet.viewmodel

import android.app.Application
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.mod_wallet.MySlowServiceListResponse
import com.mivatro.lib_common.platform.rx.LoadingSubscriber

/*
 *  1. 我的慢单记录
 */
class MySlowServiceListViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Zero means nothing has been loaded yet. It is raised before each request.
     */
    private var pageIndex = 0

    override fun onAttached() {
    }

    /**
     *  加载我的慢单营业员记录
     *  @param clear  是否刷新,内部处理页码
     */
    fun loadList(clear: Boolean) {
        if (clear) this.pageIndex = 0
        disposable.add(ApiRepoertory
            .getMySlowServiceList(++pageIndex)
            .subscribeWith(object : LoadingSubscriber<MySlowServiceListResponse>() {
                override fun onNext(t: MySlowServiceListResponse?) {
                    postEvent("mySlowServiceList",t)
                }
                override fun onError(e: Throwable) {
                    super.onError(e)
                    postEvent("mySlowServiceList",null)
                }
            }))
    }
}
