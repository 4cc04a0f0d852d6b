/*
 * Binds rebate-history rows, copying rebate type, time and rebate amount from
 * RebateHistoryResponse.DataList straight into three text views.
 */
package com.mivatro.mod_wallet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.response.mod_wallet.RebateHistoryResponse
import com.mivatro.mod_wallet.R

class StoreRebateHisAdapter(list: MutableList<Any>?)
    : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.wallet_store_rebate_history_item, list) {

    override fun convert(holder: BaseViewHolder?, item: Any?) {
        bindRebateItem(holder, item as RebateHistoryResponse.DataList?)
    }

    protected fun bindRebateItem(holder: BaseViewHolder?, list: RebateHistoryResponse.DataList?){
        // holder is asserted non-null, so a null holder throws before any text is set. The item's
        // fields may still be null.
        holder!!.setText(R.id.tvTitle, list?.rebate_type)
                .setText(R.id.tvTime, list?.date_time)
                .setText(R.id.tvMoney, list?.rebate)
    }
}
