/*
 * Collects free-text feedback in a fixed-size centered dialog and passes the trimmed text to
 * onInputCompleteListener on confirm, while the close text only dismisses.
 */
package com.mivatro.lib_common.customview.dialog.mod_setting

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.mivatro.lib_common.R
import com.mivatro.lib_common.base.BaseDialog

class FeedBackDialog(context: Context) : BaseDialog(context, R.style.common_tips_dialog_style){
    var onInputCompleteListener:OnInputCompleteListener? = null

    /**
     * 设置主布局id
     */
    override fun setLayoutId(): Int {
        return R.layout.common_feedback_dialog
    }

    override fun initView() {

    }

    override fun initEvent() {
        // Whitespace-only input, such as three spaces, shows a toast and keeps the dialog open;
        // otherwise the trimmed text goes to the listener before the dialog is dismissed.
        findViewById<Button>(R.id.btnComfirm).setOnClickListener{
            var content = findViewById<EditText>(R.id.etFeedback).text.toString()
            if(TextUtils.isEmpty(content.trim())){
                ToastUtils.showShort("请填写您的问题与意见")
            }else{
                onInputCompleteListener?.onComplete(findViewById<EditText>(R.id.etFeedback).text.toString().trim())
                dismiss()
            }
        }
        findViewById<TextView>(R.id.tvClose).setOnClickListener{
            dismiss()
        }
    }

    override fun initData() {

    }

    override fun initWindow(window: Window) {
        val lp = window.attributes
        lp.let {
            it.gravity = Gravity.CENTER
            // Both sizes come from dimension resources, so the dialog has a fixed size rather than
            // wrapping its content.
            it.width = context.resources.getDimensionPixelSize(R.dimen.dp_422)
            it.height = context.resources.getDimensionPixelSize(R.dimen.dp_265)
        }
        // Assigning the attributes back to the window is what applies the changed gravity and
        // size.
        window.attributes = lp
    }

    interface OnInputCompleteListener{
        fun onComplete(content:String)
    }
}
