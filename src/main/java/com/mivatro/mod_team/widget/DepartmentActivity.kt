/*
 * Browses a department tree that starts from the Department passed as the "teamBean" extra,
 * listing its sub-departments and members and keeping a breadcrumb trail of the path taken.
 * Tapping a sub-department re-renders both lists through showDepartment, pushes it onto
 * departmentStack and appends a breadcrumb whose tag records its view index and stack index.
 * Tapping an earlier breadcrumb shows that department again and removes the views after it.
 * currentDepartmentId is updated on every showDepartment call, so the info button opens details
 * for the department on screen.
 */
package com.mivatro.mod_team.widget

import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.mivatro.lib_common.base.BaseActivity
import com.mivatro.lib_common.bean.response.mod_team.OrganizationResponse
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration
import com.mivatro.mod_team.R
import com.mivatro.mod_team.adapter.MemberListAdapter
import com.mivatro.mod_team.adapter.SubDepartmentListAdapter

@Route(path = "/mod_team_library/DepartmentActivity")
class DepartmentActivity : BaseActivity() {

    /**
     * Created on the first showDepartment call and then reused, with only its data replaced.
     */
    private var subDepartmentAdapter: SubDepartmentListAdapter? = null

    private var memberAdapter: MemberListAdapter? = null

    /**
     * Holds the one pending scroll task; each new post cancels the previous task first.
     */
    private var scrollRunnable: Runnable? = null

    /**
     * Index 0 is the starting department, and breadcrumbs store indices into this list as their
     * DataPosition.
     */
    private val departmentStack: MutableList<OrganizationResponse.Department> = mutableListOf()

    /**
     * Sent as TEAM_DEPARTMENT_ID to the info screen; it is empty when the shown department or its
     * id is null.
     */
    private var currentDepartmentId: String = ""

    override fun setLayoutId(): Int = R.layout.team_department_activity

