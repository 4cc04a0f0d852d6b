/*
 * Shows a notice title and body in a fixed-size centred dialog that closes only through its close
 * button. title and content are copied into the text views in initView, so they must be set before
 * the views are built.
 */
package com.mivatro.lib_common.customview.dialog.mod_home

import android.content.Context
import android.view.Gravity
import android.view.Window
import android.widget.ImageButton
import android.widget.TextView
import com.mivatro.lib_common.R
import com.mivatro.lib_common.base.BaseDialog

/**
 * 通知公告
 */
class NoticeDialog(context: Context) : BaseDialog(context, R.style.common_tips_dialog_style) {


    override fun setLayoutId(): Int {
        return R.layout.common_notice_dialog
    }

    override fun initView() {
        setCanceledOnTouchOutside(false)
        // Copied once; changing title or content afterwards does not update the shown text.
        findViewById<TextView>(R.id.tvTitle).text = title
        findViewById<TextView>(R.id.tvContent).text = content
    }

    override fun initData() {

    }

    override fun initEvent() {
        findViewById<ImageButton>(R.id.ibtnClose).setOnClickListener {
            dismiss()
        }
    }

    override fun initWindow(window: Window) {
        val params = window.attributes
        params.gravity = Gravity.CENTER
        params.width = context.resources.getDimensionPixelSize(R.dimen.dp_422)
        params.height = context.resources.getDimensionPixelSize(R.dimen.dp_256)
        window.attributes = params
    }

    /**
     * Left null, the text view shows nothing, since TextView treats null text as empty.
     */
    var title: String? = null
    var content: String? = null
}
