/*
 * Binds one slow-service row per item. convert casts each raw item to
 * SlowServiceListResponse.DataList and hands it to bindSlowServiceItem, which fills the amount,
 * days, rate, rebate and deadline texts. It also styles the row by status, where "1" is the only
 * value that gives the active look. Clicks on llCall go to the adapter's child-click listener.
 */
package com.mivatro.mod_wallet.adapter

import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.response.mod_wallet.SlowServiceListResponse
import com.mivatro.lib_common.utils.PriceFormatter
import com.mivatro.mod_wallet.R

class SlowServiceListAdapter(list: MutableList<Any>?)
    : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.wallet_slow_service_item, list) {

    override fun convert(holder: BaseViewHolder?, item: Any?) {
        // Items of any other type throw ClassCastException here. A null item is accepted and
        // leaves every bound field null.
        bindSlowServiceItem(holder, item as SlowServiceListResponse.DataList?)
    }

    protected fun bindSlowServiceItem(holder: BaseViewHolder?, list :SlowServiceListResponse.DataList?){
        // holder is asserted non-null, so a null holder throws before any view is touched.
        holder!!.setText(R.id.tvMoney, PriceFormatter.formatAmount(list?.slow_commission))
                .setText(R.id.tvTime, list?.days)
                .setText(R.id.tvRatio, "${list?.rate}%")
                .setText(R.id.tvRebate, list?.predict_rebate)
                .setGone(R.id.tvUsable, list?.status == "1")
                .setGone(R.id.tvUnusable, list?.status != "1")
                .setText(R.id.tvServiceEndTime, "服务报名截止日期" + list?.dead_line)
                .setTextColor(R.id.tvServiceEndTime, ColorUtils.getColor(if (list?.status == "1") R.color.white else R.color.gray9A9A9A))
                .setTextColor(R.id.tvCallPhone, ColorUtils.getColor(if(list?.status == "1") R.color.blue1691BA else R.color.gray9A9A9A))
                .setAlpha(R.id.imgCallIcon, if(list?.status == "1") 1f else 0.5f)
                .addOnClickListener(R.id.llCall)
    }
}
