/*
 * Shows each unit string as one row of the shared common_sub_dialog_item layout. The row's root
 * view is cast to TextView and given the string directly, and a null holder is skipped.
 */
package com.mivatro.mod_estatelibrary.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.R

/**
 * 单位选择adapter
 */
class HangDishChangeUnitAdapter(list: List<String>?) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.common_sub_dialog_item, list) {
    override fun convert(holder: BaseViewHolder?, t: String?) {
        holder ?: return
        bindUnit(holder,t)
    }

    /**
     * 绑定
     */
    protected fun bindUnit(holder: BaseViewHolder, s: String?){
        (holder.itemView as TextView).text = s
    }
}
