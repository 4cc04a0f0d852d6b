/*
 * Shows a right-anchored, full-height dialog that lists string options in a vertical RecyclerView,
 * with an optional pick-all row at the top. The init hooks read title, data, isCanPickAll,
 * customWidth and the two listeners, so these take effect only when set before those hooks run.
 * initData wraps each string in a MulitPickBean in adapterData, and the adapter is given that same
 * list.
 */
package com.mivatro.lib_common.customview.dialog

import android.content.Context
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ColorUtils
import com.mivatro.lib_common.R
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.bean.normal.MulitPickBean
import com.mivatro.lib_common.customview.dialog.adapter.MulitPickAdapter
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration

class MulitPickDialog(context: Context) : BaseDialog(context, R.style.common_dialog_def_style) {

    /**
     * Confirm never dismisses the dialog by itself; the listener receives this dialog and decides
     * what to do.
     */
    var onConfirmClickListener: BaseDialog.OnClickListener? = null
    /**
     * When this is null, the cancel button just dismisses. When it is set, the listener runs
     * instead and dismissing is up to it.
     */
    var onCancleClickListener: BaseDialog.OnClickListener? = null

    /**
     * Width in pixels, applied to the window in initWindow.
     */
    var customWidth = context.resources.getDimensionPixelSize(R.dimen.dp_225)

    var title: String? = ""
    var data: MutableList<String>? = null
    /**
     * When true, initData inserts a fixed entry at index 0 of data, so 3 strings produce 4 rows.
     */
    var isCanPickAll = true

    /**
     * One MulitPickBean per entry, in data order. The adapter receives this same list object, so
     * callers reading it see the rows the adapter shows.
     */
    val adapterData = mutableListOf<MulitPickBean>()

    override fun setLayoutId(): Int {
        return R.layout.common_mulit_pick_dialog
    }

    override fun initEvent() {
        findViewById<Button>(R.id.btnCancle).setOnClickListener {
            onCancleClickListener?.onClick(this) ?: run { dismiss() }
        }

        findViewById<Button>(R.id.btnConfirm).setOnClickListener {
            onConfirmClickListener?.onClick(this)
        }
    }

    override fun initData() {
        // The insert changes the caller's list in place.
        if (isCanPickAll) {
            (data ?: mutableListOf()).add(0, "全部")
        }
        (data ?: mutableListOf()).forEach {
            adapterData.add(MulitPickBean(it))
        }
        findViewById<RecyclerView>(R.id.rvPicker).adapter = MulitPickAdapter(adapterData)
    }

    override fun initView() {
        // Touches outside the dialog do not cancel it; the two buttons close it.
        setCanceledOnTouchOutside(false)
        findViewById<TextView>(R.id.tvTitle).text = title

        findViewById<RecyclerView>(R.id.rvPicker).layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        // Draws a 1-unit grey divider below each row.
        findViewById<RecyclerView>(R.id.rvPicker).addItemDecoration(
            SpaceItemDecoration(
                SpaceItemDecoration.SPACE_ON_BOTTOM,
                1f,
                ColorUtils.getColor(R.color.gray999999)
            )
        )
    }

    override fun initWindow(window: Window) {
        val attr = window.attributes

        // Right gravity with full height and a fixed width makes the dialog a side panel.
        attr.gravity = Gravity.RIGHT
        attr.width = customWidth
        attr.height = WindowManager.LayoutParams.MATCH_PARENT

        window.attributes = attr
    }

}
