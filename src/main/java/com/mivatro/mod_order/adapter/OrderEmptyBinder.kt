/*
 * Shows an empty-state view in a list, bound to String items whose content is ignored. Each bind
 * replaces the item's layout params with match-parent width and height and a left margin of dp_20.
 */
package com.mivatro.mod_order.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.mivatro.mod_order.R
import me.drakeet.multitype.ItemViewBinder

class OrderEmptyBinder : ItemViewBinder<String, OrderEmptyBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.order_empty_view, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: String) {
        val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        // The dimension is read through the current top activity, so binding assumes one exists.
        val padding = ActivityUtils.getTopActivity().resources.getDimensionPixelOffset(R.dimen.dp_20)
        lp.setMargins(padding, 0, 0, 0)
        holder.itemView.layoutParams = lp
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
