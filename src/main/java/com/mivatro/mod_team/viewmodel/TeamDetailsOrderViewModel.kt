/*
 * Supplies data for the team order details screen. It loads the order trend, the cached status
 * filter types and paged squadron orders, and posts each result under its own event key. Attaching
 * the view model starts a trend load with an empty date range. Squadron order paging depends on
 * the page counter kept across calls, which only the clean flag resets. A failed order load posts
 * null, so observers of that key also hear about failures.
 */
package com.mivatro.mod_team.viewmodel

import android.app.Application
import android.text.TextUtils

import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.mod_order.StatusScreenTypeResponse
import com.mivatro.lib_common.bean.response.mod_team.SquadronOrderResponse
import com.mivatro.lib_common.bean.response.mod_team.TeamOrderTrendResponse
import com.mivatro.lib_common.platform.rx.LoadingSubscriber

class TeamDetailsOrderViewModel(application: Application) : BaseViewModel(application) {
    override fun onAttached() {
        // Passes false for the first-load flag, so this automatic load gets an empty loading
        // message.
        loadTeamOrderTrend("", "",false)
    }

    /**
     * isNullOrEmpty treats an empty cached list like null, so an empty response is fetched again
     * on the next call.
     */
    private var screenTypes: MutableList<StatusScreenTypeResponse>? = null
    /**
     * Holds the last page requested. It starts at 0, so the first request sends page 1.
     */
    private var page = 0

    fun loadStatusScreenTypes(orderType: String) {
        if (!screenTypes.isNullOrEmpty()) {
            postEvent("orderStatusScreenType", screenTypes)
        } else {
            // The first argument is fixed at "1", and orderType is passed through unchanged.
            disposable.add(ApiRepoertory.getSatusScreenType("1", orderType)
                    .subscribeWith(object : LoadingSubscriber<Any>("正在获取数据..") {
                        override fun onNext(t: Any) {
                            onScreenTypesLoaded(t as MutableList<StatusScreenTypeResponse>)
                        }

                        private fun onScreenTypesLoaded(response: MutableList<StatusScreenTypeResponse>) {
                            screenTypes = response
                            postEvent("orderStatusScreenType", response)
                        }
                    }))
        }
    }

    /**
     * Example: a call with clean=true resets page to 0 and sends page 1; the next call without
     * clean sends page 2.
     */
    fun loadSquadronOrders(squadron_id: String, search: String = "", status: String = "", clean: Boolean = false) {
        if (clean) page = 0
        // order_type is always "1". squadron_id is sent even when empty, while search and status
        // are added only when non-empty.
        val map = hashMapOf<String, Any>("squadron_id" to squadron_id, "order_type" to "1")
        if (!TextUtils.isEmpty(search)) {
            map["search"] = search
        }
        if (!TextUtils.isEmpty(status)) {
            map["status"] = status
        }
        // The prefix increment advances the counter and sends the new value, and this happens
        // before the response arrives.
        map["page"] = ++page
        disposable.add(ApiRepoertory.getSquadronOrder(map)
                .subscribeWith(object : LoadingSubscriber<Any>() {
                    override fun onNext(t: Any) {
                        onSquadronOrderLoaded(t as SquadronOrderResponse)
                    }

                    private fun onSquadronOrderLoaded(response: SquadronOrderResponse) {
                        postEvent("teamSquadronOrder", response)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // Posts null after the base error handling, so observers of this key get a
                        // value on failure too.
                        postEvent("teamSquadronOrder", null)
                    }
                }))
    }

    /**
     * firest picks the loading message: the default true shows one, and false passes an empty
     * string.
     */
    fun loadTeamOrderTrend(startTime: String, endTimg: String,firest:Boolean=true) {
        disposable.add(ApiRepoertory.getTeamOrderTrend(startTime, endTimg)
                .subscribeWith(object : LoadingSubscriber<Any>(if (firest) "正在获取数据.." else "") {
                    override fun onNext(t: Any) {
                        onTrendLoaded(t as MutableList<TeamOrderTrendResponse>)
                    }

                    private fun onTrendLoaded(response: MutableList<TeamOrderTrendResponse>) {
                        postEvent("teamOrderTrend", response)
                    }
                }))
    }
}
