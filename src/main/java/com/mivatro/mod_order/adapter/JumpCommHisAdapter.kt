/*
 * Binds one commission withdrawal history record into a row showing the order number, the amount
 * with a ￥ prefix, the creation time and the status text.
 */
package com.mivatro.mod_order.adapter

import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.response.mod_order.CommissionHistoryResponse
import com.mivatro.mod_order.R

class JumpCommHisAdapter(list: MutableList<CommissionHistoryResponse.DataBean>?) : BaseQuickAdapter<CommissionHistoryResponse.DataBean, BaseViewHolder>(R.layout.order_jump_commission_history_item, list) {
    override fun convert(helper: BaseViewHolder?, item: CommissionHistoryResponse.DataBean?) {
        helper?.apply {
            setText(R.id.tvOrderNum, item?.withdraw_order_sn)
                    .setText(R.id.tvMoney, "￥${item?.money}")
                    .setText(R.id.tvTime, item?.created_at)
                    .setText(R.id.tvStatus, item?.status_text)

            // The status colour depends on the status code: "20" is gray, "10" is white, and any
            // other value falls through to orange, including a null item.
            if (item?.status == "20") {
                setTextColor(R.id.tvStatus, ColorUtils.getColor(R.color.gray999999))
            } else if (item?.status == "10") {
                setTextColor(R.id.tvStatus, ColorUtils.getColor(R.color.white))
            } else {
                setTextColor(R.id.tvStatus, ColorUtils.getColor(R.color.orangeF19149))
            }
        }
    }
}
