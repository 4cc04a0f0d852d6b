/*
 * Pages through channel data with a filter map kept between calls, and loads two option lists for
 * filtering. updateQueryParams edits the filters, and loadChannels adds the page number and posts
 * each page under teamChannel. Both option loaders post under cockpitSelect and differ only in the
 * icon and key carried in CockpitSelectParams.
 */
package com.mivatro.mod_team.viewmodel

import android.app.Application
import android.text.TextUtils
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.normal.CockpitSelectParams
import com.mivatro.lib_common.bean.response.mod_statistic.CockpitSelectResponse
import com.mivatro.lib_common.bean.response.mod_team.ChannelDataResponse
import com.mivatro.lib_common.platform.rx.LoadingSubscriber
import com.mivatro.mod_team.R

/**
 * 渠道ViewModel
 */
class ChannelViewModel(application: Application) : BaseViewModel(application) {

    /**
     * The last page requested; 0 means none yet.
     */
    private var pageNumber = 0
    /**
     * Filters persist across pages and refreshes until changed through updateQueryParams;
     * loadChannels also stores the page here.
     */
    private val queryParams = HashMap<String, Any>()

    override fun onAttached() {

    }

    /**
     * 查询参数刷新
     */
    fun updateQueryParams(vararg pairs: Pair<String, String>) {
        pairs.forEach {
            // An empty or null value removes that filter rather than sending an empty string.
            if (TextUtils.isEmpty(it.second)) {
                queryParams.remove(it.first)
            } else {
                queryParams[it.first] = it.second
            }
        }
    }

    /**
     * 获取渠道列表
     * @param refresh 刷新
     */
    fun loadChannels(refresh: Boolean = false) {

        if (refresh) {
            pageNumber = 0
        }

        // Pre-increment: a refresh sends page 1, and later calls send 2, 3 and so on. The counter
        // advances before the request, so the next non-refresh call after a failed page asks for
        // the following page.
        queryParams["page"] = ++pageNumber

        disposable.add(ApiRepoertory.getChannelData(queryParams)
                .subscribeWith(object : LoadingSubscriber<ChannelDataResponse>() {
                    override fun onNext(t: ChannelDataResponse) {
                        postEvent("teamChannel", t)
                    }
                })
        )
    }

    /**
     * 获取接待人员
     */
    fun loadCockpitWaiters() {
        disposable.add(ApiRepoertory.getCockpitWaiterSelect()
                .subscribeWith(object : LoadingSubscriber<MutableList<CockpitSelectResponse>>("正在获取数据..") {
                    override fun onNext(t: MutableList<CockpitSelectResponse>) {
                        //userId
                        postEvent("cockpitSelect", CockpitSelectParams(R.mipmap.team_screen_waiter, "user_id", t))
                    }
                })
        )
    }

    /**
     * 获取签单状态
     */
    fun loadSignStatusOptions() {
        disposable.add(ApiRepoertory.getSignStatusSelect()
                .subscribeWith(object : LoadingSubscriber<MutableList<CockpitSelectResponse>>("正在获取数据..") {
                    override fun onNext(t: MutableList<CockpitSelectResponse>) {
                        //status
                        postEvent("cockpitSelect", CockpitSelectParams(R.mipmap.team_screen_order_status, "status", t))
                    }
                })
        )
    }
}
