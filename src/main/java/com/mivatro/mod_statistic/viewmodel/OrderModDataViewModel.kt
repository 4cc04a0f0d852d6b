/*
 * Backs an order list screen with filters: a paged order list with a count summary, plus three
 * selector lists that are fetched once and then served from memory. updateParams and loadPage
 * share params, so the filters and the current page go into both the list request and the count
 * request. Each selector loader checks its cached list first; otherwise it fetches the list,
 * stores it and posts it under its event key.
 */
package com.mivatro.mod_statistic.viewmodel

import android.app.Application
import android.text.TextUtils

import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.mod_order.StatusScreenTypeResponse
import com.mivatro.lib_common.bean.response.mod_statistic.GatherOrderListResponse
import com.mivatro.lib_common.bean.response.mod_statistic.OrderCountResponse
import com.mivatro.lib_common.bean.response.mod_team.SinglePickMemberListResponse
import com.mivatro.lib_common.platform.rx.LoadingSubscriber

import java.util.HashMap

class OrderModDataViewModel(application: Application): BaseViewModel(application) {

    private val params = HashMap<String, Any>()
    private var page = 0
    /**
     * Each cache is filled by the first non-empty result. Null or an empty list counts as not
     * loaded, so the next call requests again.
     */
    private var statusScreenTypes: List<StatusScreenTypeResponse>? = null
    private var waiterMembers: List<SinglePickMemberListResponse>? = null
    private var squadronMembers: List<SinglePickMemberListResponse>? = null

    override fun onAttached() {
    }

    fun updateParams(vararg pairs: Pair<String, String>) {
        pairs.forEach {
            if (TextUtils.isEmpty(it.second)) {
                params.remove(it.first)
            } else {
                params[it.first] = it.second
            }
        }
    }

    fun loadPage(refresh: Boolean = false) {
        if (refresh) {
            page = 0
            // A refresh also reloads the counts. That request receives the same params map before
            // "page" below is reset to 1, so at that moment the map still holds the previous page
            // or no page at all.
            loadOrderCount()
        }
        params["page"] = ++page
        disposable.add(ApiRepoertory.getGatherOrderList(params)
            .subscribeWith(object : LoadingSubscriber<Any>(){

                override fun onNext(t: Any) {
                    val response = t as GatherOrderListResponse
                    handleResponse(response)
                }

                fun handleResponse(response: GatherOrderListResponse) {
                    postEvent("orderList", response)
                }

                // A null under "orderList" marks a failed request. page is not stepped back, so a
                // later non-refresh call asks for the page after the failed one.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    postEvent("orderList", null)
                }
            }))
    }

    fun loadStatusScreenType(refresh: Boolean) {
        // Once the list is cached, it is reposted without a request, and the refresh flag no
        // longer has any effect.
        if ((statusScreenTypes?.size ?: 0) > 0) {
            postEvent("orderStatusScreenType", statusScreenTypes)
            return
        }
        // refresh chooses the first argument, "1" or "2"; the second argument is always "1".
        disposable.add(ApiRepoertory.getSatusScreenType(if (refresh) "1" else "2", "1")
            .subscribeWith(object : LoadingSubscriber<Any>("正在获取数据.."){

                override fun onNext(t: Any) {
                    val list = t as List<StatusScreenTypeResponse>
                    handleResponse(list)
                }

                fun handleResponse(list: List<StatusScreenTypeResponse>) {
                    statusScreenTypes = list
                    postEvent("orderStatusScreenType", list)
                }
            }))
    }

    fun loadSquadronMembers() {
        if ((squadronMembers?.size ?: 0) > 0) {
            postEvent("teamAllMemberInSquadron", squadronMembers)
            return
        }
        disposable.add(ApiRepoertory.getAllSquadronUsers("")
            .subscribeWith(object : LoadingSubscriber<Any>("正在获取数据.."){

                override fun onNext(t: Any) {
                    val list = t as List<SinglePickMemberListResponse>
                    handleResponse(list)
                }

                fun handleResponse(list: List<SinglePickMemberListResponse>) {
                    squadronMembers = list
                    postEvent("teamAllMemberInSquadron", list)
                }
            }))
    }

    fun loadWaiterMembers(allianceId: String) {
        // The cache holds whichever list loaded first and is returned for any allianceId passed
        // later.
        if ((waiterMembers?.size ?: 0) > 0) {
            postEvent("teamWaiterList", waiterMembers)
            return
        }
        disposable.add(ApiRepoertory.getWaiterList(allianceId)
            .subscribeWith(object : LoadingSubscriber<Any>("正在获取数据.."){

                override fun onNext(t: Any) {
                    val list = t as List<SinglePickMemberListResponse>
                    handleResponse(list)
                }

                fun handleResponse(list: List<SinglePickMemberListResponse>) {
                    waiterMembers = list
                    postEvent("teamWaiterList", list)
                }
            }))
    }

    /**
     * Posts the counts under "gatherOrderCount". This handler adds no null event on failure,
     * unlike the list loader.
     */
    private fun loadOrderCount() {
        disposable.add(ApiRepoertory.getStatisticOrderCount(params)
            .subscribeWith(object : LoadingSubscriber<Any>(){

                override fun onNext(t: Any) {
                    val response = t as OrderCountResponse
                    handleResponse(response)
                }

                fun handleResponse(response: OrderCountResponse) {
                    postEvent("gatherOrderCount", response)
                }
            }))
    }

}
