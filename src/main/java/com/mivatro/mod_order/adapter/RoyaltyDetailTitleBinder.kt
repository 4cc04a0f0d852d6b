/*
 * A MultiType ItemViewBinder for a royalty-detail group header. It inflates the title layout and
 * writes the prefixed project name into one view. It has no listener, so this binder makes headers
 * non-clickable.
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

class RoyaltyDetailTitleBinder:
    ItemViewBinder<RoyaltyDetailResponse.CommissionOrderData,RoyaltyDetailTitleBinder.ViewHolder>() {

    override fun onBindViewHolder(
        holder: ViewHolder,
        item: RoyaltyDetailResponse.CommissionOrderData
    ) {
        bindItem(holder, item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return createViewHolder(inflater, parent)
    }

    protected open fun createViewHolder(inflater: LayoutInflater, parent:ViewGroup):ViewHolder{
        var itemView = inflater.inflate(R.layout.order_royalty_detail_title_binder,parent,false)
        return ViewHolder(itemView)
    }

    protected open fun bindItem(holder:ViewHolder,item:RoyaltyDetailResponse.CommissionOrderData){
        // The project name is the only field read from the group. A null name appears as the text
        // "null" after the prefix.
        holder.tvProjectName.text = "楼盘名称：${item.project_name}"
    }

    /**
     * tvProjectName is looked up once per holder and reused on every bind.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvProjectName: TextView = itemView.findViewById(R.id.tvProjectName)
    }
}
