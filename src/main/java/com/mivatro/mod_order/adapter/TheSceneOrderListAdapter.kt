/*
 * Turns each arrival-order bean into an order_arrive_list_item row. convert passes the nullable
 * holder to bindItem. bindItem fills prefixed order, customer, agent and store fields and maps the
 * status code to one of two labels. The date label shows only on the first row of each date, found
 * by scanning the whole data list.
 */
package com.mivatro.mod_order.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.response.mod_order.ArriveOrderListResponse.DataBean
import com.mivatro.mod_order.R

class TheSceneOrderListAdapter constructor(list: MutableList<DataBean>?) :
    BaseQuickAdapter<DataBean, BaseViewHolder>(R.layout.order_arrive_list_item, list) {

    override fun convert(holder: BaseViewHolder?, item: DataBean?) {
        // Unlike the other adapters, the holder stays nullable here and is checked inside
        // bindItem.
        bindItem(holder, item)
    }

    protected open fun bindItem(holder: BaseViewHolder?, bean: DataBean?) {
        // A null holder skips binding entirely.
        if (holder != null) {
            holder.setText(R.id.tvOrderId, "订单号：${bean?.show_order_sn}")
                .setText(R.id.tvUserName, "客户：${bean?.customer_name}")
                .setText(R.id.tvAgentName, "经纪人：${bean?.send_user_name}")
                .setText(R.id.tvUserMobile, "电话：${bean?.customer_mobile}")
                .setText(R.id.tvStoreName, "门店名称：${bean?.squadron_name}")
                .setText(R.id.tvAgentMobile, "电话：${bean?.send_user_mobile}")
                .setText(R.id.tvOrderStatus,if(bean?.status == "2") "已到访" else "未到访")
            // The date is shown only on the first item in the list for that date
            val pos = holder.layoutPosition - headerLayoutCount
            // pos removes header rows. With date keys [A, B, B], pos 2 finds the first B at 1, so
            // its label is blank. Null dates match each other.
            val isFirstOfDate = data.indexOfFirst { it?.date == bean?.date } == pos
            holder.setText(R.id.tvTime, if (isFirstOfDate) bean?.date else "")
        }

    }
}
