/*
 * Loads the on-site visit confirmation info for an order and then submits the arrival record with
 * a photo. loadVisitInfo stores the order and arrive ids, and submitArriveOrder reads them later.
 * The submit uploads the bitmap first and builds the create request from the returned url.
 */
package com.mivatro.mod_order.viewmodel

import android.app.Application
import android.graphics.Bitmap

import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.lib_common.UploadImgResponse
import com.mivatro.lib_common.bean.response.mod_order.CreateArriveOrderResponse
import com.mivatro.lib_common.bean.response.mod_order.VisitAffirmInfoResponse
import com.mivatro.lib_common.helper.ImageUploader
import com.mivatro.lib_common.platform.rx.LoadingSubscriber

class TheSceneConfirmVisitViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Set only by a successful loadVisitInfo and read by submitArriveOrder, so the visit info must
     * load before submitting; until then both fields hold empty strings.
     */
    private var orderId: String = ""
    private var arriveId: String = ""

    override fun onAttached() {

    }

    fun loadVisitInfo(orderId: String) {
        disposable.add(ApiRepoertory.visitAffirmInfo(orderId).subscribeWith(object : LoadingSubscriber<VisitAffirmInfoResponse>("正在获取数据..") {
            override fun onNext(response: VisitAffirmInfoResponse?) {
                this@TheSceneConfirmVisitViewModel.orderId = orderId
                // A null response, or one without arrive_id, stores an empty string.
                this@TheSceneConfirmVisitViewModel.arriveId = response?.arrive_id ?:""
                postEvent("orderTheSceneVisitInfo", response)
            }
            override fun onError(e: Throwable) {
                super.onError(e)
                // A failure posts the same key with null, so the observer gets an event either
                // way; the stored ids keep their previous values.
                postEvent("orderTheSceneVisitInfo", null)
            }
        }))
    }

    fun submitArriveOrder(bitmap: Bitmap, isRecommit: Boolean) {
        // The create request is built only after the upload emits its url; if the upload fails,
        // createArriveOrder is never called.
        disposable.add(ImageUploader.uploadBitmap(bitmap).flatMap { uploadResult: UploadImgResponse ->
            return@flatMap ApiRepoertory.createArriveOrder(HashMap<String, Any>().apply {
                put("order_id", this@TheSceneConfirmVisitViewModel.orderId)
                put("arrive_id", this@TheSceneConfirmVisitViewModel.arriveId)
                put("arrive_pic", uploadResult.url)
                // The recommit flag is sent as the string 1 or 0, not as a boolean.
                put("is_recommit", if (isRecommit) "1" else "0")
            })
        }.subscribeWith(object : LoadingSubscriber<CreateArriveOrderResponse>("正在提交数据..") {
            override fun onNext(response: CreateArriveOrderResponse?) {
                postEvent("orderTheSceneVisitSuccess", response)
            }
        }))

    }


}
