/*
 * A centered dialog that creates or edits a department. It collects a typed name, a parent
 * department picked in a nested TeamDepartmentPickDialog built from globalDepartment, and a
 * director picked in a TeamMemberPickDialog built from members. When currentDepartment is given,
 * initView fills the fields and both hidden ids from it. Confirm passes the values to
 * onTeamCtrlConfirmListener without dismissing this dialog.
 */
package com.mivatro.lib_common.customview.dialog.mod_team

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.Window
import com.blankj.utilcode.util.ToastUtils
import com.mivatro.lib_common.R
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.bean.response.mod_team.OrgMemberListResponse
import com.mivatro.lib_common.bean.response.mod_team.OrganizationResponse
import kotlinx.android.synthetic.main.common_team_department_dialog.*

/**
 * 部门控制：是编辑还是添加
 */
class TeamDepartCtrlDialog(context: Context, var globalDepartment: OrganizationResponse.Department
                           , var members: List<OrgMemberListResponse.DataBean>
                           , var currentDepartment: OrganizationResponse.Department? = null)
    : BaseDialog(context, R.style.common_tips_dialog_style) {
    // Parent department id. It stays empty until prefilled or picked, and confirm rejects an empty
    // value.
    private var departId = ""
    // Director user id. In edit mode it starts as director_ids, and confirm also requires it.
    private var memberId = ""

    // If this is null, a confirm that passes validation has no effect.
    var onTeamCtrlConfirmListener: OnTeamCtrlConfirmListener? = null

    override fun setLayoutId(): Int = R.layout.common_team_department_dialog

    override fun initView() {
        // A null currentDepartment means add mode, and onConfirm then reports isNew as true.
        tvTitle.text = if (currentDepartment == null) "添加部门" else "编辑部门"

        currentDepartment?.apply {
            departId = parent_id
            memberId = director_ids
            tvDirector.text = directors
            tvParentDepart.text = parent_name
            etDepartName.setText(class_name)
        }
    }

    override fun initData() {
    }

    override fun initWindow(window: Window) {
        var params = window.attributes
        params.gravity = Gravity.CENTER
        params.width = context.resources.getDimensionPixelSize(R.dimen.dp_325)
        params.height = context.resources.getDimensionPixelSize(R.dimen.dp_218)
        window.attributes = params
    }

    override fun initEvent() {
        btnCancle.setOnClickListener { dismiss() }

        btnConfirm.setOnClickListener {
            var name = etDepartName.text.toString().trim()
            // Checks run in the order name, parent, director, and only the first missing value is
            // toasted.
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showShort("请输入部门名称")
            } else if (TextUtils.isEmpty(departId)) {
                ToastUtils.showShort("请选择上级部门")
            } else if (TextUtils.isEmpty(memberId)) {
                ToastUtils.showShort("请选择部门主管")
            } else
                onTeamCtrlConfirmListener?.onConfirm(departId, name
                        , memberId, currentDepartment == null)
        }

        tvParentDepart.setOnClickListener {
            TeamDepartmentPickDialog(context, globalDepartment, "选择上级部门").apply {
                onCheckListener = object : TeamDepartmentPickDialog.OnCheckListener {
                    override fun onDepartmentCheckListener(department: OrganizationResponse.Department) {
                        departId = department.id
                        // Inside apply, this refers to the picker, so the outer view is qualified,
                        // and dismiss() closes only the picker.
                        this@TeamDepartCtrlDialog.tvParentDepart.text = department.class_name
                        dismiss()
                    }
                }
            }.show()
        }

        tvDirector.setOnClickListener {
            TeamMemberPickDialog(context, members).apply {
                onMemberPickListener = object : TeamMemberPickDialog.OnMemberPickListener {
                    override fun memberPick(member: Any) {
                        // The picker returns Any, so the value is cast to DataBean, and the smart
                        // cast lets the next line read user_id.
                        this@TeamDepartCtrlDialog.tvDirector.text = (member as OrgMemberListResponse.DataBean).name
                        memberId = member.user_id
                        dismiss()
                    }
                }
            }.show()
        }
    }

    interface OnTeamCtrlConfirmListener {
        fun onConfirm(id: String, name: String
                      , directId: String, isNew: Boolean)
    }
}
