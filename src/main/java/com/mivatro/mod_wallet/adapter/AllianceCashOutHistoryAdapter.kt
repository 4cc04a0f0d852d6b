/*
 * Lists past cash-out requests with BaseQuickAdapter, which inflates
 * wallet_alliance_cash_out_history_item and calls convert for each row. convert hands off to
 * bindHistory, which fills money, name, time, tax rate and tax. The status code becomes a label
 * and a text color through statusText and statusColor.
 */
package com.mivatro.mod_wallet.adapter

import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.response.mod_wallet.AllianceCashOutHistoryResponse
import com.mivatro.mod_wallet.R

class AllianceCashOutHistoryAdapter(list: MutableList<AllianceCashOutHistoryResponse.DataBean>) :
    BaseQuickAdapter<AllianceCashOutHistoryResponse.DataBean, BaseViewHolder>(
        R.layout.wallet_alliance_cash_out_history_item,
        list
    ) {
    override fun convert(holder: BaseViewHolder, item: AllianceCashOutHistoryResponse.DataBean) {
        bindHistory(holder, item)
    }

    /**
     * Nothing is set when holder is null. A null bean still binds, giving "￥null" and "null%" from
     * the templates and the 无 label in white.
     */
    protected fun bindHistory(holder: BaseViewHolder?, bean: AllianceCashOutHistoryResponse.DataBean?) {
        holder?.let {
            holder.setText(R.id.tvCommission, "￥" + "${bean?.money}")
                .setText(R.id.tvSendUserName, bean?.name)
                .setText(R.id.tvTime, bean?.created_at)
                .setText(R.id.tvStatus, statusText(bean?.status))
                .setTextColor(R.id.tvStatus, ColorUtils.getColor(statusColor(bean?.status)))
                .setText(R.id.tvTaxRate, "${bean?.bill_ratio}%")
                .setText(R.id.tvTax, bean?.bill_money)
        }
    }

    private fun statusText(s: String?): String {

        return when (s) {
            "0" -> "待审核"
            "10" -> "审核通过"
            "20" -> "转账成功"
            "30" -> "转账失败"
            "40" -> "审核不通过"
            "50" -> "财务待审核"
            "60" -> "申请不通过"
            else -> "无"
        }
    }
    /**
     * Approved, transferred and finance-pending codes are blue, and failed or rejected ones are
     * gray. "0" and unknown codes fall through to white.
     */
    private fun statusColor(s: String?): Int {

        return when (s) {
            "10" -> R.color.blue1691BA
            "20" -> R.color.blue1691BA
            "30" -> R.color.gray6B7B86
            "40" -> R.color.gray6B7B86
            "50" -> R.color.blue1691BA
            "60" -> R.color.gray6B7B86
            else -> R.color.white
        }
    }
}
