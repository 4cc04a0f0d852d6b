/*
 * Runs the cash-out screen's network calls. Each public method starts one ApiRepoertory request,
 * keeps the subscription in the inherited disposable, and reports success through postEvent under
 * a string key. walletType is state shared by loadBindCardInfo, checkSmsAndCashOut and
 * cashOutMoney, so it must be set before they run. checkSmsAndCashOut takes a code like the one
 * sendSms requests, and asks for the withdrawal only after that code is accepted.
 */
package com.mivatro.mod_wallet.viewmodel

import android.app.Application

import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.BaseResponse
import com.mivatro.lib_common.bean.response.mod_wallet.HadBindCardInfoResponse
import com.mivatro.lib_common.platform.rx.BaseSubscriber

class WalletCashOutViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Defaults to 1. checkSmsAndCashOut sends it under the key "type", while cashOutMoney sends it
     * as "wallet_type".
     */
    var walletType = 1

    override fun onAttached() {}


    /**
     * 加载绑定银行信息
     * */
    fun loadBindCardInfo() {
        // Only a successful response posts an event. No onError is overridden, so failures are
        // left to BaseSubscriber's own handling.
        disposable.add(
            ApiRepoertory.getHadBindCardInfo(walletType).subscribeWith(
                object : BaseSubscriber<HadBindCardInfoResponse>() {
                    override fun onNext(response: HadBindCardInfoResponse) {
                        postEvent("walletCashOutBankCardInfo", response)
                    }
                }
            )
        )
    }


    /**
     * 短信校验，提现
     * */
    fun checkSmsAndCashOut(mobile: String, smsCode: String, money: String) {
        // flatMap makes the cash-out request only after checkSmsCode emits. If the check errors,
        // the withdrawal is never requested and the error reaches the subscriber. The check
        // response itself is not inspected.
        disposable.add(
            ApiRepoertory.checkSmsCode(hashMapOf("mobile" to mobile, "code" to smsCode))
                .flatMap { it: BaseResponse<Any> ->
                    ApiRepoertory.cashOutMoney(hashMapOf("money" to money, "bank_type" to 1, "type" to walletType))
                }
                .subscribeWith(
                    object : BaseSubscriber<Any>("\u6b63\u5728\u63d0\u4ea4\u6570\u636e..") {
                        override fun onNext(response: Any) {
                            // Posts the money string the caller passed in, not the server
                            // response.
                            postEvent("walletCashOutSuccess", money)
                        }
                    }
                )
        )
    }


    /**
     * 提现
     * @param money :提现金额
     * @param balanceType：提现余额类型
     * */
    fun cashOutMoney(money: String, balanceType: String) {

        // bank_type is fixed at 1. For example, cashOutMoney("100", "2") with walletType 1 sends
        // money="100", bank_type=1, wallet_type=1, withdraw_balance_type="2".
        val params = hashMapOf<String, Any>(
            "money" to money, "bank_type" to 1,
            "wallet_type" to walletType,  //钱包类型
            "withdraw_balance_type" to balanceType  //提现余额
        )

        disposable.add(
            ApiRepoertory.cashOutMoney(params).subscribeWith(
                object : BaseSubscriber<Any>("\u6b63\u5728\u63d0\u4ea4\u6570\u636e..") {
                    override fun onNext(response: Any) {
                        postEvent("walletCashOutSuccess", money)
                    }
                }
            )
        )
    }


    /**
     * 发送短信验证码
     * */
    fun sendSms(mobile: String) {
        // Requests a code for the mobile number with the type argument "bankCode", then posts the
        // raw response under "walletSendSms".
        disposable.add(
            ApiRepoertory.sendSms(mobile, "bankCode")
                .subscribeWith(object : BaseSubscriber<Any>("\u6b63\u5728\u8bf7\u6c42\u6570\u636e..") {
                    override fun onNext(response: Any) {
                        postEvent("walletSendSms", response)
                    }
                })
        )
    }
}
