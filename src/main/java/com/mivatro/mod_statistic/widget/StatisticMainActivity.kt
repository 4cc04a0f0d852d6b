/*
 * Shows the business-data home screen as a three-column grid of statistic cards, built from the
 * BusinessDataResponse that arrives under the "mainData" subscription key. initData starts no
 * request, so the grid only appears once that subscription emits. Which cards are added depends on
 * the user's role in UserPermissionStore. A tap on a card is matched by its icon resource and
 * routed with ARouter, either to the order summary screen or to a waiter, member or store ranking
 * screen. The ranking routes pass this month's date range and the tvThisMonth view id as extras.
 */
package com.mivatro.mod_statistic.widget

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.normal.StatisticMenuBean
import com.mivatro.lib_common.bean.response.mod_statistic.BusinessDataResponse
import com.mivatro.lib_common.helper.LoginStore
import com.mivatro.lib_common.helper.UserPermissionStore
import com.mivatro.lib_common.utils.DateRangeUtils
import com.mivatro.mod_statistic.R
import com.mivatro.mod_statistic.adapter.StatisticMenuAdapter
import com.mivatro.mod_statistic.viewmodel.StatisticMainViewModel
import kotlinx.android.synthetic.main.statistic_main_activity.*

/**
 * 业务数据
 */
@Route(path = "/mod_statistic_library/StatisticMainActivity")
class StatisticMainActivity : BaseMvvmActivity<StatisticMainViewModel>() {
    override fun setLayoutId() = R.layout.statistic_main_activity

    override fun initView(savedInstanceState: Bundle?) {
        btnBack.text = "业务数据"
        // Three cards fit in one row.
        rvMenu.layoutManager = GridLayoutManager(this, 3)

    }

    override fun initEvent() {
        setOnClickListener(btnBack)

    }

    override fun initData() {
    }

    override fun onSingleClick(v: View?) {
        when (v?.id) {
            R.id.btnBack -> finish()
        }
    }

    override fun dataObserver() {
        // Every emission builds a new list and a new adapter, so the grid always shows only the
        // latest response; a null response is ignored and the current grid stays.
        registerSubscriber("mainData", BusinessDataResponse::class.java)
                .observe(this, Observer<BusinessDataResponse> {
                    it?.let {
                        val list = mutableListOf<StatisticMenuBean>()
                        // The order card is always added and always comes first.
                        list.add(StatisticMenuBean(R.mipmap.statistic_menu_order_icon, "订单数据", "本月订单量", it.month_orders, "上月订单量", it.last_month_orders))
                        // Alliance and super-admin users get the waiter card and then the store
                        // card. Other users get the store card only if isKoji, and the staff card
                        // only if they are squadron or squadron vice. A user with none of these
                        // roles sees only the order card.
                        if (UserPermissionStore.isAlliance() || UserPermissionStore.isSuperAdmin()) {
                            list.add(StatisticMenuBean(R.mipmap.statistic_menu_waiter_icon, "小二数据", "本月冠军", it.month_user_name, "上月冠军", it.last_month_user_name))
                            list.add(StatisticMenuBean(R.mipmap.statistic_menu_store_icon, "门店数据", "本月签约", it.month_deal, "上月签约", it.last_month_deal))
                        } else {
                            if (UserPermissionStore.isKoji()) {
                                list.add(StatisticMenuBean(R.mipmap.statistic_menu_store_icon, "门店数据", "本月签约", it.month_deal, "上月签约", it.last_month_deal))
                            }
                            if (UserPermissionStore.isSquadron() || UserPermissionStore.isSquadronVice()) {
                                // This card reuses the waiter icon, so a click goes to
                                // navigateToWaiterRank, which sends squadron users to
                                // MemberRankActivity.
                                list.add(StatisticMenuBean(R.mipmap.statistic_menu_waiter_icon, "店员数据", "本月冠军", it.month_user_name, "上月冠军", it.last_month_user_name))
                            }
                        }
                        val adapter = StatisticMenuAdapter(list)
                        // Clicks are dispatched by icon and not by position, because the position
                        // of each card changes with the role. For example, a koji-only user gets
                        // [order, store], so position 1 has the store icon and opens
                        // navigateToStoreRank.
                        adapter.setOnItemChildClickListener { _, _, position ->
                            when (adapter.data[position].iconRes) {
                                R.mipmap.statistic_menu_order_icon -> {
                                    ARouter.getInstance().build("/mod_statistic_library/OrderGatherActivity").navigation()
                                }
                                R.mipmap.statistic_menu_waiter_icon -> {
                                    navigateToWaiterRank()
                                }
                                R.mipmap.statistic_menu_store_icon -> {
                                    navigateToStoreRank()
                                }
                            }
                        }
                        rvMenu.adapter = adapter
                    }
                })
    }

    private fun navigateToWaiterRank() {
        // The first matching branch wins. A user who is both super admin and alliance is treated
        // as super admin, and no alliance extras are sent.
        val build = when {
            UserPermissionStore.isSuperAdmin() -> {
                ARouter.getInstance().build("/mod_statistic_library/WaiterRankActivity")
            }
            UserPermissionStore.isAlliance() -> {
                //如果是联盟则跳本联盟小二数据
                ARouter.getInstance().build("/mod_statistic_library/WaiterRankActivity")
                        .withString("allianceId", LoginStore.getAllianceId())
                        .withString("allianceName", LoginStore.getAllianceName())
            }
            UserPermissionStore.isSquadron() || UserPermissionStore.isSquadronVice() -> {
                //如果是队长或副队长则跳店员数据
                ARouter.getInstance().build("/mod_statistic_library/MemberRankActivity")
            }
            else -> null
        }
        // The range value, its label and the tvThisMonth view id all refer to "this_month", so the
        // ranking screen opens on the current month.
        build?.withString("statisticTimeMill", DateRangeUtils.formatDateRange("this_month"))?.withString("statisticTime", DateRangeUtils.getRangeLabel("this_month"))
                ?.withInt("statisticViewId", R.id.tvThisMonth)?.navigation()
    }

    private fun navigateToStoreRank() {
        // Every role gets a route here. Users who are neither super admin nor alliance see their
        // own stores, keyed by the logged-in user ID.
        val build = when {
            UserPermissionStore.isSuperAdmin() -> {
                ARouter.getInstance().build("/mod_statistic_library/StoreRankActivity").withString("userType", "super_admin")
            }
            UserPermissionStore.isAlliance() -> {
                ARouter.getInstance().build("/mod_statistic_library/StoreRankActivity").withString("userType", "alliance")
                        .withString("allianceId", LoginStore.getAllianceId()).withString("allianceName", LoginStore.getAllianceName())
            }
            else -> {
                //其他人进都是看某个小二的
                ARouter.getInstance().build("/mod_statistic_library/StoreRankActivity").withString("userType", "waiter").withString("userID", LoginStore.getUserId())
            }
        }
        build.withString("statisticTimeMill", DateRangeUtils.formatDateRange("this_month"))
                .withString("statisticTime", DateRangeUtils.getRangeLabel("this_month"))
                .withInt("statisticViewId", R.id.tvThisMonth).navigation()
    }


}
