/*
 * Lists commissions for batch confirmation, one row each with the "￥"-prefixed amount, agent name
 * and mobile, order number, commission type and extra prize text.
 */
package com.mivatro.mod_order.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.response.mod_order.CommissionListResponse
import com.mivatro.mod_order.R

/**
 * Package:        com.mivatro.mod_order.adapter
 * ClassName:      BatchCommConfirmAdapter
 * Description:    批量佣金确认适配器
 */
class BatchCommConfirmAdapter(data: MutableList<CommissionListResponse.DataBean>?) : BaseQuickAdapter<CommissionListResponse.DataBean, BaseViewHolder>(
    R.layout.order_batch_commission_confirm_item,
    data
) {
    override fun convert(helper: BaseViewHolder, item: CommissionListResponse.DataBean) {
        bindConfirmItem(helper, item)
    }

    protected fun bindConfirmItem(helper: BaseViewHolder?, item: CommissionListResponse.DataBean?) {
        // Agent name and mobile are joined with a line break in one view. The order type view gets
        // a fixed text and is then hidden with setGone, so it takes no space in the row.
        helper?.setText(R.id.tvMoney, "￥" + item?.commission_money)
            ?.setText(R.id.tvAgentName, item?.send_qmmf_user_name + "\n" + item?.send_qmmf_user_mobile)
            ?.setText(R.id.tvOrderId, item?.show_order_sn)
            ?.setText(R.id.tvCommissionType, item?.order_commission_type)
            ?.setText(R.id.tvOtherMoney, item?.cash_prize_text)
            ?.setText(R.id.tvOrderType, "新房")
            ?.setGone(R.id.tvOrderType, true)
    }
}
