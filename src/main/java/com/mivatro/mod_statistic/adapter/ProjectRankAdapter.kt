/*
 * Fills one ranking row per project with the report, arrival and deal counts and the deal rate.
 */
package com.mivatro.mod_statistic.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.response.mod_statistic.ProjectRankListReponse
import com.mivatro.mod_statistic.R

class ProjectRankAdapter(list: List<ProjectRankListReponse.DataBean?>?) :
    BaseQuickAdapter<ProjectRankListReponse.DataBean, BaseViewHolder>(
        R.layout.statistic_project_rank_item,
        list
    ) {
    override fun convert(holder: BaseViewHolder?, item: ProjectRankListReponse.DataBean?) {
        bindProjectRankItem(holder, item)
    }

    protected open fun bindProjectRankItem(
        holder: BaseViewHolder?,
        bean: ProjectRankListReponse.DataBean?
    ) {
        holder?.run {
            // The rank is the adapter position plus one, so it follows delivery order rather than
            // any field. Header rows would shift the numbering.
            setText(R.id.tvPosition, (this.adapterPosition+1).toString())
                .setText(R.id.tvPaojectName,bean?.project_name)
                .setText(R.id.tvReportNum,bean?.report_num)
                .setText(R.id.tvArriveNum,bean?.arrive_num)
                .setText(R.id.tvCompleteNum,bean?.deal_num)
                .setText(R.id.tvDealRate,bean?.deal_percent)
        }
    }
}
