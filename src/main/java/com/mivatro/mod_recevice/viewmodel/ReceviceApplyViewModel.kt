/*
 * Holds the form state of a multi-step merchant application in three step maps (company,
 * legal-person certificate, account) plus a draft map, and sends each map to
 * ApiRepoertory.updateMerchantsInfo. Screens fill the maps either from a MerchantsInfoResponse
 * through the fill methods or field by field through putStepParam, which routes on the current
 * value of step, so step must be set before putting. Before the company and certificate
 * submissions, image values without "http" are treated as local paths, uploaded through
 * ImageUploader, and replaced in the map by the upload result. Step submissions report success by
 * posting a "merchantsOpen" event, while saving a draft merges all step maps into the draft map
 * and only shows a toast. The bank list is fetched once and then served from a cache.
 */
package com.mivatro.mod_recevice.viewmodel

import android.app.Application
import android.text.TextUtils
import com.blankj.utilcode.util.ToastUtils
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.mod_recevice.MerchantsBankListResponse
import com.mivatro.lib_common.bean.response.mod_recevice.MerchantsInfoResponse
import com.mivatro.lib_common.helper.ImageUploader
import com.mivatro.lib_common.platform.rx.LoadingSubscriber
import com.mivatro.lib_common.platform.rx.RxTransformers
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableOnSubscribe
import io.reactivex.functions.Function

class ReceviceApplyViewModel(application: Application) : BaseViewModel(application) {

    override fun onAttached() {

    }

    /**
     * 当前第几步
     */
    var step = "1"

    /**
     * 企业信息
     */
    private var companyParams = hashMapOf<String, String?>("step" to "1")

    /**
     * The company map starts with "step" = "1", which is sent along with the fields. This
     * overwrites each company field with the response's value, nulls included, and keeps every
     * other key.
     */
    fun fillCompanyInfo(merchantsInfoResponse: MerchantsInfoResponse) {
        companyParams["company_type_merge"] = merchantsInfoResponse.company_type_merge
        companyParams["company_cert_type"] = merchantsInfoResponse.company_cert_type
        companyParams["company_cert_img"] = merchantsInfoResponse.company_cert_img
        companyParams["company_cert_no"] = merchantsInfoResponse.company_cert_no
        companyParams["merchant_name"] = merchantsInfoResponse.merchant_name
        companyParams["address"] = merchantsInfoResponse.address
        companyParams["contact_name"] = merchantsInfoResponse.contact_name
        companyParams["company_cert_started_at"] = merchantsInfoResponse.company_cert_started_at
        companyParams["company_cert_ended_at"] = merchantsInfoResponse.company_cert_ended_at
        companyParams["company_cert_valid_time_type"] = merchantsInfoResponse.company_cert_valid_time_type
    }

    /**
     * 法人信息
     */
    private var certificateParams = hashMapOf<String, String?>("step" to "2", "certificate_type" to "I")

    /**
     * Does the same for the certificate map, which is preset with "step" = "2" and
     * "certificate_type" = "I". "is_face_identify" is copied here as well, so it travels with the
     * certificate step.
     */
    fun fillCertificateInfo(merchantsInfoResponse: MerchantsInfoResponse) {
        certificateParams["certificate_front"] = merchantsInfoResponse.certificate_front
        certificateParams["certificate_reverse"] = merchantsInfoResponse.certificate_reverse
        certificateParams["certificate_hand"] = merchantsInfoResponse.certificate_hand
        certificateParams["certificate_no"] = merchantsInfoResponse.certificate_no
        certificateParams["certificate_name"] = merchantsInfoResponse.certificate_name
        certificateParams["certificate_started_at"] = merchantsInfoResponse.certificate_started_at
        certificateParams["certificate_ended_at"] = merchantsInfoResponse.certificate_ended_at
        certificateParams["certificate_valid_time_type"] =
                merchantsInfoResponse.certificate_valid_time_type
        certificateParams["is_face_identify"] = merchantsInfoResponse.is_face_identify
    }