    override fun initView(bundle: Bundle?) {
        findViewById<Button>(R.id.btnBack).text = "公司部门"

        findViewById<RecyclerView>(R.id.rvDepartment).layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rvMembers).layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        findViewById<RecyclerView>(R.id.rvMembers).addItemDecoration(
            SpaceItemDecoration(
                2,
                0.5F,
                ColorUtils.getColor(R.color.black082335)
            )
        )
    }

    override fun initEvent() {
        setOnClickListener(
            findViewById<Button>(R.id.btnBack),
            findViewById<Button>(R.id.btnDepartmentInfo)
        )
    }

    override fun initData() {


        // Without this extra, nothing is shown and no breadcrumb is added.
        intent.getSerializableExtra("teamBean").apply {
            if (this != null) {
                val department = this as OrganizationResponse.Department
                showDepartment(department)

                departmentStack.add(department)
                // The team-name crumb gets DataPosition -1, so tapping it closes the screen, and
                // the starting department gets 0, its index in departmentStack. An empty team name
                // adds no crumb.
                addBreadcrumb(intent.getStringExtra("teamName") ?: "", -1)
                addBreadcrumb(department.class_name, 0)
            }
        }
    }

    override fun onSingleClick(view: View?) {
        when (view?.id) {
            R.id.btnBack -> {
                finish()
            }
            R.id.btnDepartmentInfo -> {
                ARouter
                    .getInstance()
                    .build("/mod_team_library/DepartmentInfoActivity")
                    .withString("TEAM_DEPARTMENT_ID", currentDepartmentId)
                    .navigation()
            }
        }
    }


    /**
     * The first call builds both adapters and attaches them to their RecyclerViews. Later calls
     * only swap the data, so the click listeners set here stay for the life of the screen.
     */
    private fun showDepartment(department: OrganizationResponse.Department?) {
        currentDepartmentId = department?.id ?: ""

        if (null == subDepartmentAdapter) {
            subDepartmentAdapter = SubDepartmentListAdapter(
                list = department?.departments?.toMutableList()
            )
            // The child is shown before it is pushed, so after the push its DataPosition,
            // departmentStack.size - 1, is its own stack index. A null item still goes to
            // showDepartment but gets no stack entry and no crumb.
            subDepartmentAdapter?.setOnItemClickListener { adapter, view, position ->
                val subDepartment = subDepartmentAdapter?.getItem(position)
                showDepartment(subDepartment)

                if (subDepartment != null) {
                    departmentStack.add(subDepartment)
                    addBreadcrumb(subDepartment.class_name ?: "", departmentStack.size - 1)
                }
            }

            findViewById<RecyclerView>(R.id.rvDepartment).adapter = subDepartmentAdapter
        } else {
            subDepartmentAdapter?.setNewData(department?.departments)
        }

        if (null == memberAdapter) {
            memberAdapter = MemberListAdapter(
                list = department?.member_arr?.toMutableList()
            )
            memberAdapter?.setOnItemClickListener { adapter, view, position ->
                val memberInfo = memberAdapter?.getItem(position)
                // A missing member_id sends an empty userID to the member screen.
                val memberId = memberInfo?.member_id ?: ""
                ARouter
                    .getInstance()
                    .build("/mod_team_library/MemberInfoActivity")
                    .withString("userID", memberId)
                    .navigation()
            }

            findViewById<RecyclerView>(R.id.rvMembers).adapter = memberAdapter
        } else {
            memberAdapter?.setNewData(department?.member_arr)
        }

    }

    /**
     * Appends a crumb to llScrollContent, with an arrow image before it when the row already has
     * children. Example: the team crumb lands at view 0 with no arrow. The first department then
     * adds an arrow at 1 and its crumb at 2 with DataPosition 0, and a sub-department adds an
     * arrow at 3 and a crumb at 4 with DataPosition 1.
     */
    private fun addBreadcrumb(name: String, dataPosition: Int) {
        if (!TextUtils.isEmpty(name)) {
            if (findViewById<LinearLayout>(R.id.llScrollContent).childCount > 0) {
                // Each earlier crumb turns blue and tappable; arrow images fail the TextView check
                // and stay as they are.
                for (i in 0..findViewById<LinearLayout>(R.id.llScrollContent).childCount) {
                    val textView = findViewById<LinearLayout>(R.id.llScrollContent).getChildAt(i)
                    if (textView is TextView) {
                        textView.setTextColor(ColorUtils.getColor(R.color.blue1691BA))
                        textView.isClickable = true
                    }
                }

                val imageView = ImageView(this).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        resources.getDimensionPixelOffset(R.dimen.dp_20),
                        resources.getDimensionPixelOffset(R.dimen.dp_20)
                    )
                    setImageResource(R.mipmap.team_department_right_arrow)
                }
                findViewById<LinearLayout>(R.id.llScrollContent).addView(imageView)
            }

            TextView(this).apply {
                // This is read before addView, so childCount equals the index this crumb will
                // occupy.
                val viewPosition = this@DepartmentActivity.findViewById<LinearLayout>(R.id.llScrollContent).childCount
                // The tag keeps the breadcrumb's view index and its index in departmentStack as JSON
                val map = mapOf("ViewPosition" to viewPosition, "DataPosition" to dataPosition)

                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                gravity = Gravity.CENTER
                tag = GsonUtils.toJson(map)
                text = name
                // The newest crumb stays gray and untappable, which marks the department now
                // shown.
                setTextColor(ColorUtils.getColor(R.color.gray999999))
                setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sp_15))
                setOnClickListener {
                    // The tapped crumb becomes the current one again, so it turns gray and
                    // untappable.
                    setTextColor(ColorUtils.getColor(R.color.gray999999))
                    isClickable = false

                    val type = object : TypeToken<LinkedHashMap<String, Int>>() {}.type
                    val positions = GsonUtils.fromJson<LinkedHashMap<String, Int>>(
                        tag?.toString() ?: "",
                        type
                    )
                    val dataPosition = positions["DataPosition"]

                    // Only the team-name crumb carries -1, and tapping it closes the screen
                    // instead of showing a department.
                    if (dataPosition != -1) {
                        showDepartment(departmentStack[dataPosition ?: 0])
                        // Removes every view after the tapped crumb. With 5 children and
                        // ViewPosition 2, that is 5 - 2 - 1 = 2 views starting at index 3: the
                        // arrow and the crumb behind it.
                        this@DepartmentActivity.findViewById<LinearLayout>(R.id.llScrollContent).removeViews(
                            (positions["ViewPosition"] ?: 0) + 1,
                            this@DepartmentActivity.findViewById<LinearLayout>(R.id.llScrollContent).childCount - (positions["ViewPosition"] ?: 0) - 1
                        )

                        if (this@DepartmentActivity.findViewById<LinearLayout>(R.id.llScrollContent).childCount > 0) {
                            if (scrollRunnable != null) {
                                this@DepartmentActivity.findViewById<HorizontalScrollView>(R.id.horizontalSV).removeCallbacks(
                                    scrollRunnable
                                )
                            }

                            // After trimming, this scrolls fully right so the end of the shortened
                            // trail is visible.
                            scrollRunnable = Runnable {
                                this@DepartmentActivity.findViewById<HorizontalScrollView>(R.id.horizontalSV)
                                    .fullScroll(View.FOCUS_RIGHT)
                            }
                            this@DepartmentActivity.findViewById<HorizontalScrollView>(R.id.horizontalSV).postDelayed(
                                scrollRunnable,
                                200
                            )
                        }
                    } else {
                        finish()
                    }
                }
                isClickable = false
            }.also {
                findViewById<LinearLayout>(R.id.llScrollContent).addView(it)
            }

            // Cancelling first keeps only the latest scroll pending when crumbs are added in quick
            // succession.
            if (scrollRunnable != null) {
                findViewById<HorizontalScrollView>(R.id.horizontalSV).removeCallbacks(scrollRunnable)
            }

            // Scrolls to the right edge of the last child; the 200 ms delay gives the new views
            // time to be laid out so that edge has its position.
            scrollRunnable = Runnable {
                findViewById<HorizontalScrollView>(R.id.horizontalSV).smoothScrollTo(
                    findViewById<LinearLayout>(R.id.llScrollContent).getChildAt(
                        findViewById<LinearLayout>(R.id.llScrollContent).childCount - 1
                    ).right, 0
                )
            }
            findViewById<HorizontalScrollView>(R.id.horizontalSV).postDelayed(scrollRunnable, 200)
        }
    }

    override fun onDestroy() {
        // Removes a pending scroll so it does not run after the activity is destroyed.
        if (scrollRunnable != null) {
            findViewById<HorizontalScrollView>(R.id.horizontalSV).removeCallbacks(scrollRunnable)
        }

        super.onDestroy()
    }

}
