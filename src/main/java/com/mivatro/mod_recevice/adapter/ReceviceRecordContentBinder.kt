/*
 * Draws one receipt record row in a multi-type list and reports taps to the supplied listener by
 * position. The view holder looks up its four text views once, when it is created. Each bind then
 * fills them from the item's order number, pay time, product and amount.
 */
package com.mivatro.mod_recevice.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.mivatro.lib_common.bean.response.mod_recevice.ReceviceRecordResponse
import com.mivatro.mod_recevice.R

import java.text.DecimalFormat

import me.drakeet.multitype.ItemViewBinder

class ReceviceRecordContentBinder(val listener: OnItemClickListener) : ItemViewBinder<ReceviceRecordResponse.DataList.Item, ReceviceRecordContentBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return createViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: ReceviceRecordResponse.DataList.Item) {
        bindItem(holder, item)
    }

    protected fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.recevice_record_content_item, parent, false)
        return ViewHolder(view)
    }

    protected fun bindItem(holder: ViewHolder, item: ReceviceRecordResponse.DataList.Item) {
        holder.tvOrderNo.text = item.order_no
        holder.tvReceviceTime.text = item.pay_time
        holder.tvReceviceType.text = item.product
        holder.tvReceviceAmount.text = "￥${formatAmount(item.amount)}"
        // Reads adapterPosition when the click happens rather than when the row is bound, so a row
        // that has moved since binding reports its current position. Each bind replaces the
        // earlier listener.
        holder.itemView.setOnClickListener { listener.onItemClick(holder.adapterPosition) }
    }

    /**
     * Zero and null both give "0". Other values get digit grouping and two decimals, so 1234.5
     * becomes "1,234.50" and 0.5 becomes "0.50".
     */
    private fun formatAmount(d: Double?): String {
        return  if (d != 0.0 && d != null) DecimalFormat("###,##0.00").format(d) else "0"
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val tvOrderNo = itemView.findViewById<TextView>(R.id.tvOrderNo)
        val tvReceviceTime = itemView.findViewById<TextView>(R.id.tvReceviceTime)
        val tvReceviceType = itemView.findViewById<TextView>(R.id.tvReceviceType)
        val tvReceviceAmount = itemView.findViewById<TextView>(R.id.tvReceviceAmount)
    }


    interface OnItemClickListener {

        fun onItemClick(position: Int)
    }
}
