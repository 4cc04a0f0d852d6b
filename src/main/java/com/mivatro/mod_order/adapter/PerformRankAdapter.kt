/*
 * Turns each performance-ranking bean into an order_perform_rank_item row. convert forces the
 * holder non-null and hands it to bindItem. bindItem copies the rank position, name, department,
 * order count and expected commission straight into their views.
 */
package com.mivatro.mod_order.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.response.mod_order.PerformRankListResponse
import com.mivatro.mod_order.R

class PerformRankAdapter(list:MutableList<PerformRankListResponse.DataBean>?) :
    BaseQuickAdapter<PerformRankListResponse.DataBean,BaseViewHolder>(R.layout.order_perform_rank_item,list) {


    override fun convert(holder: BaseViewHolder?, item: PerformRankListResponse.DataBean?) {
        bindItem(holder!!,item)
    }


    /**
     * No formatting is applied. A null bean passes null to every field.
     */
    protected open fun bindItem(holder:BaseViewHolder,bean:PerformRankListResponse.DataBean?){
        holder.setText(R.id.tvPosition,bean?.point)
            .setText(R.id.tvName,bean?.name)
            .setText(R.id.tvDepartment,bean?.class_name)
            .setText(R.id.tvOrderCount,bean?.order_num)
            .setText(R.id.tvCommission,bean?.expected_commission)
    }
}
