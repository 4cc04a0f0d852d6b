/*
 * Runs the wallet cash-out screen, where the user enters an amount, sees the card it will be paid
 * to, and submits the request. initData reads the wallet type and balance from the intent.
 * onResume asks the view model for bound-card info, and the reply fills the card label through a
 * string-keyed subscriber. Commit is enabled only while both the amount and the card label are
 * non-empty. Type 1 wallets need an SMS code first: sendSms, then a dialog, then
 * checkSmsAndCashOut. Other wallets call cashOutMoney directly.
 */
package com.mivatro.mod_wallet.widget

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.response.mod_wallet.CashOutListResponse
import com.mivatro.lib_common.bean.response.mod_wallet.HadBindCardInfoResponse
import com.mivatro.lib_common.customview.dialog.mod_wallet.InputSmsDialog
import com.mivatro.lib_common.helper.LoginStore
import com.mivatro.lib_common.utils.PriceFormatter
import com.mivatro.lib_common.utils.SpanUtils
import com.mivatro.mod_wallet.R
import com.mivatro.mod_wallet.viewmodel.WalletCashOutViewModel
import kotlinx.android.synthetic.main.wallet_cash_out_activity.*

@Route(path = "/mod_wallet/WalletCashOutActivity")
class WalletCashOutActivity : BaseMvvmActivity<WalletCashOutViewModel>() {

    override fun setLayoutId(): Int {
        return R.layout.wallet_cash_out_activity
    }

    override fun initView(mSavedInstanceState: Bundle?) {
        btnBack.text = "提现"
    }

