/*
 * View model for the squadron list. It pages through results with an optional name filter and
 * posts each page, or null on failure, under teamList.
 */
package com.mivatro.mod_team.viewmodel

import android.app.Application

import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.mod_team.SquadronListResponse
import com.mivatro.lib_common.platform.rx.LoadingSubscriber

/**
 *@name TeamManagerViewModel
 *@Description 团队管理 （方队）
 */
class TeamManagerViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Last page number requested. The request increments it before sending, so 0 means no page has
     * been requested yet.
     */
    private var pageIndex = 0

    override fun onAttached() {
    }

    //获取方队列表
    fun loadSquadronList(refresh: Boolean = false, squadron_name: String = "") {
        // A refresh resets the value to 0, so the pre-increment below asks for page 1. Calls
        // without refresh then ask for pages 2, 3 and so on.
        if (refresh) pageIndex = 0
        disposable.add(ApiRepoertory
            .getSquadronList(++pageIndex, squadron_name)
            .subscribeWith(object : LoadingSubscriber<Any>() {
                override fun onNext(t: Any?) {
                    handleResponse(t as SquadronListResponse?)
                }

                private fun handleResponse(response: SquadronListResponse?) {
                    postEvent("teamList", response)
                }

                // Posting null after the base error handling means a failed request still produces
                // a teamList event.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    postEvent("teamList", null)
                }
            }))
    }
}
