/*
 * Binds tally book entries into a BaseQuickAdapter list, showing customer, phone, update time, the
 * paid amount over the receivable amount, and a collected status.
 */
package com.mivatro.mod_recevice.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.response.mod_recevice.TallyBookListResponse
import com.mivatro.mod_recevice.R

import java.text.DecimalFormat

class TallyBookListAdapter(list: MutableList<TallyBookListResponse.DataBean>?) : BaseQuickAdapter<TallyBookListResponse.DataBean, BaseViewHolder>(R.layout.recevice_tally_book_item, list)  {

    override fun convert(holder: BaseViewHolder?, bean: TallyBookListResponse.DataBean?) {
        bindItem(holder, bean)
    }

    protected fun bindItem(holder: BaseViewHolder?, bean: TallyBookListResponse.DataBean?) {
        holder?.run {
            // Paid 50.0 against 120.0 shows "50.00/120.00", and a null paid amount shows
            // "0/120.00". A status of "1" picks the first label; any other value, including null,
            // picks the second.
            setText(R.id.tvUserName, bean?.customer)
                .setText(R.id.tvPhone, bean?.mobile)
                .setText(R.id.tvTime, bean?.updated_at)
                .setText(R.id.tvReceviceMoney, "${formatAmount(bean?.real_money)}/${formatAmount(bean?.receivable_money)}")
                .setText(R.id.tvStatus, if (bean?.status == "1") "已收齐" else "未收齐")
        }
    }

    private fun formatAmount(d: Double?): String {
        return  if (d != 0.0 && d != null) DecimalFormat("###,##0.00").format(d) else "0"
    }
}
