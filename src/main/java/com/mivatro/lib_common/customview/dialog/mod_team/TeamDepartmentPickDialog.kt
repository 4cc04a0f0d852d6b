/*
 * A right-anchored side panel for walking down a department tree and picking one department. The
 * RecyclerView shows the current level's sub-departments, plus its members when members are not
 * hidden. Tapping a row reports that department through onCheckListener. Tapping its "next"
 * control pushes the department onto positionList, reloads the list and appends a breadcrumb to
 * llScrollContent. Each breadcrumb's tag records its own child index and its positionList index,
 * and tapping an earlier breadcrumb reloads that level and drops every view after it; one shared
 * Runnable scrolls the breadcrumb bar and is cancelled before replacement and on dismiss.
 */
package com.mivatro.lib_common.customview.dialog.mod_team

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.mivatro.lib_common.R
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.bean.response.mod_team.OrganizationResponse
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration
import com.mivatro.lib_common.utils.ImageLoader

import kotlinx.android.synthetic.main.common_departmentormember_pick_dialog.*

import me.drakeet.multitype.ItemViewBinder
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

/**
 * When isPickDepartment is true, only sub-departments are listed. When isIgnoreStore is false, the
 * given department is shown as a single row under a wrapper level instead of its children being
 * listed directly.
 */
