/*
 * Opens the order data screen filtered to the project tapped in a project ranking list, with the
 * this_month range preselected.
 */
package com.mivatro.mod_statistic.widget

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.utils.DateRangeUtils
import com.mivatro.mod_statistic.R
import com.mivatro.mod_statistic.adapter.ProjectRankAdapter

class ProjectRankClickListener (private val adapter: ProjectRankAdapter): BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        // Reads the row from the adapter given to the constructor, so it follows that adapter's
        // current data; a null row sends empty id and name strings.
        val projectInfo = this.adapter.data[position]
        ARouter.getInstance()
            .build("/mod_statistic_library/OrderModDataActivity")
            .withString("statisticProjectId",projectInfo?.id ?: "")
            .withString("statisticProjectName", projectInfo?.project_name ?: "")
            .withString("statisticTimeMill", DateRangeUtils.formatDateRange("this_month"))
            .withString("statisticTime", DateRangeUtils.getRangeLabel("this_month"))
            .withInt("statisticViewId", R.id.tvThisMonth)
            .navigation()
    }
}
