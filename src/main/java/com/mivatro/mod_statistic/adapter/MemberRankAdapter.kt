/*
 * Fills one ranking row per member with the report, arrival and deal counts and the deal rate from
 * the response.
 */
package com.mivatro.mod_statistic.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.response.mod_statistic.MemberRankListResponse
import com.mivatro.mod_statistic.R

class MemberRankAdapter(list: List<MemberRankListResponse.DataBean?>?) :
    BaseQuickAdapter<MemberRankListResponse.DataBean, BaseViewHolder>(
        R.layout.statistic_gather_member_rank_item,
        list
    ) {
    override fun convert(holder: BaseViewHolder?, item: MemberRankListResponse.DataBean?) {
        bindMemberRankItem(holder, item)
    }

    protected open fun bindMemberRankItem(
        holder: BaseViewHolder?,
        bean: MemberRankListResponse.DataBean?
    ) {
        holder?.run {
            // The rank shown is the adapter position plus one, so it follows the order in which
            // the list was delivered. Header rows count toward adapterPosition and shift the
            // numbering.
            setText(R.id.tvPosition, (this.adapterPosition + 1).toString())
                .setText(R.id.tvUserName,bean?.user_name)
                .setText(R.id.tvReportNum,bean?.report_num)
                .setText(R.id.tvArriveNum,bean?.arrive_num)
                .setText(R.id.tvCompleteNum,bean?.deal_num)
                .setText(R.id.tvDealRate,bean?.deal_percent)
        }
    }
}
