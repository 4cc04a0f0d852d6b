/*
 * Shows a team's organization one level at a time: a sub-department list, a member list, and a
 * horizontal breadcrumb trail of the levels opened so far. Clicks call the view model, and results
 * come back as named events observed in dataObserver. Each event either re-renders the lists or
 * opens a dialog, and that dialog's confirm sends a further request to the view model. The
 * departments list is a navigation stack whose index 0 is a root level built from the top-level
 * response. Each breadcrumb view stores in its tag the stack index it shows and its own child
 * index. selectedDepartment and selectedMember carry the item last chosen for editing into the
 * dialogs opened by later events.
 */
package com.mivatro.mod_team.fragment

import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.base.BaseMvvmFragment
import com.mivatro.lib_common.bean.normal.TeamOrgZipBean
import com.mivatro.lib_common.bean.response.mod_setting.PersonalResponse
import com.mivatro.lib_common.bean.response.mod_team.OrgMemberListResponse
import com.mivatro.lib_common.bean.response.mod_team.OrganizationResponse
import com.mivatro.lib_common.bean.response.mod_team.RoleListResponse
import com.mivatro.lib_common.bean.response.mod_team.SinglePickMemberListResponse
import com.mivatro.lib_common.customview.SlideRecyclerView
import com.mivatro.lib_common.customview.dialog.SinglePickerDialog
import com.mivatro.lib_common.customview.dialog.TipsDialog
import com.mivatro.lib_common.customview.dialog.mod_home.PersonCardDialog
import com.mivatro.lib_common.customview.dialog.mod_team.TeamDepartCtrlDialog
import com.mivatro.lib_common.customview.dialog.mod_team.TeamDistributeMemberDialog
import com.mivatro.lib_common.utils.SpanUtils
import com.mivatro.mod_team.R
import com.mivatro.mod_team.adapter.MemberListAdapter
import com.mivatro.mod_team.adapter.SubDepartmentListAdapter
import com.mivatro.mod_team.viewmodel.TeamOrganizationViewModel

class TeamOrganizationFragment : BaseMvvmFragment<TeamOrganizationViewModel>() {

    /**
     * Built on the first render and kept afterwards; later loads only swap its data through
     * setNewData.
     */
    private var departmentAdapter: SubDepartmentListAdapter? = null
    private var memberAdapter: MemberListAdapter? = null
    /**
     * Stack of opened levels. Index 0 is the root, and each sub-department click pushes one entry.
     * Breadcrumb DataPosition values index into it. It is cleared and rebuilt on every
     * storeOrganization event.
     */
    private val departments = arrayListOf<OrganizationResponse.Department>()
    /**
     * Set only by a member row's edit button and then passed to the distribute dialog opened by
     * the next roleList event.
     */
    private var selectedMember: OrganizationResponse.MemberList? = null
    /**
     * Null when adding (the add button) and set to the row's department when editing. It is handed
     * to the department dialog, and its id becomes department_id in the request.
     */
    private var selectedDepartment: OrganizationResponse.Department? = null
    /**
     * Kept in a field so the customRole event can add a position to the open dialog and so the
     * confirm callback can dismiss it.
     */
    private var distributeDialog: TeamDistributeMemberDialog? = null
    /**
     * The last posted scroll task. It is removed before a new one is posted, so only the newest
     * pending scroll runs.
     */
    private var scrollRunnable: Runnable? = null
    /**
     * Taken from the root name on each load and passed to the all-member screen. It stays empty
     * until the first load arrives.
     */
    private var teamName = ""

    /**
     * The user whose orders are being handed over. It is set by the hand-over button before
     * candidates are loaded and read later in confirmOrderTransfer.
     */
    private var handOverUserId = ""

    override fun setLayoutId(): Int = R.layout.team_organization_fragment

