/*
 * Shows each stored search history entry's content in a row but sets text only at adapter
 * positions 0 through 5. Later rows keep whatever text their view already has, and a null holder
 * throws NullPointerException.
 */
package com.mivatro.lib_common.customview.dialog.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.R
import com.mivatro.lib_common.bean.db.SearchHistoryBean

class SearchHisAdapter(list: MutableList<SearchHistoryBean>?): BaseQuickAdapter<SearchHistoryBean, BaseViewHolder>(R.layout.common_search_history_item,list) {
    override fun convert(helper: BaseViewHolder?, item: SearchHistoryBean?) {
        if((helper?.adapterPosition?:throw NullPointerException()) <=5){
            helper.setText(R.id.tvSearchHistory,item?.content)
        }
    }
}
