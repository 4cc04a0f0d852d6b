/*
 * Binds order rows grouped under date headings, with a status label and a coloured dot chosen from
 * a numeric status code. A heading is shown only when an item's date differs from the item before
 * it in the adapter data, so the grouping works only when items arrive sorted by date. The other
 * fields are copied straight onto text views.
 */
package com.mivatro.mod_statistic.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.response.mod_statistic.OrderCockpitResponse
import com.mivatro.lib_common.utils.DrawableTextUtils
import com.mivatro.mod_statistic.R

class OrderCockpitAdapter(list: List<OrderCockpitResponse.OrderList.ListData?>?) :
        BaseQuickAdapter<OrderCockpitResponse.OrderList.ListData, BaseViewHolder>(R.layout.statistic_order_cockpit_item,list) {


    override fun convert(holder: BaseViewHolder?, item: OrderCockpitResponse.OrderList.ListData?) {
        bindCockpitItem(holder,item)
    }

    protected open fun bindCockpitItem(
        holder: BaseViewHolder?,
        data: OrderCockpitResponse.OrderList.ListData?
    ) {
        // The date row appears only when this item's date differs from the date of the item above
        // it in the list. A null date counts as an empty one there, so a null-date item still
        // shows its header.
        val lastDate = getItem(holder!!.layoutPosition - headerLayoutCount - 1)?.date ?: ""
        holder.setGone(R.id.tvTime,data?.date != lastDate)
                .setText(R.id.tvTime,"${data?.date} ${data?.week}")
                .setText(R.id.tvStoreName,data?.team_name)
                .setText(R.id.tvOrderSn,data?.show_order_sn)
                .setText(R.id.tvProjectName,data?.project_name)
                .setText(R.id.tvUserName,data?.customer_name)
                .setText(R.id.tvAgentName,data?.user_name)

        holder.getView<TextView>(R.id.tvOrderStatus).run {
            // Codes 0 and 40 share the yellow dot, 60 uses red and 70 uses blue. Any other code
            // sets neither the text nor the drawable.
            when(data?.status){
                0 -> {
                    text = "报备"
                    DrawableTextUtils.setLeftDrawable(mContext,R.drawable.statistic_yellow_dot_6dp_shape, this)
                }
                40 -> {
                    text = "到访"
                    DrawableTextUtils.setLeftDrawable(mContext,R.drawable.statistic_yellow_dot_6dp_shape, this)
                }
                60 -> {
                    text = "成交"
                    DrawableTextUtils.setLeftDrawable(mContext,R.drawable.statistic_red_dot_6dp_shape, this)
                }
                70 -> {
                    text = "网签"
                    DrawableTextUtils.setLeftDrawable(mContext,R.drawable.statistic_blue_dot_6dp_shape, this)
                }
                else -> {

                }
            }
        }
    }


}
