/*
 * Shows a list of title and content pairs, one EstateLibDetailBean per row. convert skips a null
 * holder, and bindDetail copies both strings into their text views.
 */
package com.mivatro.mod_estatelibrary.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.normal.EstateLibDetailBean
import com.mivatro.mod_estatelibrary.R

/**
 * 楼盘详情基础信息adapter
 */
class EstateLibDetailAdapter(list: MutableList<EstateLibDetailBean>?)
    : BaseQuickAdapter<EstateLibDetailBean, BaseViewHolder>(R.layout.estate_lib_detail_item, list) {
    override fun convert(holder: BaseViewHolder?, t: EstateLibDetailBean?) {
        holder?:return
        bindDetail(holder,t)
    }

    /**
     * 绑定详情
     */
    protected fun bindDetail(holder: BaseViewHolder,bean: EstateLibDetailBean?){
        // If bean is null, the safe calls pass null to both text views instead of a value.
        holder.setText(R.id.tvTitle,bean?.title)
                .setText(R.id.tvContent,bean?.content)
    }
}
