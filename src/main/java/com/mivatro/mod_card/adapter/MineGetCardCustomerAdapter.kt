/*
 * Lists customer records, one row each, showing the name with the mobile number, a used or unused
 * status taken from is_use, and the update time.
 */
package com.mivatro.mod_card.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.response.mod_card.GetCardCustomerResponse
import com.mivatro.mod_card.R

class MineGetCardCustomerAdapter(list: MutableList<GetCardCustomerResponse.DataBean>?) :
    BaseQuickAdapter<GetCardCustomerResponse.DataBean, BaseViewHolder>(
        R.layout.card_main_customer_item,
        list
    ) {
    override fun convert(holder: BaseViewHolder?, item: GetCardCustomerResponse.DataBean?) {
        bindCustomerItem(holder, item)
    }

    protected fun bindCustomerItem(holder: BaseViewHolder?, bean: GetCardCustomerResponse.DataBean?) {
        // An is_use of exactly "1" shows 已核销, and anything else, null included, shows 未核销; a null
        // name or mobile appears as the text null, since the string template writes null that way.
        holder!!.setText(R.id.tvLeftText, "${bean?.custom_name}  ${bean?.mobile}")
            .setText(R.id.tvStatus, if (bean?.is_use == "1") "已核销" else "未核销")
            .setText(R.id.tvTime, bean?.updated_at)
    }
}
