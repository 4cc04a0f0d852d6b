/*
 * Lets the user bind a bank card to a wallet, or replace a bound one. The intent's walletType and
 * WalletBindCard_isHadCard extras choose the form fields and which panel is shown. With a card
 * bound, the screen shows the card details that arrive through the "walletHadBindCardInfo"
 * subscriber. Otherwise it shows an entry form whose submit button is enabled only once the
 * required fields are filled. For walletType 1, submitting first sends an SMS code and binds only
 * after the code is typed into InputSmsDialog; other types bind at once with a branch name.
 * Results come back as named subscriber events, and a finished operation either closes the screen
 * or reopens it in the bound-card state.
 */
package com.mivatro.mod_wallet.widget

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.response.mod_wallet.HadBindCardInfoResponse
import com.mivatro.lib_common.bean.response.mod_wallet.ScannerBankCardResponse
import com.mivatro.lib_common.customview.dialog.SinglePickerDialog
import com.mivatro.lib_common.customview.dialog.TipsDialog
import com.mivatro.lib_common.customview.dialog.mod_wallet.InputSmsDialog
import com.mivatro.lib_common.helper.LoginStore
import com.mivatro.lib_common.helper.PermissionHelper
import com.mivatro.lib_common.utils.DrawableTextUtils
import com.mivatro.mod_wallet.R
import com.mivatro.mod_wallet.viewmodel.WalletBindCardViewModel
import kotlinx.android.synthetic.main.wallet_bind_card_activity.*

/**
 * 绑定银行卡/修改银行卡
 */
@Route(path = "/mod_wallet/WalletBindCardActivity")
class BindCardActivity : BaseMvvmActivity<WalletBindCardViewModel>() {

    companion object

    // Read from the intent in initView; it picks the visible panel and decides whether initData
    // loads the bound card's details.
    private var hadCard = false
    // Kept so showSmsDialog can skip building a second dialog while one is still showing.
    private var smsDialog: InputSmsDialog? = null
    // Built when the bank list arrives; later taps on tvBank reshow it instead of asking the view
    // model for the list again.
    private var pickerDialog: SinglePickerDialog? = null
    override fun setLayoutId(): Int = R.layout.wallet_bind_card_activity

    // For any walletType other than 1, the ID/mobile row is hidden and etUserName holds the branch
    // name instead of a real name. The company row appears only when a squadron or alliance name
    // is stored: type 2 shows the squadron, other types show the alliance.
    override fun initView(bundle: Bundle?) {
        btnBack.text = getString(R.string.wallet_bind_card_title)
        if (LoginStore.isFlexible()) btnUnBindCard.visibility = View.GONE
        // Defaults to 1 when the extra is missing, which selects the full identity-and-SMS flow.
        walletType = intent.getIntExtra("walletType", 1)
        if (walletType != 1) {
            rlIDCardMobile.visibility = View.GONE
            if (!TextUtils.isEmpty(LoginStore.getSquadronName()) || !TextUtils.isEmpty(LoginStore.getAllianceName())) {
                rlCompanyName.visibility = View.VISIBLE
                if (walletType == 2) tvCompanyName.text = LoginStore.getSquadronName()
                else tvCompanyName.text = LoginStore.getAllianceName()
            }
            astTvName.setTextAsk("开户支行*")
            etUserName.hint = "请填写开户支行名称"
        }
        hadCard = intent.getBooleanExtra("WalletBindCard_isHadCard", false)
        updateCardViews(hadCard)
    }

