/*
 * Loads the sales cockpit dashboard as one combined result whose contents depend on the user's
 * role, and posts it as a single "saleCockpit" event. onAttached checks the UserPermissionStore
 * flags in a fixed order and calls exactly one of four loaders. Each loader zips the shared
 * overview, sale trend and estate ranking requests with zero, one or two role-specific rankings
 * into a SaleCockpitZipBean. Slots a role does not load are filled with null, so consumers must
 * null-check the store, waiter and agent rankings. Every request here sends an empty parameter
 * map, so no filter is applied.
 */
package com.mivatro.mod_statistic.viewmodel

import android.app.Application
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.normal.SaleCockpitZipBean
import com.mivatro.lib_common.bean.response.mod_statistic.AgentSaleRankResponse
import com.mivatro.lib_common.bean.response.mod_statistic.EstateSaleRankResponse
import com.mivatro.lib_common.bean.response.mod_statistic.GeneralOverviewResponse
import com.mivatro.lib_common.bean.response.mod_statistic.OrderSaleTrendResponse
import com.mivatro.lib_common.bean.response.mod_statistic.StoreSaleRankResponse
import com.mivatro.lib_common.bean.response.mod_statistic.WaiterSaleRankResponse
import com.mivatro.lib_common.helper.UserPermissionStore
import com.mivatro.lib_common.platform.rx.LoadingSubscriber
import io.reactivex.Flowable
import java.util.HashMap

class SaleCockpitViewModel(application: Application) : BaseViewModel(application) {
    /**
     * The checks are ordered and exclusive, so a user with several flags set gets only the first
     * matching loader. For example, if isAlliance and isKoji are both true, the waiter cockpit
     * loads, with store and waiter rankings, and the store-only loader never runs.
     */
    override fun onAttached() {
        if(UserPermissionStore.isAlliance()) {
            loadWaiterCockpit()
        }else if(UserPermissionStore.isSquadron()) {
            loadAgentCockpit()
        }else if(UserPermissionStore.isKoji()) {
            loadStoreCockpit()
        }else {
            // This is the fallback when no role flag is set, and only the three shared requests
            // are made.
            loadBasicCockpit()
        }
    }

    /**
     * The waiter cockpit fills the fourth and fifth bean slots with the store and waiter rankings
     * and leaves the sixth (agent) slot null. The constructor is positional, so the argument order
     * must match the bean.
     */
    private fun loadWaiterCockpit(){
        // Flowable.zip emits only after every request has emitted, pairing their items in order.
        // If any request errors, the zip errors, onNext is not reached and no saleCockpit event is
        // posted.
        disposable.add(
            Flowable.zip(
                ApiRepoertory.generalOverViewData(),
                ApiRepoertory.orderSaleTrendData(HashMap()),
                ApiRepoertory.estateSaleRankData(HashMap()),
                ApiRepoertory.storeSaleRankData(HashMap()),
                ApiRepoertory.waiterSaleRankData(HashMap())
            ) { overview: List<GeneralOverviewResponse>,
                saleTrend: List<OrderSaleTrendResponse>,
                estateRank: EstateSaleRankResponse,
                storeRank: StoreSaleRankResponse,
                waiterRank: WaiterSaleRankResponse ->
                SaleCockpitZipBean(overview, saleTrend, estateRank, storeRank, waiterRank, null)
            }
                .subscribeWith(object : LoadingSubscriber<SaleCockpitZipBean>("正在获取数据.."){
                    override fun onNext(model: SaleCockpitZipBean?) {
                        // Every loader posts under the same "saleCockpit" key, so the observer can
                        // tell roles apart only by which bean slots are non-null.
                        postEvent("saleCockpit", model)
                    }
                }))
    }

    /**
     * The agent cockpit skips the store and waiter requests, so slots four and five are null and
     * the agent ranking goes into the sixth slot.
     */
    private fun loadAgentCockpit(){
        disposable.add(
            Flowable.zip(
                ApiRepoertory.generalOverViewData(),
                ApiRepoertory.orderSaleTrendData(HashMap()),
                ApiRepoertory.estateSaleRankData(HashMap()),
                ApiRepoertory.agentSaleRankData(HashMap())
            ) { overview: List<GeneralOverviewResponse>,
                saleTrend: List<OrderSaleTrendResponse>,
                estateRank: EstateSaleRankResponse,
                agentRank: AgentSaleRankResponse ->
                SaleCockpitZipBean(overview, saleTrend, estateRank, null, null, agentRank)
            }
                .subscribeWith(object : LoadingSubscriber<SaleCockpitZipBean>("正在获取数据.."){
                    override fun onNext(model: SaleCockpitZipBean?) {
                        postEvent("saleCockpit", model)
                    }
                }))
    }

    /**
     * The store cockpit adds only the store ranking, and the waiter and agent slots stay null.
     */
    private fun loadStoreCockpit(){
        disposable.add(
            Flowable.zip(
                ApiRepoertory.generalOverViewData(),
                ApiRepoertory.orderSaleTrendData(HashMap()),
                ApiRepoertory.estateSaleRankData(HashMap()),
                ApiRepoertory.storeSaleRankData(HashMap())
            ) { overview: List<GeneralOverviewResponse>,
                saleTrend: List<OrderSaleTrendResponse>,
                estateRank: EstateSaleRankResponse,
                storeRank: StoreSaleRankResponse ->
                SaleCockpitZipBean(overview, saleTrend, estateRank, storeRank, null, null)
            }
                .subscribeWith(object : LoadingSubscriber<SaleCockpitZipBean>("正在获取数据.."){
                    override fun onNext(model: SaleCockpitZipBean?) {
                        postEvent("saleCockpit", model)
                    }
                }))
    }

    private fun loadBasicCockpit(){
        disposable.add(
            Flowable.zip(
                ApiRepoertory.generalOverViewData(),
                ApiRepoertory.orderSaleTrendData(HashMap()),
                ApiRepoertory.estateSaleRankData(HashMap())
            ) { overview: List<GeneralOverviewResponse>,
                saleTrend: List<OrderSaleTrendResponse>,
                estateRank: EstateSaleRankResponse ->
                SaleCockpitZipBean(overview, saleTrend, estateRank, null, null, null)
            }
                .subscribeWith(object : LoadingSubscriber<SaleCockpitZipBean>("正在获取数据.."){
                    override fun onNext(model: SaleCockpitZipBean?) {
                        postEvent("saleCockpit", model)
                    }
                }))
    }
}
