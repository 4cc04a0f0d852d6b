/*
 * Fetches estate sales-ranking data for a cockpit screen. updateParams builds up filters in
 * params, and loadSaleRank sends the current map and posts the EstateSaleRankResponse under
 * "estateCockpitData". onAttached triggers one load immediately.
 */
package com.mivatro.mod_statistic.viewmodel

import android.app.Application
import android.text.TextUtils

import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.mod_statistic.EstateSaleRankResponse
import com.mivatro.lib_common.platform.rx.LoadingSubscriber

import java.util.HashMap

class EstateCockpitViewModel(application: Application): BaseViewModel(application) {

    private val params = HashMap<String, Any>()

    override fun onAttached() {
        loadSaleRank()
    }

    /**
     * An empty value deletes the key rather than storing an empty filter, and non-empty values
     * overwrite earlier ones.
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

    /**
     * Sends params as they are at call time. Calling this again after updateParams repeats the
     * request with the new filters.
     */
    fun loadSaleRank() {
        disposable.add(ApiRepoertory.estateSaleRankData(params)
            .subscribeWith(object : LoadingSubscriber<Any>("正在获取数据.."){

                override fun onNext(t: Any) {
                    val reponse = t as EstateSaleRankResponse
                    handleResponse(reponse)
                }

                fun handleResponse(reponse: EstateSaleRankResponse) {
                    postEvent("estateCockpitData", reponse)
                }
            }))
    }

}
