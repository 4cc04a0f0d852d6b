/*
 * A MultiType ItemViewBinder for one order row in a royalty-detail group. onCreateViewHolder goes
 * through createViewHolder to inflate the row layout and cache seven TextViews. onBindViewHolder
 * goes through bindItem, which copies seven order fields into those views and routes row taps to
 * the listener.
 */
package com.mivatro.mod_order.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.mivatro.lib_common.bean.response.mod_order.RoyaltyDetailResponse
import com.mivatro.mod_order.R

import me.drakeet.multitype.ItemViewBinder

/**
 * The listener is a public property, fixed at construction and shared by every row this binder
 * binds.
 */
class RoyaltyDetailContentBinder constructor(val listener:OnItemCheckListener):
    ItemViewBinder<RoyaltyDetailResponse.CommissionOrderData.Order,RoyaltyDetailContentBinder.ViewHolder>() {

    override fun onBindViewHolder(
        holder: ViewHolder,
        item: RoyaltyDetailResponse.CommissionOrderData.Order
    ) {
        bindItem(holder, item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return createViewHolder(inflater, parent)
    }

    protected open fun createViewHolder(inflater: LayoutInflater, parent:ViewGroup):ViewHolder{
        var itemView = inflater.inflate(R.layout.order_royalty_detail_content_binder,parent,false)
        return ViewHolder(itemView)
    }


    /**
     * The values are copied as given, with no prefix, formatting or null check. Each field maps
     * one-to-one onto the view of the matching name.
     */
    protected open fun bindItem(holder:ViewHolder,item:RoyaltyDetailResponse.CommissionOrderData.Order){
        holder.tvCommissionMoney.text = item.commission_money
        holder.tvOrderMonth.text = item.order_month
        holder.tvCommissionPercent.text = item.commission_percent
        holder.tvShowSn.text = item.show_sn
        holder.tvBuyHouseNumber.text = item.buy_house_number
        holder.tvReturnMoneyPercent.text = item.return_money_percent
        holder.tvSaleMoney.text = item.sale_money
        // The tap handler is reset on each bind. It reports adapterPosition at tap time, which is
        // the row's position in the whole adapter.
        holder.itemView.setOnClickListener {
            listener.onItemClick(holder.adapterPosition)
        }

    }

    /**
     * All seven views are found once when the holder is created and reused on every bind.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvCommissionMoney: TextView = itemView.findViewById(R.id.tvCommissionMoney)
        val tvOrderMonth: TextView = itemView.findViewById(R.id.tvOrderMonth)
        val tvCommissionPercent: TextView = itemView.findViewById(R.id.tvCommissionPercent)
        val tvShowSn: TextView = itemView.findViewById(R.id.tvShowSn)
        val tvBuyHouseNumber: TextView = itemView.findViewById(R.id.tvBuyHouseNumber)
        val tvReturnMoneyPercent: TextView = itemView.findViewById(R.id.tvReturnMoneyPercent)
        val tvSaleMoney: TextView = itemView.findViewById(R.id.tvSaleMoney)
    }

    /**
     * The single callback for row taps. It receives the adapter position.
     */
    interface OnItemCheckListener{
        fun onItemClick(position: Int)
    }

}
