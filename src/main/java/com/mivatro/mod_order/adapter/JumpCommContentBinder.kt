/*
 * Renders one commission order row inside a project group, where CommissionListResponse headers
 * and their DataBean rows share one adapter item list. Tapping the select area toggles the row,
 * but only while no group holds a selection or the row's own group already does, so selections
 * stay within one project. After each toggle the row recomputes its group's isSelectAll and
 * childHadSelectOneMore flags and refreshes the header at parentPosition. JumpCommTitleBinder
 * reads those same flags for its own checks.
 */
package com.mivatro.mod_order.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.mivatro.lib_common.bean.response.mod_order.CommissionListResponse
import com.mivatro.mod_order.R
import me.drakeet.multitype.ItemViewBinder

class JumpCommContentBinder(val onItemCheckListener: OnItemCheckListener) : ItemViewBinder<CommissionListResponse.DataBean, JumpCommContentBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.order_jump_commission_content_binder, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: CommissionListResponse.DataBean) {

        with(holder) {
            with(item) {
                // The checkbox is set from isSelect on every bind, so a recycled holder never
                // keeps the previous row's check state.
                cbSelect.isChecked = isSelect
                tvMoney.text = formatMoney(commission_money)
                tvAgentName.text = "${send_qmmf_user_name}\n${send_qmmf_user_mobile}"
                tvCustomer.text = "${customer_name}\n${customer_mobile}"
                tvOrderId.text = show_order_sn
                tvHouseNum.text = house_number
                tvOrderType.text = "新房"
                tvOrderType.visibility = View.VISIBLE
            }

            llSelect.setOnClickListener {
                if (!canSelect(holder.adapterPosition)) {
                    ToastUtils.showShort("只能选择同一楼盘订单")
                } else {
                    // isSelect is copied from the checkbox after the toggle, so the model matches
                    // the view before the listener and the group recount run.
                    cbSelect.toggle()
                    item.isSelect = cbSelect.isChecked
                    onItemCheckListener.onItemCheckChanged(adapterPosition)

                    // Sibling rows are found by matching project_id across the whole item list.
                    // For example, a group of three rows with two selected gives selectAll false
                    // and childHadSelectOneMore true, so the header shows unchecked but still
                    // counts as holding a selection.
                    var selectAll = true
                    var childHadSelectOneMore = false
                    adapter.items.forEach { item0 ->
                        if (item0 is CommissionListResponse.DataBean) {
                            if (item0.project_id == item.project_id) {
                                selectAll = selectAll && item0.isSelect
                                childHadSelectOneMore = childHadSelectOneMore || item0.isSelect
                            }
                        }
                    }
                    // parentPosition must point at the group's CommissionListResponse header, or
                    // the cast throws.
                    val item1 = adapter.items[item.parentPosition] as CommissionListResponse
                    item1.isSelectAll = selectAll
                    val item2 = adapter.items[item.parentPosition] as CommissionListResponse
                    item2.childHadSelectOneMore = childHadSelectOneMore
                    adapter.notifyItemChanged(item.parentPosition)
                }
            }
            // Taps on the row body are forwarded only for rows whose project_id is non-empty and
            // not "0".
            itemView.setOnClickListener {
                if (item.project_id != "0" && item.project_id.isNotEmpty()) onItemCheckListener.onItemClicked(adapterPosition)
            }
        }
    }

    /**
     * Returns true when no header has childHadSelectOneMore set, or when the header of the row at
     * position already has it. A row of a second project is therefore refused while another
     * project holds a selection.
     */
    private fun canSelect(position: Int): Boolean {
        var onlyOneType = true
        adapter.items.forEach { item ->
            if (item is CommissionListResponse) onlyOneType = onlyOneType && !item.childHadSelectOneMore
        }
        val childBean = adapter.items[position] as CommissionListResponse.DataBean
        val parentPosition = childBean.parentPosition
        return onlyOneType || (adapter.items[parentPosition] as CommissionListResponse).childHadSelectOneMore
    }

    /**
     * Zero prints as "￥0" instead of the Float form "￥0.0"; other values use Float's string form,
     * so 12.5f gives "￥12.5".
     */
    private fun formatMoney(money: Float): String {
        return if (money == 0.toFloat()) {
            "￥0"
        } else {
            "￥$money"
        }
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cbSelect = itemView.findViewById<CheckBox>(R.id.cbSelect)
        val tvMoney = itemView.findViewById<TextView>(R.id.tvMoney)
        val tvAgentName = itemView.findViewById<TextView>(R.id.tvAgentName)
        val tvHouseNum = itemView.findViewById<TextView>(R.id.tvHouseNum)
        val tvCustomer = itemView.findViewById<TextView>(R.id.tvCustomer)
        val tvOrderId = itemView.findViewById<TextView>(R.id.tvOrderId)
        val tvOrderType = itemView.findViewById<TextView>(R.id.tvOrderType)
        val llSelect = itemView.findViewById<LinearLayout>(R.id.llSelect)
    }

    interface OnItemCheckListener {
        fun onItemCheckChanged(position: Int)
        fun onItemClicked(position: Int)
    }
}
