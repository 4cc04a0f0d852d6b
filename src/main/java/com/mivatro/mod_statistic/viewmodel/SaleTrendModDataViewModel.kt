/*
 * Loads sale or performance trend lists, filtered by a parameter map that the caller fills through
 * putParams. Nothing loads on attach, so the caller must call loadSaleTrend or loadPerformTrend.
 * Both post under the same "saleTrend" key, so the observer cannot tell from the event which one
 * answered.
 */
package com.mivatro.mod_statistic.viewmodel

import android.app.Application
import android.text.TextUtils
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.mod_statistic.SaleTrendListReponse
import com.mivatro.lib_common.platform.rx.LoadingSubscriber
import java.util.HashMap

class SaleTrendModDataViewModel(application: Application) : BaseViewModel(application) {
    private var params : HashMap<String, Any> = HashMap()

    override fun onAttached() {

    }

    /** Empty values remove the key from the request parameters. */
    fun putParams(vararg pairs: Pair<String, String>){
        pairs.forEach {
            if(TextUtils.isEmpty(it.second)) {
                params.remove(it.first)
            }else {
                params.put(it.first, it.second)
            }
        }
    }

    /**
     * No loading message is passed to LoadingSubscriber here, unlike the loaders in the other
     * cockpit view models.
     */
    fun loadSaleTrend(){
        disposable.add(
            ApiRepoertory.getSaleTrend(params)
                .subscribeWith(object : LoadingSubscriber<List<SaleTrendListReponse>>(){
                    override fun onNext(model: List<SaleTrendListReponse>?) {
                        postEvent("saleTrend", model)
                    }

                    // super.onError runs first to keep the base handling. Then null is posted, so
                    // the observer still receives a saleTrend event when the request fails.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        postEvent("saleTrend", null)
                    }

                }))
    }

    fun loadPerformTrend(){
        disposable.add(
            ApiRepoertory.getPerformTrend(params)
                .subscribeWith(object : LoadingSubscriber<List<SaleTrendListReponse>>(){
                    override fun onNext(model: List<SaleTrendListReponse>?) {
                        postEvent("saleTrend", model)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        postEvent("saleTrend", null)
                    }
                }))
    }
}
