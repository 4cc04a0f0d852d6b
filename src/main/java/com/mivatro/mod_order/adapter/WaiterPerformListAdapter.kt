/*
 * Binds each performance entry's time range, order count, expected commission and paid commission
 * into a list row. It also routes taps on the detail button and the three figures to the adapter's
 * child-click listener.
 */
package com.mivatro.mod_order.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.response.mod_order.PerformanceListResponse
import com.mivatro.mod_order.R

class WaiterPerformListAdapter(list: List<PerformanceListResponse.DataBean>?)
    : BaseQuickAdapter<PerformanceListResponse.DataBean, BaseViewHolder>(R.layout.order_performance_list_item,list) {


    override fun convert(helper: BaseViewHolder?, item: PerformanceListResponse.DataBean?) {
        bindItem(helper,item)
    }

    protected fun bindItem(helper: BaseViewHolder?, bean: PerformanceListResponse.DataBean?) {
        // A null bean fills the template with "null~null" and sets the other fields to null; a
        // null helper throws here.
        helper!!.setText(R.id.tvTime,"时间：${bean?.start_time}~${bean?.end_time}")
            .setText(R.id.tvOrderNum,bean?.order_num_total)
            .setText(R.id.tvOrderMoney,bean?.expected_commission)
            .setText(R.id.tvRealMoney,bean?.commission_money_total)
            .addOnClickListener(R.id.btnDetail,R.id.tvRealMoney,R.id.tvOrderMoney,R.id.tvOrderNum)
    }
}
