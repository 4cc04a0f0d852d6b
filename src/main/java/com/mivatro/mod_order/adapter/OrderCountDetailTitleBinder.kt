/*
 * Renders the group header of the order-count detail list as a single line holding the project
 * name and that project's order count in brackets. It sets no click listener, so the header does
 * not react to taps.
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

class OrderCountDetailTitleBinder : ItemViewBinder<OrderCountDetailResponse.ExamineOrderData, OrderCountDetailTitleBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.order_order_count_title_binder, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: OrderCountDetailResponse.ExamineOrderData) {
        with(holder) {
            with(item) {
                // For example, a project_name of "A" with order_num 3 shows the label prefix
                // followed by "A(3单)".
                tvProjectName.text = "楼盘名称：${project_name}(${order_num}单)"
            }
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvProjectName = itemView.findViewById<TextView>(R.id.tvProjectName)
    }

}
