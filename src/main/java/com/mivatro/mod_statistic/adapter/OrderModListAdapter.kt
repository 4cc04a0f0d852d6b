/*
 * Binds order rows under date headings, where each heading is shown only at the first position at
 * which that date was bound. positionByDate records that position during binding, and setNewData
 * clears it so a fresh list starts with no recorded dates. orderType picks whether the agent label
 * uses the receiving or the sending user name, and the alliance name is shown only while orderType
 * is null.
 */
package com.mivatro.mod_statistic.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.response.mod_statistic.GatherOrderListResponse
import com.mivatro.mod_statistic.R

class OrderModListAdapter(list: List<GatherOrderListResponse.DataBean?>?) :
    BaseQuickAdapter<GatherOrderListResponse.DataBean?, BaseViewHolder>(
        R.layout.statistic_order_mod_data_item,
        list
    ) {
    override fun convert(holder: BaseViewHolder?, item: GatherOrderListResponse.DataBean?) {
        bindOrderItem(holder, item)
    }

    /**
     * Maps the displayed date-and-week string to the adapter position of the first row bound with
     * it.
     */
    private val positionByDate = mutableMapOf<String,Int>()

    private var orderType: String? = null
    fun setOrderType(type: String?) {
        this.orderType = type
    }

    protected open fun bindOrderItem(holder: BaseViewHolder?, bean: GatherOrderListResponse.DataBean?) {
        holder?.run {
            // The same string, with its three-space gap, is both displayed and used as the map
            // key, so two rows match only when both date and week match.
            val date = StringBuilder().apply {
                append(bean?.date).append("   ").append(bean?.week)
            }.toString()
            setText(R.id.tvTime,date)
                .setGone(R.id.tvTime,if(positionByDate.containsKey(date)) positionByDate[date] == adapterPosition else true)
                .setText(R.id.tvOrderSn, StringBuilder().apply {
                    append("订单号：").append(bean?.show_order_sn)
                }.toString())
                .setText(R.id.tvProjectName, StringBuilder().apply {
                    append("楼盘：").append(bean?.project_name)
                }.toString())
                .setText(R.id.tvUserName, StringBuilder().apply {
                    append("客户：").append(bean?.customer_name)
                }.toString())
                .setText(R.id.tvAllianceName,bean?.alliance_name)
                .setGone(R.id.tvAllianceName, orderType == null)
                .setText(R.id.tvOrderStatus,bean?.status_text)
            // Only the exact string "order_type_waiter" selects the receiving user. Any other
            // value, including null, shows the sending user.
            if (orderType == "order_type_waiter") {
                setText(R.id.tvAgentName, StringBuilder().apply {
                    append("小二：").append(bean?.receive_qmmf_user_name)
                }.toString())
            }else {
                setText(R.id.tvAgentName, StringBuilder().apply {
                    append("经纪人：").append(bean?.send_qmmf_user_name)
                }.toString())
            }
            // The position is recorded after the visibility check, so the first binder shows its
            // heading, and rebinding that same row later still matches.
            if (!positionByDate.containsKey(date)) {
                positionByDate.put(date,this.adapterPosition)
            }
        }
    }


    /**
     * Clearing before loading stops recorded positions from the old list from hiding headings in
     * the new one.
     */
    override fun setNewData(list: MutableList<GatherOrderListResponse.DataBean?>?) {
        positionByDate.clear()
        super.setNewData(list)
    }
}
