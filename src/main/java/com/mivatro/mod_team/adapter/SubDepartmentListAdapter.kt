/*
 * Lists sub-departments, each row showing name and member count, a line with directors and mobile,
 * and edit and delete actions sent as child clicks. No placeholder is used here, so a null
 * directors or mobile prints as "null".
 */
package com.mivatro.mod_team.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.response.mod_team.OrganizationResponse
import com.mivatro.mod_team.R

class SubDepartmentListAdapter(list: List<OrganizationResponse.Department>?) : BaseQuickAdapter<OrganizationResponse.Department, BaseViewHolder>(R.layout.team_sub_department_item, list) {

    override fun convert(holder: BaseViewHolder?, data: OrganizationResponse.Department?) {
        bindSubDepartmentItem(holder, data)
    }

    protected fun bindSubDepartmentItem(holder: BaseViewHolder?, department: OrganizationResponse.Department?) {
        holder!!.setText(R.id.tvDepartment, department?.class_name + "（" + department?.members + "）")
                .setText(R.id.tvDepartmentMember, "部门主管：" + department?.directors + "   " + department?.mobile)
                .addOnClickListener(R.id.tvEdit, R.id.tvDelete)
    }
}
