/*
 * Login screen that signs a user in with a phone number plus either an SMS code or a stored
 * fingerprint code, handing both to LoginViewModel.login. initView styles and hides entry points
 * from UserPermissionStore.functionPermissions, initEvent wires the clicks that onSingleClick
 * dispatches, and dataObserver reacts to the "loginCountDown" and "loginSuccess" events that drive
 * the SMS button and the final navigation. updateLoginMode is the one switch between the SMS
 * layout and the fingerprint layout, keyed off a per-number SharedPreferences flag. Long-pressing
 * one of two labels and then tapping the logo triggers hidden actions that share one tap counter.
 */
package com.mivatro.mod_login.widget

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.VibrateUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.mivatro.lib_common.api.Api
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.customview.dialog.FingerTipsDialog
import com.mivatro.lib_common.customview.dialog.HtmlDialog
import com.mivatro.lib_common.customview.dialog.ReadPdfDialog
import com.mivatro.lib_common.customview.dialog.SinglePickerDialog
import com.mivatro.lib_common.customview.dialog.mod_home.ChangeBaseUrlDialog
import com.mivatro.lib_common.helper.LoginStore
import com.mivatro.lib_common.helper.PermissionHelper
import com.mivatro.lib_common.helper.UserPermissionStore
import com.mivatro.lib_common.utils.FingerprintUtils
import com.mivatro.lib_common.utils.SpanUtils
import com.mivatro.lib_common.utils.ViewAnimHelper
import com.mivatro.mod_login.R
import com.mivatro.mod_login.viewmodel.LoginViewModel
import kotlinx.android.synthetic.main.login_activity.*
import kotlin.system.exitProcess

/**
 * Registered with ARouter under this path, so other modules open it by the string rather than the
 * class.
 */
@Route(path = "/mod_login/LoginActivity")
class LoginActivity : BaseMvvmActivity<LoginViewModel>() {

    /**
     * Set by a long press on tvRbTitle; while true, logo taps count toward opening
     * ChangeBaseUrlDialog.
     */
    private var baseUrlArmed = false
    /**
     * Set by a long press on tvCreateAlliance; while true, logo taps count toward switching on
     * block-chain verification.
     */
    private var blockChainArmed = false
    /**
     * Shared by both tap gestures, so arming either one resets the count for the other as well.
     */
    private var tapCount = 0
    /**
     * Starts at 0, so the first back press is always outside the 2000 ms window and only shows the
     * toast.
     */
    private var lastBackPressTime: Long = 0
    /**
     * Kept so a fifth tap while the dialog is already up does not stack a second copy.
     */
    private var changeBaseUrlDialog: ChangeBaseUrlDialog? = null

    /**
     * Created lazily by showFingerTips and reused for later fingerprint attempts.
     */
    private var fingerTipsDialog: FingerTipsDialog? = null

    override fun setLayoutId(): Int = R.layout.login_activity

