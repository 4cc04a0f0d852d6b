/*
 * Shows a centered message dialog with a heading and either a title-and-content pair or a single
 * text block, plus a confirm button, an optional cancel button and an optional close control.
 * initView copies the public fields into the views once, so they should be set before it runs.
 * After that, only the content can be changed, through setContentText. Confirm and cancel each
 * hand the dialog to their listener, or dismiss it if no listener is set.
 */
package com.mivatro.lib_common.customview.dialog.mod_message

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView

import com.mivatro.lib_common.R
import com.mivatro.lib_common.base.BaseDialog

/**
 * 弹窗内容 仅有一条消息类型
 * 弹窗内容 既有消息标题又有消息类型
 */
class MsgContentDialog constructor(context: Context, var dialogTitle:String) : BaseDialog(context, R.style.common_tips_dialog_style){
    var title:String?=null
    var content:String?=null
    var isOnlyOneText:Boolean=false
    var comfirmBtnText:String="查看详情"
    var cancleBtnText:String="取消"
    var isShowCancle:Boolean=false
    var showRightCloseBtn:Boolean=true
    var onCofirmListener: BaseDialog.OnClickListener?= null
    var onCancleListener: BaseDialog.OnClickListener?= null
    override fun setLayoutId(): Int = R.layout.common_msg_content_dialog

    override fun initEvent() {

        findViewById<TextView>(R.id.tvClose).setOnClickListener{
            dismiss()
        }

        findViewById<Button>(R.id.btnConfirm).setOnClickListener{
            // With no listener the button just dismisses. When a listener is set, closing is left
            // to it, so a listener that does nothing leaves the dialog open.
            if (onCofirmListener == null) dismiss()
            onCofirmListener?.onClick(this)
        }

        findViewById<Button>(R.id.btnCancle).setOnClickListener{
            if (onCancleListener == null) dismiss()
            onCancleListener?.onClick(this)
        }

    }

    override fun initData() {

    }

    override fun initView() {
        findViewById<TextView>(R.id.tvDialogTitle).text = dialogTitle
        findViewById<Button>(R.id.btnConfirm).text = comfirmBtnText
        findViewById<Button>(R.id.btnCancle).text = cancleBtnText
        // The cancel button is removed from the layout unless isShowCancle was set, since it
        // starts out false.
        findViewById<Button>(R.id.btnCancle).visibility = if (isShowCancle) View.VISIBLE else View.GONE
        // This line only ever hides the close control and never shows it, so when
        // showRightCloseBtn is true its visibility comes from the layout.
        if (!showRightCloseBtn) findViewById<TextView>(R.id.tvClose).visibility=View.GONE

        findViewById<TextView>(R.id.tvTitle).text = title
        findViewById<TextView>(R.id.tvContent).text = content
        // In single-text mode the title/content block is hidden and the content goes into
        // tvOnlyOneText instead. tvTitle and tvContent are still filled above but are not visible.
        if (isOnlyOneText) {
            findViewById<RelativeLayout>(R.id.rlMessageStyle).visibility = View.GONE
            findViewById<TextView>(R.id.tvOnlyOneText).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvOnlyOneText).text= content
        }
    }

    override fun initWindow(window: Window) {
        window.run {
            val attributes = attributes
            attributes.gravity = Gravity.CENTER
            attributes.width = this@MsgContentDialog.context.resources.getDimensionPixelSize(R.dimen.dp_422)
            attributes.height = this@MsgContentDialog.context.resources.getDimensionPixelSize(R.dimen.dp_265)
            setAttributes(attributes)
        }
    }

    /**
     * Writes the new content to both text views, so it appears correctly in either mode after the
     * dialog has been built.
     */
    fun setContentText(content:String){
        this.content= content
        findViewById<TextView>(R.id.tvContent).text = content
        if (isOnlyOneText) findViewById<TextView>(R.id.tvOnlyOneText).text= content
    }

}
