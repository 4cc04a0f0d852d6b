/*
 * Loads status filter options for a request type and order type pair and caches the last result
 * for that pair.
 */
package com.mivatro.mod_order.viewmodel

import android.app.Application
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.mod_order.StatusScreenTypeResponse
import com.mivatro.lib_common.platform.rx.LoadingSubscriber

class OrderListViewModel(application: Application) : BaseViewModel(application) {

    override fun onAttached() {}
    private var statusScreenTypes: List<StatusScreenTypeResponse>? = null
    private var requestKey = ""
    var changed = true
        private set

    fun loadStatusScreenTypes(requestType: String, orderType: String) {
        // The key joins the two values with an underscore, e.g. "1" and "2" give "1_2". changed is
        // true whenever the pair differs from the last request, and callers can read it.
        changed = requestKey != "${requestType}_$orderType"
        if (!changed && !statusScreenTypes.isNullOrEmpty()) {
            postEvent("orderStatusScreenType", statusScreenTypes)
            return
        }
        requestKey = "${requestType}_$orderType"
        // The old list is dropped before fetching. If the request then fails, the next call with
        // the same pair finds no cache and fetches again.
        statusScreenTypes = null
        disposable.add(
            ApiRepoertory.getSatusScreenType(requestType, orderType)
                .subscribeWith(object : LoadingSubscriber<Any>("正在获取数据..") {
                    override fun onNext(result: Any) {
                        postResult(result as List<StatusScreenTypeResponse>)
                    }

                    private fun postResult(result: List<StatusScreenTypeResponse>?) {
                        statusScreenTypes = result
                        postEvent("orderStatusScreenType", result)
                    }
                })
        )
    }
}
