/*
 * Binds gather order data rows, showing each response's count and name, and bands the background
 * in alternating blocks of six rows.
 */
package com.mivatro.mod_statistic.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.response.mod_statistic.GatherOrderDataResponse
import com.mivatro.mod_statistic.R

class GatherOrderDataAdapter(list: List<Any?>?) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.statistic_gather_order_data_item, list) {
    override fun convert(helper: BaseViewHolder?, item: Any?) {
        // A non-null item of another type makes this cast throw ClassCastException.
        bindItem(helper, item as GatherOrderDataResponse?)
    }

    protected fun bindItem(holder: BaseViewHolder?, response: GatherOrderDataResponse?) {
        // A null holder binds nothing.
        if (holder != null) {
            // Shade every other group of six items
            if (holder.adapterPosition / 6 % 2 == 1) {
                // Positions 6 to 11 and 18 to 23 get the tint; for example, at position 7, 7 / 6 =
                // 1 and 1 % 2 = 1.
                holder.itemView.setBackgroundColor(Color.parseColor("#124A90E2"))
            } else {
                // Holders are recycled, so clearing the background keeps a reused tinted row from
                // keeping its color in an untinted block.
                holder.itemView.setBackground(null)
            }
            holder.setText(R.id.tvCount, response?.num).setText(R.id.tvName, response?.name)
        }
    }
}
