/*
 * Shows icon, title and content rows, and uses each row's iconRes as its key, so updateContent can
 * change one row's text without the caller knowing its index.
 */
package com.mivatro.mod_team.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.normal.TeamScreenBean
import com.mivatro.mod_team.R

/**
 * TeamScreenAdapter — 图标 + 标题 + 内容 列表项
 *
 * 布局: team_data_screen_item.xml
 *   imgIcon  ← data.iconRes（setImageResource）
 *   tvTitle  ← data.title
 *   tvContent ← data.content
 *
 * updateContent(iconRes, content)：遍历列表，定位到对应图标项并刷新
 */
class TeamScreenAdapter(list: List<TeamScreenBean>?) :
    BaseQuickAdapter<TeamScreenBean, BaseViewHolder>(R.layout.team_data_screen_item, list) {

    override fun convert(helper: BaseViewHolder?, data: TeamScreenBean?) {
        bindScreen(helper, data)
    }

    private fun bindScreen(helper: BaseViewHolder?, data: TeamScreenBean?) {
        helper?.apply {
            setText(R.id.tvTitle, data?.title)
                .setText(R.id.tvContent, data?.content)
                .also {
                    // The icon is skipped when no bean is bound.
                    if (null != data)
                        setImageResource(R.id.imgIcon, data.iconRes)
                }
        }
    }

    /**
     * 根据 iconRes 找到对应项并更新 content
     */
    fun updateContent(iconRes: Int, content: String) {
        // Linear scan: only the first row with a matching iconRes is updated and redrawn, and with
        // no match nothing changes.
        var i = 0
        val size = mData.size
        while (i < size) {
            if (mData[i].iconRes == iconRes) {
                mData[i].content = content
                // Redraws just that row instead of the whole list.
                notifyItemChanged(i)
                break
            }
            i++
        }
    }
}
