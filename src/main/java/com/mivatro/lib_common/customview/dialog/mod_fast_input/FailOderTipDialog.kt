/*
 * Shows a centered message dialog of fixed width whose text comes from the constructor's content
 * and which closes on its confirm button. The overridden dismiss disposes the CompositeDisposable
 * before the dialog itself is dismissed.
 */
package com.mivatro.lib_common.customview.dialog.mod_fast_input

import android.content.Context
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import io.reactivex.disposables.CompositeDisposable
import com.mivatro.lib_common.R
import com.mivatro.lib_common.base.BaseDialog
import kotlinx.android.synthetic.main.common_fail_oder_tip_dialog.*

class FailOderTipDialog constructor(context: Context,val content:String?) : BaseDialog(context, R.style.common_tips_dialog_style) {

    // A CompositeDisposable that has been disposed disposes anything added to it afterwards at
    // once. After dismiss, this instance cannot hold new subscriptions.
    protected val disposable: CompositeDisposable = CompositeDisposable()

    override fun setLayoutId(): Int = R.layout.common_fail_oder_tip_dialog

    override fun initEvent() {
        btnComfirm.setOnClickListener {
            dismiss()
        }
    }

    override fun initData() {

    }

    override fun initView() {
        // The text is taken from the constructor value, and a null content leaves tvContent empty.
        setContent(content)
    }

    override fun initWindow(window: Window) {
        val params = window.attributes
        params.gravity = Gravity.CENTER
        // The width is fixed by the dp_325 dimension and the height wraps the content, so long
        // text makes the dialog taller, not wider.
        params.width = context.resources.getDimensionPixelSize(R.dimen.dp_325)
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = params
    }

    private fun setContent(content: String?) {
        tvContent.text = content
    }


    override fun dismiss() {
        // Disposal runs before super.dismiss, so anything held by the composite is stopped before
        // the dialog closes.
        disposable.dispose()
        super.dismiss()
    }
}
