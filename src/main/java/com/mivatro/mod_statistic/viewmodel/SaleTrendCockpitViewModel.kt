/*
 * Drives a filterable sale trend screen. It holds a request parameter map, loads the order sale
 * trend with it, and loads the option lists for four filters. putParams edits the shared map and
 * loadSaleTrend sends its current contents, so filters must be set before reloading; onAttached
 * loads once with the map as it is, which is initially empty. Each option list is posted under
 * "cockpitSelect", wrapped with an icon resource and the parameter name that list goes with.
 */
package com.mivatro.mod_statistic.viewmodel

import android.app.Application
import android.text.TextUtils
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.normal.CockpitSelectParams
import com.mivatro.lib_common.bean.response.mod_statistic.CockpitSelectResponse
import com.mivatro.lib_common.bean.response.mod_statistic.OrderSaleTrendResponse
import com.mivatro.lib_common.platform.rx.LoadingSubscriber
import com.mivatro.mod_statistic.R
import java.util.HashMap

class SaleTrendCockpitViewModel(application: Application) : BaseViewModel(application) {
    /**
     * putParams and loadSaleTrend share this map, and the same map instance is passed on every
     * trend request.
     */
    private var params : HashMap<String, Any> = HashMap()

    override fun onAttached() {
        loadSaleTrend()
    }

    /** Empty values remove the key from the request parameters. */
    fun putParams(vararg pairs: Pair<String, String>){
        // Pairs are applied in order, so a key repeated in one call ends with its last value. For
        // example, ("project_id" to "5", "project_id" to "") removes project_id.
        pairs.forEach {
            if(TextUtils.isEmpty(it.second)) {
                params.remove(it.first)
            }else {
                params.put(it.first, it.second)
            }
        }
    }

    /**
     * Results go out under "saleTrendCockpit". On failure onNext is not reached, so this code
     * posts no event.
     */
    fun loadSaleTrend(){
        disposable.add(
            ApiRepoertory.orderSaleTrendData(params)
                .subscribeWith(object : LoadingSubscriber<List<OrderSaleTrendResponse>>("正在获取数据.."){
                    override fun onNext(model: List<OrderSaleTrendResponse>?) {
                        postEvent("saleTrendCockpit", model)
                    }
                }))
    }

    fun loadProjectSelect(){
        disposable.add(
            ApiRepoertory.getCockpitProjectSelect()
                .subscribeWith(object : LoadingSubscriber<MutableList<CockpitSelectResponse>>("正在获取数据.."){
                    override fun onNext(model: MutableList<CockpitSelectResponse>?) {
                        postEvent("cockpitSelect", CockpitSelectParams(
                            R.mipmap.statistic_screen_estate,
                            "project_id",
                            model
                        ))
                    }
                }))
    }

    fun loadAgentSelect(){
        disposable.add(
            ApiRepoertory.getCockpitAgentSelect()
                .subscribeWith(object : LoadingSubscriber<MutableList<CockpitSelectResponse>>("正在获取数据.."){
                    // The agent and waiter lists both carry "user_id", so a value from one, stored
                    // through putParams, replaces a value from the other.
                    override fun onNext(model: MutableList<CockpitSelectResponse>?) {
                        postEvent("cockpitSelect", CockpitSelectParams(
                            R.mipmap.statistic_screen_range,
                            "user_id",
                            model
                        ))
                    }
                }))
    }

    fun loadWaiterSelect(){
        disposable.add(
            ApiRepoertory.getCockpitWaiterSelect()
                .subscribeWith(object : LoadingSubscriber<MutableList<CockpitSelectResponse>>("正在获取数据.."){
                    override fun onNext(model: MutableList<CockpitSelectResponse>?) {
                        postEvent("cockpitSelect", CockpitSelectParams(
                            R.mipmap.statistic_screen_waiter,
                            "user_id",
                            model
                        ))
                    }
                }))
    }

    fun loadStoreSelect(){
        disposable.add(
            ApiRepoertory.getCockpitStoreSelect()
                .subscribeWith(object : LoadingSubscriber<MutableList<CockpitSelectResponse>>("正在获取数据.."){
                    // The store list is paired with the "squadron_id" parameter name.
                    override fun onNext(model: MutableList<CockpitSelectResponse>?) {
                        postEvent("cockpitSelect", CockpitSelectParams(
                            R.mipmap.statistic_screen_store,
                            "squadron_id",
                            model
                        ))
                    }
                }))
    }
}
