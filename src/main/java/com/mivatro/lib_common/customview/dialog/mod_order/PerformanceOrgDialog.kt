/*
 * Shows a right-side panel for browsing a department tree: a list of the current department's
 * sub-departments and members, above which runs a horizontal breadcrumb of the departments
 * entered. initData puts the root department in positionList and shows it. Tapping a department
 * row appends it to positionList, refills items through setDepartmentData and adds a breadcrumb
 * label; tapping an earlier label reloads that level and removes the labels after it. Tapping a
 * member only reports its user_id through onMemberCheckListener. Breadcrumb scrolling is posted
 * 200 ms late through the shared runnable field, which is cancelled before each new post and on
 * dismiss.
 */
package com.mivatro.lib_common.customview.dialog.mod_order

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.HorizontalScrollView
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
import com.mivatro.lib_common.bean.response.mod_order.PerformanceDepResponse
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration
import com.mivatro.lib_common.utils.ImageLoader

import me.drakeet.multitype.ItemViewBinder
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

class PerformanceOrgDialog(context: Context, var department: PerformanceDepResponse) :
    BaseDialog(
        context,
        R.style.common_dialog_def_style
    ) {
    /**
     * Receives the user_id of a tapped member row; when null, member taps do nothing.
     */
    var onMemberCheckListener: PerformanceOrgDialog.OnMemberCheckListener? = null
    private var adapter: MultiTypeAdapter? = null
    /**
     * Holds the most recently posted breadcrumb scroll, so it can be removed before another is
     * posted or when the dialog closes.
     */
    var runnable: Runnable? = null
    /**
     * Departments entered so far, with the root at index 0; breadcrumb labels point into it by
     * index.
     */
    var positionList = mutableListOf<PerformanceDepResponse>()
    /**
     * The same list instance is handed to the adapter, so setDepartmentData fills it in place
     * rather than replacing it.
     */
    private var items: Items = Items()

    override fun setLayoutId(): Int {
        return R.layout.common_department_dialog
    }

    override fun initEvent() {
        findViewById<Button>(R.id.btnCancle).setOnClickListener {
            this.dismiss()
        }
    }

    override fun initData() {
        // The adapter must be registered and attached before setDepartmentData fills items,
        // because row clicks index into items.
        initAdapter()
        positionList.add(department)
        setDepartmentData(department)
        // A fixed root label is shown; it is added after positionList has one entry, so its
        // DataPosition is 0.
        addView("我的团队")
    }

    override fun initView() {
        findViewById<RecyclerView>(R.id.rvData).layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rvData).addItemDecoration(
            SpaceItemDecoration(
                SpaceItemDecoration.SPACE_ON_BOTTOM,
                1f,
                ColorUtils.getColor(R.color.grayCCCCCC)
            )
        )
    }

    private fun initAdapter() {
        adapter = MultiTypeAdapter().apply {
            register(
                PerformanceDepResponse::class.java,
                DepartmentBinder(object : OnItemClickListener {
                    override fun onItemClickListener(position: Int) {
                        // The position from the row is used directly as an index into items, which
                        // holds departments first, so department rows sit at the lower indices.
                        val data = items[position] as PerformanceDepResponse
                        positionList.add(data)
                        setDepartmentData(positionList.last())
                        // When class_name is null or empty, addView adds no label, yet the
                        // department is still pushed and shown.
                        addView(data.class_name)
                    }
                })
            )
        }
        adapter?.register(
            PerformanceDepResponse.MemberArr::class.java,
            MemberBinder(object : OnItemClickListener {
                override fun onItemClickListener(position: Int) {
                    val data = items[position] as PerformanceDepResponse.MemberArr
                    onMemberCheckListener?.onMemberCheckListener(data.user_id)
                }
            })
        )
        adapter?.items = items
        findViewById<RecyclerView>(R.id.rvData).adapter = adapter
    }

    override fun initWindow(window: Window) {
        // Pins the dialog to the right edge at a fixed width and full height, so it appears as a
        // side panel.
        window.attributes = window.attributes.apply {
            gravity = Gravity.RIGHT
            width = context.resources.getDimensionPixelSize(R.dimen.dp_235)
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    /**
     * 在顶部导航栏追加一级部门标签
     */
    private fun addView(des: String?) {
        // Labels are only built for non-empty text, so an unnamed level never gets a breadcrumb
        // entry.
        if (!TextUtils.isEmpty(des)) {
            //添加箭头
            if (findViewById<LinearLayout>(R.id.llScrollContent).childCount > 0) {
                //前面的View 都变成有点击事件 都变成蓝色
                for (i in 0..findViewById<LinearLayout>(R.id.llScrollContent).childCount) {
                    // getChildAt returns null at index childCount, and the type check then skips
                    // it, so only existing TextViews are changed.
                    findViewById<LinearLayout>(R.id.llScrollContent).getChildAt(i).let {
                        if (it is TextView) {
                            it.setTextColor(ColorUtils.getColor(R.color.blue1691BA))
                            // Earlier levels become clickable and blue, while the newest label
                            // stays gray and not clickable.
                            it.isClickable = true
                        }
                    }
                }
                ImageView(context).let {
                    val width = context.resources.getDimensionPixelOffset(R.dimen.dp_9)
                    val height = context.resources.getDimensionPixelOffset(R.dimen.dp_9)
                    it.layoutParams = LinearLayout.LayoutParams(width, height)
                    it.setImageResource(R.mipmap.common_department_right_arrow)
                    findViewById<LinearLayout>(R.id.llScrollContent).addView(it)
                }
            }

            //添加TextView
            TextView(context).let {
                // Read before the label is added, so it equals the label's own index. After root
                // and one drill-down the children are label 0, arrow 1 and label 2, so the new
                // label gets ViewPosition 2 and DataPosition 1.
                val viewPosition = findViewById<LinearLayout>(R.id.llScrollContent).childCount
                val dataPosition = positionList.size - 1

                val indexMap = linkedMapOf("ViewPosition" to viewPosition, "DataPosition" to dataPosition)
                it.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                it.gravity = Gravity.CENTER
                // The tag carries both indices as JSON; the click handler parses them back instead
                // of searching the layout.
                it.tag = GsonUtils.toJson(indexMap)
                it.text = des
                it.setTextColor(ColorUtils.getColor(R.color.gray999999))
                it.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.sp_10))
                it.setOnClickListener { _ ->
                    it.setTextColor(ColorUtils.getColor(R.color.gray999999))
                    // The tapped label becomes the current level, so it turns gray and stops
                    // reacting to clicks.
                    it.isClickable = false
                    val type = object : TypeToken<LinkedHashMap<String, Int>>() {}.type
                    val map = GsonUtils.fromJson<LinkedHashMap<String, Int>>(it.tag?.toString() ?: "", type)
                    // A missing key falls back to index 0, which is the root department.
                    setDepartmentData(positionList[map["DataPosition"] ?: 0])
                    // Removes everything after the tapped label. With five children and
                    // ViewPosition 2, this removes two views starting at index 3, which are the
                    // last arrow and label.
                    findViewById<LinearLayout>(R.id.llScrollContent).removeViews(
                        (map["ViewPosition"] ?: 0) + 1,
                        findViewById<LinearLayout>(R.id.llScrollContent).childCount - (map["ViewPosition"] ?: 0) - 1
                    )
                    if (findViewById<LinearLayout>(R.id.llScrollContent).childCount > 0) {
                        if (runnable != null) {
                            findViewById<HorizontalScrollView>(R.id.horizontalSV).removeCallbacks(runnable)
                        }
                        // positionList is not trimmed here, so a later drill-down appends to the
                        // full list, and the new label's DataPosition is still its real index.
                        runnable = Runnable {
                            findViewById<HorizontalScrollView>(R.id.horizontalSV).fullScroll(View.FOCUS_RIGHT)
                        }
                        // Scrolls to the end of the breadcrumb after 200 ms, which gives the
                        // removal time to lay out.
                        findViewById<HorizontalScrollView>(R.id.horizontalSV).postDelayed(runnable, 200)
                    }
                }
                it.isClickable = false
                findViewById<LinearLayout>(R.id.llScrollContent).addView(it)
            }

            if (runnable != null) {
                findViewById<HorizontalScrollView>(R.id.horizontalSV).removeCallbacks(runnable)
            }
            // Scrolls to the right edge of the last child, which is the new label, so the newest
            // level stays in view.
            runnable = Runnable {
                findViewById<HorizontalScrollView>(R.id.horizontalSV).smoothScrollTo(
                    findViewById<LinearLayout>(R.id.llScrollContent).getChildAt(
                        findViewById<LinearLayout>(R.id.llScrollContent).childCount - 1
                    ).right, 0
                )
            }
            findViewById<HorizontalScrollView>(R.id.horizontalSV).postDelayed(
                runnable,
                200
            )
        }
    }

    /**
     * 设置部门数据
     */
    fun setDepartmentData(data: PerformanceDepResponse) {
        // The first notifyDataSetChanged runs while the list is empty; the second one shows the
        // new contents.
        items.clear()
        adapter?.notifyDataSetChanged()
        // Sub-departments are added before members, so department rows always come first in the
        // list.
        items.addAll(data.departments)
        items.addAll(data.member_arr)
        adapter?.notifyDataSetChanged()
    }

    override fun dismiss() {
        // Removes a pending scroll so it does not run on the scroll view after the dialog has
        // closed.
        if(runnable!=null){
            findViewById<HorizontalScrollView>(R.id.horizontalSV).removeCallbacks(runnable)
        }
        super.dismiss()
    }

    interface OnMemberCheckListener {
        fun onMemberCheckListener(id: String)
    }

    inner class DepartmentBinder(var onItemCheckListener: OnItemClickListener) :
        ItemViewBinder<PerformanceDepResponse, DepartmentBinder.ViewHolder>() {

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvDepartment: TextView = itemView.findViewById(R.id.tvDepartment)
        }

        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
            val view =
                inflater.inflate(R.layout.common_department_dialog_department_binder, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, item: PerformanceDepResponse) {
            // Shows the name followed by the member count in parentheses. A department with three
            // members shows its name, then 3 and the count suffix.
            holder.tvDepartment.text = item.class_name + "(" + item.member_arr.size + "人)"
            holder.itemView.setOnClickListener {
                // adapterPosition is read at click time, so the index matches the row's current
                // place in items.
                onItemCheckListener.onItemClickListener(holder.adapterPosition)
            }
        }
    }

    inner class MemberBinder(var onItemCheckListener: OnItemClickListener?) :
        ItemViewBinder<PerformanceDepResponse.MemberArr, MemberBinder.ViewHolder>() {

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvName: TextView = itemView.findViewById(R.id.tvName)
            val tvRole: TextView = itemView.findViewById(R.id.tvRole)
            val imgIcon: ImageView = itemView.findViewById(R.id.imgIcon)
        }

        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
            val view = inflater.inflate(R.layout.common_department_dialog_member_binder, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, item: PerformanceDepResponse.MemberArr) {
            holder.tvName.text = item.name
            holder.tvRole.text = item.role_name
            // Loads head_pic center-cropped into the icon, with a default user icon given to the
            // loader.
            ImageLoader.loadCenterCrop(
                context,
                item.head_pic,
                R.mipmap.common_user_def_icon,
                holder.imgIcon
            )
            holder.itemView.setOnClickListener {
                // The listener is nullable here, so a binder created without one ignores taps.
                onItemCheckListener?.onItemClickListener(holder.adapterPosition)
            }
        }
    }

    /**
     * Shared by both binders to report the tapped row's adapter position back to the dialog.
     */
    interface OnItemClickListener {
        fun onItemClickListener(position: Int)
    }
}
