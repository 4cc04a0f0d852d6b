/*
 * Lists the super-administrator ranking rows of the store report. convert delegates to
 * bindSuperAdminRank, which shows a position number and each bean's alliance name, squadron count
 * and deal count.
 */
package com.mivatro.mod_statistic.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.response.mod_statistic.StoreOfSuperAdminResponse
import com.mivatro.mod_statistic.R

/**
 * @Description: 门店战报之超级管理员
 */
class StoreOfSuperAdminAdapter(data : List<StoreOfSuperAdminResponse.DataBean>?)
    : BaseQuickAdapter<StoreOfSuperAdminResponse.DataBean, BaseViewHolder>(R.layout.statistic_store_rank_of_super_admin_item,data) {

    override fun convert(helper: BaseViewHolder?, item: StoreOfSuperAdminResponse.DataBean?) {
        bindSuperAdminRank(helper,item)
    }

    /**
     * 绑定超级管理员排名数据
     */
    protected fun bindSuperAdminRank(holder: BaseViewHolder?, bean: StoreOfSuperAdminResponse.DataBean?) {
        // The numbering is one-based and follows list order (third row shows 3). With a null
        // holder, the safe calls make nothing bind.
        holder?.setText(R.id.tvPosition,(holder.adapterPosition+1).toString())
                ?.setText(R.id.tvAllianceName,bean?.alliance_name)
                ?.setText(R.id.tvOpenNum,bean?.squadron_num)
                ?.setText(R.id.tvDealNum,bean?.deal_num)
    }
}
