/*
 * Binds the order rows of a grouped commission list in which group headers
 * (AllianceCommListResponse) and their order rows (DataBean) share one MultiType item list, each
 * row finding its header through parentPosition. Tapping a row's select area toggles its isSelect,
 * recomputes the header's isSelectAll and childHadSelectOneMore from the rows with the same
 * project_id, and refreshes the header row. Selection is confined to one group: while a header
 * reports a selected child, only rows of that header may be toggled. Changes are reported through
 * OnItemCheckListener.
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
import com.mivatro.lib_common.bean.response.mod_order.AllianceCommListResponse
import com.mivatro.mod_order.R
import me.drakeet.multitype.ItemViewBinder

class AllianceCommContentBinder(val onItemCheckListener:OnItemCheckListener) :
    ItemViewBinder<AllianceCommListResponse.DataBean, AllianceCommContentBinder.ViewHolder>() {
    override fun onBindViewHolder(
        holder: ViewHolder,
        item: AllianceCommListResponse.DataBean) {
        bindItem(holder, item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        inflateViewHolder(inflater, parent)

    protected fun inflateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(
            inflater.inflate(
                R.layout.order_alliance_commission_content_binder,
                parent,
                false
            )
        )

    }

    protected fun bindItem(holder: ViewHolder, item: AllianceCommListResponse.DataBean) {
        holder.cbSelect.isChecked = item.isSelect
        holder.tvMoney.text = formatMoney(item.commission_money)
        holder.tvHouseNum.text = item.house_number
        holder.tvRatio.text = item.ratio + "%"
        holder.tvAgent.text = "经纪人:${item.send_qmmf_user_name}"
        holder.tvAgentMobile.text = "电话:${item.send_qmmf_user_mobile}"
        holder.tvOrderSn.text = item.show_order_sn

        // The checkbox is toggled directly instead of through a rebind, and the model then copies
        // its new checked state, so a later rebind shows the same value.
        holder.llSelect.setOnClickListener {
            if (!isSelectionAllowed(holder.adapterPosition)) {
                ToastUtils.showShort("只能选择同一楼盘订单")
            } else {
                holder.cbSelect.toggle()
                item.isSelect = holder.cbSelect.isChecked
                onItemCheckListener.onItemChecked(holder.adapterPosition)
                // Over the rows sharing this project_id, selectedAll stays true only if each one
                // is selected and anotherSelected turns true if any is; e.g. three rows with two
                // selected give isSelectAll false and childHadSelectOneMore true. The tapped row
                // always matches, so it is always counted.
                var selectedAll = true
                var anotherSelected = false
                adapter.items.forEach {
                    if (it is AllianceCommListResponse.DataBean && it.project_id == item.project_id) {
                        selectedAll = selectedAll && it.isSelect
                        anotherSelected = anotherSelected || it.isSelect
                    }
                }
                (adapter.items[item.parentPosition] as AllianceCommListResponse).isSelectAll =
                    selectedAll
                (adapter.items[item.parentPosition] as AllianceCommListResponse).childHadSelectOneMore =
                    anotherSelected
                // Only the header row is refreshed; this row already shows its new state from the
                // toggle.
                adapter.notifyItemChanged(item.parentPosition)
            }

        }

        holder.itemView.setOnClickListener {
            // The unchecked callback fires only for rows whose project_id is non-empty and not
            // "0"; other taps on the row do nothing.
            if (item.project_id != "0" && item.project_id.isNotEmpty()) {
                onItemCheckListener.onItemUnchecked(holder.adapterPosition)
            }
        }
    }

    /**
     * True when no header has a selected child, or when this row's own header is the one that has;
     * e.g. with a selected row in group A, a row in group B is refused and another row in A is
     * allowed.
     */
    private fun isSelectionAllowed(position: Int): Boolean {
        var noAnotherSelected = true
        adapter.items.forEach {
            if (it is AllianceCommListResponse) {
                noAnotherSelected = noAnotherSelected && !it.childHadSelectOneMore
            }
        }
        val parentPosition = (adapter.items[position] as AllianceCommListResponse.DataBean).parentPosition
        return noAnotherSelected || (adapter.items[parentPosition] as AllianceCommListResponse).childHadSelectOneMore
    }

    /**
     * Zero prints as "￥0" rather than "￥0.0"; other values use the Float's own text, e.g. 12.5f
     * gives "￥12.5".
     */
    private fun formatMoney(money: Float?): String {
        return if (money == 0f) {
            "￥0"
        } else {
            "￥$money"
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val cbSelect: CheckBox = itemView.findViewById(R.id.cbSelect)

        val llSelect: LinearLayout = itemView.findViewById(R.id.llSelect)

        val tvMoney: TextView = itemView.findViewById(R.id.tvMoney)

        val tvRatio: TextView = itemView.findViewById(R.id.tvRatio)

        val tvHouseNum: TextView = itemView.findViewById(R.id.tvHouseNum)

        val tvAgent: TextView = itemView.findViewById(R.id.tvAgent)

        val tvAgentMobile: TextView = itemView.findViewById(R.id.tvAgentMobile)

        val tvOrderSn: TextView = itemView.findViewById(R.id.tvOrderSn)
    }

    /**
     * Both callbacks receive the row's adapter position as it is at the moment of the tap.
     */
    interface OnItemCheckListener {

        fun onItemChecked(position: Int)

        fun onItemUnchecked(position: Int)
    }

}
