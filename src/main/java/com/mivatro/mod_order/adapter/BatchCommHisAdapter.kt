/*
 * Shows one withdrawal history row per DataBean, filling in the order number, amount, time and
 * status text, then colouring the status by its code.
 */
package com.mivatro.mod_order.adapter

import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.response.mod_order.CommissionHistoryResponse
import com.mivatro.mod_order.R

/**
 *  @Describe 批量操作佣金历史列表适配器
 */
class BatchCommHisAdapter(
    data: List<CommissionHistoryResponse.DataBean>?
) : BaseQuickAdapter<CommissionHistoryResponse.DataBean, BaseViewHolder>(
        R.layout.order_batch_commission_history_item, data
    ) {

    override fun convert(helper: BaseViewHolder?, item: CommissionHistoryResponse.DataBean?) = bindHistory(helper,item)

    protected open fun bindHistory(helper: BaseViewHolder?, bean: CommissionHistoryResponse.DataBean?){
        // A null helper leaves the row unbound. A null bean still binds, with the amount shown as
        // "￥null".
        if(helper == null) return
        helper.setText(R.id.tvOrderNum,bean?.withdraw_order_sn)
            .setText(R.id.tvMoney,"￥${bean?.money}")
            .setText(R.id.tvTime,bean?.created_at)
            .setText(R.id.tvStatus,bean?.status_text)
        // Status "20" is drawn grey and "10" white. Every other value, including null, is drawn
        // orange.
        if(bean?.status == "20"){
            helper.setTextColor(R.id.tvStatus, ColorUtils.getColor(R.color.gray999999))
        }else if(bean?.status == "10"){
            helper.setTextColor(R.id.tvStatus, ColorUtils.getColor(R.color.white))
        }else{
            helper.setTextColor(R.id.tvStatus, ColorUtils.getColor(R.color.orangeF19149))
        }
    }

}
