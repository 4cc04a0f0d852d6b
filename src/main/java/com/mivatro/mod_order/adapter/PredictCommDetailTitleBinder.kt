/*
 * A MultiType ItemViewBinder for a group header in the commission-prediction list.
 * createViewHolder inflates the header layout. bindItem builds one string from the project name,
 * order count and personal percentage, then styles only the percentage part. A tap on the project
 * name reports the adapter position to the listener. showStoreLabel is fixed per binder and can
 * replace the money column's header text.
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

class PredictCommDetailTitleBinder constructor(val listener:OnItemCheckListener,private val showStoreLabel:Boolean):
    ItemViewBinder<PredictComDetailResponse.ExamineOrderData,PredictCommDetailTitleBinder.ViewHolder>() {

    override fun onBindViewHolder(
        holder: ViewHolder,
        item: PredictComDetailResponse.ExamineOrderData
    ) {
        bindItem(holder, item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return createViewHolder(inflater, parent)
    }

    protected open fun createViewHolder(inflater: LayoutInflater, parent:ViewGroup):ViewHolder{
        var itemView = inflater.inflate(R.layout.order_predict_commission_title_binder,parent,false)
        return ViewHolder(itemView)
    }

    protected open fun bindItem(holder:ViewHolder,item:PredictComDetailResponse.ExamineOrderData){
        // The two trailing spaces are part of s, and s.length marks where the styled part starts.
        // For project_name AB and order_num 3, s is 5+2+1+1+1+1+2 = 13 characters long, so styling
        // begins at index 13, the first character of percentText.
        val s = "楼盘名称：${item.project_name}(${item.order_num}单)  "
        val percentText = "个人提成比例(${item.commission_percent})"
        // When the flag is false, nothing is written and the layout's own text stays. The flag
        // never changes for this binder, so a recycled holder never keeps a stale label.
        if(showStoreLabel){
            holder.tvSaleMoney.text = "门店佣金"
        }
        // Only the percentage part after the project name is styled
        holder.tvProjectName.text = SpanUtils
            .underlineAndColorFrom(
                ActivityUtils.getTopActivity(), R.color.blue1691BA, "$s$percentText", s.length
            )
        // Only the project-name view is clickable, not the whole header row.
        holder.tvProjectName.setOnClickListener {
            listener.onItemClick(holder.adapterPosition)
        }
    }

    /**
     * Views are looked up once per holder. tvProjectName and tvSaleMoney are the only views
     * bindItem writes.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvProjectName: TextView = itemView.findViewById(R.id.tvProjectName)
        val tvSaleMoney: TextView = itemView.findViewById(R.id.tvSaleMoney)
        private val tvPredict: TextView = itemView.findViewById(R.id.tvPredict)
    }

    /**
     * This interface is separate from the content binder's interface of the same shape, so one
     * listener object must implement each.
     */
    interface OnItemCheckListener{
        fun onItemClick(position: Int)
    }

}