class TeamDepartmentPickDialog(
    context: Context,
    var department: OrganizationResponse.Department,
    var title: String,
    var isPickDepartment: Boolean = true,
    var isIgnoreStore: Boolean = false): BaseDialog(context, R.style.common_dialog_def_style) {

    interface OnCheckListener{
        fun onDepartmentCheckListener(department: OrganizationResponse.Department)
    }

    var onCheckListener: OnCheckListener? = null
    private var adapter: MultiTypeAdapter?= null
    var runnable: Runnable? = null

    /**
     * Navigation stack of visited levels, with the root level at index 0 and each drill-down
     * appended. Breadcrumb tags store indexes into this list, so entries must not be reordered.
     */
    var positionList: MutableList<OrganizationResponse.Department> = mutableListOf()
    /**
     * The adapter is given this same Items instance in initAdapter, so clearing and refilling it
     * in setDepartmentData changes what the adapter shows.
     */
    private var items: Items = Items()

    override fun setLayoutId(): Int = R.layout.common_departmentormember_pick_dialog

    override fun initEvent() {
        btnCancle.setOnClickListener {
            dismiss()
        }
    }

    override fun initData() {
        initAdapter()
        // The wrapper copies the root's class_name and holds the root as its only child, so the
        // first list has one row for the root itself. Either branch leaves exactly one entry in
        // positionList, so the first breadcrumb gets DataPosition 0.
        if (!isIgnoreStore){
            val department = OrganizationResponse.Department(class_name = department.class_name, departments = mutableListOf(department), member_arr = arrayListOf())
            positionList.add(department)
            setDepartmentData(department)
        }else{
            positionList.add(department)
            setDepartmentData(department)
        }
        // positionList already holds one entry here, so this first breadcrumb is tagged with
        // ViewPosition 0 and DataPosition 0.
        addView("我的团队")
    }

    override fun initView() {
        tvTitle.text = title
        rvData.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rvData.addItemDecoration(SpaceItemDecoration(SpaceItemDecoration.SPACE_ON_BOTTOM, 1f, ColorUtils.getColor(R.color.grayCCCCCC)))
    }


    private fun initAdapter() {
        adapter = MultiTypeAdapter().apply {
            register(OrganizationResponse.Department::class.java, DepartmentBinder(object :OnItemClickListener{
                override fun onItemClickListener(position: Int) {
                    // Only Department rows are bound by this binder, so the row at this position
                    // is cast straight to Department.
                    val department = this@TeamDepartmentPickDialog.items[position] as OrganizationResponse.Department
                    onCheckListener?.onDepartmentCheckListener(department)
                }
            }, object : OnNextDepartmentClick{
                override fun nextDepartment(position: Int) {
                    val department = this@TeamDepartmentPickDialog.items[position] as OrganizationResponse.Department
                    // The push must come before addView, which takes positionList.size - 1 as the
                    // new breadcrumb's data index. For example, after one drill-down from the root
                    // the size is 2, so the breadcrumb restores index 1.
                    positionList.add(department)
                    setDepartmentData(positionList.last())
                    addView(department.class_name)
                }
            }))

            register(OrganizationResponse.MemberList::class.java, MemberBinder(object : OnItemClickListener{
                override fun onItemClickListener(position: Int) {
                }
            }))

            // Inside apply this targets the adapter's items property, pointing it at the dialog's
            // list.
            items = this@TeamDepartmentPickDialog.items
        }


        rvData.adapter = adapter
    }

    inner class DepartmentBinder(var onItemCheckListener: OnItemClickListener, var onNextDepartmentClick: OnNextDepartmentClick): ItemViewBinder<OrganizationResponse.Department, DepartmentBinder.ViewHolder>(){
        inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
            val tvDepartment: TextView = itemView.findViewById(R.id.tvDepartment)
            val tvNextDepartment: TextView = itemView.findViewById(R.id.tvNextDepartment)
        }

        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
            return ViewHolder(inflater.inflate(R.layout.common_departormen_pick_dialog_department_binder, parent, false))
        }

        override fun onBindViewHolder(holder: ViewHolder, item: OrganizationResponse.Department) {
            holder.tvDepartment.text = item.class_name
            holder.itemView.setOnClickListener {
                // adapterPosition is read at click time rather than bind time, so it reflects the
                // row's current place in the list.
                onItemCheckListener.onItemClickListener(holder.adapterPosition)
            }
            holder.tvNextDepartment.setOnClickListener {
                onNextDepartmentClick.nextDepartment(holder.adapterPosition)
            }
        }
    }

    inner class MemberBinder(var onItemCheckListener: OnItemClickListener?): ItemViewBinder<OrganizationResponse.MemberList, MemberBinder.ViewHolder>(){
        inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
            val tvName: TextView = itemView.findViewById(R.id.tvName)
            val tvRole: TextView = itemView.findViewById(R.id.tvRole)
            val imgIcon: ImageView = itemView.findViewById(R.id.imgIcon)
        }

        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
            return ViewHolder(inflater.inflate(R.layout.common_department_dialog_member_binder, parent, false))
        }

        override fun onBindViewHolder(holder: ViewHolder, item: OrganizationResponse.MemberList) {
            holder.tvName.text = item.name
            holder.tvRole.text = item.role_name

            // Shows the default user icon until head_pic loads.
            ImageLoader.loadWithPlaceholder(context, item.head_pic, R.mipmap.common_user_def_icon, holder.imgIcon)

            holder.itemView.setOnClickListener {
                onItemCheckListener?.onItemClickListener(holder.adapterPosition)
            }
        }
    }

    interface OnItemClickListener{
        fun onItemClickListener(position: Int)
    }

    interface OnNextDepartmentClick{
        fun nextDepartment(position: Int)
    }

    /**
     * Anchors the window to the right edge at a fixed width and full height, so the dialog appears
     * as a side drawer.
     */
    override fun initWindow(window: Window) {
        val params = window.attributes
        params.gravity = Gravity.RIGHT
        params.width = context.resources.getDimensionPixelSize(R.dimen.dp_235)
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = params
    }

    private fun addView(department: String){

        // An empty name adds no breadcrumb and schedules no scroll.
        if (department.isEmpty()){
            return
        }


        // Before a new crumb is added, the earlier text crumbs turn blue and become clickable, and
        // an arrow separator goes in front of the new one. The newest crumb stays gray and not
        // clickable because it marks the level now shown.
        if (llScrollContent.childCount > 0){
            llScrollContent.apply {
                val childCount = childCount
                for (i in 0..childCount){
                    val view = getChildAt(i)
                    if (view !is TextView){
                        continue
                    }
                    view.setTextColor(ColorUtils.getColor(R.color.blue1691BA))
                    view.isClickable = true
                }
            }

            val img = ImageView(context)
            img.layoutParams = LinearLayout.LayoutParams(context.resources.getDimensionPixelOffset(R.dimen.dp_9), context.resources.getDimensionPixelOffset(R.dimen.dp_9))
            img.setImageResource(R.mipmap.common_department_right_arrow)
            llScrollContent.addView(img)
        }

        val textView = TextView(context)
        // This is read before the text view is added, so it equals the index the view will take.
        // The first crumb gets 0, then an arrow goes at 1, so the second crumb gets 2.
        val viewPosition = llScrollContent.childCount
        val departmentPosition = positionList.size - 1
        // The tag keeps the breadcrumb's child index and the positionList index it restores
        val positions: LinkedHashMap<String, Int> = linkedMapOf("ViewPosition" to viewPosition, "DataPosition" to departmentPosition)
        textView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        textView.gravity = Gravity.CENTER
        textView.tag = GsonUtils.toJson(positions)
        textView.text = department
        textView.setTextColor(ColorUtils.getColor(R.color.gray999999))
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.sp_10))
        // The tapped crumb turns gray and unclickable because it becomes the current level. Its
        // tag is parsed back to restore that level's data. With children crumb 0, arrow 1, crumb
        // 2, arrow 3 and crumb 4, tapping crumb 2 removes 5 - 2 - 1 = 2 views starting at index 3,
        // leaving three children.
        textView.setOnClickListener {
            textView.setTextColor(ColorUtils.getColor(R.color.gray999999))
            textView.isClickable = false
            val type = object :TypeToken<LinkedHashMap<String, Int>>(){}.type
            val map: LinkedHashMap<String, Int> = GsonUtils.fromJson(textView.tag?.toString()?:"", type)
            setDepartmentData(positionList[map["DataPosition"]?:0])
            llScrollContent.removeViews((map["ViewPosition"]?:0) + 1, llScrollContent.childCount - (map["ViewPosition"]?:0) - 1)
            if (llScrollContent.childCount > 0){
                runnable?.apply {
                    horizontalSV.removeCallbacks(this)
                }

                runnable = Runnable { horizontalSV.fullScroll(View.FOCUS_RIGHT) }
                horizontalSV.postDelayed(runnable, 200)
            }
        }
        textView.isClickable = false
        llScrollContent.addView(textView)

        // Only the latest scroll request should run, so any pending one is removed first. The 200
        // ms delay leaves time to lay out the new crumb, so its right edge is known when the bar
        // scrolls to it.
        runnable?.apply {
            horizontalSV.removeCallbacks(this)
        }

        runnable = Runnable {
            horizontalSV.smoothScrollTo(llScrollContent.getChildAt(llScrollContent.childCount - 1).right, 0)
        }
        horizontalSV.postDelayed(runnable, 200)

    }

    fun setDepartmentData(teamData: OrganizationResponse.Department){
        // The list is emptied and notified before it is refilled. Departments are always added
        // ahead of members, which are appended only when isPickDepartment is false.
        items.clear()
        adapter?.notifyDataSetChanged()
        items.addAll(teamData.departments)
        if (!isPickDepartment){
            items.addAll(teamData.member_arr)
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * The pending scroll is removed so it cannot run against the breadcrumb views after the dialog
     * closes.
     */
    override fun dismiss() {
        runnable?.apply {
            horizontalSV.removeCallbacks(this)
        }
        super.dismiss()
    }

}
