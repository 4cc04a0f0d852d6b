/*
 * Loads the member ranking page by page and posts each result, or a null on failure, under
 * "MemberRank". loadPage advances a page counter and writes it into params, and updateParams keeps
 * the filter entries in that same map.
 */
package com.mivatro.mod_statistic.viewmodel

import android.app.Application
import android.text.TextUtils

import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.mod_statistic.MemberRankListResponse
import com.mivatro.lib_common.platform.rx.LoadingSubscriber

import java.util.HashMap

class MemberRankViewModel(application: Application): BaseViewModel(application) {


    private var page = 0
    private val params = HashMap<String, Any>()

    override fun onAttached() {
    }

    fun loadPage(refresh: Boolean) {
        if (refresh) {
            page = 0
        }
        params["page"] = ++page
        // Captures the page this request asked for, so the error handler can tell whether a later
        // call has already moved the counter.
        val requested = page
        disposable.add(ApiRepoertory.getMemberRank(params)
            .subscribeWith(object : LoadingSubscriber<Any>(){

                override fun onNext(t: Any) {
                    val response = t as MemberRankListResponse
                    handleResponse(response)
                }

                fun handleResponse(response: MemberRankListResponse) {
                    postEvent("MemberRank", response)
                }

                // Every request posts an event, and a null payload marks a failure. The counter
                // steps back, so retrying without a refresh asks for the same page again.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Steps back only if no newer loadPage call has changed page in the meantime.
                    // For example, if the request for page 3 fails after a refresh has already
                    // reset page to 1, page stays at 1 and does not drop to 2.
                    if (page == requested) page = requested - 1
                    postEvent("MemberRank", null)
                }
            }))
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
}
