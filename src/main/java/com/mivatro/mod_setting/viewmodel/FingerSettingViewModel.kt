/*
 * Verifies the user through an SMS code for the fingerprint setting. sendSms asks the server to
 * text the logged-in mobile number. authenticate then sends the entered code along with an MD5 hex
 * digest of the mobile number joined to the time since boot. The code returned by the server is
 * saved in shared preferences keyed by the mobile number, and both steps report back through
 * events.
 */
package com.mivatro.mod_setting.viewmodel

import android.app.Application
import android.os.SystemClock
import com.blankj.utilcode.util.SPUtils
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.mod_setting.SmsCodeAuthResponse
import com.mivatro.lib_common.helper.LoginStore
import com.mivatro.lib_common.platform.rx.LoadingSubscriber
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class FingerSettingViewModel(application: Application) : BaseViewModel(application) {

    override fun onAttached() {
    }

    fun sendSms(){
        val disposable = ApiRepoertory.sendSms(LoginStore.mobile,"authentication")
                .subscribeWith(object : LoadingSubscriber<Any?>("正在请求数据.."){

                    override fun onNext(t: Any?) {
                        postEvent("smsSendSuccess",t)
                    }
                })

        this.disposable.add(disposable)
    }


    fun authenticate(code:String){

        // Differs on every call because elapsedRealtime keeps counting, so each attempt sends a
        // different digest.
        val authCode = LoginStore.mobile +SystemClock.elapsedRealtime()

        val disposable = ApiRepoertory.authenticationUser(code,md5(authCode),"2")
                .subscribeWith(object : LoadingSubscriber<SmsCodeAuthResponse?>(){
                    override fun onNext(t: SmsCodeAuthResponse?) {
                        // Stored under the mobile number followed by fingerCode, so each account
                        // on the device keeps its own value.
                        SPUtils.getInstance().put(LoginStore.mobile+"fingerCode",t?.code)

                        postEvent("smsCheckSuccess",t)
                    }
                })

        this.disposable.add(disposable)
    }

    /**
     * Returns the 32-character lowercase hex digest, or an empty string if MD5 is unavailable.
     */
    private fun md5(paramString:String):String{
        var returnStr: String
        return try {
            val md5 = MessageDigest.getInstance("MD5")
            val temp = md5.digest(paramString.toByteArray())
            val sb = StringBuffer()
            for (p in temp) {
                // Masking undoes sign extension: byte -1 becomes 255 and prints as ff instead of
                // ffffffff.
                var i = p.toInt() and 0xFF

                var s = Integer.toHexString(i)

                // Pads single digits so every byte takes two characters; for example, 10 gives a,
                // which becomes 0a.
                if (s.length < 2){
                    s= "0$s"
                }

                sb.append(s)
            }
            returnStr = sb.toString()
            returnStr
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            returnStr = ""
            returnStr
        }

    }

}
