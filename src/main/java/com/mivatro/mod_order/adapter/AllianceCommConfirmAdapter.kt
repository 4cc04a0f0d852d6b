/*
 * Fills each alliance commission confirmation row from an untyped list item. convert casts the
 * item to the commission bean, and bindItemView writes the money, ratio, house number, sending
 * agent's name and mobile, and order number into the row's text views.
 */
package com.mivatro.mod_order.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.response.mod_order.AllianceCommListResponse
import com.mivatro.mod_order.R

class AllianceCommConfirmAdapter(list : List<Any>?): BaseQuickAdapter<Any,BaseViewHolder>(R.layout.order_alliance_commission_confirm_item,list){


    override fun convert(holder: BaseViewHolder?, t: Any?) {
        bindItemView(holder,t as AllianceCommListResponse.DataBean?)
    }

    protected open fun bindItemView(holder: BaseViewHolder?, bean: AllianceCommListResponse.DataBean?) {
        // Money gets a ￥ prefix and the ratio a % suffix, so a ratio of 5 shows as "5%".
        holder?.setText(R.id.tvMoney,"￥"+bean?.commission_money)
                ?.setText(R.id.tvRatio,bean?.ratio.toString()+"%")
                ?.setText(R.id.tvHouseNum,bean?.house_number)
                ?.setText(R.id.tvAgent,bean?.send_qmmf_user_name)
                ?.setText(R.id.tvAgentMobile,bean?.send_qmmf_user_mobile)
                ?.setText(R.id.tvOrderSn,bean?.show_order_sn)
    }

}
