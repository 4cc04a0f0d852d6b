/*
 * Shows a non-cancelable dialog with a user's name, phone and estate from the constructor,
 * offering a confirm or cancel choice for orderId. Each button reports orderId to the optional
 * listener and then dismisses. The overridden dismiss disposes the CompositeDisposable first.
 */
package com.mivatro.lib_common.customview.dialog.mod_fast_input

import android.content.Context
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import io.reactivex.disposables.CompositeDisposable
import com.mivatro.lib_common.R
import com.mivatro.lib_common.base.BaseDialog
import kotlinx.android.synthetic.main.common_old_oder_tip_dialog.*

class OldOderTipDialog constructor(context: Context,val name:String?,val tel:String?,val estate:String?,val orderId: String?) : BaseDialog(context, R.style.common_tips_dialog_style) {

    // Once disposed in dismiss, anything added to it afterwards is disposed at once.
    protected val disposable: CompositeDisposable = CompositeDisposable()

    override fun setLayoutId(): Int = R.layout.common_old_oder_tip_dialog

    override fun initEvent() {
        btnCancle.setOnClickListener {
            // The listener is called before dismiss runs. With no listener set, the button only
            // closes the dialog.
            listener?.onCancel(orderId)
            dismiss()
        }
        btnComfirm.setOnClickListener {
            listener?.onConfirm(orderId)
            dismiss()
        }
    }

    override fun initData() {

    }

    override fun initView() {
        // Not cancelable, so the back key and taps outside do not close it. The only ways out are
        // the two buttons, and each reports to listener first.
        setCancelable(false)
        tvUserName.text = name
        tvUserTel.text = tel
        tvEstateName.text = estate
    }

    override fun initWindow(window: Window) {
        val params = window.attributes
        params.gravity = Gravity.CENTER
        params.width = context.resources.getDimensionPixelSize(R.dimen.dp_325)
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = params
    }


    // Read when a button is tapped, so it only needs to be set before the user can tap.
    var listener:OnConfirmListener? = null

    override fun dismiss() {
        disposable.dispose()
        super.dismiss()
    }

    interface OnConfirmListener {

        fun onConfirm(orderId: String?)

        fun onCancel(orderId: String?)
    }
}
