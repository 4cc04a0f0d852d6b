/*
 * Binds the group header rows of the grouped commission list, each header carrying its own list of
 * order rows. Tapping a header selects or clears its whole group at once, under the same
 * one-group-at-a-time rule the order rows use, then refreshes the header with its rows and
 * notifies OnItemCheckListener.
 */
package com.mivatro.mod_order.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.mivatro.lib_common.bean.response.mod_order.AllianceCommListResponse
import com.mivatro.mod_order.R
import me.drakeet.multitype.ItemViewBinder

class AllianceCommTitleBinder(val onItemCheckListener:OnItemCheckListener) :
    ItemViewBinder<AllianceCommListResponse, AllianceCommTitleBinder.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, item: AllianceCommListResponse) {
        bindTitle(holder, item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        inflateViewHolder(inflater, parent)

    protected fun inflateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(
            inflater.inflate(
                R.layout.order_alliance_commission_title_binder,
                parent,
                false
            )
        )

    }

    protected fun bindTitle(holder: ViewHolder, item: AllianceCommListResponse) {
        holder.cbSelect.isChecked = item.isSelectAll
        holder.tvProjectName.text = item.project_name
        holder.itemView.setOnClickListener {
            if (!isSelectionAllowed(item)) {
                ToastUtils.showShort("只能选择同一楼盘订单")
            } else {
                // The new state is the inverse of the checkbox as shown; the checkbox itself is
                // not changed here but redrawn from isSelectAll by the refresh below. Both header
                // flags and every child take that same value.
                item.isSelectAll = !holder.cbSelect.isChecked
                item.childHadSelectOneMore = !holder.cbSelect.isChecked
                item.list.forEach { it.isSelect = !holder.cbSelect.isChecked }
                // Redraws list.size + 1 rows starting at this header, e.g. a header at position 4
                // with three orders redraws positions 4 to 7, so its rows are expected to follow
                // it directly.
                adapter.notifyItemRangeChanged(getPosition(holder), item.list.size + 1)
                onItemCheckListener.onItemChecked(holder.adapterPosition)
            }
        }
    }

    /**
     * Allows the tap when no header has a selected child, or when this header is the one that has.
     */
    private fun isSelectionAllowed(item: AllianceCommListResponse): Boolean {
        var noAnotherSelected = true
        adapter.items.forEach {
            if (it is AllianceCommListResponse) {
                noAnotherSelected = noAnotherSelected && !it.childHadSelectOneMore
            }
        }
        return noAnotherSelected || item.childHadSelectOneMore
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val cbSelect: CheckBox = itemView.findViewById(R.id.cbSelect)

        val tvProjectName: TextView = itemView.findViewById(R.id.tvProjectName)

    }

    interface OnItemCheckListener {

        fun onItemChecked(position: Int)
    }
}
