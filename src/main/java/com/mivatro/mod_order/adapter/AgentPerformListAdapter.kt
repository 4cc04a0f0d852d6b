/*
 * Renders each agent performance entry as a row with its time range, order count and expected
 * commission. Clicks on the detail button and on both figures go to the adapter's item-child click
 * listener.
 */
package com.mivatro.mod_order.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.response.mod_order.AgentPerformInfoResponse
import com.mivatro.mod_order.R

class AgentPerformListAdapter(list : List<Any>?): BaseQuickAdapter<Any, BaseViewHolder>(R.layout.order_agent_perform_list_item,list){

    override fun convert(holder: BaseViewHolder?, t: Any?) {
        bindItemView(holder,t as AgentPerformInfoResponse.DataBean?)
    }

    protected open fun bindItemView(holder: BaseViewHolder?, bean: AgentPerformInfoResponse.DataBean?) {
        // A start of A and an end of B show as "时间：A~B".
        holder!!.setText(R.id.tvTime,"时间："+bean?.start_time+"~"+bean?.end_time)
                .setText(R.id.tvOrderNum,bean?.order_num_total)
                .setText(R.id.tvOrderMoney,bean?.expected_commission)
                .addOnClickListener(R.id.btnDetail,R.id.tvOrderMoney,R.id.tvOrderNum)
    }
}
