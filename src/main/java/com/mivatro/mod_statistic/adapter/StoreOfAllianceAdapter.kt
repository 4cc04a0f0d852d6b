/*
 * Lists the alliance-management ranking rows of the store report. convert delegates to
 * bindAllianceRank, which shows a position number and each bean's user name, squadron count and
 * deal count.
 */
package com.mivatro.mod_statistic.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.response.mod_statistic.StoreOfAllianceResponse
import com.mivatro.mod_statistic.R

/**
 * @Description: 门店战报之联盟管理
 */
class StoreOfAllianceAdapter(data : List<StoreOfAllianceResponse.DataBean>?)
    : BaseQuickAdapter<StoreOfAllianceResponse.DataBean, BaseViewHolder>(R.layout.statistic_store_rank_of_alliance_item,data) {

    override fun convert(helper: BaseViewHolder?, item: StoreOfAllianceResponse.DataBean?) {
        bindAllianceRank(helper,item)
    }

    /**
     * 绑定联盟排名数据
     */
    protected fun bindAllianceRank(holder: BaseViewHolder?, bean: StoreOfAllianceResponse.DataBean?) {
        // The shown position is adapterPosition + 1, so the first row reads 1. Because of the safe
        // calls, a null holder makes the whole chain do nothing.
        holder?.setText(R.id.tvPosition,(holder.adapterPosition+1).toString())
                ?.setText(R.id.tvWaiterName,bean?.user_name)
                ?.setText(R.id.tvOpenNum,bean?.squadron_num)
                ?.setText(R.id.tvDealNum,bean?.deal_num)
    }
}