    /**
     * Only layout managers are set here; adapters are attached when the first organization data is
     * rendered.
     */
    override fun initView(saveInstanceState: Bundle?) {
        with(requireView()) {
            findViewById<RecyclerView>(R.id.rvDepartment).apply {
                layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            }
            findViewById<RecyclerView>(R.id.rvMembers).apply {
                layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            }
        }
    }

    override fun initEvent() {
        with(requireView()) {
            this@TeamOrganizationFragment.setOnClickListener(
                findViewById<TextView>(R.id.tvAllMember),
                findViewById<TextView>(R.id.tvAddDepartment),
                findViewById<TextView>(R.id.tvDistribute)
            )
        }
    }

    /**
     * Starts the first load; the result comes back as the storeOrganization event.
     */
    override fun initData() {
        viewModel?.loadStoreOrganization()
    }

    /**
     * Click targets registered in initEvent are routed here.
     */
    override fun onSingleClick(v: View?) {
        when (v?.id) {
            R.id.tvAllMember -> {
                ARouter.getInstance().build("/mod_team_library/AllMemberActivity")
                    .withString("teamName", teamName)
                    .navigation()
            }
            R.id.tvAddDepartment -> {
                // The memberList handler reads departments[0], so adding is refused until the
                // organization has loaded at least once.
                if (departments.size == 0) {
                    ToastUtils.showShort("获取数据失败")
                    return
                }
                // A null selection makes the upcoming memberList event open the department dialog
                // for a new department.
                selectedDepartment = null
                viewModel?.loadMemberOnWorkList()
            }
            R.id.tvDistribute -> {
                // The result arrives as the roleList event, which opens the distribute dialog.
                viewModel?.loadRoleList()
            }
        }
    }

