/*
 * Shows one withdrawal record per row of a BaseQuickAdapter list, filling the order number, the
 * amount with a "￥" prefix, the creation time and the status text, then colouring the status by
 * its code.
 */
package com.mivatro.mod_order.adapter

import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.response.mod_order.CommissionHistoryResponse
import com.mivatro.mod_order.R

/**
 * Package:        com.mivatro.mod_order.adapter
 * ClassName:      AllianceCommHisAdapter
 * Description:    联盟主提成记录适配器
 */
class AllianceCommHisAdapter(data: MutableList<CommissionHistoryResponse.DataBean>?) : BaseQuickAdapter<CommissionHistoryResponse.DataBean, BaseViewHolder>(
    R.layout.order_alliance_commission_history_item,
    data
) {
    override fun convert(helper: BaseViewHolder, item: CommissionHistoryResponse.DataBean) {
        bindHistoryItem(helper, item)
    }

    /**
     * Both arguments are nullable, so each call is null-guarded; with a null helper nothing is
     * set.
     */
    protected fun bindHistoryItem(helper: BaseViewHolder?, item: CommissionHistoryResponse.DataBean?) {
        helper?.setText(R.id.tvOrderNum, item?.withdraw_order_sn)
            ?.setText(R.id.tvMoney, "￥" + item?.money)
            ?.setText(R.id.tvTime, item?.created_at)
            ?.setText(R.id.tvStatus, item?.status_text)
        // Status "20" is drawn in gray, "10" in white, and any other value, including a missing
        // status, in orange; the first matching branch wins.
        when {
            item?.status == "20" ->
                helper?.setTextColor(
                    R.id.tvStatus,
                    ColorUtils.getColor(R.color.gray999999)
                )
            item?.status ?: null == "10" ->
                helper?.setTextColor(
                    R.id.tvStatus,
                    ColorUtils.getColor(R.color.white)
                )
            else -> helper?.setTextColor(
                R.id.tvStatus,
                ColorUtils.getColor(R.color.orangeF19149)
            )
        }
    }
}
