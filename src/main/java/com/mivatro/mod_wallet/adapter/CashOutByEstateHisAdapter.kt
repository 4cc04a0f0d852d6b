/*
 * Lists estate cash-out history in a BaseQuickAdapter with one item layout. Each row shows order
 * number, amount, withdrawal type, time and status text taken from its DataBean.
 */
package com.mivatro.mod_wallet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.response.mod_wallet.CashOutByEstateHisResponse
import com.mivatro.mod_wallet.R
import java.text.DecimalFormat

class CashOutByEstateHisAdapter(
    list : MutableList<CashOutByEstateHisResponse.DataBean>?
) : BaseQuickAdapter<CashOutByEstateHisResponse.DataBean , BaseViewHolder>(R.layout.wallet_cash_out_by_estate_history_item, list){
    /**
     * convert receives non-null arguments, while bindItem also accepts a null holder or bean and
     * then does nothing or shows empty fields.
     */
    override fun convert(holder: BaseViewHolder, item: CashOutByEstateHisResponse.DataBean) {
        bindItem(holder, item)
    }

    protected fun bindItem(holder: BaseViewHolder?, bean: CashOutByEstateHisResponse.DataBean?) {
        holder?.run {
            setText(R.id.tvOrderSn, bean?.order_no)
            // A null bean or money falls back to 0.0, so a missing amount shows as "￥0.00".
            setText(R.id.tvMoney, "￥" + formatAmount(bean?.money ?: 0.0))
            setText(R.id.tvType, bean?.withdraw_type_text)
            setText(R.id.tvTime, bean?.created_at)
            setText(R.id.tvStatus, bean?.status_text)
        }
    }

    /**
     * 格式化 金额
     * @param money 用于格式化的值
     * @return String 格式化的结果
     */
    private fun formatAmount(money: Double): String {
        // Zero is handled separately and returns "0.00" directly.
        // Other values get two decimals without grouping, so 1234.5 gives "1234.50".
        return if (money == 0.0) {
            "0.00"
        } else {
            // Rounding is half-even by default, so 0.125 gives "0.12", and the decimal symbol
            // follows the default locale.
            val decimalFormat = DecimalFormat("#######0.00")
            decimalFormat.format(money)
        }
    }
}
