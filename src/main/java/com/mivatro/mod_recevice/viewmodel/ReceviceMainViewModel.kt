/*
 * Drives the receive-money screen: it fetches merchant status and info, keeps a payment QR code
 * fresh by polling, and saves a permanent QR code to the gallery. Each request goes through
 * ApiRepoertory with a LoadingSubscriber, and each subscription is added to the inherited
 * disposable. Results reach the view through postEvent under a string key. createReceiveQrCode
 * clears that disposable first, so starting a new code also cancels earlier polling and any
 * pending requests of this view model.
 */
package com.mivatro.mod_recevice.viewmodel

import android.app.Application
import android.os.SystemClock
import android.text.TextUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.mod_recevice.ForeverQrCodeResponse
import com.mivatro.lib_common.bean.response.mod_recevice.MerchantsInfoResponse
import com.mivatro.lib_common.bean.response.mod_recevice.MerchantsQrCodeResponse
import com.mivatro.lib_common.bean.response.mod_recevice.MerchantsStatusResponse
import com.mivatro.lib_common.helper.LoginStore
import com.mivatro.lib_common.platform.rx.LoadingSubscriber
import com.mivatro.lib_common.platform.rx.RxTransformers
import com.mivatro.lib_common.platform.jpush.PushManager
import com.mivatro.lib_common.utils.BitmapUtils
import io.reactivex.Flowable
import java.util.HashMap
import java.util.concurrent.TimeUnit

class ReceviceMainViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Counts consecutive failed QR code requests; it is shared by every polling tick and set back
     * to 0 on any success.
     */
    private var retryCount = 0

    /**
     * Body of every QR code request: createReceiveQrCode writes it and fetchMerchantQrCode sends
     * it, so this field, not the method arguments, decides what is requested.
     */
    private val params: HashMap<String, String> = HashMap() // 请求收款码接口参数


    /**
     * 获取商家状态信息
     */
    fun fetchMerchantsStatus() {
        val subscription = ApiRepoertory.getMerchantsStatus()
            .subscribeWith(object : LoadingSubscriber<MerchantsStatusResponse>() {

                override fun onNext(response: MerchantsStatusResponse?) {
                    postEvent("merchantsStatus", response)
                }

                override fun onError(e: Throwable) {
                    // On failure the view still gets the merchantsStatus event, with null, and the
                    // subscriber's own error handling is not called.
                    postEvent("merchantsStatus", null)
                }

            })
        disposable.add(subscription)
    }


    /**
     * 获取商家信息
     */
    fun fetchMerchantsInfo() {
        val subscription = ApiRepoertory.getMerchantsInfo()
            .subscribeWith(object : LoadingSubscriber<MerchantsInfoResponse>("正在为您跳转..") {
                override fun onNext(response: MerchantsInfoResponse?) {
                    postEvent("merchantsInfo", response)
                }
            })
        disposable.add(subscription)
    }


    /**
     * 创建收款码
     */
    fun createReceiveQrCode(
        amount: String,
        productName: String,
        productId: String,
        remark: String
    ) {
        // Disposes every subscription held so far, so a second call stops the first polling timer
        // instead of running two.
        disposable.clear()
        params["amount"] = amount
        // Product fields are written only when both name and id are non-empty.
        if (!TextUtils.isEmpty(productName) && !TextUtils.isEmpty(productId)) {
            params["product_name"] = productName
            params["product_id"] = productId
        }
        params["remark"] = remark
        // The push registration id is read with the current top activity as context.
        params["push_id"] = PushManager.getRegistrationId(ActivityUtils.getTopActivity())
        // The first tick fires at once, then every 170 seconds (for example at 0 s, 170 s and 340
        // s), each fetching a fresh code until the disposable is cleared.
        val subscription = Flowable.interval(0L, 170L, TimeUnit.SECONDS)
            .compose(RxTransformers.schedulers())
            .subscribeWith(object : LoadingSubscriber<Long>() {
                override fun onNext(t: Long?) {
                    fetchMerchantQrCode(amount, productName, productId, remark)
                }
            })
        disposable.add(subscription)
    }

    private fun fetchMerchantQrCode(
        amount: String,
        productName: String,
        productId: String,
        remark: String = ""
    ) {
        val subscription = ApiRepoertory.getMerchantQrCode(params)
            .subscribeWith(object : LoadingSubscriber<MerchantsQrCodeResponse>() {
                override fun onNext(response: MerchantsQrCodeResponse?) {
                    retryCount = 0
                    postEvent("merchantsQRCode", response)
                }

                override fun onError(e: Throwable) {
                    // Allows up to three retries: retryCount goes 1, 2, 3, so a code gets at most
                    // four attempts before the error is passed to the subscriber.
                    if (retryCount < 3) {
                        retryCount ++
                        fetchMerchantQrCode(amount, productName, productId)
                    } else {
                        super.onError(e)
                    }
                }

            })
        disposable.add(subscription)
    }


    /**
     * 保存永久二维码
     */
    fun saveForeverQrCode(productName: String, productId: String) {
        if (!TextUtils.isEmpty(productName) && !TextUtils.isEmpty(productId)) {
            val rawMap = hashMapOf<String, Any>()
            rawMap["product_name"] = productName
            rawMap["product_id"] = productId
            // Unlike the polling request, push_id here comes from LoginStore.squadronId.
            rawMap["push_id"] = LoginStore.squadronId

            val subscription = ApiRepoertory.getForeverQrCode(rawMap)
                .subscribeWith(object : LoadingSubscriber<ForeverQrCodeResponse>("正在保存..") {
                    override fun onNext(response: ForeverQrCodeResponse?) {
                        val topActivity = ActivityUtils.getTopActivity()
                        // The response carries the code as a base64 string, and the elapsed
                        // realtime in milliseconds serves as the image file name.
                        val b64ToBitmap = BitmapUtils.base64ToBitmap(response?.qr_code)
                        val elapsedRealtime = SystemClock.elapsedRealtime()
                        val result = BitmapUtils.saveBitmapToGallery(topActivity, b64ToBitmap, elapsedRealtime.toString())
                        ToastUtils.showShort(if (result) "二维码已保存到相册" else "二维码保存失败")
                    }

                })
            disposable.add(subscription)
        } else {
            // Without both product fields no request is made and only the failure toast shows.
            ToastUtils.showShort("二维码保存失败")
        }
    }

    override fun onAttached() {

    }

}