    /**
     * 账户信息
     */
    private var accountParams = hashMapOf<String, String?>("step" to "3", "account_type" to "601")

    /**
     * Does the same for the account map, which is preset with "step" = "3" and "account_type" =
     * "601". Only four account fields are copied.
     */
    fun fillAccountInfo(merchantsInfoResponse: MerchantsInfoResponse) {
        accountParams["account"] = merchantsInfoResponse.account
        accountParams["bank_name"] = merchantsInfoResponse.bank_name
        accountParams["account_name"] = merchantsInfoResponse.account_name
        accountParams["mobile_phone"] = merchantsInfoResponse.mobile_phone
    }

    /**
     * 草稿箱params
     */
    private var draftParams = HashMap<String, String?>()

    /**
     * 存储步骤参数
     */
    fun putStepParam(key: String, value: String?, isDraft: Boolean = false) {
        // Draft values go straight into the draft map whatever the step is. saveDraft can later
        // overwrite them with any non-empty value a step map holds for the same key.
        if (isDraft) {
            draftParams[key] = value
        } else {
            // Routes by the current step. Any step value other than "1", "2" or "3" silently drops
            // the value, and a null value is stored as a null entry.
            when(step) {
                "1" -> companyParams[key] = value
                "2" -> certificateParams[key] = value
                "3" -> accountParams[key] = value
            }
        }
    }

    /**
     * 某个字段是否为空
     */
    fun isCertificateFieldEmpty(key: String):Boolean {
        // Returns true for a missing key and for a value that is null or "", so callers cannot
        // tell these cases apart.
        return TextUtils.isEmpty(certificateParams[key])
    }

    /**
     * 提交企业证件
     */
    fun submitCompanyCert() {
        disposable.add(
            Flowable.create(FlowableOnSubscribe<String> {
                // A non-null value with no "http" anywhere in it counts as a local path and is
                // uploaded: for example, "/storage/x.jpg" is uploaded, while a value containing
                // "http" is kept as is. blockingFirst holds this emitter until the upload's first
                // result arrives.
                if(companyParams["company_cert_img"] != null && companyParams["company_cert_img"].toString().indexOf("http") == -1) {
                    it.onNext(
                        ImageUploader.uploadFiles2(listOf(companyParams["company_cert_img"].toString()), true).blockingFirst()
                    )
                } else {
                    // A null image becomes "", so the map holds "" instead of null after
                    // submission.
                    it.onNext(companyParams["company_cert_img"] ?: "")
                }
                it.onComplete()
            }, BackpressureStrategy.ERROR)
            .compose(RxTransformers.schedulers())
            // 提交企业证件
            .flatMap(object : Function<String, Flowable<Any>> {
                override fun apply(t: String): Flowable<Any> {
                    // Writing the result back replaces the local path in the map, so later
                    // submissions and drafts use the stored result.
                    companyParams["company_cert_img"] = t
                    return ApiRepoertory.updateMerchantsInfo(companyParams) as Flowable<Any>
                }
            }).subscribeWith(object : LoadingSubscriber<Any>("正在提交数据..") {

                override fun onNext(t: Any) {
                    // Every step submission posts the same "merchantsOpen" key, so listeners
                    // receive the server response but not which step produced it.
                    postEvent("merchantsOpen", t)
                }
            }))
    }

