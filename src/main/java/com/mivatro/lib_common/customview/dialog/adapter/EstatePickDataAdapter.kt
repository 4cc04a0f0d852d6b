/*
 * Lists estate projects of two response types in one list. Each row shows the name with an add or
 * remove icon based on isCheck, plus the city for search results. setUnCheckById lets a caller
 * clear one project's check by id and redraw only that row.
 */
package com.mivatro.lib_common.customview.dialog.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.R
import com.mivatro.lib_common.bean.response.lib_common.RecommendResponse
import com.mivatro.lib_common.bean.response.lib_common.SearchRecommendResponse
import com.mivatro.lib_common.utils.DrawableTextUtils

class EstatePickDataAdapter(list: MutableList<Any>?) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.common_select_estate_recommend_item, list) {
    override fun convert(helper: BaseViewHolder?, item: Any?) {
        helper?.let {
            val view = it.getView<TextView>(R.id.tvProjectName)
            // Resets the icon to add first because rows are recycled, and without this a reused
            // row could keep a remove icon.
            DrawableTextUtils.setLeftDrawable(mContext, R.mipmap.common_select_estate_add, view)
            when (item) {
                is RecommendResponse -> {
                    view.text = item.name
                    if (item.isCheck) {
                        DrawableTextUtils.setLeftDrawable(mContext, R.mipmap.common_select_estate_remove, view)
                    }
                    // Recommendations supply no address, so the text is cleared to drop any value
                    // left from a recycled row.
                    it.setText(R.id.tvAddress, "")
                }
                is SearchRecommendResponse.Project -> {
                    view.text = item.name
                    if (item.isCheck) {
                        DrawableTextUtils.setLeftDrawable(mContext, R.mipmap.common_select_estate_remove, view)
                    }
                    it.setText(R.id.tvAddress,item.city)
                }
                else -> {}
            }
        }
    }

    /**
     * Stops at the first match, comparing id for recommendations and project_id for search
     * projects. If no item matches, nothing changes.
     */
    fun setUnCheckById(id : String){
        for (index in 0 until mData.size){
            var item = mData[index]
            if (item is RecommendResponse){
                if (item.id == id){
                    item.isCheck = false
                    notifyItemChanged(index)
                    break
                }
            }else if (item is SearchRecommendResponse.Project){
                if (item.project_id == id){
                    item.isCheck = false
                    notifyItemChanged(index)
                    break
                }
            }
        }

    }
}
