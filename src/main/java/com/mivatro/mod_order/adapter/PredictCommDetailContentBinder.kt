/*
 * A MultiType ItemViewBinder for one order row under a commission-prediction group.
 * onCreateViewHolder delegates to createViewHolder, which inflates the row layout.
 * onBindViewHolder delegates to bindItem, which fills the four views and routes row taps to the
 * listener. useCommission is fixed per binder instance, so every row it binds shows the same money
 * field.
 */
package com.mivatro.mod_order.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ActivityUtils
import com.mivatro.lib_common.bean.response.mod_order.PredictComDetailResponse
import com.mivatro.lib_common.utils.SpanUtils
import com.mivatro.mod_order.R

import me.drakeet.multitype.ItemViewBinder

class PredictCommDetailContentBinder constructor(val listener:OnItemCheckListener,private val useCommission:Boolean):
    ItemViewBinder<PredictComDetailResponse.ExamineOrderData.Order,PredictCommDetailContentBinder.ViewHolder>() {

    override fun onBindViewHolder(
        holder: ViewHolder,
        item: PredictComDetailResponse.ExamineOrderData.Order
    ) {
        bindItem(holder, item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return createViewHolder(inflater, parent)
    }

    protected open fun createViewHolder(inflater: LayoutInflater, parent:ViewGroup):ViewHolder{
        var itemView = inflater.inflate(R.layout.order_predict_commission_content_binder,parent,false)
        return ViewHolder(itemView)
    }


    protected open fun bindItem(holder:ViewHolder,item:PredictComDetailResponse.ExamineOrderData.Order){
        // The styling offset is 0, so the whole show_sn string gets the color and underline. The
        // top activity is the context for resolving the color.
        holder.tvShowSn.text = SpanUtils
            .underlineAndColorFrom(
                ActivityUtils.getTopActivity(), R.color.blue1691BA, item.show_sn, 0
            )
        holder.tvBuyHouseNumber.text = item.created_at
        // true shows commission, and false shows sale_money.
        holder.tvSaleMoney.text = if (useCommission) item.commission else item.sale_money
        holder.tvExpectedCommission.text = item.expected_commission
        // The listener is replaced on each bind. adapterPosition is read when the tap happens, not
        // at bind time, so it tracks moves. It is the position in the whole adapter, not within
        // the group.
        holder.itemView.setOnClickListener {
            listener.onItemClick(holder.adapterPosition)
        }
    }

    /**
     * Each view is looked up once when the holder is created and reused on every bind.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvShowSn: TextView = itemView.findViewById(R.id.tvShowSn)
        val tvBuyHouseNumber: TextView = itemView.findViewById(R.id.tvBuyHouseNumber)
        val tvSaleMoney: TextView = itemView.findViewById(R.id.tvSaleMoney)
        val tvExpectedCommission: TextView = itemView.findViewById(R.id.tvExpectedCommission)
    }

    /**
     * A tap on the row reports its adapter position through this interface.
     */
    interface OnItemCheckListener{
        fun onItemClick(position: Int)
    }

}
