/*
 * Binds one order row of an order-count detail list, filling four text views from an Order. A tap
 * on the row goes to the listener with the holder's adapter position. These rows sit under
 * OrderCountDetailTitleBinder headers, and unlike the commission binders they keep no selection
 * state.
 */
package com.mivatro.mod_order.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mivatro.lib_common.bean.response.mod_order.OrderCountDetailResponse
import com.mivatro.mod_order.R
import me.drakeet.multitype.ItemViewBinder

class OrderCountDetailContentBinder(val onItemCheckListener: OnItemCheckListener) : ItemViewBinder<OrderCountDetailResponse.ExamineOrderData.Order, OrderCountDetailContentBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.order_order_count_content_binder, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: OrderCountDetailResponse.ExamineOrderData.Order) {
        with(holder) {
            with(item) {
                tvOrderSn.text = show_sn
                tvHouseNum.text = created_at
                tvAgent.text = send_qmmf_user_name
                tvCustomer.text = customer_name
            }

            // adapterPosition is read when the click happens, so it reflects any moves since
            // binding. It is RecyclerView.NO_POSITION if the row was removed before the layout
            // updated.
            itemView.setOnClickListener { onItemCheckListener.onItemClicked(adapterPosition) }
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvOrderSn = itemView.findViewById<TextView>(R.id.tvOrderSn)
        val tvHouseNum = itemView.findViewById<TextView>(R.id.tvHouseNum)
        val tvAgent = itemView.findViewById<TextView>(R.id.tvAgent)
        val tvCustomer = itemView.findViewById<TextView>(R.id.tvCustomer)
    }

    interface OnItemCheckListener {
        fun onItemClicked(position: Int)
    }
}