    /**
     * 提交法人证件
     */
    fun submitCertificates() {
        disposable.add(
            // 上传法人证书
            Flowable.create(FlowableOnSubscribe<List<String>> {
                // The slots are fixed: 0 is front, 1 is reverse and 2 is hand. The flatMap below
                // reads them back by the same indexes, so both places must keep the same order.
                val imgUrl = arrayOf("", "", "")
                if(certificateParams["certificate_front"] != null && certificateParams["certificate_front"].toString().indexOf("http") == -1) {
                    // Up to three uploads run one after another, each blocking until its first
                    // result.
                    imgUrl[0] = ImageUploader.uploadFiles2(listOf(certificateParams["certificate_front"].toString()), true).blockingFirst()
                } else {
                    imgUrl[0] = certificateParams["certificate_front"] ?: ""
                }

                if(certificateParams["certificate_reverse"] != null && certificateParams["certificate_reverse"].toString().indexOf("http") == -1) {
                    imgUrl[1] = ImageUploader.uploadFiles2(listOf(certificateParams["certificate_reverse"].toString()), true).blockingFirst()
                } else {
                    imgUrl[1] = certificateParams["certificate_reverse"] ?: ""
                }

                if(certificateParams["certificate_hand"] != null && certificateParams["certificate_hand"].toString().indexOf("http") == -1) {
                    imgUrl[2] = ImageUploader.uploadFiles2(listOf(certificateParams["certificate_hand"].toString()), true).blockingFirst()
                } else {
                    imgUrl[2] = certificateParams["certificate_hand"] ?: ""
                }

                it.onNext(imgUrl.asList())
                it.onComplete()
            }, BackpressureStrategy.ERROR)
            .compose(RxTransformers.schedulers())
            // 提交法人证件
            .flatMap(object : Function<List<String>, Flowable<Any>> {
                override fun apply(t: List<String>): Flowable<Any> {
                    certificateParams["certificate_front"] = t[0]
                    certificateParams["certificate_reverse"] = t[1]
                    certificateParams["certificate_hand"] = t[2]
                    // Step 2 is sent with all three image fields set, using "" for any that were
                    // null.
                    return ApiRepoertory.updateMerchantsInfo(certificateParams) as Flowable<Any>
                }
            }).subscribeWith(object : LoadingSubscriber<Any>("正在提交数据..") {

                override fun onNext(t: Any) {
                    postEvent("merchantsOpen", t)
                }
            }))
    }

    /**
     * 提交账户信息
     */
    fun submitAccount() {
        // Account information has no image fields, so the map is sent directly without an upload
        // stage.
        disposable.add(
            ApiRepoertory.updateMerchantsInfo(accountParams).subscribeWith(object : LoadingSubscriber<Any>("正在提交数据..") {

                override fun onNext(t: Any) {
                    postEvent("merchantsOpen", t)
                }
            })
        )
    }

