/*
 * Binds a project title row that heads its orders and toggles all of them at once. A tap writes
 * the inverted checkbox state into isSelectAll and into every order in item.list, then refreshes
 * the title and the rows after it and notifies TitleCheckListener.
 */
package com.mivatro.mod_wallet.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mivatro.lib_common.bean.response.mod_wallet.AllianceCashOutListResponse
import com.mivatro.mod_wallet.R
import me.drakeet.multitype.ItemViewBinder

/**
 * 加盟商提现订单列表中Title的样式适配器
 */

class AllianceCashOutTitleBinder(val onItemCheckListener: TitleCheckListener) : ItemViewBinder<AllianceCashOutListResponse , AllianceCashOutTitleBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        ViewHolder(inflater.inflate(R.layout.wallet_alliance_cash_out_title_binder, parent, false))

    override fun onBindViewHolder(
        holder: ViewHolder,
        item: AllianceCashOutListResponse
    ) {
        holder.checkBox.isChecked = item.isSelectAll
        // A null or empty project_name shows as "其他".
        holder.projectNameView.text = if (TextUtils.isEmpty(item.project_name)) "其他" else item.project_name

        holder.itemView.setOnClickListener {
            // The checkbox has not been toggled yet, so negating its current state gives the new
            // one. The checkbox keeps that old state through the loop below until the rows are
            // rebound.
            item.isSelectAll = !holder.checkBox.isChecked

            item.list.forEach {
                it.isSelect = !holder.checkBox.isChecked
            }

            // The count is list.size + 1, the title plus its orders. This covers them only when
            // the orders sit directly after the title in the adapter.
            adapter.notifyItemRangeChanged(getPosition(holder), item.list.size + 1)

            onItemCheckListener.onCheckChanged(holder.adapterPosition)
        }
    }

    class ViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView){
        val checkBox = itemView.findViewById<CheckBox>(R.id.cbSelect)

        val projectNameView = itemView.findViewById<TextView>(R.id.tvProjectName)
    }

    interface TitleCheckListener{
        fun onCheckChanged(position : Int)
    }
}
