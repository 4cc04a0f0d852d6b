/*
 * Loads the summary data for an order overview screen in one pass when onAttached is called:
 * gathered order data, this month's sales trend, and one of two rankings chosen by the user's
 * permission. Each request builds its own map, so the loaders share no state, run independently
 * and post their results under their own event keys.
 */
package com.mivatro.mod_statistic.viewmodel

import android.app.Application

import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.mod_statistic.AllianceRankListResponse
import com.mivatro.lib_common.bean.response.mod_statistic.GatherOrderDataResponse
import com.mivatro.lib_common.bean.response.mod_statistic.ProjectRankListReponse
import com.mivatro.lib_common.bean.response.mod_statistic.SaleTrendListReponse
import com.mivatro.lib_common.helper.LoginStore
import com.mivatro.lib_common.helper.UserPermissionStore
import com.mivatro.lib_common.platform.rx.LoadingSubscriber
import com.mivatro.lib_common.utils.DateRangeUtils

import java.util.HashMap

class OrderGatherViewModel(application: Application): BaseViewModel(application) {

    override fun onAttached() {
        loadGatherOrder()
        loadSaleTrend()
        // Super admin is checked first, so a user who passes both checks gets only the alliance
        // ranking. A user who passes neither loads no ranking.
        if (UserPermissionStore.isSuperAdmin()) {
            loadAllianceRank()
        } else if (UserPermissionStore.isAlliance()) {
            loadProjectRank()
        }
    }

    /**
     * Only this loader passes the loading message string to its subscriber; the other three pass
     * none.
     */
    private fun loadGatherOrder() {
        disposable.add(ApiRepoertory.getGatherOrderData()
            .subscribeWith(object : LoadingSubscriber<Any>("正在获取数据.."){

                override fun onNext(t: Any) {
                    val list = t as List<GatherOrderDataResponse>
                    handleResponse(list)
                }

                fun handleResponse(list: List<GatherOrderDataResponse>) {
                    postEvent("gatherOrder", list)
                }
            }))
    }

    private fun loadSaleTrend() {
        val map = HashMap<String, Any>()
        // Start and end of the current month, as DateRangeUtils computes them for the "this_month"
        // key.
        map["start_time"] = DateRangeUtils.getRangeStart("this_month")
        map["end_time"] = DateRangeUtils.getRangeEnd("this_month")
        disposable.add(ApiRepoertory.getSaleTrend(map)
            .subscribeWith(object : LoadingSubscriber<Any>(){

                override fun onNext(t: Any) {
                    val list = t as List<SaleTrendListReponse>
                    handleResponse(list)
                }

                fun handleResponse(list: List<SaleTrendListReponse>) {
                    postEvent("saleTrend", list)
                }
            }))
    }

    private fun loadAllianceRank() {
        val map = HashMap<String, Any>()
        map["start_time"] = DateRangeUtils.getRangeStart("this_month")
        map["end_time"] = DateRangeUtils.getRangeEnd("this_month")
        // Requests only the first page of five entries, a short top list rather than a paged one.
        map["page"] = 1
        map["per_page"] = 5
        disposable.add(ApiRepoertory.getAllianceRank(map)
            .subscribeWith(object : LoadingSubscriber<Any>(){

                override fun onNext(t: Any) {
                    val response = t as AllianceRankListResponse
                    handleResponse(response)
                }

                fun handleResponse(response: AllianceRankListResponse) {
                    // Uses the same "allianceRank" key as AllianceRankViewModel, but this handler
                    // posts no null on failure.
                    postEvent("allianceRank", response)
                }
            }))
    }

    private fun loadProjectRank() {
        val map = HashMap<String, Any>()
        map["start_time"] = DateRangeUtils.getRangeStart("this_month")
        map["end_time"] = DateRangeUtils.getRangeEnd("this_month")
        map["page"] = 1
        map["per_page"] = 5
        // Narrows the project ranking to the logged-in user's alliance id from LoginStore. It
        // keeps the same month range and first page of five as the alliance ranking.
        map["alliance_ids"] = LoginStore.getAllianceId()
        disposable.add(ApiRepoertory.getProjectRank(map)
            .subscribeWith(object : LoadingSubscriber<Any>(){

                override fun onNext(t: Any) {
                    val reponse = t as ProjectRankListReponse
                    handleResponse(reponse)
                }

                fun handleResponse(reponse: ProjectRankListReponse) {
                    postEvent("projectRank", reponse)
                }
            }))
    }

}
