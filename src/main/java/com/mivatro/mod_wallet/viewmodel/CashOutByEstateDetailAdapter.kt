/*
 * Shows withdrawal-detail rows in a list. Each item arrives as Any, convert casts it to the detail
 * response's DataBean, and bindDetail writes the order number, formatted amount, invoice name and
 * checked time into the row's text views.
 */
package com.mivatro.mod_wallet.viewmodel

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.response.mod_wallet.CashOutByEstateDetailResponse
import com.mivatro.mod_wallet.R
import java.text.DecimalFormat

/*
 *  1. 详情 adapter
 */
class CashOutByEstateDetailAdapter
(list: MutableList<Any?>?) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.wallet_cash_out_by_estate_detail_item,list) {

    override fun convert(helper: BaseViewHolder?, item: Any?) {
        // The cast allows null, but an item of any other type throws ClassCastException here, so
        // the list must hold only DataBean entries or nulls.
        bindDetail(helper,item as CashOutByEstateDetailResponse.DataBean?)
    }

    /**
     *  绑定详情
     */
    protected fun bindDetail(helper: BaseViewHolder?, bean: CashOutByEstateDetailResponse.DataBean?) {
        helper?.setText(R.id.tvOrderSn,bean?.withdraw_order_sn)
            ?.setText(R.id.tvMoney, "￥" + formatMoney(bean?.real_commission ?: 0.0))
            ?.setText(R.id.tvCompanyName,bean?.invoice_name)
            ?.setText(R.id.tvTime,bean?.checked_at)
    }

    /**
     *  金额保留两位小数, 0 显示为 0.00
     */
    private fun formatMoney(value: Double): String {
        // The pattern has a required integer digit, so 0.5 prints "0.50"; zero keeps its own
        // branch. For example, 1234.5 prints "1234.50".
        return if (value != 0.0) {
            val df = DecimalFormat("#######0.00")
            df.format(value)
        } else {
            "0.00"
        }
    }

}
