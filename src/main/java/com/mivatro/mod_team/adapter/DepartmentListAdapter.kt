/*
 * Lists departments, one row each. A row shows the name with its member count in full-width
 * parentheses, and a director line that falls back to a placeholder when directors is null or
 * empty.
 */
package com.mivatro.mod_team.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.response.mod_team.OrganizationResponse
import com.mivatro.mod_team.R

class DepartmentListAdapter(list: List<OrganizationResponse.Department>?) : BaseQuickAdapter<OrganizationResponse.Department, BaseViewHolder>(R.layout.team_department_item, list) {

    override fun convert(holder: BaseViewHolder?, data: OrganizationResponse.Department?) {
        bindDepartmentItem(holder, data)
    }

    protected fun bindDepartmentItem(holder: BaseViewHolder?, department: OrganizationResponse.Department?) {
        // Kotlin string concatenation turns a null class_name or members into the literal text
        // "null".
        holder!!.setText(R.id.tvDepartment, department?.class_name + "（" + department?.members + "）")
                .setText(R.id.tvContent, "部门主管：" + if (TextUtils.isEmpty(department?.directors)) "未设置" else department?.directors)
    }
}
