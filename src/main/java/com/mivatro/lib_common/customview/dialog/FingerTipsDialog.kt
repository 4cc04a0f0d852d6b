/*
 * A fingerprint prompt dialog that can't be dismissed by the user. It shows a running countdown in
 * its title and, when the countdown ends, calls the same cancel listener as the cancel button.
 * initView starts the countdown, and its subscription is kept in disposable. dismiss disposes that
 * subscription, so the title and the listener are not touched after the dialog closes. doField
 * vibrates and shows a message in the title.
 */
package com.mivatro.lib_common.customview.dialog

import android.content.Context
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView

import io.reactivex.disposables.CompositeDisposable

import com.blankj.utilcode.util.VibrateUtils
import com.mivatro.lib_common.R
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.platform.rx.LoadingSubscriber
import com.mivatro.lib_common.platform.rx.RxTransformers

/**
 * 验证警告框
 */
class FingerTipsDialog(context: Context) : BaseDialog(context, R.style.common_tips_dialog_style) {


    override fun setLayoutId(): Int {
        return R.layout.common_finger_tips_dialog
    }

    /**
     * Called both by the cancel button and when the countdown ends; the dialog never dismisses
     * itself in either case, so the listener has to do it.
     */
    var onCancleListener: BaseDialog.OnClickListener? = null

    override fun initEvent() {
        findViewById<Button>(R.id.btnCancle).setOnClickListener {
            onCancleListener?.onClick(this)
        }
    }

    override fun initData() {
    }

    override fun initView() {
        setCanceledOnTouchOutside(false)
        // With back and outside touches disabled, the only ways out are the listener and a direct
        // dismiss call.
        setCancelable(false)
        startCountDown()
    }

    protected val disposable = CompositeDisposable()

    // 30 second countdown; when it runs out the cancel listener is called
    private fun startCountDown() {
        val subscribe = RxTransformers.countdown(30).subscribeWith(object : LoadingSubscriber<Int>() {
            override fun onNext(value: Int) {
                findViewById<TextView>(R.id.tvTitle).text = "请验证指纹(" + value + "S)"
            }

            override fun onComplete() {
                super.onComplete()
                findViewById<TextView>(R.id.tvTitle).text = "请验证指纹"
                // Qualified with the dialog because inside the subscriber, this refers to the
                // subscriber.
                onCancleListener?.onClick(this@FingerTipsDialog)
            }
        })
        disposable.add(subscribe)
    }

    override fun initWindow(window: Window) {
        val params = window.attributes
        params.gravity = Gravity.CENTER
        params.width = context.resources.getDimensionPixelSize(R.dimen.dp_245)
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = params
    }

    override fun dismiss() {
        // Disposing before super.dismiss stops a pending onComplete from calling the cancel
        // listener on a dialog that is already closed.
        disposable.dispose()

        super.dismiss()
    }

    fun doField(msg: String) {
        // The pattern waits 200 ms, vibrates for 100 ms, then pauses for 200 ms; -1 means it does
        // not repeat.
        VibrateUtils.vibrate(longArrayOf(200, 100, 200), -1)
        // The countdown keeps running, so the next onNext tick replaces this message with the
        // timer text.
        findViewById<TextView>(R.id.tvTitle).text = msg
    }
}
