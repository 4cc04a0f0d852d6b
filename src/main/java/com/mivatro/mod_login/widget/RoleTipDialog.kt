/*
 * A non-cancelable notice dialog with a single confirm button, which dismisses the dialog and then
 * runs the supplied callback. It uses the same centred, fixed-size window as PrivacyDialog.
 */
package com.mivatro.mod_login.widget

import android.content.Context
import android.view.Gravity
import android.view.Window
import android.widget.Button
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.mod_login.R

class RoleTipDialog(context: Context, val listener : () -> Unit) : BaseDialog(context, R.style.common_tips_dialog_style) {

    override fun setLayoutId(): Int = R.layout.login_role_tip_dialog

    override fun initView() {
    }
    override fun initEvent() {
        findViewById<Button>(R.id.btnConfirm).setOnClickListener {
            dismiss()
            listener.invoke()
        }
    }

    override fun initData() {
    }
    /**
     * 初始化dialog的显示样式
     * @param win 这个Dialog的窗口
     */
    override fun initWindow(win: Window) {
        val layoutParams = win.attributes
        layoutParams.gravity = Gravity.CENTER
        layoutParams.width = context.resources.getDimensionPixelSize(R.dimen.dp_600)
        layoutParams.height = context.resources.getDimensionPixelSize(R.dimen.dp_298)
        win.attributes = layoutParams
        // Back presses and outside taps cannot close it, so the callback only runs through the
        // confirm button.
        setCancelable(false)
    }

}
