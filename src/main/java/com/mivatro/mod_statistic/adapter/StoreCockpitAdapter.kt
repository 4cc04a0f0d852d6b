/*
 * Shows store sales ranking rows. convert passes each order to bindStoreRank, which writes the
 * store name, the report, arrive, buy and deal counts, and the two ratios. It then chooses how to
 * show the rank from the holder's adapter position. The rank comes from list order, not from any
 * field of the order.
 */
package com.mivatro.mod_statistic.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.response.mod_statistic.StoreSaleRankResponse
import com.mivatro.lib_common.utils.ImageLoader
import com.mivatro.mod_statistic.R

/**
 * @Description: 门店战报adapter
 */
class StoreCockpitAdapter(orders : List<StoreSaleRankResponse.Order>?)
    : BaseQuickAdapter<StoreSaleRankResponse.Order, BaseViewHolder>(R.layout.statistic_store_cockpit_item, orders) {

    override fun convert(helper: BaseViewHolder?, item: StoreSaleRankResponse.Order?) {
        bindStoreRank(helper,item)
    }

    protected fun bindStoreRank(boardHolder: BaseViewHolder?, data: StoreSaleRankResponse.Order?) {
        // The holder is force-unwrapped here, while the order's fields use safe calls, so a null
        // order shows null text in every field.
        boardHolder!!.setText(R.id.tvStoreName, data?.name)
                .setText(R.id.tvReportNum, data?.report_num)
                .setText(R.id.tvArriveNum, data?.arrive_num)
                .setText(R.id.tvCompleteNum, data?.buy_num)
                .setText(R.id.tvNetSignNum, data?.deal_num)
                .setText(R.id.tvArriveRate, data?.visit_ratio)
                .setText(R.id.tvCompleteRate, data?.buy_ratio)
                .setText(R.id.tvRankNum, (boardHolder.adapterPosition + 1).toString())
                .setGone(R.id.tvRankNum, boardHolder.adapterPosition > 2)
                .setGone(R.id.imgRankNum, boardHolder.adapterPosition < 3)

        // Only positions 0 to 2 load a medal icon into imgRankNum. Positions 3 and up load
        // nothing, because their image view was hidden above.
        when (boardHolder.adapterPosition) {
            0 -> ImageLoader.loadImageDirect(mContext, R.mipmap.statistic_rank_one_icon, boardHolder.getView<View>(R.id.imgRankNum) as ImageView)
            1 -> ImageLoader.loadImageDirect(mContext, R.mipmap.statistic_rank_two_icon, boardHolder.getView<View>(R.id.imgRankNum) as ImageView)
            2 -> ImageLoader.loadImageDirect(mContext, R.mipmap.statistic_rank_three_icon, boardHolder.getView<View>(R.id.imgRankNum) as ImageView)
        }
    }
}
