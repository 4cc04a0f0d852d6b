/*
 * Shows business payment records in a BaseQuickAdapter with one item layout. Each DataBean fills
 * order number, time, type and a formatted amount.
 */
package com.mivatro.mod_wallet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.response.mod_wallet.WalletBusinessListResponse
import com.mivatro.mod_wallet.R
import java.text.DecimalFormat

/**
 * 业务收款明细adapter
 */
class BusinessDetailAdapter (list: MutableList<WalletBusinessListResponse.DataBean>?) :
    BaseQuickAdapter<WalletBusinessListResponse.DataBean, BaseViewHolder>(R.layout.wallet_store_balance_detail_item, list) {

    override fun convert(holder: BaseViewHolder?, item: WalletBusinessListResponse.DataBean?) {
        bindItem(holder, item)
    }

    /**
     * 绑定数据
     * @param holder BaseViewHolder
     * @param bean DataBean
     */
    protected fun bindItem(holder: BaseViewHolder?, bean: WalletBusinessListResponse.DataBean?) {
        holder?.run {
            // A null holder makes this a no-op, and a null bean passes null to each setText.
            setText(R.id.tvOrderNo, bean?.order_no)
            setText(R.id.tvTime, bean?.created_at)
            setText(R.id.tvType, bean?.type)
            setText(R.id.tvAmount, "￥" + formatAmount(bean?.amount))
        }
    }

    /**
     * 格式化 金额
     * @param money 用于格式化的值
     * @return String 格式化的结果
     */
    private fun formatAmount(money: Double?): String {
        // Null or zero returns "0" with no decimals, unlike other amounts, which get grouping and
        // two decimals: 1234.5 gives "1,234.50".
        return if (money == null || money == 0.0) {
            "0"
        } else {
            // Grouping and decimal symbols follow the default locale.
            val decimalFormat = DecimalFormat("###,##0.00")
            decimalFormat.format(money)
        }
    }
}
