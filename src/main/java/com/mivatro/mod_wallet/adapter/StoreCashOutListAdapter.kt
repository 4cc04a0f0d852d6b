/*
 * Binds cash-out list rows from CashOutListResponse.DataBean, showing the type text and the money
 * value behind a full-width yen sign.
 */
package com.mivatro.mod_wallet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.response.mod_wallet.CashOutListResponse
import com.mivatro.mod_wallet.R

class StoreCashOutListAdapter(list: MutableList<Any>?)
    : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.wallet_store_cash_out_list_item, list) {

    override fun convert(holder: BaseViewHolder?, item: Any?) {
        bindCashOutItem(holder, item as CashOutListResponse.DataBean?)
    }

    protected fun bindCashOutItem(holder: BaseViewHolder?, bean: CashOutListResponse.DataBean?){
        // money goes into the text unformatted, so its decimals are whatever the response holds.
        holder?.setText(R.id.tvTitle, bean?.type_text)
                ?.setText(R.id.tvMoney, "￥${bean?.money}")
    }

}
