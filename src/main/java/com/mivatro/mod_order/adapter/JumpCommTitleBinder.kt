/*
 * Renders the header row for one project group in the commission list, and a tap on it selects or
 * clears every order in that group at once. The header's isSelectAll and childHadSelectOneMore
 * flags are shared with JumpCommContentBinder, which updates them when single rows toggle. Both
 * binders refuse a selection in a project while a different project's header reports
 * childHadSelectOneMore.
 */
package com.mivatro.mod_order.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.mivatro.lib_common.bean.response.mod_order.CommissionListResponse
import com.mivatro.mod_order.R
import me.drakeet.multitype.ItemViewBinder

class JumpCommTitleBinder(val onItemCheckListener: OnItemCheckListener) : ItemViewBinder<CommissionListResponse, JumpCommTitleBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.order_jump_commission_title_binder, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: CommissionListResponse) {

        with(holder) {
            cbSelect.isChecked = item.isSelectAll
            tvProjectName.text = item.project_name
        }

        with(holder.itemView) {
            setOnClickListener {

                if (!isSelectable(item)) {
                    ToastUtils.showShort("只能选择同一楼盘订单")
                    return@setOnClickListener
                }

                // The new state is the inverse of the checkbox, which mirrors isSelectAll. A
                // partly selected group, whose header is unchecked, becomes fully selected. A
                // fully selected group is cleared, which frees the other groups for selection.
                item.isSelectAll = !holder.cbSelect.isChecked
                item.childHadSelectOneMore = !holder.cbSelect.isChecked
                item.list.forEach {
                    it.isSelect = !holder.cbSelect.isChecked
                }
                // Redraws the header and the list.size rows after it. This relies on the group's
                // rows sitting directly after their header in the item list.
                adapter.notifyItemRangeChanged(getPosition(holder), (item.list.size + 1))
                onItemCheckListener.onItemCheckChanged(holder.adapterPosition)
            }
        }
    }

    /**
     * Applies the same rule as canSelect in the content binder, but tests this header rather than
     * a row's parent header.
     */
    private fun isSelectable(item: CommissionListResponse): Boolean {
        var onlyOneType = true
        adapter.items.forEach { item0 ->
            if (item0 is CommissionListResponse) onlyOneType = onlyOneType && !item0.childHadSelectOneMore
        }

        var selectable = false
        if (onlyOneType || item.childHadSelectOneMore) selectable = true
        return selectable
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cbSelect = itemView.findViewById<CheckBox>(R.id.cbSelect)
        val tvProjectName = itemView.findViewById<TextView>(R.id.tvProjectName)
    }

    interface OnItemCheckListener {
        fun onItemCheckChanged(position: Int)
    }

}