    override fun dataObserver() {
        observeEvent("storeOrganization", OrganizationResponse::class.java).observe(this,
            Observer {
                // Every reload resets the breadcrumb trail and the stack, so the screen always
                // returns to the top level.
                requireView().findViewById<LinearLayout>(R.id.llScrollContent).removeAllViews()
                departments.clear()

                teamName = it?.framework_info?.name ?: ""
                requireView().findViewById<TextView>(R.id.tvAllMember).text =
                    "(${it?.framework_info?.member_count})"
                // Wraps the top-level departments and member_list as one Department. This lets
                // showDepartment treat the root like any other level.
                departments.add(
                    OrganizationResponse.Department(
                        it?.framework_info?.name
                            ?: "",
                        id = it?.framework_info?.squadron_id ?: "",
                        departments = it?.departments
                            ?: arrayListOf(),
                        member_arr = it?.member_list ?: arrayListOf()
                    )
                )
                // With the trail just emptied, the root crumb gets ViewPosition 0 and DataPosition
                // 0.
                addBreadcrumb(it?.framework_info?.name ?: "")
                // Both lists render straight from the response, which holds the same data as the
                // root entry just pushed.
                renderDepartments(it)
                renderMembers(it)
            })
        // Fired after loadMemberOnWorkList, from either the add button or a department's edit
        // action.
        observeEvent("memberList", OrgMemberListResponse::class.java).observe(
            this,
            Observer {
                activity?.let { activity ->
                    val department = departments[0]
                    it?.list?.let { list ->
                        TeamDepartCtrlDialog(
                            activity, department, list, selectedDepartment
                        ).apply dialog@{
                            onTeamCtrlConfirmListener = object :
                                TeamDepartCtrlDialog.OnTeamCtrlConfirmListener {
                                override fun onConfirm(
                                    parentId: String,
                                    name: String,
                                    directorIds: String,
                                    editable: Boolean
                                ) {
                                    dismiss()
                                    val parameters = hashMapOf<String, Any>()
                                    // department_id is added only when the dialog reports editable
                                    // as false. If no department is selected, it is sent as an
                                    // empty string.
                                    if (!editable) {
                                        parameters["department_id"] = selectedDepartment?.id ?: ""
                                    }
                                    parameters["parent_id"] = parentId
                                    parameters["department_name"] = name
                                    parameters["director_ids"] = directorIds
                                    viewModel?.addOrUpdateStoreDepartment(parameters)
                                }
                            }
                        }.show()
                    }
                }
            })
        // The bean bundles the member list and the role list. This event follows both the
        // distribute button and a member row's edit button (roleOnly = true).
        observeEvent("roleList", TeamOrgZipBean::class.java).observe(this, Observer {
            val bean = it ?: return@Observer
            activity?.let { activity ->
                distributeDialog = TeamDistributeMemberDialog(
                    activity,
                    departments[0],
                    bean.orgMemberListResponse?.list?.toMutableList(),
                    bean.roleListResponses.toMutableList(),
                    selectedMember
                ).apply dialog@{
                    // addCustomPosition sends the name to the view model, and the created role
                    // comes back as the customRole event.
                    onDistributeMemberListener = object :
                        TeamDistributeMemberDialog.OnDistributeMemberListener {
                        override fun addCustomPosition(content: String) {
                            viewModel?.createCustomPosition(content)
                        }

                        override fun onConfirm(userId: String, departId: String, roleId: String) {
                            // Dismissed through the field, because inside the listener object this
                            // no longer refers to the dialog.
                            distributeDialog?.dismiss()
                            val parameters = hashMapOf<String, Any>()
                            parameters["member_id"] = userId
                            parameters["department_id"] = departId
                            parameters["role_id"] = roleId
                            viewModel?.distributeMember(parameters)
                        }
                    }
                }
                distributeDialog?.show()
            }
        })
        observeEvent("customRole", RoleListResponse::class.java).observe(this,
            Observer {
                // The new role is appended to the distribute dialog currently held. If none was
                // opened yet, the safe call does nothing.
                distributeDialog?.addCustomPosition(it ?: return@Observer)
            })

        // List::class loses the element type, so each element is cast to
        // SinglePickMemberListResponse. The names list keeps the same order as members, so the
        // picked position indexes both lists.
        observeEvent("teamAllMemberInSquadron", List::class.java).observe(this, Observer {
            val members = it ?: return@Observer
            val list = mutableListOf<String>()
            members.forEach {
                list.add((it as SinglePickMemberListResponse).name)
            }
            activity?.let { activity ->
                SinglePickerDialog(activity).apply dialog@{
                    isShowTipsOnWheelViewHeader = true
                    title = "移交订单"
                    this@TeamOrganizationFragment.activity?.let { tipsActivity ->
                        tipsContent = SpanUtils.colorResFrom(
                                tipsActivity,
                                R.color.blue1691BA,
                                getString(R.string.team_hand_over_team_tips),
                                11
                            )
                        
                        onSinglePickListener = object :
                            SinglePickerDialog.OnSinglePickListener {
                            override fun onPick(dialog: BaseDialog, content: String?, position: Int) {
                                // Position is the wheel index, which matches the index in members
                                // because list was filled in the same order.
                                confirmOrderTransfer(
                                    content,
                                    members as List<SinglePickMemberListResponse>,
                                    position
                                )
                                dialog.dismiss()
                            }
                        }
                        data = list
                        show()
                    }
                }
            }
        })

        // After a delete the whole organization is reloaded, which also resets the trail to the
        // root.
        observeEvent("teamDeleteMember", Any::class.java).observe(this, {

            ToastUtils.showShort("删除成员成功")

            viewModel?.loadStoreOrganization()
        })

        // Result of loadPersonalInfo from a member row's card icon; a null result opens no dialog.
        observeEvent("settingPersonalInfo", PersonalResponse::class.java).observe(this, Observer { info ->

            activity?.let {
                PersonCardDialog(
                    it,
                    info ?: return@Observer
                ).show()

            }
        })
    }

