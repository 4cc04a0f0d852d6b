/*
 * Turns fingerprint login on or off for the current user and keeps the choice as a boolean
 * preference keyed by LoginStore.mobile + "fingerLogin". Turning it on needs SMS verification: the
 * check button calls sendSms, the "smsSendSuccess" subscriber opens the SMS dialog, the entered
 * code goes to authenticate, and "smsCheckSuccess" stores true and shows the checked image.
 * Turning it off needs a fingerprint match: the tips dialog shows while
 * FingerprintUtils.authenticate runs, and only onSucceeded stores false.
 */
package com.mivatro.mod_setting.widget

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.response.mod_setting.SmsCodeAuthResponse
import com.mivatro.lib_common.customview.dialog.FingerTipsDialog
import com.mivatro.lib_common.customview.dialog.mod_wallet.InputSmsDialog
import com.mivatro.lib_common.helper.LoginStore
import com.mivatro.lib_common.utils.FingerprintUtils
import com.mivatro.mod_setting.R
import com.mivatro.mod_setting.viewmodel.FingerSettingViewModel

/**
 * desc:指纹设置
 */
@Route(path = "/mod_setting/FingerSettingActivity")
class FingerSettingActivity : BaseMvvmActivity<FingerSettingViewModel>() {

    /**
     * Kept so that showSmsDialog can skip making a second dialog while one is visible; otherwise
     * it is replaced with a new instance.
     */
    private var inputSmsDialog: InputSmsDialog? = null
    /**
     * Created once and reused on later attempts, so its cancel listener is attached only once.
     */
    private var fingerTipsDialog: FingerTipsDialog? = null

    override fun setLayoutId() = R.layout.setting_finger_setting_activity

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<Button>(R.id.btnBack).text = "指纹"
        // The key is built per phone number, so mobile m reads m + "fingerLogin" and each account
        // has its own flag; a missing key counts as off.
        val isUserFinger = SPUtils.getInstance().getBoolean(LoginStore.mobile + "fingerLogin", false)
        findViewById<Button>(R.id.btnCheck).setBackgroundResource(if (isUserFinger) R.mipmap.setting_msg_cb_check else R.mipmap.setting_msg_cb_def)
    }

    override fun initEvent() {
        setOnClickListener(findViewById(R.id.btnBack))
        findViewById<Button>(R.id.btnCheck).setOnClickListener {
            // Read fresh on every click rather than cached, because both the SMS path and the
            // fingerprint path rewrite it.
            val isUserFinger = SPUtils.getInstance().getBoolean(LoginStore.mobile + "fingerLogin", false)
            if (!isUserFinger) //未使用指纹
                viewModel?.sendSms()
            else { //已经使用指纹，则关闭指纹
                // Only switching off checks hardware support; switching on goes through SMS either
                // way.
                if (FingerprintUtils.isSupported(this))
                    startFingerprintAuth()
                else ToastUtils.showShort("该手机暂不支持指纹验证")
            }
        }
    }

    override fun initData() {
    }

    override fun onSingleClick(v: View?) {
        if (v?.id == R.id.btnBack) finish()
    }

    override fun dataObserver() {
        // The payload is ignored. resendSms fires sendSms again and so raises this event again;
        // the isShowing guard keeps dialogs from stacking.
        registerSubscriber("smsSendSuccess", Any::class.java).observe(this, Observer {
            showSmsDialog()
        })
        // The flag is set only after the code check succeeds; the response fields are not read.
        registerSubscriber("smsCheckSuccess", SmsCodeAuthResponse::class.java).observe(this, Observer {
            findViewById<Button>(R.id.btnCheck).setBackgroundResource(R.mipmap.setting_msg_cb_check)
            SPUtils.getInstance().put(LoginStore.mobile + "fingerLogin", true)
        })
    }

    /**
     * 显示短信弹框
     */
    private fun showSmsDialog() {
        if (inputSmsDialog?.isShowing == true) return
        inputSmsDialog = InputSmsDialog(this)
        inputSmsDialog?.mobile = LoginStore.mobile
        inputSmsDialog?.onInputSmsCallback = (object : InputSmsDialog.OnInputSmsCallback {
            override fun resendSms(mobile: String) {
                viewModel?.sendSms()
            }

            override fun inputComplete(smsCode: String) {
                // The dialog closes as soon as the code is submitted; if the check fails, the flag
                // stays off and the user must tap again.
                viewModel?.authenticate(smsCode)
                inputSmsDialog?.dismiss()
            }
        })
        inputSmsDialog?.show()
    }

    /**
     * 开始指纹验证
     */
    private fun startFingerprintAuth() {
        // Shown before authenticate starts so that the callbacks have a dialog to update or
        // dismiss.
        showFingerTipsDialog()
        FingerprintUtils.authenticate(this, object : FingerprintUtils.Callback {
            override fun onSucceeded() {
                fingerTipsDialog?.dismiss()
                findViewById<Button>(R.id.btnCheck).setBackgroundResource(R.mipmap.setting_msg_cb_def)
                SPUtils.getInstance().put(LoginStore.mobile + "fingerLogin", false)
                // Cancels the session after success so the sensor stops listening.
                FingerprintUtils.cancel()
            }

            override fun onError(errorCode: Int, errString: CharSequence?) {
                fingerTipsDialog?.dismiss()
                // Any error closes the dialog and leaves the stored flag unchanged.
                ToastUtils.showShort(errString)
            }

            override fun onHelp(helpCode: Int, helpString: CharSequence?) {
                // Only help code 0 puts the retry text on the dialog; other help codes are
                // ignored.
                if (helpCode == 0) fingerTipsDialog?.doField("指纹验证失败，请重试")
            }
        })
    }

    /**
     * 显示指纹提示弹框
     */
    private fun showFingerTipsDialog() {
        if (fingerTipsDialog != null) fingerTipsDialog?.show()
        else {
            fingerTipsDialog = FingerTipsDialog(this)
            fingerTipsDialog?.onCancleListener = FingerCancelListener()
            fingerTipsDialog?.show()
        }
    }

}
