/*
 * Centered dialog that asks for a 6-character SMS code for `mobile` and runs a 60-step countdown
 * on the resend label. Confirm checks the length, then passes the code to
 * `onInputSmsCallback.inputComplete` and closes. An invalid entry is cleared instead and a toast
 * is shown. `mobile` and `title` must be set before `initView` reads them. `dismiss` disposes the
 * countdown subscription.
 */
package com.mivatro.lib_common.customview.dialog.mod_wallet

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.mivatro.lib_common.R
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.customview.PasswordEditText
import com.mivatro.lib_common.platform.rx.LoadingSubscriber
import com.mivatro.lib_common.platform.rx.RxTransformers
import io.reactivex.disposables.CompositeDisposable

/**
 *
 * @Description:    输入短信验证码
 */
class InputSmsDialog(context: Context) : BaseDialog(context, R.style.common_tips_dialog_style) {

    var onInputSmsCallback: OnInputSmsCallback? = null

    var onCancleDialogClickListener: BaseDialog.OnClickListener? = null

    /**
     * Holds the countdown subscription so `dismiss` can stop it.
     */
    protected val disposable = CompositeDisposable()

    var mobile: String = ""

    var title: String = ""

    override fun setLayoutId() = R.layout.common_input_sms_dialog

    override fun initEvent() {
        findViewById<Button>(R.id.btnCancle).setOnClickListener {
            // When a cancel listener is set, the dialog is not closed automatically, and that
            // listener decides what happens.
            if (onCancleDialogClickListener != null)
                onCancleDialogClickListener?.onClick(this)
            else
                dismiss()
        }

        findViewById<Button>(R.id.btnComfirm).setOnClickListener {
            // Only the length is checked, not the characters: "12345" is cleared with a toast,
            // while any 6 characters are accepted.
            if (!TextUtils.isEmpty(findViewById<PasswordEditText>(R.id.etSmsCodeInput).text) && findViewById<PasswordEditText>(
                    R.id.etSmsCodeInput
                ).text.length == 6
            ) {
                onInputSmsCallback?.inputComplete(findViewById<PasswordEditText>(R.id.etSmsCodeInput).text)
                dismiss()
            } else {
                findViewById<PasswordEditText>(R.id.etSmsCodeInput).setText("")
                ToastUtils.showShort("验证码不合法,请重新输入")
            }
        }

        findViewById<TextView>(R.id.tvSendSms).setOnClickListener {
            // This does not restart the countdown itself; the caller can call the public
            // `startCountDown` after resending.
            onInputSmsCallback?.resendSms(mobile)
        }
    }

    override fun initData() {
        startCountDown()
    }

    override fun initView() {
        // An empty `mobile` shows only the fixed prefix.
        findViewById<TextView>(R.id.tvSendMobileTips).text = "已发送至手机号$mobile"
        // Only the buttons can close the dialog; taps outside it do nothing.
        setCanceledOnTouchOutside(false)
        if (!TextUtils.isEmpty(title)) {
            findViewById<TextView>(R.id.tvTitle).text = title
        }
    }

    override fun initWindow(window: Window) {
        val attributes = window.attributes
        attributes.gravity = Gravity.CENTER

        attributes.width = context.resources.getDimensionPixelSize(R.dimen.dp_245)
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = attributes
    }

    /**
     * 开始倒计时
     */
    fun startCountDown() {
        // Each emitted value `t` shows as `"${t}S"` (42 shows as "42S") and keeps the label
        // unclickable until `onComplete` restores "重发" and clickability.
        disposable.add(
            RxTransformers
                .countdown(60)
                .subscribeWith(object : LoadingSubscriber<Int>() {
                    override fun onNext(t: Int) {
                        findViewById<TextView>(R.id.tvSendSms).text = "${t}S"
                        findViewById<TextView>(R.id.tvSendSms).isClickable = false
                    }

                    override fun onComplete() {
                        super.onComplete()
                        findViewById<TextView>(R.id.tvSendSms).text = "重发"
                        findViewById<TextView>(R.id.tvSendSms).isClickable = true

                    }
                })
        )
    }

    override fun dismiss() {
        // Disposing before the dialog closes stops later ticks from updating the label.
        disposable.dispose()
        super.dismiss()
    }


    interface OnInputSmsCallback {
        fun resendSms(mobile: String)

        fun inputComplete(content: String)
    }
}