    override fun initEvent() {
        setOnClickListener(btnBack, btnBindCard, btnUnBindCard, llStartScanner, tvBank)
        btnBindCard.isClickable = false
        // Regroups the card number into blocks of four on every edit and mirrors it into
        // tvBankCardNum.
        etBankNum.addTextChangedListener(object : TextWatcher {
            private var isFormatting: Boolean = false
            override fun afterTextChanged(s: Editable?) {
                refreshBindButton()
                // The setText below fires afterTextChanged again. The flag makes that nested call
                // return early, so formatting does not recurse. refreshBindButton still runs on
                // both passes.
                if (isFormatting) {
                    isFormatting = false
                    return
                }
                isFormatting = true
                // Spaces are stripped, then a space goes after each four-digit run that is not at
                // the end. "622202123" becomes "6222 0212 3", and "62220212" becomes "6222 0212"
                // with no trailing space.
                val result = s.toString().trim().replace(" ", "").replace("""\d{4}(?!$)""".toRegex(), "$0 ")
                etBankNum.setText(result)
                // The cursor always jumps to the end, even when the user edited the middle of the
                // number.
                etBankNum.setSelection(result.length)
                tvBankCardNum.text = result
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        watchForInput(etIdCard)
        watchForInput(etUserName)
        watchForInput(etMobile)
    }

    override fun initData() {
        // Uses the same walletType default as initView, so the loaded card matches the displayed
        // form.
        if (hadCard) viewModel?.loadBindCardInfo(intent.getIntExtra("walletType", 1))
    }

    override fun dataObserver() {
        registerSubscriber("walletHadBindCardInfo", HadBindCardInfoResponse::class.java)
                .observe(this, Observer { it ->
                    if (it != null) {
                        // Any value other than "0" allows a change, including a missing one.
                        canChangeBank = it.is_can_change != "0"
                        tvUnBankName.text = it.bank_name
                        // Groups the stored card number the same way as the input watcher; a null
                        // bank_card leaves the text null.
                        tvUnBankCardNum.text = it.bank_card?.replace("""\d{4}(?!$)""".toRegex(), "$0 ")
                    }
                })
        registerSubscriber("walletSendSms", Any::class.java)
                .observe(this, Observer {
                    // A resend from inside the dialog also raises this event; showSmsDialog
                    // returns early while the dialog is open.
                    showSmsDialog()
                })
        registerSubscriber("WalletCardHandleResult", Boolean::class.java)
                .observe(this, Observer {
                    // The screen closes only on a true result when the caller asked for it.
                    // Otherwise, including a false result, the screen reopens in bound-card mode
                    // with the same walletType and this instance finishes.
                    if (it == true && intent.getBooleanExtra("WalletBIndCard_finish", false)) {
                        finish()
                    } else {
                        ARouter.getInstance().build("/mod_wallet/WalletBindCardActivity")
                                .withBoolean("WalletBindCard_isHadCard", true)
                                .withInt("walletType", intent.getIntExtra("walletType", 1))
                                .navigation()
                        finish()
                    }
                })
        registerSubscriber("walletChooseBank", List::class.java)
                .observe(this, Observer {
                    // Each list event builds a new picker and replaces the cached one. The payload
                    // is cast to a list of strings without checking.
                    pickerDialog = SinglePickerDialog(this)
                    pickerDialog?.title = "选择开户银行"
                    pickerDialog?.data = it as List<String>?
                    pickerDialog?.onSinglePickListener = object : SinglePickerDialog.OnSinglePickListener {
                        override fun onPick(dialog: BaseDialog, item: String?, index: Int) {
                            tvBank.text = item
                            dialog.dismiss()
                            // Picking a bank can complete the required fields, so the button state
                            // is recomputed.
                            refreshBindButton()
                        }
                    }
                    pickerDialog?.show()
                })
    }


    // Starts true and is set from the bound-card details; it gates the change-card button.
    private var canChangeBank = true
    private fun updateCardViews(hasCard: Boolean) {
        if (!hasCard) {
            rvBindCard.visibility = View.VISIBLE
            llUnBindCard.visibility = View.GONE
        } else {
            rvBindCard.visibility = View.GONE
            llUnBindCard.visibility = View.VISIBLE
        }
    }

    override fun onSingleClick(v: View?) {
        when (v?.id) {
            R.id.btnBack -> finish()
            R.id.btnBindCard -> submitBindCard()
            R.id.btnUnBindCard -> {
                // When changing is not allowed, the tips dialog's confirm button closes the whole
                // screen.
                if (!canChangeBank) {
                    val dialog = TipsDialog(this)
                    dialog.content = "您已开通房者收款功能，暂不支持变更银行卡"
                    dialog.onComfirmListener = object : BaseDialog.OnClickListener {
                        override fun onClick(dialog: BaseDialog) {
                            finish()
                            dialog.dismiss()
                        }
                    }
                    dialog.show()
                    return
                }
                // Reopens this route with an empty form (hadCard false) for the same walletType,
                // then closes the current screen.
                ARouter.getInstance().build("/mod_wallet/WalletBindCardActivity")
                        .withBoolean("WalletBindCard_isHadCard", false)
                        .withInt("walletType", intent.getIntExtra("walletType", 1))
                        .navigation()
                finish()
            }
            R.id.llStartScanner -> {
                // The scanner starts only after camera permission is granted; its result returns
                // under request code 10010 to onActivityResult.
                PermissionHelper.requestPermissions(this, object : PermissionHelper.PermissionListener {
                    override fun onGranted() {
                        ARouter.getInstance().build("/mod_wallet/WalletBankCardScannerActivity")
                                .navigation(this@BindCardActivity, 10010)
                    }

                    override fun onDenied() {
                        ToastUtils.showShort("请打开摄像权限")
                    }

                }, Manifest.permission.CAMERA)
            }
            R.id.tvBank -> {
                if (pickerDialog != null) pickerDialog?.show()
                else viewModel?.loadBankList()
            }
        }
    }

    // Checks fields in order and stops at the first one emptyToast reports. For type 1 this only
    // requests an SMS code after the mobile passes RegexUtils.isMobileSimple; the actual bind
    // happens later in the dialog's inputComplete.
    private fun submitBindCard() {
        if (!emptyToast(etBankNum, "请输入银行卡号")) {
            if (!emptyToast(tvBank, "请选择开户银行")) {
                if (walletType == 1) { // 类型1需要填写身份信息并验证短信
                    if (!emptyToast(etUserName, "请输入真实姓名")) {
                        if (!emptyToast(etIdCard, "请输入身份证号码")) {
                            if (!emptyToast(etMobile, "请输入开户银行的预留手机号码")) {
                                if (!RegexUtils.isMobileSimple(etMobile.text.toString().trim())) {
                                    ToastUtils.showShort("预留手机号码不合法")
                                    return
                                }
                                viewModel?.sendSmsCode(etMobile.text.toString().trim())
                            }

                        }
                    }
                } else {
                    if (!emptyToast(etUserName, "请输入开户支行名称")) {
                        // Spaces added by the card-number watcher are removed before sending.
                        viewModel?.bindBankCard(getText(etBankNum).replace(" ", ""),
                                getText(tvBank),
                                getText(etUserName),
                                walletType)
                    }
                }
            }
        }

    }

    // Overwritten from the intent in initView; submit, button state and the SMS bind all read it.
    private var walletType = 1

    // Lets the other required fields re-evaluate the submit button on every edit.
    private fun watchForInput(editText: EditText) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                refreshBindButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
    }

    private fun showSmsDialog() {
        if (smsDialog?.isShowing == true) { // 当出现弹窗时，避免多次点击弹窗
            return
        }
        smsDialog = InputSmsDialog(this)
        // The dialog shows the untrimmed mobile text, while sendSmsCode received the trimmed
        // value.
        smsDialog?.mobile = etMobile.text.toString()
        smsDialog?.onCancleDialogClickListener = DismissDialogClickListener()
        smsDialog?.onInputSmsCallback = object : InputSmsDialog.OnInputSmsCallback {
            override fun resendSms(mobile: String) {
                viewModel?.sendSmsCode(mobile)
            }

            override fun inputComplete(smsCode: String) {
                // The form fields are read again when the code is entered, so edits made after the
                // SMS was sent go into this request.
                viewModel?.verifyAndBindCard(smsCode, getText(etBankNum).replace(" ", ""),
                        getText(tvBank),
                        getText(etUserName),
                        getText(etIdCard),
                        getText(etMobile),
                        walletType)
                smsDialog?.dismiss()
            }
        }
        smsDialog?.show()
    }

    // Only dismisses the dialog; cancelling leaves the form as it is, so the user can submit
    // again.
    class DismissDialogClickListener : BaseDialog.OnClickListener {
        override fun onClick(dialog: BaseDialog) {
            dialog.dismiss()
        }

    }

    // Always resets to the disabled look first, so the button is enabled only when the checks
    // below pass on this call.
    private fun refreshBindButton() {
        // 恢复默认样式
        btnBindCard.isClickable = false
        btnBindCard.setBackgroundResource(R.drawable.wallet_bind_bank_card_uncheck_shape)
        btnBindCard.setTextColor(ContextCompat.getColor(this, R.color.grayCFCFCF))
        if (!isTextEmpty(tvBank)
                && !isTextEmpty(etUserName)
                && !isTextEmpty(etBankNum)) { // 类型为1时，身份证号码和预留手机号码也不能为空
            // && binds tighter than ||, so any type other than 1 passes. Type 1 passes only when
            // both ID number and mobile are filled.
            if (walletType != 1 || !isTextEmpty(etIdCard) && !isTextEmpty(etMobile)) {
                // 改变样式状态，可以提交绑定的状态
                btnBindCard.isClickable = true
                btnBindCard.setBackgroundResource(R.drawable.wallet_bind_bank_card_check_shape)
                btnBindCard.setTextColor(ContextCompat.getColor(this, R.color.white))
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the request code and non-null data are checked before the extra is cast to the
        // scanner result type.
        if (requestCode == 10010 && data != null) {
            val result = data.getSerializableExtra("walletScannerResult") as ScannerBankCardResponse.Result
            // 显示扫描到的结果
            llScannerResult.visibility = View.VISIBLE
            // After one scan result, the scan entry no longer responds to clicks.
            llStartScanner.isClickable = false
            tvBank.text = result.bank_name
            tvBankCardNum.text = result.bank_card_number
            DrawableTextUtils.clearDrawables(tvTips)
            tvTips.text = "请确认卡号是否一致"
            // This setText triggers the card-number watcher, which regroups the number and
            // overwrites tvBankCardNum with the spaced form.
            etBankNum.setText(result.bank_card_number)
            tvBankName.text = result.bank_name
        }
    }
}