    /**
     * The first call builds the adapter and its row handlers; later calls only replace the data
     * with the response's top-level members.
     */
    private fun renderMembers(it: OrganizationResponse?) {
        if (memberAdapter == null) {
            memberAdapter = MemberListAdapter(it?.member_list?.toMutableList())
            memberAdapter?.apply {
                setOnItemChildClickListener { adapter, view, position ->
                    // 个人名片、移除成员、移交订单、编辑、拨打电话
                    val meberList =
                        memberAdapter?.data?.get(position)
                            ?: return@setOnItemChildClickListener
                    when (view.id) {
                        R.id.imgPersonCard -> {
                            //个人信息弹框

                            viewModel?.loadPersonalInfo(meberList.user_id)

                        }
                        R.id.ibtnDelete -> {
                            activity?.let { activity ->
                                TipsDialog(activity).apply dialog@{
                                    title = "移除成员"
                                    content = "是否将该成员移出到此部门？"
                                    onComfirmListener = object : BaseDialog.OnClickListener {
                                        override fun onClick(dialog: BaseDialog) {
                                            // Read again at confirm time, using the position
                                            // captured when the delete button was tapped.
                                            val data = memberAdapter?.data?.get(position)
                                            viewModel?.deleteStoreOrgMember(data?.member_id ?: "")
                                            dialog.dismiss()
                                        }
                                    }
                                }.show()
                            }
                        }
                        R.id.ibtnHandOver -> {
                            // Stored before loading candidates, because the pick and confirm steps
                            // happen in later callbacks that read this field.
                            handOverUserId = meberList.user_id
                            viewModel?.loadAllSquadronUsers()
                        }
                        R.id.ibtnEdit -> {
                            //编辑
                            (memberAdapter?.data?.get(position)
                                ?: return@setOnItemChildClickListener).apply {
                                selectedMember = this
                                // The result still comes back as the roleList event, where
                                // selectedMember is passed into the distribute dialog.
                                viewModel?.loadRoleList(roleOnly = true)
                            }

                        }
                        R.id.ibtnCall -> {
                            dialPhone(phone = meberList.mobile)
                        }
                    }
                }
            }
            requireView().findViewById<RecyclerView>(R.id.rvMembers).adapter = memberAdapter
        } else {
            // A reload always shows the root's members, matching the reset of the stack to the
            // root.
            memberAdapter?.setNewData(it?.member_list)
        }
    }

    /**
     * 拨打电话
     */
    private fun dialPhone(phone: String) {
        activity?.let { activity ->
            TipsDialog(activity).apply dialog@{
                comfirmText = "拨打电话"
                content = "是否拨打手机号为 $phone 的电话?"
                // The listener dismisses this dialog and dials only after the CALL_PHONE
                // permission is granted.
                onComfirmListener = PhoneCallConfirmListener(phone)
            }.show()
        }
    }

    /**
     * Second confirmation of an order hand-over. It sends handOverUserId as the source and the
     * picked member's id as the target.
     */
    private fun confirmOrderTransfer(
        content: String?,
        it: List<SinglePickMemberListResponse>,
        position: Int
    ) {
        activity?.let { activity ->
            TipsDialog(activity).apply dialog@{
                // The content is the picked name from the wheel, shown inside the question.
                this.content = "确定要把\"订单\"移交给${content}吗?"

                onComfirmListener = object : BaseDialog.OnClickListener {
                    override fun onClick(dialog: BaseDialog) {
                        viewModel?.handOverOrder(
                            handOverUserId,
                            it[position].id,
                            "",
                            true
                        )

                        dialog.dismiss()
                    }
                }
            }.show()
        }
    }

