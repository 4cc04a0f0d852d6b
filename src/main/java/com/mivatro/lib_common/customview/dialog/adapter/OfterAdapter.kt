/*
 * Shows each OfterProjectResponse name in a search-history row but sets text only at adapter
 * positions 0 through 5. Rows at later positions keep the text already in their view, and a null
 * holder throws NullPointerException.
 */
package com.mivatro.lib_common.customview.dialog.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.R
import com.mivatro.lib_common.bean.response.lib_common.OfterProjectResponse

class OfterAdapter(data:MutableList<OfterProjectResponse>?): BaseQuickAdapter<OfterProjectResponse, BaseViewHolder>(R.layout.common_search_history_item,data) {
    override fun convert(helper: BaseViewHolder?,item: OfterProjectResponse?) {
        if((helper?.adapterPosition?:throw NullPointerException()) <=5){
            helper.setText(R.id.tvSearchHistory,item?.name)
        }
    }
}
