/*
 * Lists the projects already picked, each showing its name, arrive time and city. Taps on the name
 * and the time go to the item child click listener. isAllDataTimeHadPick checks that every row has
 * a time.
 */
package com.mivatro.lib_common.customview.dialog.adapter

import android.text.TextUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.R
import com.mivatro.lib_common.bean.response.lib_common.SearchRecommendResponse

class HadSelectDataAdapter(list: MutableList<SearchRecommendResponse.Project>) : BaseQuickAdapter<SearchRecommendResponse.Project, BaseViewHolder>(R.layout.common_select_estate_had_select_item, list) {
    override fun convert(helper: BaseViewHolder?, item: SearchRecommendResponse.Project?) {
        helper?.setText(R.id.tvProjectName,item?.name)?.setText(R.id.tvTime,item?.arrive_time)?.setText(R.id.tvAddress,item?.city)?.addOnClickListener(R.id.tvProjectName)
                ?.addOnClickListener(R.id.tvTime)
    }

    /**
     * Returns false at the first item whose arrive_time is null or empty, and an empty list
     * returns true.
     */
    fun isAllDataTimeHadPick(): Boolean {
        mData.forEach {
            if (TextUtils.isEmpty(it.arrive_time)) {
                return false
            }
        }
        return true
    }

}
