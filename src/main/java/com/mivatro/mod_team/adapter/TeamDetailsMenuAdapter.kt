/*
 * Renders menu labels with at most one highlighted row, the one whose adapter position equals
 * selectedPosition, which starts at 0; setSelectedPosition changes that index and rebinds every
 * row.
 */
package com.mivatro.mod_team.adapter

import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.mod_team.R

/**
 * TeamDetailsMenuAdapter — 班组详情菜单
 *
 * 布局: team_details_menu_item.xml
 * - tvContent  菜单文字（选中时蓝色，否则灰色）
 * - selectLine 选中标记线（选中时 visible）
 *
 * setSelectedPosition(pos) 切换选中项
 */
class TeamDetailsMenuAdapter(list: List<String>?) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.team_details_menu_item, list) {

    private var selectedPosition = 0

    override fun convert(helper: BaseViewHolder?, data: String?) {
        bindMenuItem(helper, data)
    }

    private fun bindMenuItem(helper: BaseViewHolder?, s: String?) {
        helper?.apply {
            setText(R.id.tvContent, s)
                .setTextColor(R.id.tvContent,
                    ColorUtils.getColor(
                        if (selectedPosition == adapterPosition) R.color.blue1691BA
                        else R.color.gray999999
                    )
                )
                .setGone(R.id.selectLine, selectedPosition == adapterPosition)

            // The background is reset to null on unselected rows because a recycled item view may
            // still carry the selected shape.
            if (selectedPosition == adapterPosition)
                itemView.setBackgroundResource(R.drawable.team_details_menu_bg_shape)
            else
                itemView.background = null
        }
    }

    /** 选中某条菜单，并刷新高亮 */
    fun setSelectedPosition(pos: Int) {
        selectedPosition = pos
        // Rebinds all rows so that, when moving from 0 to 2, row 0 turns gray and row 2 turns
        // blue.
        notifyDataSetChanged()
    }
}
