/*
 * Shows a centered payment-voucher tip that fills the screen and closes when tvClose is tapped.
 * Callers open it through the companion show function, which skips a null context.
 */
package com.mivatro.lib_common.customview.dialog.mod_fast_input

import android.content.Context
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import com.mivatro.lib_common.R
import com.mivatro.lib_common.base.BaseDialog
import kotlinx.android.synthetic.main.common_fast_input_pay_voucher_dialog.*

class PayVoucherTipDialog constructor(context: Context) : BaseDialog(context, R.style.common_tips_dialog_style) {

    companion object {
        /**
         * Does nothing when context is null, so callers need no null check of their own.
         */
        fun show(context: Context?) {
            context?.run {
                PayVoucherTipDialog(this).show()
            }
        }
    }

    override fun setLayoutId(): Int = R.layout.common_fast_input_pay_voucher_dialog

    override fun initView() {

    }

    override fun initEvent() {
        tvClose.setOnClickListener {
            dismiss()
        }
    }

    override fun initData() {
    }

    override fun initWindow(window: Window) {
        val params = window.attributes
        params.gravity = Gravity.CENTER
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = params
        // FLAG_FULLSCREEN hides the status bar, so the dialog, already sized to match the parent,
        // covers the whole display while shown.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }
}