    /**
     * 保存草稿
     */
    fun saveDraft()  {
        // The merge must happen before "step" is overwritten. Each step map carries its own
        // "step", so copying company, then certificate, then account leaves "3", which the next
        // line replaces with "0".
        copyStepParamsToDraft()

        // 草稿的步骤标记为0
        draftParams["step"] = "0"

        disposable.add(
            Flowable.create(FlowableOnSubscribe<List<String>> {
                // There are four slots: 0 is front, 1 is reverse, 2 is hand and 3 is the company
                // certificate image.
                val imgUrl = arrayOf("", "", "", "")
                if(draftParams["certificate_front"] != null && draftParams["certificate_front"].toString().indexOf("http") == -1) {
                    // Unlike a step submission, an empty local value skips the upload and leaves
                    // the slot "", so a draft can be saved with images missing.
                    if(!TextUtils.isEmpty(draftParams["certificate_front"].toString())) {
                        imgUrl[0] = ImageUploader.uploadFiles2(listOf(draftParams["certificate_front"].toString()), true).blockingFirst()
                    }
                } else {
                    // A null value or one containing "http" is kept, with null turned into "".
                    imgUrl[0] = draftParams["certificate_front"] ?: ""
                }

                if(draftParams["certificate_reverse"] != null && draftParams["certificate_reverse"].toString().indexOf("http") == -1) {
                    if(!TextUtils.isEmpty(draftParams["certificate_reverse"].toString())) {
                        imgUrl[1] = ImageUploader.uploadFiles2(listOf(draftParams["certificate_reverse"].toString()), true).blockingFirst()
                    }
                } else {
                    imgUrl[1] = draftParams["certificate_reverse"] ?: ""
                }

                if(draftParams["certificate_hand"] != null && draftParams["certificate_hand"].toString().indexOf("http") == -1) {
                    if(!TextUtils.isEmpty(draftParams["certificate_hand"].toString())) {
                        imgUrl[2] = ImageUploader.uploadFiles2(listOf(draftParams["certificate_hand"].toString()), true).blockingFirst()
                    }
                } else {
                    imgUrl[2] = draftParams["certificate_hand"] ?: ""
                }

                if(draftParams["company_cert_img"] != null && draftParams["company_cert_img"].toString().indexOf("http") == -1) {
                    if(!TextUtils.isEmpty(draftParams["company_cert_img"].toString())) {
                        imgUrl[3] = ImageUploader.uploadFiles2(listOf(draftParams["company_cert_img"].toString()), true).blockingFirst()
                    }
                } else {
                    imgUrl[3] = draftParams["company_cert_img"] ?: ""
                }

                it.onNext(imgUrl.asList())
                it.onComplete()
            }, BackpressureStrategy.ERROR)
                .compose(RxTransformers.schedulers())
                // 提交草稿
                .flatMap(object : Function<List<String>, Flowable<Any>> {
                    override fun apply(t: List<String>): Flowable<Any> {
                        draftParams["certificate_front"] = t[0]
                        draftParams["certificate_reverse"] = t[1]
                        draftParams["certificate_hand"] = t[2]
                        draftParams["company_cert_img"] = t[3]
                        // The draft map is never cleared, so each save carries every value from
                        // earlier saves and draft puts.
                        return ApiRepoertory.updateMerchantsInfo(draftParams) as Flowable<Any>
                    }
                }).subscribeWith(SaveDraftSubscriber("正在保存草稿..")))
    }

    /**
     * 将每一步的数据保存到草稿里
     */
    private fun copyStepParamsToDraft() {
        // Only non-empty values are copied, so a cleared step field does not erase an earlier
        // draft value. For a key shared by several maps, the later map wins, in the order company,
        // certificate, account.
        for (key in companyParams.keys) {
            if (!TextUtils.isEmpty(companyParams[key])) {
                draftParams[key] = companyParams[key]
            }
        }
        for (key in certificateParams.keys) {
            if (!TextUtils.isEmpty(certificateParams[key])) {
                draftParams[key] = certificateParams[key]
            }
        }
        for (key in accountParams.keys) {
            if (!TextUtils.isEmpty(accountParams[key])) {
                draftParams[key] = accountParams[key]
            }
        }
    }

    /**
     * 保存草稿接口
     */
    class SaveDraftSubscriber(msg: String) :
        LoadingSubscriber<Any>(msg) {
        /**
         * Unlike the step submissions, a saved draft posts no event and only shows a toast.
         */
        override fun onNext(t: Any) {
            ToastUtils.showShort("已为您保存到草稿箱!")
        }
    }

    /**
     * 银行列表
     */
    private var bankList: List<MerchantsBankListResponse>? = null

    /**
     * On the first call bankList is null, so the list is fetched and stored; later calls post the
     * cached list without a request. An empty cached list counts as missing and is fetched again.
     */
    fun loadBankList() {
        // 判断银行信息有没有缓存
        if(bankList != null && bankList!!.isNotEmpty()) {
            postEvent("merchantsBankList", bankList)
        } else {
            disposable.add(
                ApiRepoertory.getMerchantsBankList()
                    .subscribeWith(object :
                        LoadingSubscriber<Any>("正在获取数据..") {

                        override fun onNext(t: Any) {
                            handleBankList(t as List<MerchantsBankListResponse>)
                        }

                        fun handleBankList(list: List<MerchantsBankListResponse>) {
                            // The event is posted before the list is cached, and both use the same
                            // list instance.
                            postEvent("merchantsBankList", list)
                            bankList = list
                        }
                    }))
        }
    }
}