    override fun initView(savedInstanceState: Bundle?) {
        // Both agreement labels get underlined text so they read as links; their clicks are
        // handled in onSingleClick.
        tvLink.text = SpanUtils.underlineText(getString(R.string.login_link), 0)
        tvPrivate.text = SpanUtils.underlineText(getString(R.string.private_link), 0)

        val functionP = UserPermissionStore.functionPermissions

        //背景图片地址
        val url = functionP.background_images

        //设置其他文本颜色
        if (functionP.alliance_set.agreement_font_color != "") {
            // Fallback colour, used when the configured string cannot be parsed; Color.parseColor
            // throws on bad input, which the empty catch swallows.
            var color = ColorUtils.getColor(R.color.blue1691BA)
            try {
                color = Color.parseColor(functionP.alliance_set.agreement_font_color)
            }catch (e: Exception){}

            tvLink.setTextColor(color)
            tvRbTitle.setTextColor(color)
            tvCreateAlliance.setTextColor(color)
            tvChangeAccount.setTextColor(color)
            tvAnd.setTextColor(color)
            tvPrivate.setTextColor(color)
            tvChangeLogin.setTextColor(color)
            tvChangeLoginForDef.setTextColor(color)
        }

        //未开启时隐藏创建联盟入口及帮助按钮
        if (functionP.alliance_set.is_open_power_by != "1") {
            // Hiding tvCreateAlliance also removes the long press that arms the block-chain tap
            // gesture.
            tvCreateAlliance.visibility = View.GONE
            imgHelper.visibility = View.GONE
        }

        //未开启申请联盟时隐藏
        if (functionP.alliance_set.is_open_apply_alliance != "1") {
            // A hidden tvRbTitle cannot be long-pressed, so the base-URL gesture is unavailable as
            // well.
            tvRbTitle.visibility = View.GONE
        }

        //已开启指纹登录时切换为指纹登录模式
        if (SPUtils.getInstance().getBoolean(LoginStore.mobile+"fingerLogin", false)){
            // The flag is stored per phone number (stored mobile + "fingerLogin"), so fingerprint
            // mode opens only for the number saved by the last successful login.
            updateLoginMode(true)
        }

        //获取权限的方法
        tvPrivate.postDelayed({
            askForPermissions()
        }, 200)

        // No background is loaded when the configured URL is null or empty, leaving the layout
        // default.
        if (!TextUtils.isEmpty(url)){
            Glide.with(this).asBitmap().load(url).centerCrop().into(object: BitmapImageViewTarget(imgLoginBg){
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    super.onResourceReady(resource, transition)
                }
            })
        }
    }

    override fun initEvent() {
        // These views route through onSingleClick; the listeners set individually below handle
        // their own clicks.
        setOnClickListener(btnSendSms, btnLogin, tvLink, tvRbTitle, imgHelper, tvCreateAlliance, tvPrivate)

        setOnClickListener(tvChangeAccount, tvChangeLogin, laytOtherLogin, tvChangeLoginForDef)

        etMobile.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The clear button stays hidden in fingerprint mode, where laytOtherLogin is
                // visible and the number cannot be edited.
                btnMobileClear.visibility = if (!TextUtils.isEmpty(s) && s!!.isNotEmpty() && laytOtherLogin.visibility == View.GONE) View.VISIBLE else View.GONE
            }
        })
        btnMobileClear.setOnClickListener {
            etMobile.setText("")
        }

        etSmsCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                btnSmsCodeClear.visibility = if (!TextUtils.isEmpty(s) && s!!.isNotEmpty()) View.VISIBLE else View.GONE
            }
        })
        btnSmsCodeClear.setOnClickListener {
            etSmsCode.setText("")
        }

        // Long press arms the base-URL gesture: vibrate, then the next five taps on ibtnLoginLogo
        // open the dialog (see checkBaseUrlTaps).
        tvRbTitle.setOnLongClickListener {
            VibrateUtils.vibrate(200)
            baseUrlArmed = true
            tapCount = 0
            true
        }
        // Returning true consumes these long presses, so they do nothing further.
        vBtnTestStart.setOnLongClickListener { true }
        vBtnTestEnd.setOnLongClickListener { true }
        tvCreateAlliance.setOnLongClickListener {
            VibrateUtils.vibrate(200)
            blockChainArmed = true
            tapCount = 0
            true
        }
        // Both checks run on each logo tap; each only counts while its own flag is armed.
        ibtnLoginLogo.setOnClickListener {
            checkBaseUrlTaps()
            checkBlockChainTaps()
        }
    }

    override fun initData() {
        etMobile.setText(LoginStore.mobile)
        // A stored number means a user has logged in before, so the agreement box starts ticked
        // for them.
        cbLogin.isChecked = LoginStore.mobile.isNotEmpty()
    }

    override fun dataObserver() {
        registerSubscriber("loginCountDown", Int::class.java).observe(this, object : Observer<Int?> {
            override fun onChanged(it: Int?) {
                updateCountDown(it)
            }

            private fun updateCountDown(it: Int?) {
                // The view model's count value 60 is treated as the idle state: the button is
                // clickable and shows the prompt. Any other value, such as 45, disables it and
                // shows "45S" with the resend text.
                btnSendSms.isClickable = it != null && it == 60
                btnSendSms.text = if (it != null && it == 60) getString(R.string.login_get_sms_tips) else "${it}S重新发送"
            }
        })

        registerSubscriber("loginSuccess", Any::class.java).observe(this, object : Observer<Any?> {
            override fun onChanged(t: Any?) {
                // The number is saved before navigating; it becomes the key for the fingerprint
                // flag and code next time.
                LoginStore.mobile = getText(etMobile)
                val login = LoginStore.getLoginInfo()
                val user = login?.user

                //判断是否柔性登录
                if (login != null && user != null && user.is_flexible == 1 && login.user.is_flexible_auth == 0) {
                    ARouter.getInstance().build("/mod_flexible_library/FlexibleActivity").navigation()
                } else {
                    ARouter.getInstance().build("/mod_home/HomeActivity").navigation()
                }
                finish()
            }
        })
    }

    /**
     * 校验手机号
     * @return true 手机号有效；false 手机号无效
     */
    private fun isMobileValid(): Boolean {
        // RegexUtils.isMobileSimple does a simple format check on the number; on failure this
        // shows a toast as well as returning false.
        return if (!RegexUtils.isMobileSimple(etMobile.text.toString())) {
            ToastUtils.showShort("请输入正确的手机号码")
            false
        } else {
            true
        }
    }

    /**
     * 校验验证码
     * @return true 验证码有效；false 验证码无效
     */
    private fun isSmsCodeValid(): Boolean {
        return if (TextUtils.isEmpty(etSmsCode.text.toString())) {
            ToastUtils.showShort("验证码不能为空")
            false
        } else {
            true
        }
    }

    /**
     * 申请权限
     */
    fun askForPermissions() {
        // Requests the permission list defined in PermissionHelper; the result is not used on this
        // screen.
        PermissionHelper.requestPermissions(this, PermissionHelper.permissions, object : PermissionHelper.PermissionListener {
            override fun onGranted() {
            }

            override fun onDenied() {
            }
        })
    }

    override fun onSingleClick(v: View?) {
        when (v?.id) {
            R.id.btnSendSms -> {
                if (isMobileValid()) {
                    viewModel?.sendSmsCode(etMobile.text.toString())
                }
            }
            R.id.btnLogin -> {
                if(Api.INSTANCE.isTestBaseUrl()){
                    if (TextUtils.isEmpty(etSmsCode.text.toString())){
                        etSmsCode.setText("123456")
                    }
                }
                // Checks run in order: number format, non-empty code, then the agreement checkbox.
                // Each failure stops the login with its own feedback.
                if (isMobileValid() && isSmsCodeValid()) {
                    if (!cbLogin.isChecked) {
                        // repeatCount 1 plays the shake twice to draw attention to the unticked
                        // agreement row.
                        ViewAnimHelper.createShakeAnimator(llLink)?.let {
                            it.repeatCount = 1
                            it.start()
                        }
                        ToastUtils.showShort("请阅读${getString(R.string.login_link)}后打开勾选按钮")
                    } else {
                        var dm = resources.getDisplayMetrics()
                        // The screen width and height in pixels are sent with the credentials.
                        viewModel?.login(etMobile.text.toString(), etSmsCode.text.toString(), dm.widthPixels, dm.heightPixels)
                    }
                }
            }
            R.id.tvLink -> {
                var functionP = UserPermissionStore.functionPermissions
                // A configured agreement URL opens as a PDF; otherwise a fixed HTML page opens in
                // HtmlDialog.
                if (functionP.alliance_set.agreement_url != "") {
                    ReadPdfDialog.show(this, functionP.alliance_set.agreement_url, "星桥平台用户使用协议")
                } else {
                    HtmlDialog(this).apply {
                        title = "星桥平台用户使用协议"
                        url = "http://test.app.example/assets/guide/union.html"
                    }.show()
                }
            }
            R.id.tvPrivate -> {
                var functionP = UserPermissionStore.functionPermissions
                if (functionP.alliance_set.private_url != "") {
                    ReadPdfDialog.show(this, functionP.alliance_set.private_url)
                } else {
                    PrivacyDialog.show(this, functionP.alliance_set.private_url)
                }
            }
            R.id.tvRbTitle -> {
                ARouter.getInstance().build("/mod_login/AppInfoActivity").navigation()
            }
            R.id.tvCreateAlliance -> {
                ARouter.getInstance().build("/mod_login/CreateAllianceActivity").navigation()
            }
            R.id.imgHelper -> {
                ARouter.getInstance().build("/mod_login/CreateAllianceHelperActivity").navigation()
            }
            R.id.tvChangeLogin, R.id.tvChangeLoginForDef -> {
                SinglePickerDialog(this).apply {
                    title = "请选择登录方式"
                    // Position 0 is SMS-code login, position 1 is fingerprint login.
                    data = listOf("验证码验证登录", "指纹识别登录")
                    onSinglePickListener = object : SinglePickerDialog.OnSinglePickListener {
                        override fun onPick(dialog: BaseDialog, t: String?, position: Int) {
                            dialog.dismiss()
                            // Reads the flag for the stored number, not for whatever is typed in
                            // etMobile.
                            val fingerFlag = SPUtils.getInstance().getBoolean(LoginStore.mobile+"fingerLogin", false)
                            // Choosing fingerprint without the flag only shows a toast and leaves
                            // the mode unchanged.
                            if (position == 1 && !fingerFlag){
                                ToastUtils.showShort("未开启指纹登录")
                            } else {
                                if (position == 0){
                                    updateLoginMode(false)
                                } else {
                                    updateLoginMode(true)
                                }
                            }
                        }
                    }
                }.show()
            }
            R.id.tvChangeAccount -> {
                // Returns to SMS mode and empties both fields so a different number can be
                // entered.
                updateLoginMode(false)
                etMobile.setText("")
                etSmsCode.setText("")
            }
            R.id.laytOtherLogin -> {
                // laytOtherLogin is visible only in fingerprint mode, so this path runs only after
                // updateLoginMode(true).
                startFingerLogin()
            }
        }
    }

    private fun updateLoginMode(isFinger: Boolean){
        // Fingerprint mode locks the number, because the stored fingerprint code belongs to that
        // number. It shows the fingerprint entry and the account-switch area, and hides the SMS
        // field and login button.
        etMobile.isEnabled = !isFinger
        btnMobileClear.visibility = if (!isFinger) View.VISIBLE else View.GONE
        laytChange.visibility = if (isFinger) View.VISIBLE else View.GONE
        laytOtherLogin.visibility = if (isFinger) View.VISIBLE else View.GONE
        tvChangeLoginForDef.visibility = if (!isFinger) View.VISIBLE else View.GONE

        laytSmsCode.visibility = if (!isFinger) View.VISIBLE else View.GONE
        btnLogin.visibility = if (!isFinger) View.VISIBLE else View.GONE
    }

    /**
     * With tapCount starting at 0, taps one to four raise it to 4. The fifth tap finds it at 4,
     * disarms, resets the counter and opens the dialog.
     */
    private fun checkBaseUrlTaps() {
        if (baseUrlArmed) {
            if (tapCount < 4 && baseUrlArmed) {
                tapCount += 1
                return
            }
            baseUrlArmed = false
            tapCount = 0
            if (changeBaseUrlDialog?.isShowing != true) {
                changeBaseUrlDialog = ChangeBaseUrlDialog(this)
                changeBaseUrlDialog?.show()
            }
        }
    }

    /**
     * Same five-tap rule as checkBaseUrlTaps. The result is a persisted "is_open_block_verify"
     * true flag that nothing on this screen clears.
     */
    private fun checkBlockChainTaps() {
        if (blockChainArmed) {
            if (tapCount < 4 && blockChainArmed) {
                tapCount += 1
                return
            }
            blockChainArmed = false
            tapCount = 0
            ToastUtils.showShort("区块链校验已打开")
            SPUtils.getInstance().put("is_open_block_verify", true)
        }
    }

    //开启指纹识别
    private fun startFingerLogin(){
        // The tips dialog is shown before authentication starts, so callbacks can dismiss or
        // update it.
        showFingerTips()

        FingerprintUtils.authenticate(this, object : FingerprintUtils.Callback{
            override fun onSucceeded() {
                fingerTipsDialog?.dismiss()
                // The code saved under the stored number + "fingerCode" is sent in place of an SMS
                // code, through the same login call.
                val fingerCode = SPUtils.getInstance().getString(LoginStore.mobile+"fingerCode")
                val dm = resources.displayMetrics
                viewModel?.login(etMobile.text.toString(), fingerCode, dm.widthPixels, dm.heightPixels)
                // Authentication is cancelled after a success, once the login request has been
                // made.
                FingerprintUtils.cancel()
            }

            override fun onError(errorCode: Int, errString: CharSequence?) {
                ToastUtils.showShort(errString)
                fingerTipsDialog?.dismiss()
            }

            override fun onHelp(helpCode: Int, helpString: CharSequence?) {
                // Only help code 0 updates the dialog with a retry message; other help codes are
                // ignored.
                if (helpCode == 0){
                    fingerTipsDialog?.doField("指纹验证失败，请重试")
                }
            }
        })
    }

    //显示指纹识别弹窗
    private fun showFingerTips(){
        // Reuses the existing dialog if there is one; the elvis branch runs only the first time,
        // building it with a cancel action.
        fingerTipsDialog?.let {
            it.show()
        }?: apply {
            fingerTipsDialog = FingerTipsDialog(this@LoginActivity)
            fingerTipsDialog!!.onCancleListener = object : BaseDialog.OnClickListener {
                override fun onClick(dialog: BaseDialog) {
                    // Cancelling the dialog also stops the fingerprint scan, so no late callback
                    // fires after it is closed.
                    FingerprintUtils.cancel()
                    dialog.dismiss()
                }
            }
            fingerTipsDialog!!.show()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A second back press within 2000 ms ends the whole process instead of just finishing
            // this activity.
            if (System.currentTimeMillis() - lastBackPressTime <= 2000) {
                exitProcess(0)
            } else {
                ToastUtils.showShort("再按一次退出程序")
                lastBackPressTime = System.currentTimeMillis()
            }
            // The back key is always consumed, so this screen is never closed by back alone.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
