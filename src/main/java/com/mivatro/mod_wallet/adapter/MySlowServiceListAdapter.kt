/*
 * Fills each row of a slow-commission service list with a summary line, three formatted amounts
 * and a status message whose amount or day count is coloured. The status string picks one of three
 * branches. All three status labels are hidden first, and each branch then shows exactly one of
 * them.
 */
package com.mivatro.mod_wallet.adapter

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.response.mod_wallet.MySlowServiceListResponse
import com.mivatro.lib_common.utils.PriceFormatter
import com.mivatro.lib_common.utils.SpanUtils
import com.mivatro.mod_wallet.R

class MySlowServiceListAdapter(list: MutableList<MySlowServiceListResponse.DataList>): BaseQuickAdapter<MySlowServiceListResponse.DataList, BaseViewHolder>(R.layout.wallet_store_my_slow_service_list_item, list) {
    override fun convert(helper: BaseViewHolder?, item: MySlowServiceListResponse.DataList?) {
        bindSlowService(helper, item)
    }

    protected fun bindSlowService(holder: BaseViewHolder?, list: MySlowServiceListResponse.DataList?)
    {
        // holder is forced non-null, so a null holder throws here. The early-termination rate is
        // added to the summary only for status "3". The three setGone calls with false hide every
        // status label first, so a recycled row never keeps a label from an earlier status.
        holder!!.setText(R.id.tvBaseInfo,
            "基本信息：期限${list?.days}天，年化补贴${list?.rate}%${
                if (list?.status == "3")
                    "，提前终止年化补贴${list?.terminal_rate}%"
                else
                    ""
            }")
            .setText(R.id.tvSlowTotalMoney, PriceFormatter.formatAmount(list?.slow_commission))
            .setText(R.id.tvRebateTotalMoney, PriceFormatter.formatAmount(list?.predict_rebate))
            .setText(R.id.tvAddUpTotalMoney, PriceFormatter.formatAmount(list?.total_rebate))
            .setGone(R.id.tvUnderWay, false)
            .setGone(R.id.tvStop, false)
            .setGone(R.id.tvEnd, false)

        // Statuses "2" and "3" have their own branches, and any other value, a null item included,
        // falls to the else branch.
        when(list?.status)
        {
            "2" -> {
                val str = "慢佣已到期，退还慢佣${PriceFormatter.formatAmount(list.slow_commission)}元"
                // Indices 10 and str.length - 1 surround the formatted amount, because the fixed
                // prefix is 10 characters long and the last character is 元.
                val remainText = SpanUtils
                    .colorResRange(mContext, R.color.blue1691BA, str, 10, str.length - 1)
                holder.setText(R.id.tvRemainTime, remainText)
                    .setGone(R.id.tvEnd, true)
            }
            "3" -> {
                val refundText = "提前终止慢佣，退还慢佣${PriceFormatter.formatAmount(list.slow_commission)}元，"
                val deductionText = "扣除补贴差${list?.diff_rebate}元"
                // One string carries two coloured amounts, so spans are set on it directly.
                var renainText = SpannableString(refundText + deductionText)
                // The span starts after refundText and the 5-character 扣除补贴差 label and stops
                // before the final 元, so only the deducted difference is coloured. With
                // diff_rebate 12.5, that is "12.5".
                renainText.setSpan(ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.blue1691BA)), refundText.length + 5, renainText.length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // Starts after the 11-character prefix and ends at refundText.length - 2, colouring the
                // refund amount without "元，".
                renainText.setSpan(ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.blue1691BA)), 11, renainText.length - deductionText.length - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                holder.setText(R.id.tvRemainTime, renainText)
                    .setGone(R.id.tvStop, true)
            }
            else -> {
                val str = "距离服务结束剩余${list?.remaining_days}天"
                // The fixed prefix is 8 characters long and the last character is 天, so only the
                // day count is coloured.
                var remainText = SpanUtils
                    .colorResRange(mContext, R.color.blue1691BA, str, 8, str.length - 1)
                holder.setText(R.id.tvRemainTime, remainText)
                    .setGone(R.id.tvUnderWay, true)
            }
        }
    }
}
