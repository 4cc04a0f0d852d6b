/*
 * Turns each RankData entry into an order_performance_detail_item row. The showCommission flag is
 * fixed at construction and picks which commission figure fills the profit column. The royalty
 * view is registered as a child click target, so the adapter's item-child click listener fires for
 * it.
 */
package com.mivatro.mod_order.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.response.mod_order.PerformanceRankResponse
import com.mivatro.mod_order.R

class PerformanceDetailAdapter constructor(list: MutableList<PerformanceRankResponse.RankData>?,showCommission:Boolean) :
    BaseQuickAdapter<PerformanceRankResponse.RankData,BaseViewHolder>(R.layout.order_performance_detail_item,list){

    /**
     * true shows commission in tvProfit, and false shows sale_commission.
     */
    private var showCommission:Boolean = false

    init {
        this.showCommission=showCommission
    }

    override fun convert(holder: BaseViewHolder?, item: PerformanceRankResponse.RankData?) {
        bindItem(holder!!,item)
    }

    open protected fun bindItem(holder:BaseViewHolder,data:PerformanceRankResponse.RankData?){
        holder.setText(R.id.tvProjectName,data?.name)
            .setText(R.id.tvNum,data?.order_num)
            .setText(R.id.tvProjectPercent,data?.project_percent)
            .setText(R.id.tvProfit,if(showCommission) data?.commission.toString() else data?.sale_commission.toString())
            .setText(R.id.tvRoyalty,data?.expected_commission.toString())
            .addOnClickListener(R.id.tvRoyalty)


    }

}
