/*
 * Binds filter-condition rows (title, content, icon) into statistic_gather_data_screen_item
 * through convert and bindScreenItem. After binding, callers can change one row's content with
 * setContentByIconRes, which uses the icon resource as the key to find that row.
 */
package com.mivatro.mod_statistic.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.normal.StatisticScreenBean
import com.mivatro.mod_statistic.R

/**
 * @Description: 统计模块筛选条件adapter
 */
class StatisticScreenAdapter(list: List<StatisticScreenBean>?)
    : BaseQuickAdapter<StatisticScreenBean, BaseViewHolder>(R.layout.statistic_gather_data_screen_item, list) {

    override fun convert(baseViewHolder: BaseViewHolder?, item: StatisticScreenBean?) {
        bindScreenItem(baseViewHolder,item)
    }

    protected fun bindScreenItem(holder: BaseViewHolder?, bean: StatisticScreenBean?) {
        if (holder != null) {
            holder.setText(R.id.tvTitle,bean?.title)
                    .setText(R.id.tvContent,bean?.content)
            bean?.let {
                holder.setImageResource(R.id.imgIcon,bean.iconRes)
            }
        }
    }

    /**
     * Scans mData from index 0. If no bean has the given iconRes, nothing changes and no refresh
     * is made.
     */
    fun setContentByIconRes(iconRes  : Int, content : String){
        // only the first item with this icon is updated
        for (index in 0 until mData.size) {
            val bean = mData[index]
            if (bean.iconRes == iconRes){
                // Changing the bean field alone does not redraw the visible row, so the next line
                // rebinds just this position.
                bean.content = content
                notifyItemChanged(index)
                break
            }
        }
    }
}
