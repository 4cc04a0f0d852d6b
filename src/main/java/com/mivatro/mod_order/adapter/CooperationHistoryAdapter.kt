/*
 * Binds cooperation history rows, showing the order number and time, and highlighting the three
 * variable names inside a fixed sentence.
 */
package com.mivatro.mod_order.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.customview.dialog.mod_order.CooperationHistoryResponse
import com.mivatro.mod_order.R

/**
 *  @Describe 协作记录适配器
 */
class CooperationHistoryAdapter(
    data: MutableList<CooperationHistoryResponse.DataBean>?
) : BaseQuickAdapter<CooperationHistoryResponse.DataBean, BaseViewHolder>(R.layout.order_cooperation_history_item, data) {

    override fun convert(helper: BaseViewHolder?, item: CooperationHistoryResponse.DataBean?) = bindHistory(helper,item)

    protected open fun bindHistory(
        helper: BaseViewHolder?,
        bean: CooperationHistoryResponse.DataBean?
    ){
        if(helper == null) return
        helper.setText(R.id.tvOrderId,bean?.show_order_sn)
            .setText(R.id.tvTime,bean?.created_at)
        // Null fields become empty strings in the text and count as length 0 in the offsets below,
        // so the span ranges stay aligned with the text.
        val str = "${bean?.assist_user_name ?: ""}协作${bean?.user_name ?: ""}完成了订单${bean?.type_name ?: ""}的工作"
        val span = SpannableString(str)
        // Span ends are exclusive, so each range covers exactly one name, and a zero-length name
        // produces an empty span.
        span.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    mContext,
                    R.color.blue1691BA
                )
            ), 0, bean?.assist_user_name?.length ?: 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        //2、5 为中间固定文字的长度
        span.setSpan(ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.blue1691BA)),(bean?.assist_user_name?.length ?: 0) +2, ((bean?.assist_user_name?.length ?: 0) +2) + (bean?.user_name?.length?: 0),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The second span starts after the 2-character connector that follows assist_user_name,
        // and this third span skips the 5-character connector after user_name. Example: name
        // lengths 3, 2 and 4 give the spans [0,3), [5,7) and [12,16).
        span.setSpan(ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.blue1691BA)),((bean?.assist_user_name?.length ?: 0) +2) + (bean?.user_name?.length?: 0) + 5,((bean?.assist_user_name?.length ?: 0) +2) + (bean?.user_name?.length?: 0) + 5 + (bean?.type_name?.length?:0),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        helper.setText(R.id.tvContent,span)
    }
}
