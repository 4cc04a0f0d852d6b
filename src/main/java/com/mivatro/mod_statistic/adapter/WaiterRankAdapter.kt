/*
 * Binds waiter ranking rows. Each row gets a one-based position from list order, plus the koji
 * name, the report, arrive and deal counts, and the deal percent. The showAllianceName field
 * decides, for every row, whether the alliance column is visible.
 */
package com.mivatro.mod_statistic.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.response.mod_statistic.WaiterRankListResponse
import com.mivatro.mod_statistic.R

/**
 * @Description: 服务员排行Adapter
 */
class WaiterRankAdapter(data : List<WaiterRankListResponse.DataBean>?)
    : BaseQuickAdapter<WaiterRankListResponse.DataBean, BaseViewHolder>(R.layout.statistic_waiter_rank_item,data) {

    /**
     * Starts as true, so the alliance name shows until setShowAllianceName(false) is called.
     */
    private var showAllianceName = true

    override fun convert(holder: BaseViewHolder?, bean: WaiterRankListResponse.DataBean?) {
       bindWaiterRank(holder,bean)
    }

    /**
     * 控制是否显示联盟
     */
    fun setShowAllianceName(show : Boolean){
        // This only stores the flag. Rows already on screen keep their old visibility until they
        // are rebound, for example after notifyDataSetChanged.
        showAllianceName = show
    }

    protected fun bindWaiterRank(holder: BaseViewHolder?, bean: WaiterRankListResponse.DataBean?) {
        // The visibility is set right after the text. setGone treats its second argument as
        // visible, so true shows the column and false removes it from layout.
        holder?.setText(R.id.tvAllianceName, bean?.alliance_name)
                ?.setGone(R.id.tvAllianceName,showAllianceName)
                ?.setText(R.id.tvPosition, (holder.adapterPosition + 1).toString())
                ?.setText(R.id.tvWaiterName, bean?.koji_name)
                ?.setText(R.id.tvReportNum, bean?.report_num)
                ?.setText(R.id.tvArriveNum, bean?.arrive_num)
                ?.setText(R.id.tvCompleteNum, bean?.deal_num)
                ?.setText(R.id.tvDealRate, bean?.deal_percent)
    }
}
