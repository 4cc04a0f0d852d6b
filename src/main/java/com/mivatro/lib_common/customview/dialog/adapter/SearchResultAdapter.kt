/*
 * Binds each recommended project as a result row, putting its name in tvEstateName and its city in
 * tvEstateNum. Both run blocks skip when the holder is null, and a null item passes null text.
 */
package com.mivatro.lib_common.customview.dialog.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.R
import com.mivatro.lib_common.bean.response.lib_common.SearchRecommendResponse

class SearchResultAdapter(list: MutableList<SearchRecommendResponse.Project>?):BaseQuickAdapter<SearchRecommendResponse.Project,BaseViewHolder>(R.layout.common_select_estate_result_item,list){
    override fun convert(helper: BaseViewHolder?, item: SearchRecommendResponse.Project?) {
        helper?.run {
            setText(R.id.tvEstateName,item?.name)
        }
        helper?.run {
            setText(R.id.tvEstateNum,item?.city)
        }
    }

}
