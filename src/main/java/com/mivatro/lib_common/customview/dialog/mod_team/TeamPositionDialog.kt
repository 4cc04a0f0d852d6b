/*
 * Shows a full-height panel docked on the right that lists team roles from `data`, and reports a
 * tapped role through `onPositionCtrlListener.positionPick`. The custom button opens an
 * `InputTextDialog` and hands only the typed text to the listener's `addCustomPosition(String)`. A
 * role appears in the list only when the caller builds a `RoleListResponse` and passes it back
 * through this dialog's `addCustomPosition(bean)`. `data` has to be assigned before `initData`
 * runs, because that is when the adapter is built from it.
 */
package com.mivatro.lib_common.customview.dialog.mod_team

import android.content.Context
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.R
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.bean.response.mod_team.RoleListResponse
import com.mivatro.lib_common.customview.dialog.mod_order.InputTextDialog
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration
import com.mivatro.lib_common.utils.CloneUtils2

/**
 *
 * @Description: 团队页面职位选择
 */
class TeamPositionDialog(context: Context) :
    BaseDialog(context, R.style.common_dialog_def_style) {

    /**
     * Stays null until `initData` runs, so `addCustomPosition` called earlier does nothing.
     */
    private var adapter: PositionAdapter? = null

    /**
     * Read only once, in `initData`, through `CloneUtils2.deepCopy`; assigning it after that does
     * not change the shown list.
     */
    var data: MutableList<RoleListResponse>? = null


    /**
     * 上下文间通信
     */
    var onPositionCtrlListener: OnPositionCtrlListener? = null

    override fun setLayoutId() = R.layout.common_team_position_pick_dialog

    override fun initEvent() {
        findViewById<Button>(R.id.btnCancle).setOnClickListener { dismiss() }

        // The text is only forwarded to the listener and never added to the list here.
        findViewById<Button>(R.id.btnCustom).setOnClickListener {
            //自定义职位
            InputTextDialog(context).apply {
                hint = "自定义职位"
                title = "职位"
                onInputTextCallback = object : InputTextDialog.OnInputTextCallback {
                    override fun inputComplete(content: String) {
                        onPositionCtrlListener?.addCustomPosition(content)
                    }
                }
            }.show()
        }
    }

    /**
     * @param bean 自定义职位存入adapter里面
     */
    fun addCustomPosition(bean: RoleListResponse) {
        // Appends the role after the current entries, and it becomes tappable like the others.
        adapter?.addData(bean)
    }

    override fun initData() {
        adapter = PositionAdapter(CloneUtils2.deepCopy(data))
        // The index is looked up in the adapter's own data, so roles appended later are reported
        // correctly.
        adapter?.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, i ->
            onPositionCtrlListener?.let { listener ->
                adapter?.data?.get(i)?.let { listener.positionPick(it) }
            }
        }
        adapter?.bindToRecyclerView(findViewById(R.id.rvData))
        // This layout is shown while the adapter holds no items, for example when `data` was null.
        adapter?.setEmptyView(R.layout.common_empty_view)
    }

    override fun initView() {
        findViewById<RecyclerView>(R.id.rvData).layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rvData).addItemDecoration(
            SpaceItemDecoration(
                SpaceItemDecoration.SPACE_ON_BOTTOM, 1F, ColorUtils.getColor(R.color.grayCCCCCC)
            )
        )

    }

    override fun initWindow(window: Window) {
        val attributes = window.attributes
        attributes.gravity = Gravity.RIGHT
        // With width `dp_235`, full height and right gravity, the dialog appears as a side panel.
        attributes.width = context.resources.getDimensionPixelSize(R.dimen.dp_235)
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = attributes
    }

    inner class PositionAdapter(data: MutableList<RoleListResponse>?) :
        BaseQuickAdapter<RoleListResponse, BaseViewHolder>(
            R.layout.common_team_position_pick_item,
            data
        ) {
        /**
         * The item layout's root view must be a `TextView`, and a null holder throws here.
         */
        override fun convert(holder: BaseViewHolder?, item: RoleListResponse?) {
            (holder!!.itemView as TextView).text = item?.role_name
        }
    }


    interface OnPositionCtrlListener {
        /**
         * 选择职位
         */
        fun positionPick(response: RoleListResponse)

        /**
         * 自定义职位
         */
        fun addCustomPosition(content: String)
    }
}
