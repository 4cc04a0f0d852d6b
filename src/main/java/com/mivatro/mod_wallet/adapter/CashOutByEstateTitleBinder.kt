/*
 * Renders the estate heading row of the same list, and a tap on it selects or clears all of that
 * estate's orders at once. The tap passes the same one-estate gate as order rows, which reads
 * childHadSelectOneMore on every heading. It then writes the new state into the heading and into
 * each order in its list, and rebinds the heading together with the rows after it.
 */
package com.mivatro.mod_wallet.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.mivatro.lib_common.bean.response.mod_wallet.CashOutByEstateResponse
import com.mivatro.mod_wallet.R
import me.drakeet.multitype.ItemViewBinder

class CashOutByEstateTitleBinder(val listener: OnTitleCheckListener) :
    ItemViewBinder<CashOutByEstateResponse.Project, CashOutByEstateTitleBinder.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, item: CashOutByEstateResponse.Project) {
        bindProjectItem(holder, item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return createViewHolder(inflater, parent)
    }

    protected fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(
            inflater.inflate(
                R.layout.wallet_cash_out_by_estate_title_binder,
                parent,
                false
            )
        )
    }

    protected fun bindProjectItem(holder: ViewHolder, item: CashOutByEstateResponse.Project) {
        holder.checkBox.isChecked = item.isSelectAll
        // An empty or null project name shows the fallback label instead.
        holder.projectNameView.text = item.project_name.takeIf { !TextUtils.isEmpty(item.project_name) } ?: "其他"
        holder.itemView.setOnClickListener {
            if (checkSelectable(item)) {
                // The new state is the opposite of what the checkbox shows now. The checkbox
                // itself is not toggled here; the range refresh below redraws it from isSelectAll.
                item.isSelectAll = !holder.checkBox.isChecked          // 改变标题选中状态
                // Clearing a heading also clears childHadSelectOneMore, which lifts the one-estate
                // lock so that other estates become selectable.
                item.childHadSelectOneMore = !holder.checkBox.isChecked
                item.list.forEach {                                    // 子订单改成与标题一致状态
                    it.isSelect = !holder.checkBox.isChecked
                }
                // The range covers the heading plus list.size rows, so an estate's orders must sit
                // directly after its heading. A heading at position 4 with three orders rebinds
                // rows 4 to 7.
                adapter.notifyItemRangeChanged(                        // 刷新子订单
                    getPosition(holder),
                    item.list.size + 1
                )
                listener.onItemChecked(holder.adapterPosition)         // 回调选中位置
            }
            else
                ToastUtils.showShort("只能选择同一楼盘订单")
        }
    }

    /**
     * Uses the same gate as the order rows: true when no heading has a selected order, otherwise
     * true only if this heading already has one.
     */
    private fun checkSelectable(project: CashOutByEstateResponse.Project): Boolean
    {
        var selectAll = true
        adapter.items.forEach {
            if (it is CashOutByEstateResponse.Project)
                selectAll = selectAll && !it.childHadSelectOneMore
        }
        return if (selectAll) true else project.childHadSelectOneMore
    }

    interface OnTitleCheckListener
    {
        fun onItemChecked(position: Int)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val checkBox = itemView.findViewById<CheckBox>(R.id.cbSelect)
        val projectNameView = itemView.findViewById<TextView>(R.id.tvProjectName)
    }
}
