/*
 * Draws a day header for the receipt record list, showing the date and weekday, the receipt count
 * and the day's total amount.
 */
package com.mivatro.mod_recevice.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.mivatro.lib_common.bean.response.mod_recevice.ReceviceRecordResponse
import com.mivatro.mod_recevice.R

import java.text.DecimalFormat

import me.drakeet.multitype.ItemViewBinder

class ReceviceRecordTitleBinder : ItemViewBinder<ReceviceRecordResponse.DataList, ReceviceRecordTitleBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return createViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: ReceviceRecordResponse.DataList) {
        bindItem(holder, item)
    }

    protected fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.recevice_record_title_item, parent, false)
        return ViewHolder(view)
    }

    protected fun bindItem(holder: ViewHolder, item: ReceviceRecordResponse.DataList) {
        // The date line is filled even when it will be hidden. The check below hides it if either
        // date or week is null or empty, so a header never shows only one half of the pair.
        holder.tvTime.text = "${item.date}    ${item.week}"
        holder.tvTime.visibility = if (TextUtils.isEmpty(item.date) || TextUtils.isEmpty(item.week))
            View.GONE else View.VISIBLE
        holder.tvReceviceNum.text = "收款笔数:${item.num}"
        holder.tvTatalMoney.text = "合计:￥${formatAmount(item.amount)}"
    }

    /**
     * Follows the same rule as the row amounts: null or 0.0 gives "0", and any other value is
     * grouped with two decimals, e.g. 98765.432 gives "98,765.43".
     */
    private fun formatAmount(d: Double?): String {
        return  if (d != 0.0 && d != null) DecimalFormat("###,##0.00").format(d) else "0"
    }


    /**
     * The text views are looked up once, when the holder is created, and reused on every bind.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val tvTime = itemView.findViewById<TextView>(R.id.tvTime)
        val tvReceviceNum = itemView.findViewById<TextView>(R.id.tvReceviceNum)
        val tvTatalMoney = itemView.findViewById<TextView>(R.id.tvTatalMoney)
    }
}
