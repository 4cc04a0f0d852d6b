/*
 * Binds the commission child rows of a flat list in which project headers (CommissionListResponse)
 * and their commission items (DataBean) are interleaved. Tapping the select area first runs
 * checkSelectable, which allows a change only when no header has a selected child or this child's
 * own header already has one, so selections stay within one project. After a toggle, the header's
 * all-selected and any-selected flags are recomputed from every child with the same project_id,
 * and that header is rebound.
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

/**
 *  @Describe 批量操作佣金二级列表多类型适配
 */
class BatchCommContentBinder( val onItemCheckListener:OnContentCheckListener) :
    ItemViewBinder<CommissionListResponse.DataBean, BatchCommContentBinder.ViewHolder>() {

    override fun onBindViewHolder(
        holder: ViewHolder,
        item: CommissionListResponse.DataBean
    ) = bindItem(holder,item)

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewHolder = createViewHolder(inflater, parent)

    protected open fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(
            R.layout.order_batch_commission_content_binder,
            parent, false
        )
        return ViewHolder(root)
    }

    /**
     * Each row's checkbox reflects item.isSelect, so when a header toggle rebinds its children,
     * every child checkbox is redrawn. A missing money, name or mobile value is shown as the text
     * "null" because of the string templates.
     */
    protected open fun bindItem(holder: ViewHolder, item: CommissionListResponse.DataBean) {
        holder.checkBox.isChecked  = item.isSelect
        holder.moneyView.text = "￥${item.commission_money}"
        holder.agentNameView.text = "${item.send_qmmf_user_name}\n${item.send_qmmf_user_mobile}"
        holder.orderIdView.text = item.show_order_sn
        holder.commissionTypeView.text = item.order_commission_type
        holder.otherMoneyView.text = item.cash_prize_text
        holder.orderTypeView.text = "新房"
        holder.orderTypeView.visibility = View.VISIBLE

        // Order matters here: the checkbox is toggled first, then isSelect is copied from it, and
        // the header flags are recomputed only after isSelect has changed.
        holder.selectLayout.setOnClickListener {
            if(!checkSelectable(holder.adapterPosition)){
                ToastUtils.showShort("只能选择同一楼盘订单")
                return@setOnClickListener
            }
            holder.checkBox.toggle()
            item.isSelect = holder.checkBox.isChecked
            onItemCheckListener.onItemChecked(holder.adapterPosition)


            //更新父级选中的状态
            var isAllChecked = true
            // Example: a header whose children are a1 (selected) and a2 (not selected) gets
            // isAllChecked false and isHadChecked true. Deselecting a1 then clears both flags, and
            // the cleared any-selected flag lets other projects be chosen again.
            var isHadChecked = false
            adapter.items.forEach {
                if(it is CommissionListResponse.DataBean && it.project_id == item.project_id){
                    isAllChecked = isAllChecked && it.isSelect
                    isHadChecked = isHadChecked || it.isSelect
                }
            }
            (adapter.items[item.parentPosition] as CommissionListResponse).isSelectAll = isAllChecked
            (adapter.items[item.parentPosition] as CommissionListResponse).childHadSelectOneMore = isHadChecked
            // Only the header row is rebound here, because the tapped child already shows its own
            // toggled checkbox.
            adapter.notifyItemChanged(item.parentPosition)
        }

        // A tap outside the select area reports onItemUnchecked only when the row's project_id is
        // neither empty nor "0".
        holder.itemView.setOnClickListener {
            if(item.project_id == "0" || item.project_id.isEmpty()){
                return@setOnClickListener
            }else{
                onItemCheckListener.onItemUnchecked(holder.adapterPosition)
            }
        }

    }

    /**
     * Example: header A has one selected child and header B has none. A child of B fails the
     * check, because A holds a selection and B does not, while a child of A passes. The position
     * must point at a DataBean.
     */
    private fun checkSelectable(adapterPosition: Int): Boolean {
        //判断是否可选
        var isCanSelect = true
        adapter.items.forEach{
            if(it is CommissionListResponse){
                isCanSelect = isCanSelect && !it.childHadSelectOneMore
            }
        }
        val parentPosition = (adapter.items[adapterPosition] as CommissionListResponse.DataBean).parentPosition
        if(isCanSelect || (adapter.items[parentPosition] as CommissionListResponse).childHadSelectOneMore){
            return true
        }
        return false
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val checkBox = itemView.findViewById<CheckBox>(R.id.cbSelect)
        val moneyView = itemView.findViewById<TextView>(R.id.tvMoney)
        val otherMoneyView = itemView.findViewById<TextView>(R.id.tvOtherMoney)
        val commissionTypeView = itemView.findViewById<TextView>(R.id.tvCommissionType)
        val agentNameView = itemView.findViewById<TextView>(R.id.tvAgentName)
        val orderIdView = itemView.findViewById<TextView>(R.id.tvOrderId)
        val orderTypeView = itemView.findViewById<TextView>(R.id.tvOrderType)
        val selectLayout = itemView.findViewById<LinearLayout>(R.id.llSelect)
    }

    interface OnContentCheckListener {

        fun onItemChecked(position: Int)

        fun onItemUnchecked(position: Int)
    }
}
