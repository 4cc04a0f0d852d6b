/*
 * Binds one row per BusinessChartDataResponse for a business-ratio breakdown. Each row shows a
 * color swatch, the type, the count and the income, with the income passed through formatAmount.
 */
package com.mivatro.mod_wallet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.response.mod_wallet.BusinessChartDataResponse
import com.mivatro.mod_wallet.R
import java.text.DecimalFormat

class StoreBusinessRatioAdapter(list: MutableList<Any>?)
    : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.wallet_business_ratio_item, list) {

    override fun convert(holder: BaseViewHolder?, item: Any?) {
        bindRatioItem(holder, item as BusinessChartDataResponse?)
    }

    protected fun bindRatioItem(holder: BaseViewHolder?, response: BusinessChartDataResponse?){
        // A null color falls back to R.color.tran, read through the adapter's mContext, so a
        // recycled swatch is still reset.
        holder?.setBackgroundColor(R.id.viewBg, response?.color ?: mContext.resources.getColor(R.color.tran))
                ?.setText(R.id.tvTitle, response?.type)
                ?.setText(R.id.tvCount, "笔数：${response?.num}笔")
                ?.setText(R.id.tvAmount, "收入：${formatAmount(response?.amount)}元")
    }

    /**
     * Same rule as StoreBalanceAdapter: 0.0 shows as "收入：0元", while 12.3 shows as "收入：12.30元".
     */
    private fun formatAmount(d: Double?) : String {
        var result = "0"
        if(d.let { it != null && it != 0.0 }){
            result = DecimalFormat("###,##0.00").format(d)
        }
        return result
    }
}
