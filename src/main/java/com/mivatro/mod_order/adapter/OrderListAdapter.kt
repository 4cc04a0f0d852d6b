/*
 * Turns each order bean into an order_list_item row. convert forces the holder non-null and passes
 * it to bindItem, which fills the order number, project, two flag views, the status text and its
 * color, and the person fields. roleType is fixed at construction and decides which person goes in
 * which field. The date label appears only on the first row of each date, found by scanning the
 * adapter's whole data list on every bind.
 */
package com.mivatro.mod_order.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.response.mod_order.OrderListResponse.DataBean
import com.mivatro.lib_common.helper.StatusColorHelper
import com.mivatro.mod_order.R

class OrderListAdapter(list: MutableList<DataBean>?,roleType:Int) :
    BaseQuickAdapter<DataBean, BaseViewHolder>(R.layout.order_list_item, list) {

    /**
     * A value of 1 labels the broker in tvEconomicMan and puts the customer name in tvOwnerName;
     * any other value swaps the two.
     */
    private var roleType = 1

    init {
        this.roleType = roleType
    }

    override fun convert(holder: BaseViewHolder?, item: DataBean?) {
        // The holder is asserted non-null here, so a null holder throws before binding starts.
        bindItem(holder!!, item)
    }

    protected fun bindItem(holder: BaseViewHolder, bean: DataBean?) {
        holder.setText(R.id.tvOrderId, "订单号：${bean?.show_order_sn}")
            .setText(R.id.tvEstateName, bean?.project_name)
            .setGone(R.id.tvPayForSb,bean?.is_charge == 1)
            .setGone(R.id.ivIsQuick,bean?.is_quick_report == "1")
            .setText(R.id.tvEconomicMan,if(roleType==1)"经纪人：${bean?.send_qmmf_user_name}" else "客户：${bean?.customer_name}")
            .setTextColor(R.id.tvOrderStatus, StatusColorHelper.getStatusColor(bean?.status))
            .setText(R.id.tvOwnerName, if(roleType==1) bean?.customer_name else bean?.send_qmmf_user_name)
            .setText(R.id.tvOrderStatus, bean?.status_text)
        // The date is shown only on the first item in the list for that date
        val pos = holder.layoutPosition - headerLayoutCount
        // pos is the row's index into data, with header rows removed. Row date keys [A, A, B] give
        // pos 1 a first index of 0, so its label is blank, while pos 2 matches at 2 and shows B.
        // Equal dates that are not next to each other still show only once. Null dates count as
        // equal to each other.
        val isFirstOfDate = data.indexOfFirst { it?.date == bean?.date } == pos
        holder.setText(R.id.tvTime, if (isFirstOfDate) bean?.date else "")

    }

}
