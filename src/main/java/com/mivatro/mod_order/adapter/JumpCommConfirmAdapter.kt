/*
 * Binds each row of the commission confirmation list, showing the amount, the agent and customer
 * each as name over mobile, the order number, the house number and a fixed order-type label.
 */
package com.mivatro.mod_order.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.response.mod_order.CommissionListResponse
import com.mivatro.mod_order.R

/**
 *  @Describe  跳转佣金确认列表
 */
class JumpCommConfirmAdapter(
    data: MutableList<CommissionListResponse.DataBean>?
) : BaseQuickAdapter<CommissionListResponse.DataBean, BaseViewHolder>(R.layout.order_jump_commission_confirm_item, data) {
    override fun convert(helper: BaseViewHolder?, item: CommissionListResponse.DataBean?) =
        bindConfirm(helper,item)

    protected open fun bindConfirm(helper: BaseViewHolder?, bean: CommissionListResponse.DataBean?){
        // The templates turn missing values into the text "null", for example "￥null" when bean or
        // commission_money is null. Calling setGone with true at the end keeps the order-type
        // label visible, as the content binder does.
        helper?.setText(R.id.tvMoney,"￥${bean?.commission_money}")
            ?.setText(R.id.tvAgentName,"${bean?.send_qmmf_user_name}\n${bean?.send_qmmf_user_mobile}")
            ?.setText(R.id.tvCustomer,"${bean?.customer_name}\n${bean?.customer_mobile}")
            ?.setText(R.id.tvOrderId,bean?.show_order_sn)
            ?.setText(R.id.tvHouseNum,bean?.house_number)
            ?.setText(R.id.tvOrderType,"新房")
            ?.setGone(R.id.tvOrderType,true)
    }

}
