/*
 * Binds alliance ranking rows, filling the name, report, arrive and deal counts and deal percent
 * from each DataBean, with the row number taken from the adapter position.
 */
package com.mivatro.mod_statistic.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.response.mod_statistic.AllianceRankListResponse
import com.mivatro.mod_statistic.R

class AllianceRankAdapter (list: MutableList<AllianceRankListResponse.DataBean>?) : BaseQuickAdapter<AllianceRankListResponse.DataBean, BaseViewHolder>(R.layout.statistic_gather_alliance_rank_item, list){
    override fun convert(helper: BaseViewHolder?, item: AllianceRankListResponse.DataBean?) {
        bindAlliance(helper,item)
    }

    protected fun bindAlliance(helper: BaseViewHolder?, bean: AllianceRankListResponse.DataBean?){
        // The ?. chain skips all binding when the holder is null, and a null bean passes nulls to
        // setText; position 0 shows 1.
        helper?.setText(R.id.tvPosition,(helper.adapterPosition+1).toString())
            ?.setText(R.id.tvAllianceName,bean?.alliance_name)
            ?.setText(R.id.tvReportNum,bean?.report_num)
            ?.setText(R.id.tvArriveNum, bean?.arrive_num)
            ?.setText(R.id.tvCompleteNum, bean?.deal_num)
            ?.setText(R.id.tvDealRate, bean?.deal_percent)
    }
}
