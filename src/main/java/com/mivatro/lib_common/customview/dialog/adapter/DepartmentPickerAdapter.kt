/*
 * Shows teams as checkbox items in a single choice picker, where only the row whose adapter
 * position equals pickPosition is checked.
 */
package com.mivatro.lib_common.customview.dialog.adapter

import android.widget.CheckBox

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.FlexboxLayoutManager
import com.mivatro.lib_common.R
import com.mivatro.lib_common.bean.response.mod_team.TeamListResponse

class DepartmentPickerAdapter(subList: MutableList<TeamListResponse>) : BaseQuickAdapter<TeamListResponse, BaseViewHolder>(R.layout.common_department_picker_child_item, subList) {

    /**
     * A value of -1 means nothing is picked. The caller updates this value and must notify the
     * adapter so the old and new rows rebind.
     */
    var pickPosition = -1
    override fun convert(helper: BaseViewHolder?, item: TeamListResponse?) {
        helper?.let {
            if (it.itemView.layoutParams is FlexboxLayoutManager.LayoutParams) {

            }

            // The item layout's root view must be a CheckBox, or this cast throws.
            val viewCk = it.itemView as CheckBox
            viewCk.isChecked = it.adapterPosition == pickPosition
            viewCk.text = item?.name
        }
    }
}
