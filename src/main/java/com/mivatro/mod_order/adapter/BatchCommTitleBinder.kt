/*
 * Binds the project header rows of the same interleaved list whose children BatchCommContentBinder
 * binds. Tapping a header selects or clears the whole project at once: it sets isSelectAll, the
 * any-selected flag and every child's isSelect, rebinds the header together with its children,
 * then notifies the listener. The one-project rule applies here too, so a header can be tapped
 * only when no header holds a selection or this header already does.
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

/**
 *  @Describe 批量操作佣金一级列表多类型适配
 */
class BatchCommTitleBinder( val onItemCheckListener:OnTitleCheckListener) :
    ItemViewBinder<CommissionListResponse, BatchCommTitleBinder.ViewHolder>() {

    override fun onBindViewHolder(
        holder: ViewHolder,
        item: CommissionListResponse
    ) = bindItem(holder,item)

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewHolder = createViewHolder(inflater, parent)

    protected open fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(
            R.layout.order_batch_commission_title_binder,
            parent, false
        )
        return ViewHolder(root)
    }

    protected open fun bindItem(holder: ViewHolder, item: CommissionListResponse) {
        holder.checkBox.isChecked = item.isSelectAll
        holder.projectNameView.text = item.project_name

        holder.itemView.setOnClickListener {
            if(!checkSelectable(item)){
                ToastUtils.showShort("只能选择同一楼盘订单")
                return@setOnClickListener
            }
            // The new state is the opposite of the box as currently drawn. The box itself is not
            // toggled here; it is redrawn by the range rebind below.
            item.isSelectAll = !holder.checkBox.isChecked
            item.childHadSelectOneMore = !holder.checkBox.isChecked
            item.list.forEach {
                it.isSelect = !holder.checkBox.isChecked
            }
            // This relies on the children sitting directly after their header. For example, a
            // header at position 3 with two children rebinds positions 3 to 5.
            adapter.notifyItemRangeChanged(getPosition(holder),item.list.size + 1)
            onItemCheckListener.onItemChecked(holder.adapterPosition)
        }

    }

    /**
     * The check passes when no header has a selected child or when this header has one. Clearing a
     * header sets its any-selected flag to false, so it stops blocking the other projects.
     */
    private fun checkSelectable(item: CommissionListResponse): Boolean {
        //判断是否可选
        var isCanSelect = true
        adapter.items.forEach {
            if(it is CommissionListResponse){
                isCanSelect = isCanSelect && !it.childHadSelectOneMore
            }
        }
        if(isCanSelect || item.childHadSelectOneMore){
            return true
        }
        return false
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val checkBox = itemView.findViewById<CheckBox>(R.id.cbSelect)
        val projectNameView = itemView.findViewById<TextView>(R.id.tvProjectName)
    }

    interface OnTitleCheckListener {

        fun onItemChecked(position: Int)
    }
}