    /**
     * The first call builds the adapter and its handlers; later calls only replace the data with
     * the response's top-level departments.
     */
    private fun renderDepartments(it: OrganizationResponse?) {
        if (departmentAdapter == null) {
            departmentAdapter = SubDepartmentListAdapter(it?.departments?.toMutableList())
            // A tap pushes the sub-department and shows it. For example, at the root the stack
            // size goes from 1 to 2, showDepartment(1) runs, and the new crumb gets DataPosition
            // 1.
            departmentAdapter?.setOnItemClickListener { adapter, view, position ->
                (departmentAdapter?.getItem(position)
                    ?: return@setOnItemClickListener).let {
                    departments.add(it)
                    showDepartment(departments.size - 1)
                    addBreadcrumb(it.class_name ?: "")
                }
            }
            departmentAdapter?.setOnItemChildClickListener { adapter, view, position ->
                if (view.id == R.id.tvEdit) {
                    //编辑
                    selectedDepartment = departmentAdapter?.data?.get(position)
                    // Same request as the add button, but with selectedDepartment set, so the
                    // dialog opens for this department.
                    viewModel?.loadMemberOnWorkList()

                } else {
                    //删除
                    val activity = activity ?: return@setOnItemChildClickListener
                    TipsDialog(activity).apply dialog@{
                        title = "删除部门"
                        content = "是否删除该部门？"
                        onComfirmListener = object : BaseDialog.OnClickListener {
                            override fun onClick(dialog: BaseDialog) {

                                // The id is looked up when the dialog is confirmed, using the
                                // position from the tap.
                                viewModel?.deleteStoreDepartment(departmentAdapter?.data?.get(position)?.id ?: "")

                                dialog.dismiss()
                            }
                        }
                    }.show()
                }
                // Runs for both actions right after the tap, so the slide menu closes while any
                // delete dialog is still showing.
                requireView().findViewById<SlideRecyclerView>(R.id.rvDepartment).closeMenu()
            }
            requireView().findViewById<SlideRecyclerView>(R.id.rvDepartment).adapter =
                departmentAdapter
        } else {
            departmentAdapter?.setNewData(it?.departments)
        }
    }

    /**
     * A blank title adds nothing, so a level without a name gets no crumb.
     */
    private fun addBreadcrumb(title: String) {
        if (TextUtils.isEmpty(title)) {
            return
        }
        with(requireView()) {
            // When the trail already has crumbs, the earlier ones turn blue and clickable and an
            // arrow is inserted before the new crumb. tvUnAllot is hidden because the view is no
            // longer at the root.
            if (findViewById<LinearLayout>(R.id.llScrollContent).childCount > 0) {
                findViewById<LinearLayout>(R.id.llScrollContent).apply {
                    // 先取出别的文字view进行文字颜色改变并且可点击
                    for (index in 0..childCount) {
                        getChildAt(index)?.apply {
                            if (this is TextView) {
                                this.setTextColor(ColorUtils.getColor(R.color.blue1691BA))
                                this.isClickable = true
                            }
                        }
                    }
                }

                // 加入一个children
                val imgView = ImageView(activity).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        resources.getDimensionPixelOffset(R.dimen.dp_20),
                        resources.getDimensionPixelOffset(R.dimen.dp_20)
                    )
                }
                imgView.setImageResource(R.mipmap.team_department_right_arrow)
                findViewById<LinearLayout>(R.id.llScrollContent).addView(imgView)
                findViewById<TextView>(R.id.tvUnAllot).visibility = View.GONE
            }

