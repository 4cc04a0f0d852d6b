/*
 * Collects the fields for creating a new team or store and submits them. Callers fill
 * requestParams through putRequestParam, and store details fetched by mobile can pre-seed which
 * images are already uploaded. createTeam uploads three image groups, merges the results into that
 * same map and posts it to addSquadron. The other loaders post service areas, receptionists and
 * store info to the view as named events. Sending an SMS code sets a flag that stays on through
 * the 60-step countdown, so repeat sends are ignored until it ends.
 */
package com.mivatro.mod_team.viewmodel

import android.app.Application
import io.reactivex.subscribers.DisposableSubscriber
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.BaseResponse
import com.mivatro.lib_common.bean.response.lib_common.CityListResponse
import com.mivatro.lib_common.bean.response.mod_team.SinglePickMemberListResponse
import com.mivatro.lib_common.bean.response.mod_team.StoreInfoByMobileResponse
import com.mivatro.lib_common.helper.ImageUploader
import com.mivatro.lib_common.helper.LoginStore
import com.mivatro.lib_common.platform.rx.LoadingSubscriber
import com.mivatro.lib_common.platform.rx.RxTransformers
import com.mivatro.mod_team.widget.AddTeamActivity
import io.reactivex.Flowable
import io.reactivex.functions.Function
import io.reactivex.functions.Function3

/**
 * 添加门店ViewModel
 */
class AddTeamViewModel(application: Application) : BaseViewModel(application) {

    /**
     * True from a successful send until the countdown completes or errors; sendSmsCode returns
     * early while it is set.
     */
    private var smsCodeSent = false

    /**
     * Cached after the first successful load; it stays null after a failure, so the next call
     * retries.
     */
    private var cityList: CityListResponse? = null
    /**
     * Kept across calls: entries put here stay in the map and go out with every createTeam, next
     * to the three image fields it writes.
     */
    private val requestParams = HashMap<String, Any>()

    override fun onAttached() {

    }

    /**
     * 获取业务区域列表
     */
    fun loadServiceLocation() {

        // Served from the cache, with no new request.
        cityList?.let {
            postEvent("teamServiceLocation", it)
            return
        }

        disposable.add(ApiRepoertory.getCityList()
                .subscribeWith(object : LoadingSubscriber<CityListResponse>("正在获取数据..") {
                    override fun onNext(t: CityListResponse) {
                        cityList = t
                        postEvent("teamServiceLocation", t)
                    }
                })
        )
    }

    /**
     * 填充请求参数
     * @param key 字段名
     * @param value 字段值
     */
    fun putRequestParam(key: String, value: Any) {
        // A repeated key overwrites the earlier value.
        requestParams[key] = value
    }

    /**
     * 获取接待人列表
     */
    fun loadWaiterList() {
        disposable.add(ApiRepoertory.getWaiterList(LoginStore.getAllianceId())
                .subscribeWith(object : LoadingSubscriber<List<SinglePickMemberListResponse>>("正在获取数据..") {
                    override fun onNext(t: List<SinglePickMemberListResponse>) {
                        postEvent("teamWaiterList", t)
                    }
                })
        )
    }

    /**
     * 上传照片
     */
    fun createTeam(storeInfo: StoreInfoByMobileResponse?, businessImgs: List<String>, doorImgs: List<String>, dealImgs: List<String>) {

        // zip combines only once all three uploads have emitted; if any upload errors, the whole
        // chain errors and addSquadron is never called.
        disposable.add(
                Flowable.zip(
                        ImageUploader.uploadFiles2(businessImgs),
                        ImageUploader.uploadFiles2(doorImgs),
                        ImageUploader.uploadFiles2(dealImgs, true),
                        Function3<String, String, String, HashMap<String, Any>> { t1, t2, t3 ->

                            if (storeInfo != null) {
                                // With store info, earlier uploads the user still has selected are
                                // kept and the new upload result is appended; for example, kept
                                // ids 11 and 12 plus upload result "13" give "11,12,13".
                                requestParams["business_license_pic"] = (joinImageValues(storeInfo.business_license_pic,
                                        businessImgs, true) + t1)
                                requestParams["door_pic"] = joinImageValues(storeInfo.door_pic, doorImgs, true) + t2 //门头照
                                requestParams["deal_pic"] = joinImageValues(storeInfo.deal_pic, dealImgs, false) + t3 //成交照
                            } else {
                                // Without store info, only the new upload results are sent.
                                requestParams["business_license_pic"] = t1
                                requestParams["door_pic"] = t2 //门头照
                                requestParams["deal_pic"] = t3 //成交照
                            }

                            // The same map instance goes on to addSquadron, so it also carries
                            // every putRequestParam value.
                            requestParams
                        }
                )
                        .flatMap(AddSquadron)
                        .subscribeWith(CreateTeamObserver("正在上传数据.."))
        )
    }

