/*
 * Binds balance-summary rows from BalanceDetailResponse.DataBean: a left label of type and count,
 * and a right amount with a sign. The sign comes from one adapter-wide flag, so all rows share "+"
 * or "-". Rows must be rebound after setPositive for a change to appear.
 */
package com.mivatro.mod_wallet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.response.mod_wallet.BalanceDetailResponse
import com.mivatro.mod_wallet.R
import java.text.DecimalFormat

class StoreBalanceAdapter(list: MutableList<Any>?)
    : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.wallet_store_balance_item, list) {

    private var positive = true

    override fun convert(holder: BaseViewHolder?, item: Any?) {
        bindBalanceItem(holder, item as BalanceDetailResponse.DataBean?)
    }

    fun setPositive(positive : Boolean) {
        this.positive = positive
    }

    fun getPositive() : Boolean {
        return positive
    }

    protected fun bindBalanceItem(holder: BaseViewHolder?, bean: BalanceDetailResponse.DataBean?){
        // For type "X" and num 3 the left text reads "X(3笔)".
        holder?.setText(R.id.tvLeftContent, "${bean?.type}(${bean?.num}笔)")
                ?.setText(R.id.tvRightContent, (if(positive)"+" else "-") + formatAmount(bean?.amount))
    }

    /**
     * Null and 0.0 both give "0". Other values get grouping and two decimals, so 1234.5 gives
     * "1,234.50" and 0.5 gives "0.50".
     */
    private fun formatAmount(d: Double?) : String {
        var result = "0"
        if(d.let { it != null && it != 0.0 }){
            result = DecimalFormat("###,##0.00").format(d)
        }
        return result
    }
}
