/*
 * Lets the user invite one person by name and mobile number, plus an SMS code field, and hands the
 * input to listener rather than doing any network work itself. Tapping the send text passes the
 * mobile number to sendSms and starts a 60-step countdown whose subscription is held in
 * disposable. Dismiss clears that subscription so the countdown stops touching the views. Confirm
 * checks the name first and then the mobile, and leaves the dialog open after calling onComfitm.
 */
package com.mivatro.lib_common.customview.dialog.mod_team

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import io.reactivex.disposables.CompositeDisposable
import com.blankj.utilcode.util.ToastUtils
import com.mivatro.lib_common.R
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.platform.rx.LoadingSubscriber
import com.mivatro.lib_common.platform.rx.RxTransformers

class InviteByMobiDialog(context: Context) : BaseDialog(context, R.style.common_tips_dialog_style){

    var listener:OnInviteByMobiConfirmListener? = null
    /**
     * Holds the countdown subscription so dismiss can stop it; clear keeps the container usable,
     * so the dialog can be shown again and count down again.
     */
    protected val disposable = CompositeDisposable()

    override fun setLayoutId(): Int {
        return R.layout.common_invite_mobi_dialog
    }

    override fun initView() {

    }

    override fun initEvent() {
        findViewById<Button>(R.id.btnCancle).setOnClickListener{
            dismiss()
        }
        findViewById<Button>(R.id.btnComfirm).setOnClickListener{
            // Only the first empty field is reported: with both name and mobile blank, just the
            // name toast appears. The SMS code is passed trimmed, as typed.
            if (findViewById<EditText>(R.id.etName).text.toString().trim().isEmpty()) {
                ToastUtils.showShort("请输入被邀请人姓名")
            } else if (findViewById<EditText>(R.id.etMobile).text.toString().trim().isEmpty()){
                ToastUtils.showShort("请输入被邀请人手机号")
            } else {
                listener?.onComfitm(findViewById<EditText>(R.id.etName).text.toString().trim(),
                    findViewById<EditText>(R.id.etMobile).text.toString().trim(),
                    findViewById<EditText>(R.id.etSmsCode).text.toString().trim())

            }

        }
        findViewById<TextView>(R.id.tvSendSms).setOnClickListener{
            if (findViewById<EditText>(R.id.etMobile).text.toString().trim().isEmpty()){
                ToastUtils.showShort("请输入被邀请人手机号")
            } else {
                // The countdown starts even when no listener is set.
                listener?.sendSms(findViewById<EditText>(R.id.etMobile).text.toString().trim())
                startCountDown()
            }
        }
    }

    // 发送验证码后60秒倒计时，期间不可再次点击
    private fun startCountDown() {
        // Each emitted value is shown as the seconds left and keeps the send text unclickable; on
        // completion the text is replaced and becomes clickable again.
        disposable.add(RxTransformers.countdown(60)
                .subscribeWith(object : LoadingSubscriber<Int>() {
                    override fun onNext(integer: Int) {
                        findViewById<TextView>(R.id.tvSendSms).text = "剩余" + integer + "S"
                        findViewById<TextView>(R.id.tvSendSms).isClickable = false
                    }

                    override fun onComplete() {
                        super.onComplete()
                        findViewById<TextView>(R.id.tvSendSms).text = "重新发送"
                        findViewById<TextView>(R.id.tvSendSms).isClickable = true
                    }
                }))
    }

    override fun initData() {

    }

    override fun initWindow(window: Window) {
        val lp = window.attributes
        lp.let {
            it.gravity = Gravity.CENTER
            it.width = context.resources.getDimensionPixelSize(R.dimen.dp_325)
            it.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        window.attributes = lp
    }

    interface OnInviteByMobiConfirmListener{
        fun onComfitm(name:String,mobile:String,smsCode:String)
        fun sendSms(content:String)
    }

    override fun dismiss() {
        disposable.clear()
        super.dismiss()
    }
}
