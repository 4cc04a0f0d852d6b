package com.mivatro.lib_common.utils

import android.app.Activity
import android.content.Context
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.core.os.CancellationSignal

/**
 * 指纹识别：isSupported 判断设备有指纹硬件且已录入指纹，authenticate 开始识别，cancel 结束识别
 */
object FingerprintUtils {

    private var cancellationSignal: CancellationSignal? = null

    interface Callback {
        fun onSucceeded()
        fun onError(errorCode: Int, errString: CharSequence?)
        fun onHelp(helpCode: Int, helpString: CharSequence?)
    }

    fun isSupported(context: Context): Boolean {
        val manager = FingerprintManagerCompat.from(context)
        return manager.isHardwareDetected && manager.hasEnrolledFingerprints()
    }

    fun authenticate(activity: Activity, callback: Callback) {
        cancel()
        val signal = CancellationSignal()
        cancellationSignal = signal
        FingerprintManagerCompat.from(activity).authenticate(null, 0, signal, object : FingerprintManagerCompat.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: FingerprintManagerCompat.AuthenticationResult?) {
                callback.onSucceeded()
            }

            override fun onAuthenticationError(errMsgId: Int, errString: CharSequence?) {
                callback.onError(errMsgId, errString)
            }

            override fun onAuthenticationHelp(helpMsgId: Int, helpString: CharSequence?) {
                callback.onHelp(helpMsgId, helpString)
            }

            // 指纹未识别：以 helpCode 0 通知
            override fun onAuthenticationFailed() {
                callback.onHelp(0, null)
            }
        }, null)
    }

    fun cancel() {
        cancellationSignal?.cancel()
        cancellationSignal = null
    }
}
