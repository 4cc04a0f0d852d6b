/*
 * Binds each cooperation list row by copying the order number, project name, cooperating user and
 * type name into four TextViews.
 */
package com.mivatro.mod_order.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.response.mod_order.CooperationListResponse
import com.mivatro.mod_order.R

/**
 *  @Describe 跳转协作列表适配器
 */
class CoopetationAdapter(
    data: MutableList<CooperationListResponse.DataBean>?
) : BaseQuickAdapter<CooperationListResponse.DataBean, BaseViewHolder>(R.layout.order_coopetation_list_item, data) {
    override fun convert(helper: BaseViewHolder?, item: CooperationListResponse.DataBean?) =
        bindCooperation(helper,item)

    protected open fun bindCooperation(
        helper: BaseViewHolder?,
        bean: CooperationListResponse.DataBean?
    ){
        // The safe-call chain skips all four setters when helper is null, and a null bean passes
        // null to each of them.
        helper?.setText(R.id.tvOrderId,bean?.show_order_sn)
            ?.setText(R.id.tvProjectName,bean?.project_name)
            ?.setText(R.id.tvCooperationName,bean?.user_name)
            ?.setText(R.id.tvStatus,bean?.type_name)
    }

}
