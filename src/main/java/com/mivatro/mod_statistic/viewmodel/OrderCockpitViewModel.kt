/*
 * Drives an order cockpit screen: a paged order-data list plus four selector lists used to build
 * filters. loadPage reads and advances a page counter and sends params, which also holds the
 * filters written by updateParams, then posts results under "orderCockpitData". Each select loader
 * fetches one list and posts it under the shared "cockpitSelect" key, wrapped in
 * CockpitSelectParams with an icon resource and a parameter name. The receiver therefore tells the
 * lists apart by those fields, not by the event key. onAttached loads nothing.
 */
package com.mivatro.mod_statistic.viewmodel

import android.app.Application
import android.text.TextUtils

import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.normal.CockpitSelectParams
import com.mivatro.lib_common.bean.response.mod_statistic.CockpitSelectResponse
import com.mivatro.lib_common.bean.response.mod_statistic.OrderCockpitResponse
import com.mivatro.lib_common.platform.rx.LoadingSubscriber
import com.mivatro.mod_statistic.R

import java.util.HashMap

class OrderCockpitViewModel(application: Application): BaseViewModel(application) {

    /**
     * Holds the filters and the "page" entry. Every value here is a String, because both kinds are
     * written through updateParams.
     */
    private val params = HashMap<String, Any>()
    /**
     * Number of the last page loaded successfully, or 0 before any page has loaded.
     */
    private var page = 0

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
        }
        // The counter is advanced only in onNext, not here. For example, with page at 2, nextPage
        // is 3 and "page" becomes "3". If that request fails, page stays at 2 and the next call
        // asks for page 3 again. A refresh makes nextPage 1.
        val nextPage = page + 1
        updateParams("page" to nextPage.toString())
        disposable.add(ApiRepoertory.orderCockpitData(params)
            .subscribeWith(object : LoadingSubscriber<Any>(if (refresh) "正在获取数据.." else ""){

                override fun onNext(t: Any) {
                    val reponse = t as OrderCockpitResponse
                    page = nextPage
                    handleResponse(reponse)
                }

                fun handleResponse(reponse: OrderCockpitResponse) {
                    postEvent("orderCockpitData", reponse)
                }
            }))
    }

    fun loadProjectSelect() {
        disposable.add(ApiRepoertory.getCockpitProjectSelect()
            .subscribeWith(object : LoadingSubscriber<Any>("正在获取数据.."){

                override fun onNext(t: Any) {
                    val reponse = t as MutableList<CockpitSelectResponse>
                    handleResponse(reponse)
                }

                fun handleResponse(reponse: MutableList<CockpitSelectResponse>) {
                    postEvent("cockpitSelect", CockpitSelectParams(R.mipmap.statistic_screen_estate, "project_id", reponse))
                }
            }))
    }

    fun loadAgentSelect() {
        disposable.add(ApiRepoertory.getCockpitAgentSelect()
            .subscribeWith(object : LoadingSubscriber<Any>("正在获取数据.."){

                override fun onNext(t: Any) {
                    val reponse = t as MutableList<CockpitSelectResponse>
                    handleResponse(reponse)
                }

                fun handleResponse(reponse: MutableList<CockpitSelectResponse>) {
                    postEvent("cockpitSelect", CockpitSelectParams(R.mipmap.statistic_screen_range, "user_id", reponse))
                }
            }))
    }

    /**
     * The agent and waiter lists are both paired with "user_id" and differ only in their icon.
     */
    fun loadWaiterSelect() {
        disposable.add(ApiRepoertory.getCockpitWaiterSelect()
            .subscribeWith(object : LoadingSubscriber<Any>("正在获取数据.."){

                override fun onNext(t: Any) {
                    val reponse = t as MutableList<CockpitSelectResponse>
                    handleResponse(reponse)
                }

                fun handleResponse(reponse: MutableList<CockpitSelectResponse>) {
                    postEvent("cockpitSelect", CockpitSelectParams(R.mipmap.statistic_screen_waiter, "user_id", reponse))
                }
            }))
    }

    /**
     * The store list is paired with the "squadron_id" key.
     */
    fun loadStoreSelect() {
        disposable.add(ApiRepoertory.getCockpitStoreSelect()
            .subscribeWith(object : LoadingSubscriber<Any>("正在获取数据.."){

                override fun onNext(t: Any) {
                    val reponse = t as MutableList<CockpitSelectResponse>
                    handleResponse(reponse)
                }

                fun handleResponse(reponse: MutableList<CockpitSelectResponse>) {
                    postEvent("cockpitSelect", CockpitSelectParams(R.mipmap.statistic_screen_store, "squadron_id", reponse))
                }
            }))
    }

}