    override fun initEvent() {
        setOnClickListener(tvSelectBankCard, btnCommit, btnCashOutAll, tvSelectRemainType)
        // Commit starts unclickable, and only refreshCommitState turns it back on once an amount
        // and a card label are both present.
        btnCommit.isClickable = false
        etCashOutMoney.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // getDimension returns pixels, so the size unit must be COMPLEX_UNIT_PX. The field
                // uses the smaller size while empty and the larger one once text is entered.
                etCashOutMoney.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(if (TextUtils.isEmpty(s.toString().trim())) R.dimen.sp_13 else R.dimen.sp_16))
                // Commit is enabled only when both an amount and a card label are present. The
                // state is recomputed when the amount text changes and when card info arrives.
                refreshCommitState()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        setOnClickListener(btnBack)
    }

    override fun initData() {
        // An intent without walletType is handled as type 1.
        viewModel?.walletType = intent.getIntExtra("walletType", 1)
        if(viewModel?.walletType == 1) {//订单佣金钱包
            money = if(TextUtils.isEmpty(intent.getStringExtra("WalletBudgetMoney"))) 0.00 else intent.getStringExtra("WalletBudgetMoney")!!.toDouble()
            val str = "订单佣金余额${PriceFormatter.formatCurrency(money)}"
            // The fixed prefix is six characters long, so the range from 6 to the end colours only
            // the formatted amount.
            tvSelectRemainType.text = SpanUtils.colorResRange(this, R.color.orangeF19048, str, 6, str.length)
        }else if (viewModel?.walletType == 2) {
            bean = intent.getSerializableExtra("walletBean") as CashOutListResponse.DataBean?
            money = bean?.money ?: 0.00
            // A bean of type "20" switches cashOutType to "2". That makes onBankCardInfo show the
            // merchant card fields and makes tapping the card label do nothing.
            if (bean?.type == "20") {//判断店铺钱包
                cashOutType = "2"
            }
            val prefix = "${bean?.type_text}余额"
            val str = "$prefix${PriceFormatter.formatCurrency(money)}"
            // The highlight starts at prefix.length, so it covers only the amount, whatever
            // type_text holds.
            tvSelectRemainType.text = SpanUtils.colorResRange(this,R.color.orangeF19048,str,prefix.length,str.length)
        }
        mobile = LoginStore.getLoginInfo()?.user?.mobile
    }

    // Takes the value "1" for the personal bank card fields or "2" for the merchant card fields of
    // the bound-card response.
    private var cashOutType = "1"

    override fun onSingleClick(v: View?) {
        when (v?.id) {
            R.id.btnBack -> {
                finish()
            }
            R.id.tvSelectBankCard -> {
                if(cashOutType == "2") {
                    return
                }
                ARouter.getInstance().build("/mod_wallet/WalletBindCardActivity")
                    .withBoolean("WalletBindCard_isHadCard", !TextUtils.isEmpty(tvSelectBankCard.text.toString()))
                    .withBoolean("WalletBIndCard_finish", true)
                    .withInt("walletType", viewModel?.walletType ?: 1)
                    .navigation()
            }
            R.id.btnCommit -> {
                if (isTextEmpty(etCashOutMoney))
                    return

                // Text that does not parse as a number ends the click silently, with no toast.
                val inputMoney = etCashOutMoney.text.toString().trim().toDoubleOrNull() ?: return
                // For example, with a limit of 10, entering 5 shows the minimum-amount toast and
                // nothing is sent.
                if(inputMoney < LoginStore.getKeyLimitAmount()) {
                    ToastUtils.showShort("提现金额需大于${LoginStore.getKeyLimitAmount()}")
                    return
                }

                if(money < inputMoney) {
                    ToastUtils.showShort("提现金额不能大于可提现余额")
                    return
                }

                // Type 1 sends the amount only after SMS verification. The walletSendSms event
                // opens the dialog, and entering the code calls checkSmsAndCashOut.
                if(viewModel?.walletType == 1) {
                    viewModel?.sendSms(mobile ?: "")
                }else {
                    viewModel?.cashOutMoney(getText(etCashOutMoney), cashOutType)
                }
            }
            R.id.btnCashOutAll -> {
                // Fills in the whole balance in Double form, for example 12.5 becomes "12.5". This
                // fires the text watcher, which re-evaluates commit.
                etCashOutMoney.setText(money.toString())
            }
        }
    }

    // Holds the available balance from the intent. It caps the amount on commit and feeds the
    // cash-out-all button.
    private var money = 0.00
    private var mobile: String? = null

    private var bean : CashOutListResponse.DataBean? = null

    private var bankCardInfo : HadBindCardInfoResponse? = null

    override fun dataObserver() {
        registerSubscriber("walletCashOutBankCardInfo", HadBindCardInfoResponse::class.java).observe(this, Observer { onBankCardInfo(it) })
        registerSubscriber("walletCashOutSuccess", String::class.java).observe(this, Observer { onCashOutSuccess(it) })
        // Only the arrival of this event matters, so its payload is ignored.
        registerSubscriber("walletSendSms", Any::class.java).observe(this, Observer { showInputSmsDialog() })
    }

    private fun onBankCardInfo(it: HadBindCardInfoResponse?) {
        bankCardInfo = it

        // Shows the bank name and the last four digits of the card matching the cash-out type
        if(cashOutType == "1") {
            // At least four characters are required before taking the last four. For example,
            // bank_card "1234567890" with bank name "XBank" gives the label "XBank(7890)" once all
            // spaces are removed. If the fields are missing, the previous label is kept.
            if (!TextUtils.isEmpty(bankCardInfo?.bank_card) && !TextUtils.isEmpty(bankCardInfo?.bank_name) && (bankCardInfo?.bank_card?.length ?: 0) >= 4) {
                tvSelectBankCard.text = "${bankCardInfo?.bank_name} (${bankCardInfo?.bank_card?.substring(
                    (bankCardInfo?.bank_card?.length!!) - 4)})".replace(" ", "")
            }
        }else {
            if (!TextUtils.isEmpty(bankCardInfo?.merchant_bank_card) && !TextUtils.isEmpty(bankCardInfo?.merchant_bank_name) && (bankCardInfo?.merchant_bank_card?.length ?: 0) >= 4) {
                tvSelectBankCard.text = "${bankCardInfo?.merchant_bank_name} (${bankCardInfo?.merchant_bank_card?.substring(
                    (bankCardInfo?.merchant_bank_card?.length!!) - 4)})".replace(" ", "")
            }
        }
        refreshCommitState()
    }

    private fun refreshCommitState() {
        // This runs after every amount change and every card-info reply, so it is called from both
        // places.
        btnCommit.isClickable = !TextUtils.isEmpty(etCashOutMoney.text.toString().trim()) && !TextUtils.isEmpty(tvSelectBankCard.text.toString().trim())
        if(btnCommit.isClickable) {
            btnCommit.setBackgroundResource(R.drawable.wallet_bind_bank_card_check_shape)
            btnCommit.setTextColor(ContextCompat.getColor(this, R.color.white))
        }else {
            btnCommit.setBackgroundResource(R.drawable.wallet_bind_bank_card_uncheck_shape)
            btnCommit.setTextColor(ContextCompat.getColor(this, R.color.grayCFCFCF))
        }
    }

    private fun onCashOutSuccess(it: String?) {
        ToastUtils.showShort("您的提现申请已提交")
        // Clearing the field fires the watcher, which disables commit again.
        etCashOutMoney.setText("")
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume refreshes the card label after the user returns from the
        // bind-card screen.
        viewModel?.loadBindCardInfo()
    }

    private var dialog: InputSmsDialog? = null

    private fun showInputSmsDialog() {
        // A dialog that is already showing is reused, so repeated walletSendSms events do not
        // stack dialogs.
        if (dialog != null && dialog?.isShowing == true)
            return
        dialog = InputSmsDialog(this)
        dialog?.mobile = mobile ?: ""

        dialog?.onInputSmsCallback = object : InputSmsDialog.OnInputSmsCallback {
            override fun inputComplete(smsCode: String) {
                // The amount is read from the field when the code is entered, not when commit was
                // tapped.
                viewModel?.checkSmsAndCashOut(mobile ?: "", smsCode, getText(etCashOutMoney))
            }

            override fun resendSms(mobile: String) {
                // A resend goes through sendSms again, which emits walletSendSms again. The
                // showing-dialog check then stops a second dialog from opening.
                viewModel?.sendSms(mobile)
            }
        }
        dialog?.show()
    }
}
