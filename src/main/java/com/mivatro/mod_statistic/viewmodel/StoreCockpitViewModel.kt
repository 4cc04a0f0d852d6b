/*
 * Loads the store sales ranking with a filter map that putParams edits. onAttached loads once with
 * the initial empty map, and later calls to loadStoreRank send whatever filters have been set
 * since. Results are posted under "storeCockpitData".
 */
package com.mivatro.mod_statistic.viewmodel

import android.app.Application
import android.text.TextUtils
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.mod_statistic.StoreSaleRankResponse
import com.mivatro.lib_common.platform.rx.LoadingSubscriber
import java.util.HashMap

class StoreCockpitViewModel(application: Application) : BaseViewModel(application) {
    private var params : HashMap<String, Any> = HashMap()

    override fun onAttached() {
        loadStoreRank()
    }

    /** Empty values remove the key from the request parameters. */
    fun putParams(vararg pairs: Pair<String, String>){
        // For example, putParams("squadron_id" to "3") adds squadron_id to the map used by the
        // next loadStoreRank, and putParams("squadron_id" to "") removes it again.
        pairs.forEach {
            if(TextUtils.isEmpty(it.second)) {
                params.remove(it.first)
            }else {
                params.put(it.first, it.second)
            }
        }
    }

    fun loadStoreRank(){
        disposable.add(
            ApiRepoertory.storeSaleRankData(params)
                .subscribeWith(object : LoadingSubscriber<StoreSaleRankResponse>("正在获取数据.."){
                    override fun onNext(model: StoreSaleRankResponse?) {
                        postEvent("storeCockpitData", model)
                    }
                }))
    }
}
