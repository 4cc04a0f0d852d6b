/*
 * A full-height side panel that lists pickable images in a RecyclerView. The caller supplies the
 * adapter and layout manager, which initView binds, along with the tips and content text. Cancel
 * asks for confirmation in a TipsDialog, and only confirming it closes both dialogs. Confirm calls
 * onComfirmListener and then dismisses the panel.
 */
package com.mivatro.lib_common.customview.dialog

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.mivatro.lib_common.R
import com.mivatro.lib_common.base.BaseDialog

class ImgPickerDialog(context: Context) : BaseDialog(context, R.style.common_dialog_def_style) {

    override fun setLayoutId(): Int {
        return R.layout.common_select_img_dialog
    }

    var tips = ""
    var content = ""

    /**
     * Star-projected so any BaseQuickAdapter can be passed; if it is null, the list stays empty.
     */
    var adapter: BaseQuickAdapter<*, *>? = null
    var layoutManager: RecyclerView.LayoutManager? = null

    var onComfirmListener: View.OnClickListener? = null

    override fun initEvent() {
        findViewById<Button>(R.id.btnCancle).setOnClickListener {
            // A new confirmation dialog is built on each tap; its confirm handler closes itself
            // and then this panel.
            val cancleDialog = TipsDialog(context)
            cancleDialog.content = context.getString(R.string.common_select_img_dialog_cancle_tips)
            cancleDialog.onComfirmListener = object : BaseDialog.OnClickListener {
                override fun onClick(dialog: BaseDialog) {
                    dialog.dismiss()
                    this@ImgPickerDialog.dismiss()
                }
            }
            cancleDialog.show()
        }
        findViewById<Button>(R.id.btnComfirm).setOnClickListener {
            // The listener gets the confirm button as its view and runs before the panel is
            // dismissed.
            onComfirmListener?.onClick(it)
            this.dismiss()
        }
    }

    override fun initData() {
    }

    override fun initView() {
        // Back can't close the panel, so the only way to cancel is through the confirmation
        // dialog.
        setCancelable(false)
        findViewById<TextView>(R.id.tvTips).text = tips
        // The content line is made visible only when content is non-empty.
        if (!TextUtils.isEmpty(content)) {
            findViewById<TextView>(R.id.tvContent).apply {
                this.visibility = View.VISIBLE
                this.text = content
            }
        }
        findViewById<RecyclerView>(R.id.rvSelectImg).apply {
            this.layoutManager = this@ImgPickerDialog.layoutManager
            // Ties the adapter to this RecyclerView before it is set as the adapter.
            this@ImgPickerDialog.adapter?.bindToRecyclerView(this@ImgPickerDialog.findViewById(R.id.rvSelectImg))
            this.adapter = this@ImgPickerDialog.adapter
        }
    }

    override fun initWindow(window: Window) {
        val params = window.attributes
        // Right gravity with full height and a 225 dp width makes the dialog a drawer along the
        // right edge.
        params.gravity = Gravity.RIGHT
        params.width = context.resources.getDimensionPixelSize(R.dimen.dp_225)
        params.height = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = params
    }

}
