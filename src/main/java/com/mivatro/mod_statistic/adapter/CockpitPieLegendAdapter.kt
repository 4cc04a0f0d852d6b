/*
 * Binds pie-chart legend rows, giving each string label a dot whose color is picked from
 * AppConstants.secondaryColors by the row's position.
 */
package com.mivatro.mod_statistic.adapter

import androidx.cardview.widget.CardView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.shared.AppConstants
import com.mivatro.mod_statistic.R

class CockpitPieLegendAdapter(list: List<Any>?) :
        BaseQuickAdapter<Any, BaseViewHolder>(R.layout.statistic_cockpit_pie_legend_item, list) {
    override fun convert(helper: BaseViewHolder?, item: Any?) {
        // A non-String item makes this cast throw ClassCastException.
        bindLegend(helper, item as String?)
    }

    protected fun bindLegend(holder: BaseViewHolder?, s: String?) {
        holder!!
        // Rows past the end of the color list bind nothing; with five colors, a sixth label keeps
        // whatever the view already showed.
        if (holder.adapterPosition < AppConstants.secondaryColors.size) {
            val color = AppConstants.secondaryColors[holder.adapterPosition]
            holder.getView<CardView>(R.id.cvDot).setCardBackgroundColor(color)
            holder.setText(R.id.tvContent, s)
        }
    }
}
