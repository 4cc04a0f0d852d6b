/*
 * Shows a placeholder row for String items in the multi-type list, and the string's content is not
 * used. Each bind gives the row match-parent LinearLayout parameters with a left margin only.
 */
package com.mivatro.mod_wallet.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.mivatro.mod_wallet.R
import me.drakeet.multitype.ItemViewBinder

class EmptyViewBinder : ItemViewBinder<String, EmptyViewBinder.ViewHolder>(){
    override fun onBindViewHolder(holder: ViewHolder, item: String) {
        bindEmptyItem(holder, item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return createViewHolder(inflater, parent)
    }

    protected fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(
            R.layout.wallet_empty_view,
            parent,
            false
        ))
    }

    protected fun bindEmptyItem(holder: ViewHolder, item: String) {
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        ).apply {
            // The margin size is read from the resources of the topmost activity rather than from
            // the row view's context.
            setMargins(ActivityUtils.getTopActivity().resources.getDimensionPixelOffset(R.dimen.dp_20),0,0,0)
        }
        // The parameters are replaced on every bind, so any set by the inflated layout are
        // overwritten.
        holder.itemView.layoutParams = layoutParams
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
