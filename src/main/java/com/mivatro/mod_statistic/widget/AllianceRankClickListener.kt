/*
 * Opens the project ranking screen for the alliance tapped in an alliance ranking list, with the
 * this_month range preselected.
 */
package com.mivatro.mod_statistic.widget

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.response.mod_statistic.AllianceRankListResponse
import com.mivatro.lib_common.utils.DateRangeUtils
import com.mivatro.mod_statistic.R

/**
 * Keeps the whole response, so a tapped position is looked up in response.list rather than in the
 * adapter's data. The rows must therefore stay in the same order and count as that list.
 */
class AllianceRankClickListener (val response: AllianceRankListResponse): BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        ARouter.getInstance()
            .build("/mod_statistic_library/ProjectRankActivity")
            .withString("allianceId", response.list[position].id)
            .withString("allianceName", response.list[position].alliance_name)
            .withString("statisticTimeMill", DateRangeUtils.formatDateRange("this_month"))
            .withString("statisticTime", DateRangeUtils.getRangeLabel("this_month"))
            .withInt("statisticViewId", R.id.tvThisMonth)
            .navigation()
    }
}
