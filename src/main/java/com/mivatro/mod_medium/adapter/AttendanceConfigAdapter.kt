/*
 * Shows a strip of seven weekday cells for an attendance setting, one per list item. The label
 * comes only from the row's position, Monday first through Sunday. The item string only picks the
 * style: "1" marks the day as on, and anything else marks it off.
 */
package com.mivatro.mod_medium.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.mod_medium.R

class AttendanceConfigAdapter(list: MutableList<String>?) : BaseQuickAdapter<String, BaseViewHolder>(
        R.layout.medium_work_config_item, list) {
    override fun convert(holder: BaseViewHolder?, item: String?) {
        bindWeekCell(holder, item)
    }

    protected fun bindWeekCell(holder: BaseViewHolder?, flag: String?) {
        if (holder == null) return
        val textView = holder.getView<TextView>(R.id.name)
        // The position, not the item, picks the label, so index 0 is Monday and index 6 is Sunday;
        // any later position leaves the text as the view last had it.
        when (holder.adapterPosition) {
            0 -> {
                textView.text = "一"
            }
            1 -> {
                textView.text = "二"
            }
            2 -> {
                textView.text = "三"
            }
            3 -> {
                textView.text = "四"
            }
            4 -> {
                textView.text = "五"
            }
            5 -> {
                textView.text = "六"
            }
            6 -> {
                textView.text = "日"
            }
            else -> {
            }
        }
        // Both branches set the background and the text color, so a recycled cell never keeps the
        // other state. For example, items ["1", "0"] give a highlighted white Monday and a grey
        // Tuesday.
        if ("1" == flag) {
            textView.setBackgroundResource(R.drawable.medium_in_config_week_bg_shape)
            textView.setTextColor(Color.WHITE)
        } else {
            textView.setBackgroundResource(R.drawable.medium_out_config_week_bg_shape)
            textView.setTextColor(Color.parseColor("#979797"))
        }
    }
}