    /**
     * Builds a comma-separated prefix from the already-uploaded images whose url is still in
     * selectedUrls. It writes img_id when useImgId is true and the url otherwise. A null or empty
     * list gives "".
     */
    private fun joinImageValues(list: List<StoreInfoByMobileResponse.ImgUrls>?, selectedUrls: List<String>, useImgId: Boolean): String {
        val builder = StringBuilder()
        for (imgUrls in (list ?: ArrayList<StoreInfoByMobileResponse.ImgUrls>())) { //已上传图片
            // Matching is by url even when the id is what gets written.
            if (selectedUrls.contains(imgUrls.url)) {
                builder.apply {
                    if (this.isNotEmpty()) {
                        append(",")
                    }
                }.append(if (useImgId) imgUrls.img_id else imgUrls.url)
            }
        }

        // Adds a trailing separator, so "11,12" becomes "11,12," and the caller can append the
        // upload string directly; with nothing kept, no comma is added.
        builder.apply {
            if (isNotEmpty()) {
                append(",")
            }
        }

        return builder.toString()
    }

    /**
     * 发送验证码
     */
    fun sendSmsCode(mobile: String) {
        if (smsCodeSent)
            return

        disposable.add(ApiRepoertory.sendSmsCodeByAddTeam(mobile)
                .subscribeWith(object : LoadingSubscriber<Any>("正在请求数据..") {
                    override fun onNext(t: Any) {
                        // Set only after the server accepts the send, so a failed request can be
                        // retried at once.
                        smsCodeSent = true
                        startCountDown()
                    }
                })
        )
    }

    /**
     * 发送验证码倒计时
     */
    private fun startCountDown() {
        // Each tick value is posted under loginCountDown; start, completion and error all post 60,
        // so the view shows the full count before and after.
        disposable.add(RxTransformers
                .countdown(60)
                .subscribeWith(object : DisposableSubscriber<Int>() {

                    override fun onStart() {
                        super.onStart()
                        postEvent("loginCountDown", 60)
                    }

                    // Clearing the flag here lets sendSmsCode work again once the countdown runs
                    // out.
                    override fun onComplete() {
                        smsCodeSent = false
                        postEvent("loginCountDown", 60)
                    }

                    // Also clears the flag, so an interrupted countdown does not keep blocking
                    // sends.
                    override fun onError(e: Throwable) {
                        postEvent("loginCountDown", 60)
                        smsCodeSent = false
                    }

                    override fun onNext(t: Int) {
                        postEvent("loginCountDown", t)
                    }

                })
        )
    }

    /**
     * 根据手机号获取门店信息
     */
    fun loadStoreInfoByMobile(mobile: String) {
        disposable.add(ApiRepoertory.getInfoByCaptainMobile(mobile)
                .subscribeWith(object : LoadingSubscriber<StoreInfoByMobileResponse>() {
                    override fun onNext(t: StoreInfoByMobileResponse) {
                        postEvent("storeInfo", t)
                    }

                    // 查询失败时不做处理
                    override fun onError(e: Throwable) {
                    }
                })
        )
    }

    /**
     * Turns the merged parameter map into the create-team request used by flatMap.
     */
    private object AddSquadron : Function<HashMap<String, Any>, Flowable<BaseResponse<Any>>> {
        override fun apply(t: HashMap<String, Any>) = ApiRepoertory.addSquadron(t)
    }

    private class CreateTeamObserver(s: String) : LoadingSubscriber<Any>(s) {
        override fun onNext(it: Any) {
            ToastUtils.showShort("创建团队成功")
            // On success, closes AddTeamActivity after the toast.
            ActivityUtils.finishActivity(AddTeamActivity::class.java)
        }
    }
}
