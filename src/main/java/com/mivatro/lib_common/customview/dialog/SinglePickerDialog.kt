/*
 * Shows a right-docked, full-height single-choice wheel picker over the strings in data, with a
 * title, tips text, and an empty message when there is nothing to pick. The layout holds two
 * WheelViews, one plain and one under a tips header, and isShowTipsOnWheelViewHeader decides which
 * one is filled. Both wheels report selections into the same position and selectText fields.
 * initView seeds the wheel from selectText, and the confirm button hands the current pair to
 * onSinglePickListener.
 */
package com.mivatro.lib_common.customview.dialog

import android.content.Context
import android.text.SpannableString
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.mivatro.lib_common.R
import com.mivatro.lib_common.base.BaseDialog
import jsc.kit.wheel.base.WheelItem
import jsc.kit.wheel.base.WheelView

class SinglePickerDialog(context: Context): BaseDialog(context, R.style.common_dialog_def_style) {

    var isShowTipsOnWheelViewHeader = false
    /**
     * Window width in pixels, read by initWindow; the second constructor replaces the dp_225
     * default.
     */
    var customWidth = context.resources.getDimensionPixelSize(R.dimen.dp_225)
    var title: String = ""
    var data: List<String>? = null
    /**
     * Preselected value when the dialog opens and the current choice afterwards; kept in step with
     * position.
     */
    var selectText: String = ""

    /**
     * Index into data of the current choice; it starts at 0.
     */
    private var position = 0
    var tipsContent: SpannableString? = null
    var onSinglePickListener: OnSinglePickListener? = null

    constructor(context: Context, customWidth: Int) : this(context) {
        this.customWidth = customWidth
    }

    override fun setLayoutId(): Int {
        return R.layout.common_single_picker_dialog
    }

    override fun initEvent() {
        // With no data, confirm only closes the dialog. Otherwise it passes the current choice to
        // the listener and does not dismiss the dialog itself, though the listener receives the
        // dialog.
        findViewById<Button>(R.id.btnComfirm).setOnClickListener {
            if (data == null || data!!.isEmpty()) {
                this@SinglePickerDialog.dismiss()
                return@setOnClickListener
            }

            onSinglePickListener?.onPick(this@SinglePickerDialog, selectText, position)

        }
        findViewById<Button>(R.id.btnCancle).setOnClickListener { this@SinglePickerDialog.dismiss() }

        // Both wheels write the same fields, so whichever one is filled drives the result.
        findViewById<WheelView>(R.id.wvSinglePick).setOnSelectedListener { _, index ->
            position = index
            selectText = data?.get(position) ?: ""
        }


        findViewById<WheelView>(R.id.wvSinglePickShowTips).setOnSelectedListener { _, index ->
            position = index
            selectText = data?.get(position) ?: ""
        }
    }

    override fun initData() {

    }

    override fun initView() {
        findViewById<TextView>(R.id.tvTitle).text = title
        // An empty selectText defaults to the first item, so confirming without moving the wheel
        // reports index 0.
        if (data != null && data!!.isNotEmpty() && TextUtils.isEmpty(selectText)) selectText = data!![0]
        findViewById<TextView>(R.id.tvTips).text = tipsContent
        // With no data, only tvEmpty is shown and both wheel containers are hidden.
        if (data == null || data!!.isEmpty()) {
            findViewById<TextView>(R.id.tvEmpty).visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.flUnShowTips).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llShowTips).visibility = View.GONE
        } else {
            if (isShowTipsOnWheelViewHeader) {
                findViewById<FrameLayout>(R.id.flUnShowTips).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llShowTips).visibility = View.VISIBLE
                val  wvSinglePickShowTips = findViewById<WheelView>(R.id.wvSinglePickShowTips)
                setSinglePickData(wvSinglePickShowTips)
            } else {
                val  wvSinglePick = findViewById<WheelView>(R.id.wvSinglePick)
                setSinglePickData(wvSinglePick)
            }
        }

    }

    private fun setSinglePickData(wheelView: WheelView) {

            val items = arrayListOf<WheelItem>()
            data?.run {
                forEach {
                    items.add(WheelItem(it))
                }
                wheelView.wheelRotationX = 10F
                wheelView.items = items.toTypedArray()
                // A selectText missing from data gives indexOf -1, which is coerced to 0, and
                // selectText is then rewritten to that item. For example, data [X, Y] with
                // selectText Z selects index 0 and sets selectText to X.
                if (!TextUtils.isEmpty(selectText)) { position = indexOf(selectText).coerceAtLeast(0); selectText = get(position); wheelView.setSelectedIndex(position, false) }

            }

    }

    /**
     * Called by confirm with the dialog, the chosen string and its index in data.
     */
    interface OnSinglePickListener {
        fun onPick(dialog: BaseDialog, selectText: String?, position: Int)
    }

    override fun initWindow(window: Window) {
        val windowAttributes = window.attributes
        windowAttributes.gravity = Gravity.RIGHT
        windowAttributes.width = customWidth
        windowAttributes.height = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = windowAttributes

    }
}
