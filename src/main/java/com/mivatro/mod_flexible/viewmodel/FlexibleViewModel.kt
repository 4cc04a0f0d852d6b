/*
 * Runs a multi-step identity and signing flow against ApiRepoertory, and each call's result
 * reaches the screen as a postEvent with a string key. ID card OCR and the user's input fill
 * stepOneBean. Bank details fill stepTwoBean. Those beans are then sent for identity, bank and SMS
 * checks. certifyId is shared state: flexibleIdentityUser or getFacecertifyId sets it, and
 * faceCallBack reads it and then clears it. A successful face callback chains into
 * flexibleApplySign. Every subscription goes into disposable, and the SMS request is gated by a
 * flag that a countdown resets.
 */
package com.mivatro.mod_flexible.viewmodel

import android.app.Application
import android.content.Intent
import android.text.TextUtils

import io.reactivex.subscribers.DisposableSubscriber

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.internal.LinkedTreeMap
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.base.LiveBus
import com.mivatro.lib_common.bean.normal.ActivityStatus
import com.mivatro.lib_common.bean.response.BaseResponse
import com.mivatro.lib_common.bean.response.mod_order.OcrIdCardResponse
import com.mivatro.lib_common.platform.rx.LoadingSubscriber
import com.mivatro.lib_common.platform.rx.RxTransformers
import com.mivatro.lib_common.utils.BitmapUtils
import com.mivatro.mod_flexible.bean.StepOneBean
import com.mivatro.mod_flexible.bean.StepTwoBean

class FlexibleViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Holds the front-side OCR result. It is the payload of every "ocrIdCard" event, including
     * events that follow a back-side scan. idCardResponse2 holds the back-side result and is only
     * stored.
     */
    private var idCardResponse1: OcrIdCardResponse? = null
    private var idCardResponse2: OcrIdCardResponse? = null
    /**
     * Filled by OCR, putStepOneData and getSignInfo. flexibleIdentityUser serializes the whole
     * bean as its request body.
     */
    var stepOneBean = StepOneBean()
    var stepTwoBean = StepTwoBean()

    /**
     * Read by faceCallBack as "certify_id". After the face callback gets a reply or an error, this
     * is reset to an empty string.
     */
    var certifyId: String? = null
    var head_pic: String? = null

    override fun onAttached() {

    }

    /**
     * Acts only on a reply whose state code is 10200. It then opens the login screen and clears
     * the task. A null reply or any other code is ignored.
     */
    fun changeSquadron(allianceId: String) {
        disposable.add(
            ApiRepoertory.squadronChange(allianceId, 0,0)
                .subscribeWith(object : LoadingSubscriber<BaseResponse<Any>?>("正在请求..") {
                    override fun onNext(response: BaseResponse<Any>?) {
                        response?.let {
                            if (response.state?.code == 10200) {
                                //强制登出
                                ARouter.getInstance().build("/mod_login/LoginActivity")
                                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                    .navigation()
                            }
                        }
                    }

                })
        )
    }

    fun ocrIdCard(imgPath: String, groupPosition: Int) {
        // A groupPosition of 1 selects "front". Any other value, such as 0 or 2, selects "back".
        val side = if (groupPosition == 1) "front" else "back"
        disposable.add(
            ApiRepoertory.ocrIdCard(BitmapUtils.encodeImageFile(imgPath), side)
                .subscribeWith(object : LoadingSubscriber<OcrIdCardResponse?>("正在为您识别..") {
                    override fun onNext(response: OcrIdCardResponse?) {
                        // The front side supplies name, ID number, image id and card_address. The
                        // back side supplies only back_id.
                        if (groupPosition == 1) {
                            //正面
                            idCardResponse1 = response
                            stepOneBean.name = response?.name
                            stepOneBean.id_card_num = response?.id_card
                            stepOneBean.front_id = response?.img_id
                            stepOneBean.card_address = response?.address
                        } else {
                            //反面
                            idCardResponse2 = response
                            stepOneBean.back_id = response?.img_id
                        }

                        // The event always carries the front response. If the back side is scanned
                        // first, the payload is null.
                        postEvent("ocrIdCard", idCardResponse1)
                    }

                })
        )
    }

    fun flexibleIdentityUser(metaInfos: String) {
        // Converting the bean to JSON and back yields a map keyed by the bean's serialized field
        // names. toMutableMap returns a LinkedHashMap, which is a HashMap, so the cast at the call
        // holds.
        val map =
            (GsonUtils.fromJson(GsonUtils.toJson(stepOneBean), HashMap::class.java) as HashMap<String, Any>)
                .toMutableMap()
        map["metaInfo"] = metaInfos
        disposable.add(
            ApiRepoertory.flexibleIdentityUser(map as HashMap<String, Any>)
                .subscribeWith(object : LoadingSubscriber<Any?>("正在提交数据..") {
                    override fun onNext(response: Any?) {
                        val baseResponse = response as BaseResponse<Map<String, String>>
                        // Reads "certifyId" from the reply data. If the key is absent, toString
                        // gives the string "null" rather than a null value.
                        certifyId = (baseResponse.data as Map<String, String>)["certifyId"].toString()
                        postEvent("flexibleIdentityUser", response)
                    }

                })
        )
    }

    /**
     * Gets a certifyId from metaInfo alone, without resubmitting stepOneBean. Its event key is
     * "flexibleFaceId".
     */
    fun getFacecertifyId(metaInfos: String) {
        val map = hashMapOf<String, Any?>("metaInfo" to metaInfos)
        disposable.add(
            ApiRepoertory.getFaceInfo(map)
                .subscribeWith(object : LoadingSubscriber<Any?>("正在提交数据..") {
                    override fun onNext(response: Any?) {
                        val baseResponse = response as BaseResponse<Map<String, String>>
                        certifyId = (baseResponse.data as Map<String, String>)["certifyId"].toString()

                        postEvent("flexibleFaceId", response)
                    }

                })
        )
    }

    fun flexibleIdentityBank() {
        // Same fields as the SMS request, plus the SMS code entered in step two.
        val map = hashMapOf<String, Any?>(
            "name" to stepOneBean.name,
            "id_card_num" to stepOneBean.id_card_num,
            "bank_name" to stepTwoBean.bank_name,
            "bank_no" to stepTwoBean.bank_no,
            "mobile" to stepTwoBean.mobile,
            "code" to stepTwoBean.code
        )

        disposable.add(
            ApiRepoertory.flexibleIdentityBank(map)
                .subscribeWith(object : LoadingSubscriber<Any?>("正在提交数据..") {
                    override fun onNext(response: Any?) {
                        postEvent("flexibleIdentityBank", response)
                    }

                })
        )
    }

    /**
     * successCode is sent as a string. Locally, 0 means the face check failed and any other value
     * means it passed.
     */
    fun faceCallBack(successCode: Int, liveBus: LiveBus?) {
        val map = hashMapOf<String, Any?>(
            "certify_id" to certifyId,
            "cert_status" to successCode.toString()
        )

        disposable.add(
            ApiRepoertory.faceCallBack(map)
                .subscribeWith(object : LoadingSubscriber<Any?>() {

                    override fun onNext(response: Any?) {
                        // Cleared before branching, so a later callback cannot reuse this
                        // certifyId.
                        certifyId = ""
                        if (successCode == 0) {
                            // On failure the loading state is closed here. On success it stays
                            // open until flexibleApplySign finishes.
                            liveBus?.postEvent("loading", ActivityStatus(1))
                            ToastUtils.showLong("人脸认证失败")
                        } else {
                            val baseResponse = response as BaseResponse<String>
                            val dataMap = baseResponse.data as LinkedTreeMap<String, Any>
                            head_pic = dataMap["head_pic"].toString()

                            // Passes liveBus along so the sign request closes the loading state
                            // opened in onStart below.
                            flexibleApplySign(liveBus)
                        }
                    }

                    override fun onStart() {
                        super.onStart()
                        // This subscriber is built without a message, so loading is shown through
                        // liveBus instead.
                        liveBus?.postEvent("loading", ActivityStatus(0, "正在提交数据.."))
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        certifyId = ""
                        liveBus?.postEvent("loading", ActivityStatus(1))
                    }
                })
        )
    }

    /**
     * Only name is sent. The reply data is forwarded as a map under "flexibleApplySigin".
     */
    fun flexibleApplySign(liveBus: LiveBus?) {
        val map = hashMapOf<String, Any?>(
            "name" to stepOneBean.name
        )
        disposable.add(
            ApiRepoertory.flexibleApplySign(map)
                .subscribeWith(object : LoadingSubscriber<Any?>() {
                    override fun onNext(response: Any?) {
                        val baseResponse = response as BaseResponse<String>

                        val dataMap = baseResponse.data as LinkedTreeMap<String, Any>

                        postEvent("flexibleApplySigin", dataMap)
                    }

                    override fun onComplete() {
                        super.onComplete()
                        // Loading is closed on both completion and error, so the face-to-sign
                        // chain always ends its loading state.
                        liveBus?.postEvent("loading", ActivityStatus(1))
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        liveBus?.postEvent("loading", ActivityStatus(1))
                    }

                })
        )
    }

    /**
     * Set when the SMS request succeeds. Cleared when the countdown completes or fails. While it
     * is set, flexibleSendSms returns without sending.
     */
    private var isSendingSms = false
    fun flexibleSendSms() {
        if (isSendingSms) {
            return
        }

        val map = hashMapOf<String, Any?>(
            "name" to stepOneBean.name,
            "id_card_num" to stepOneBean.id_card_num,
            "bank_name" to stepTwoBean.bank_name,
            "bank_no" to stepTwoBean.bank_no,
            "mobile" to stepTwoBean.mobile
        )
        disposable.add(
            ApiRepoertory.flexibleSendSms(map)
                .subscribeWith(object : LoadingSubscriber<Any?>("正在提交数据..") {
                    override fun onNext(response: Any?) {

                        // The gate is only set once the server has answered.
                        isSendingSms = true

                        countDown()
                    }

                })
        )
    }

    fun initInfo(){

    }

    fun getSignInfo() {
        disposable.add(
            ApiRepoertory.getSignInfo()
                .subscribeWith(object : LoadingSubscriber<Any?>("") {
                    override fun onNext(response: Any?) {
                        response?.let {
                            val baseResponse = response as BaseResponse<String>

                            val dataMap = baseResponse.data as LinkedTreeMap<String, Any>

                            // Missing keys turn into the string "null" in stepOneBean. hasStepTwo
                            // would then count them as present.
                            stepOneBean.back_id = dataMap["id_card_back_img_id"].toString()
                            stepOneBean.front_id = dataMap["id_card_front_img_id"].toString()
                            stepOneBean.card_address = dataMap["card_address"].toString()

                            // Posts the full reply map so the screen can show the stored sign
                            // data.
                            postEvent("getApplySigin", dataMap)
                        }
                    }

                })
        )
    }

    /**
     * 反馈
     */
    fun feedback(content: String?) {
        // isEmpty is true for both null and "". In either case a prompt is shown and no request is
        // made.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("请输入您要提交的反馈信息")
        } else {
            disposable.add(
                ApiRepoertory.feedback(content)
                    .subscribeWith(object : LoadingSubscriber<Any?>("正在提交数据..") {
                        override fun onNext(response: Any?) {
                            postEvent("settingFeedBack", response)
                        }

                    })
            )
        }
    }

    /**
     * Overwrites all four step-two fields. hasStepThree checks the same fields.
     */
    fun putStepTwoData(bankName: String, bankNo: String, mobile: String, code: String) {
        stepTwoBean.bank_name = bankName
        stepTwoBean.bank_no = bankNo
        stepTwoBean.mobile = mobile
        stepTwoBean.code = code
    }

    /**
     * Sets address, which OCR does not fill (OCR fills card_address). So address comes only from
     * this call.
     */
    fun putStepOneData(addr: String, name: String, no: String) {
        stepOneBean.address = addr
        stepOneBean.id_card_num = no
        stepOneBean.name = name
    }

    fun hasStepTwo(): Boolean {
        // All five fields must be non-empty. For example, after scanning both sides, name, ID
        // number, front_id and back_id are set, but this stays false until putStepOneData supplies
        // address.
        return if (stepOneBean.name.isNullOrEmpty() || stepOneBean.id_card_num.isNullOrEmpty() || stepOneBean.address.isNullOrEmpty() || stepOneBean.front_id.isNullOrEmpty() || stepOneBean.back_id.isNullOrEmpty()) {
            false
        } else
            true
    }

    fun hasStepThree(): Boolean {
        stepTwoBean.run {
            // All of bank_name, bank_no, mobile and code must be non-empty. A blank code alone
            // gives false.
            return if (bank_name.isNullOrEmpty() || bank_no.isNullOrEmpty() || mobile.isNullOrEmpty() || code.isNullOrEmpty())
                false
            else
                true
        }
    }

    /**
     * Posts "flexibleCountDown" with 60 on start, each value RxTransformers.countdown(60) emits in
     * between, and 60 again on completion or error. The screen can therefore reset its display at
     * either end.
     */
    private fun countDown() {
        disposable.add(
            RxTransformers.countdown(60)
                .subscribeWith(object : DisposableSubscriber<Int>() {
                    override fun onStart() {
                        super.onStart()
                        postEvent("flexibleCountDown",60)
                    }

                    override fun onComplete() {
                        // Re-enables flexibleSendSms once the countdown finishes.
                        isSendingSms = false
                        postEvent("flexibleCountDown",60)
                    }

                    override fun onNext(integer: Int?) {
                        postEvent("flexibleCountDown",integer)
                    }

                    override fun onError(e: Throwable) {
                        // On error the display is reset to 60 and sending is allowed again, the
                        // same as on completion.
                        postEvent("flexibleCountDown",60)
                        isSendingSms = false
                    }
                })
        )
    }
}
