/*
 * Shows a centered dialog where the user picks a member, a department and a role, then hands their
 * ids to a listener on confirm. Each of the three text views opens its own picker dialog, and that
 * picker's callback writes both the label and the matching id field. The three ids are plain
 * strings where an empty string means "not chosen yet", and confirm checks exactly that. When a
 * current member is given, initData fills all three in advance and locks the member field, so only
 * department and role can change. Adding a custom role goes out through the listener and comes
 * back through addCustomPosition.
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
import com.mivatro.lib_common.bean.response.mod_team.RoleListResponse
import com.mivatro.lib_common.utils.DrawableTextUtils
import kotlinx.android.synthetic.main.common_team_distribute_member_dialog.*

class TeamDistributeMemberDialog(context: Context,
                                 var globalDepartment: OrganizationResponse.Department,
                                 var members: List<OrgMemberListResponse.DataBean>?,
                                 var roleList: MutableList<RoleListResponse>,
                                 var currentMember: OrganizationResponse.MemberList?)
    : BaseDialog(context, R.style.common_tips_dialog_style) {

    // Gets the three chosen ids on confirm and any custom role text the user typed. When it is
    // null, confirm only shows the validation toasts.
    var onDistributeMemberListener: OnDistributeMemberListener? = null
    override fun initView() {

    }

    // Kept as a field so that addCustomPosition can reach the role picker that is open right now.
    // It is replaced with a new dialog on every tap of the role field.
    private var teamPositionDialog: TeamPositionDialog? = null

    // These three ids start empty, are set by the pickers or by initData, and count as unset while
    // empty.
    private var memberId = ""
    private var departmentId = ""
    private var role_id = ""

    override fun setLayoutId(): Int = R.layout.common_team_distribute_member_dialog

    override fun initEvent() {
        btnCancle.setOnClickListener {
            dismiss()
        }
        btnConfirm.setOnClickListener {
            // Checks member, then department, then role, and shows a toast only for the first one
            // missing. The dialog stays open after onConfirm, so the listener has to dismiss it.
            if (TextUtils.isEmpty(memberId)) {
                ToastUtils.showShort("请选择成员")
            } else if (TextUtils.isEmpty(departmentId)) {
                ToastUtils.showShort("请选择部门")
            } else if (TextUtils.isEmpty(role_id)) {
                ToastUtils.showShort("请选择职位")
            } else {
                onDistributeMemberListener?.onConfirm(memberId, departmentId, role_id)
            }
        }
        tvName.setOnClickListener {
            // A null member list becomes an empty list, so the picker still opens.
            val dialog = TeamMemberPickDialog(context, members
                    ?: mutableListOf<OrgMemberListResponse.DataBean>())
            dialog.onMemberPickListener = object : TeamMemberPickDialog.OnMemberPickListener {
                override fun memberPick(member: Any) {
                    val bean = member as OrgMemberListResponse.DataBean
                    tvName.text = bean.name
                    memberId = bean.user_id
                    dialog.dismiss()
                }
            }
            dialog.show()
        }
        tvParentDepart.setOnClickListener {
            // When the organization has no sub-departments, tapping does nothing and departmentId
            // keeps its current value.
            if (globalDepartment.departments.isNotEmpty()) {
                val dialog = TeamDepartmentPickDialog(context, globalDepartment, "选择部门")
                dialog.onCheckListener = object : TeamDepartmentPickDialog.OnCheckListener {
                    override fun onDepartmentCheckListener(department: OrganizationResponse.Department) {
                        departmentId = department.id
                        tvParentDepart.text = department.class_name
                        dialog.dismiss()
                    }
                }
                dialog.show()
            }
        }
        tvPosition.setOnClickListener {
            teamPositionDialog = TeamPositionDialog(context)
            teamPositionDialog?.data = roleList
            teamPositionDialog?.onPositionCtrlListener = object : TeamPositionDialog.OnPositionCtrlListener {
                override fun addCustomPosition(content: String) {
                    // Only passes the text on. The new role reaches the picker later, when the
                    // owner calls addCustomPosition.
                    onDistributeMemberListener?.addCustomPosition(content)
                }

                override fun positionPick(bean: RoleListResponse) {
                    tvPosition.text = bean.role_name
                    role_id = bean.id
                    teamPositionDialog?.dismiss()
                }
            }
            teamPositionDialog?.show()
        }
    }

    // Does nothing if the role picker has never been opened.
    fun addCustomPosition(bean: RoleListResponse) {
        teamPositionDialog?.addCustomPosition(bean)
    }

    interface OnDistributeMemberListener {
        fun onConfirm(memberId: String, departmentId: String, roleId: String)
        fun addCustomPosition(content: String)
    }

    override fun initData() {
        // Editing an existing member: its ids and labels are filled in and the name field stops
        // opening the member picker. Null ids from the member become empty strings, so confirm
        // will still ask for them.
        if (currentMember != null) {
            DrawableTextUtils.clearDrawables(tvName)
            tvName.isClickable = false
            tvName.text = currentMember?.name
            memberId = currentMember?.user_id ?: ""
            tvParentDepart.text = currentMember?.department_name
            departmentId = currentMember?.department_id ?: ""
            tvPosition.text = currentMember?.role_name
            role_id = currentMember?.role_id ?: ""
        }
    }

    override fun initWindow(window: Window) {
        val params = window.attributes
        params.gravity = Gravity.CENTER
        // Sets a fixed size taken from dimension resources in place of wrap-content.
        params.width = context.resources.getDimensionPixelSize(R.dimen.dp_325)
        params.height = context.resources.getDimensionPixelSize(R.dimen.dp_218)
        window.attributes = params
    }
}
