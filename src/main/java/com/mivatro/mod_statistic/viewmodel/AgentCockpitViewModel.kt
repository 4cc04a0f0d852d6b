/*
 * Fetches agent sales-ranking data for a cockpit screen. Filters build up in params through
 * updateParams, and loadSaleRank sends the map as it stands and posts the AgentSaleRankResponse
 * under "agentCockpitData". onAttached triggers one load right away, so only filters set before
 * that call apply to the first request.
 */
package com.mivatro.mod_statistic.viewmodel

import android.app.Application
import android.text.TextUtils

import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.mod_statistic.AgentSaleRankResponse
import com.mivatro.lib_common.platform.rx.LoadingSubscriber

import java.util.HashMap

class AgentCockpitViewModel(application: Application): BaseViewModel(application) {

    private val params = HashMap<String, Any>()

    override fun onAttached() {
        loadSaleRank()
    }

    /**
     * An empty value removes its key rather than storing an empty filter, so a filter can be
     * cleared. Other values overwrite earlier ones, and if a key repeats within one call the last
     * pair wins.
     */
    fun updateParams(vararg pairs: Pair<String, String>) {
        pairs.forEach {
            if (TextUtils.isEmpty(it.second)) {
                params.remove(it.first)
            } else {
                params[it.first] = it.second
            }
        }
    }

    fun loadSaleRank() {
        disposable.add(ApiRepoertory.agentSaleRankData(params)
            .subscribeWith(object : LoadingSubscriber<Any>("正在获取数据.."){

                override fun onNext(t: Any) {
                    val reponse = t as AgentSaleRankResponse
                    handleResponse(reponse)
                }

                fun handleResponse(reponse: AgentSaleRankResponse) {
                    postEvent("agentCockpitData", reponse)
                }
            }))
    }

}