            val breadcrumbText = TextView(activity).apply {
                // ViewPosition is the child index this crumb will take, and DataPosition is the
                // stack top. For example, after the root crumb the trail has one child; the arrow
                // makes it two, so the next crumb stores ViewPosition 2 and DataPosition 1.
                val breadcrumb = linkedMapOf<String, Int>(
                    "ViewPosition" to this@with.findViewById<LinearLayout>(R.id.llScrollContent).childCount,
                    "DataPosition" to departments.size - 1
                )
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
                gravity = Gravity.CENTER
                // Stored as JSON text and parsed back in the click handler.
                tag = GsonUtils.toJson(breadcrumb)
                text = title
                setTextColor(ColorUtils.getColor(R.color.gray999999))
                setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sp_15))
            }
            breadcrumbText.setOnClickListener(object : View.OnClickListener {

                override fun onClick(v: View?) {
                    // The tapped crumb becomes the current one: gray and no longer clickable.
                    breadcrumbText.setTextColor(ColorUtils.getColor(R.color.gray999999))
                    breadcrumbText.isClickable = false
                    val breadcrumb =
                        GsonUtils.fromJson(breadcrumbText.tag?.toString() ?: "", IntegerMapTypeToken().type)
                            as LinkedHashMap<String, Int>
                    // The stack is not trimmed; the chosen index is shown directly.
                    showDepartment(breadcrumb["DataPosition"] ?: 0)
                    // Removes every view after this crumb. For example, with a trail of root,
                    // arrow, A, arrow, B, tapping A (ViewPosition 2) gives startPos 3 and a count
                    // of 5 - 2 - 1 = 2, which leaves root, arrow, A.
                    val startPos = (breadcrumb["ViewPosition"] ?: 0) + 1
                    findViewById<LinearLayout>(R.id.llScrollContent).removeViews(
                        startPos,
                        findViewById<LinearLayout>(R.id.llScrollContent).childCount - (breadcrumb["ViewPosition"]
                            ?: 0) - 1
                    )

                    // 检测是否首页
                    findViewById<LinearLayout>(R.id.llScrollContent).apply {
                        if (childCount > 0) {
                            // A single remaining child is the root crumb, so the view is back at
                            // the top level.
                            if (childCount == 1) {
                                //是首页展示未分配
                                requireView().findViewById<TextView>(R.id.tvUnAllot)?.visibility =
                                    View.VISIBLE
                            }

                            // Cancels any scroll still pending so the two do not run in sequence.
                            if (scrollRunnable != null) {
                                this@with.findViewById<HorizontalScrollView>(R.id.horizontalSV).removeCallbacks(
                                    scrollRunnable
                                )
                            }

                            // Scrolls fully to the right 200 ms later, keeping the current crumb
                            // in view.
                            scrollRunnable = Runnable {
                                this@with.findViewById<HorizontalScrollView>(R.id.horizontalSV).fullScroll(
                                    View.FOCUS_RIGHT
                                )
                            }
                            this@with.findViewById<HorizontalScrollView>(R.id.horizontalSV).postDelayed(
                                scrollRunnable,
                                200
                            )
                        }
                    }
                }

            })
            // The newest crumb is the current level, so it starts out not clickable.
            breadcrumbText.isClickable = false
            findViewById<LinearLayout>(R.id.llScrollContent).addView(breadcrumbText)
            // Replaces any pending scroll so that only this one runs.
            if (scrollRunnable != null) {
                findViewById<HorizontalScrollView>(R.id.horizontalSV).removeCallbacks(scrollRunnable)
            }
            // Runs after a delay because a just-added child reports a right edge of 0 until it has
            // been laid out.
            scrollRunnable = Runnable {
                findViewById<HorizontalScrollView>(R.id.horizontalSV).smoothScrollTo(
                    findViewById<LinearLayout>(R.id.llScrollContent).getChildAt(
                        findViewById<LinearLayout>(R.id.llScrollContent).childCount - 1
                    ).right,
                    0
                )
            }
            findViewById<HorizontalScrollView>(R.id.horizontalSV).postDelayed(scrollRunnable, 200)
        }
    }

    /**
     * An index outside the stack is ignored. Otherwise both lists switch to that level's data, and
     * the level index is passed to the member adapter.
     */
    private fun showDepartment(index: Int) {
        if (departments.size > index) {
            departments[index].apply {
                departmentAdapter?.setNewData(this.departments)
                memberAdapter?.setNewData(this.member_arr)
                memberAdapter?.setPosition(index)
            }
        }
    }
}
