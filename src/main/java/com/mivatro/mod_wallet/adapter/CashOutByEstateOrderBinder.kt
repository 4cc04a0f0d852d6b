/*
 * Renders one withdrawal-order row under an estate heading in a multi-type list and keeps that
 * heading's selection flags in step with its orders. A tap on the select area first checks whether
 * selection is allowed. It then flips the order, tells the listener, rescans the adapter items to
 * recompute the heading's all-selected and any-selected flags, and refreshes the heading row.
 * Selection is limited to one estate at a time. The gate reads the childHadSelectOneMore flag of
 * every heading in the list, a flag the title binder also writes.
 */
package com.mivatro.mod_wallet.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.mivatro.lib_common.bean.response.mod_wallet.CashOutByEstateResponse
import com.mivatro.mod_wallet.R
import java.text.DecimalFormat
import me.drakeet.multitype.ItemViewBinder

class CashOutByEstateOrderBinder(val listener: OnItemCheckListener) :
    ItemViewBinder<CashOutByEstateResponse.Project.DataBean, CashOutByEstateOrderBinder.ViewHolder>() {
    override fun onBindViewHolder(
        holder: ViewHolder,
        item: CashOutByEstateResponse.Project.DataBean
    ) {
        bindDataItem(holder, item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return createViewHolder(inflater, parent)
    }

    protected fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(
            inflater.inflate(
                R.layout.wallet_cash_out_by_estate_order_binder,
                parent,
                false
            )
        )
    }

    protected fun bindDataItem(
        holder: ViewHolder,
        item: CashOutByEstateResponse.Project.DataBean
    ) {
        // Views are recycled, so the checkbox is reset from the model's isSelect on every bind.
        holder.checkBox.isChecked = item.isSelect
        holder.orderSnView.text = item.withdraw_order_sn
        holder.companyNameView.text = item.invoice_company_name
        holder.moneyView.text = "￥${formatMoney(item.real_commission)}"
        holder.timeView.text = item.checked_at
        holder.selectLayout.setOnClickListener {
            if (canSelectPosition(holder.adapterPosition))
            {
                holder.checkBox.toggle()
                // The new checkbox state is copied into the model before notifying, so the
                // listener and the rescan below both see it.
                item.isSelect = holder.checkBox.isChecked
                listener.onItemChecked(holder.adapterPosition)

                // The heading flags are rebuilt from all orders that share this project_id.
                // allSelect stays true only if every one is selected, and anySelect becomes true
                // if at least one is. With three orders of which two are selected, the heading
                // gets isSelectAll false and childHadSelectOneMore true. This item is in the scan,
                // so the change just made is counted.
                val items = adapter.items
                var allSelect = true
                var anySelect = false
                items.forEach {
                    if (it is CashOutByEstateResponse.Project.DataBean) {
                        if (it.project_id == item.project_id) {
                            allSelect = allSelect && it.isSelect
                            anySelect = anySelect || it.isSelect
                        }
                    }
                }
                (adapter.items[item.parentPosition] as CashOutByEstateResponse.Project).isSelectAll = allSelect
                (adapter.items[item.parentPosition] as CashOutByEstateResponse.Project).childHadSelectOneMore = anySelect
                // Rebinding the heading row lets the title binder redraw its checkbox from
                // isSelectAll.
                adapter.notifyItemChanged(item.parentPosition)
            }
            else
                ToastUtils.showShort("只能选择同一楼盘订单")
        }
        holder.itemView.setOnClickListener {
            // Taps on the rest of the row reach the listener only for orders whose project_id is
            // non-empty and not "0".
            if (item.project_id != "0" && item.project_id.isNotEmpty())
                listener.onItemToggled(holder.adapterPosition)
        }
    }

    /**
     * Zero takes its own branch and gives "0.00" directly.
     */
    private fun formatMoney(value: Double): String
    {
        // The '0' before the point keeps a leading zero for amounts under one, so 0.5 gives "0.50".
        // For example, 1234.5 gives "1234.50".
        return if (value != 0.0) DecimalFormat("#######0.00").format(value) else "0.00"
    }

    /**
     * Returns true when no heading has any selected order, so any order may start a selection.
     * Otherwise it returns true only when this order's own heading already has one. For example,
     * with an order selected under estate A, tapping an order under estate B returns false and the
     * toast is shown instead.
     */
    private fun canSelectPosition(position: Int): Boolean
    {
        var selectAll = true
        adapter.items.forEach {
            if (it is CashOutByEstateResponse.Project)
                selectAll = selectAll && !it.childHadSelectOneMore
        }

        // The position must hold an order item, and that order's parentPosition must hold its
        // heading.
        val item = adapter.items[position] as CashOutByEstateResponse.Project.DataBean

        return if (selectAll) true else (adapter.items[item.parentPosition] as CashOutByEstateResponse.Project).childHadSelectOneMore
    }

    /**
     * onItemChecked follows a selection change, while onItemToggled follows a tap on the rest of
     * the row.
     */
    interface OnItemCheckListener
    {
        fun onItemChecked(position: Int)
        fun onItemToggled(position: Int)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val checkBox = itemView.findViewById<CheckBox>(R.id.cbSelect)
        val orderSnView = itemView.findViewById<TextView>(R.id.tvOrderSn)
        val moneyView = itemView.findViewById<TextView>(R.id.tvMoney)
        val companyNameView = itemView.findViewById<TextView>(R.id.tvCompanyName)
        val timeView = itemView.findViewById<TextView>(R.id.tvTime)
        val selectLayout = itemView.findViewById<LinearLayout>(R.id.llSelect)
    }
}
