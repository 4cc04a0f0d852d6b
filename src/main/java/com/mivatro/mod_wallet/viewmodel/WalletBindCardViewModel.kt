/*
 * Handles bank card binding for a given wallet type: reading the bound card, binding directly,
 * binding after an SMS code check, sending that code, and listing bank names. Each call makes one
 * request with a loading hint. Both bind paths post true under "WalletCardHandleResult" on
 * success, and failures post no event here.
 */
package com.mivatro.mod_wallet.viewmodel

import android.app.Application
import io.reactivex.functions.Function
import io.reactivex.Flowable
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.BaseResponse
import com.mivatro.lib_common.bean.response.mod_wallet.HadBindCardInfoResponse
import com.mivatro.lib_common.platform.rx.LoadingSubscriber

class WalletBindCardViewModel(application: Application) : BaseViewModel(application) {

    override fun onAttached() {
    }

    /**
     *  获取已绑定银行卡信息
     */
    fun loadBindCardInfo(wallet_type : Int) {
        // Posts the response, which may be null, under "walletHadBindCardInfo".
        disposable.add(ApiRepoertory.getHadBindCardInfo(wallet_type)
            .subscribeWith(object : LoadingSubscriber<HadBindCardInfoResponse>("正在获取数据..") {
                override fun onNext(t: HadBindCardInfoResponse?) {
                    postEvent("walletHadBindCardInfo",t)
                }
            }))
    }

    /**
     *  绑定银行卡
     */
    fun bindBankCard(
        cardNum: String,
        bankName: String,
        userName: String,
        wallet_type: Int
    ) {
        // This path sends four fields and makes no SMS check. Compare verifyAndBindCard.
        val params = hashMapOf<String, Any>(
            Pair("bank_card", cardNum),
            Pair("bank_name", bankName),
            Pair("bank_branch", userName),
            Pair("wallet_type", wallet_type)
        )
        disposable.add(ApiRepoertory.bindBankCard(params)
            .subscribeWith(object : LoadingSubscriber<Any>("正在提交数据..") {
                override fun onNext(t: Any?) {
                    // The emitted value is ignored, and only success is reported.
                    postEvent("WalletCardHandleResult",true)
                }
            }))
    }

    /**
     *  校验短信验证码后绑定银行卡
     */
    fun verifyAndBindCard(
        smsCode: String, cardNum: String, bankName: String,
        userName: String, idCard: String,
        mobile: String, wallet_type: Int
    ) {
        val params = hashMapOf<String, Any>(
            Pair("mobile", mobile),
            Pair("code", smsCode)
        )
        // The bind request is made only after checkSmsCode emits. If the code check fails, the
        // error goes to LoadingSubscriber and no card is bound.
        disposable.add(ApiRepoertory
            .checkSmsCode(params)
            .flatMap(Function<BaseResponse<Any>, Flowable<BaseResponse<Any>>> {
                // Unlike bindBankCard, this body also carries id_card and mobile, and it puts the
                // name under bank_user.
                ApiRepoertory.bindBankCard(hashMapOf<String, Any>(
                    Pair("bank_card", cardNum),
                    Pair("bank_name", bankName),
                    Pair("bank_user", userName),
                    Pair("id_card", idCard),
                    Pair("mobile", mobile),
                    Pair("wallet_type", wallet_type)
                ))
            })
            .subscribeWith(object : LoadingSubscriber<Any>("正在提交数据..") {
                override fun onNext(t: Any?) {
                    postEvent("WalletCardHandleResult",true)
                }
            }))
    }

    /**
     *  发送sms
     *  @param  mobile : 手机号
     */
    fun sendSmsCode(mobile: String) {
        // A fixed SMS type is passed to sendSms, and the response goes out as "walletSendSms".
        val type = "bankCode"
        disposable.add(ApiRepoertory.sendSms(mobile,type)
            .subscribeWith(object : LoadingSubscriber<Any>("正在请求数据..") {
                override fun onNext(t: Any?) {
                    postEvent("walletSendSms", t)
                }
            }))
    }

    /**
     *  选择银行卡,获取银行卡列表
     */
    fun loadBankList() {
        // Bank names come back as plain strings and are posted under "walletChooseBank", null
        // included.
        disposable.add(ApiRepoertory.bankList().subscribeWith(object : LoadingSubscriber<List<String>>("正在获取数据..") {
            override fun onNext(t: List<String>?) {
                postEvent("walletChooseBank",t)
            }
        }))
    }
}
