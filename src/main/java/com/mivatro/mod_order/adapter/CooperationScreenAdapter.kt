/*
 * Fills each filter row with the title and content of an OrderScreenBean; a null helper sets
 * nothing, and for a null bean both fields are passed as null text.
 */
package com.mivatro.mod_order.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.normal.OrderScreenBean
import com.mivatro.mod_order.R

/**
 *  @Describe 跳转协作列表筛选适配器
 */
class CooperationScreenAdapter(
    data: MutableList<OrderScreenBean>?
) : BaseQuickAdapter<OrderScreenBean, BaseViewHolder>(
        R.layout.order_cooperation_data_screen_item, data
    ) {

    override fun convert(helper: BaseViewHolder?, item: OrderScreenBean?) =
        bindScreen(helper,item)

    protected open fun bindScreen(
        helper: BaseViewHolder?,
        bean: OrderScreenBean?
    ){
        helper?.setText(R.id.tvTitle,bean?.title)
            ?.setText(R.id.tvContent,bean?.content)
    }
}
