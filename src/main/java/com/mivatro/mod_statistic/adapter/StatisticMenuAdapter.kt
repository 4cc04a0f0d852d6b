/*
 * Binds each statistics menu entry into a statistic_main_menu_item row. convert passes the holder
 * and bean to bindMenuItem, which fills the title, the this-month and last-month labels and their
 * values, and the icon. It also registers the look-data button so taps on it reach the adapter's
 * child-click listener.
 */
package com.mivatro.mod_statistic.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.normal.StatisticMenuBean
import com.mivatro.mod_statistic.R

/**
 * @Description: 统计模块主菜单
 */
class StatisticMenuAdapter(list: List<StatisticMenuBean>?)
    : BaseQuickAdapter<StatisticMenuBean, BaseViewHolder>(R.layout.statistic_main_menu_item, list) {

    override fun convert(baseViewHolder: BaseViewHolder?, item: StatisticMenuBean?) {
        bindMenuItem(baseViewHolder,item)
    }

    /**
     * A null holder skips binding entirely. A null bean passes null to every setText call.
     */
    protected fun bindMenuItem(holder: BaseViewHolder?, bean: StatisticMenuBean?) {
        if (holder != null) {
            holder.setText(R.id.tvTitle,bean?.title)
                    .setText(R.id.tvThisMonth,bean?.thisMonthTitle)
                    .setText(R.id.tvThisData,bean?.thisMonthData)
                    .setText(R.id.tvLastMonth,bean?.lastMonthTitle)
                    .setText(R.id.tvLastData,bean?.lastMonthData)
                    .addOnClickListener(R.id.btnLookData)

            // The icon is set only when the bean is present, so with a null bean a recycled row
            // keeps whatever image it showed before.
            bean?.let {
                holder.setImageResource(R.id.imgIcon,bean.iconRes)
            }
        }
    }
}
