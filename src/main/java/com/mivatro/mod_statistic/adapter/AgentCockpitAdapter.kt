package com.mivatro.mod_statistic.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.response.mod_statistic.AgentSaleRankResponse
import com.mivatro.lib_common.utils.ImageLoader
import com.mivatro.mod_statistic.R

/**
 * Binds agent sales-rank rows into a ranked list. Each item is cast to
 * AgentSaleRankResponse.Order, its counts and ratios fill text views, and the adapter position
 * alone decides whether the row shows a rank number or a medal image.
 */
class AgentCockpitAdapter(list: MutableList<Any>?) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.statistic_agent_cockpit_item, list) {
    override fun convert(helper: BaseViewHolder?, item: Any?) {
        // The list is typed Any, so an item of another type makes this cast throw
        // ClassCastException, while a null item passes and binds null texts.
        bindOrder(helper, item as AgentSaleRankResponse.Order?)
    }

    protected fun bindOrder(holder: BaseViewHolder?, order: AgentSaleRankResponse.Order?) {
        // A null holder throws NullPointerException here.
        holder!!
        // The top three ranks show a medal icon instead of the rank number
        holder.setText(R.id.tvUserName, order?.name)
            .setText(R.id.tvReportNum, order?.report_num)
            .setText(R.id.tvArriveNum, order?.arrive_num)
            .setText(R.id.tvCompleteNum, order?.buy_num)
            .setText(R.id.tvNetSignNum, order?.deal_num)
            .setText(R.id.tvArriveRate, order?.visit_ratio)
            .setText(R.id.tvCompleteRate, order?.buy_ratio)
            .setText(R.id.tvRankNum, (holder.adapterPosition + 1).toString()).setGone(R.id.tvRankNum, holder.adapterPosition <= 2 == false)
            .setGone(R.id.imgRankNum, holder.adapterPosition < 3)
        // Positions 0 to 2 load their medal into imgRankNum, and later positions skip the load
        // because that view is gone for them; for example, position 4 shows the text 5 and no
        // image.
        when (holder.adapterPosition) {
            0 -> ImageLoader.loadImageDirect(mContext, R.mipmap.statistic_rank_one_icon, holder.getView(R.id.imgRankNum))
            1 -> ImageLoader.loadImageDirect(mContext, R.mipmap.statistic_rank_two_icon, holder.getView(R.id.imgRankNum))
            2 -> ImageLoader.loadImageDirect(mContext, R.mipmap.statistic_rank_three_icon, holder.getView(R.id.imgRankNum))
        }
    }
}
