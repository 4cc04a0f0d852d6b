/*
 * Submits an estate listing in stages and loads an existing project's detail, posted as
 * "estateDetail". House images from ProjectDool entries are uploaded first, then the agreement and
 * carousel images, and finally the whole params map goes to uploadOrUpDataEstate. Each stage
 * stores its result in the shared params map, and any key already there makes submit skip that
 * stage on a later call. Progress goes out as "loading" events: ActivityStatus(0, …) at the start
 * and ActivityStatus(1) when the chain ends. A successful submission also shows a toast and
 * finishes the top activity.
 */
package com.mivatro.mod_estatelibrary.viewmodel

import android.app.Application
import android.text.TextUtils
import io.reactivex.Flowable
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.normal.ActivityStatus
import com.mivatro.lib_common.bean.response.mod_estatelibrary.ProjectDetailResponse
import com.mivatro.lib_common.bean.response.mod_estatelibrary.ProjectDool
import com.mivatro.lib_common.helper.ImageUploader
import com.mivatro.lib_common.platform.rx.LoadingSubscriber

class EstateHangDishViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Lives as long as the view model and is filled both by putParam and by the upload stages. The
     * keys project_dool, agreement_img_id and shuffling_figure also serve as markers that a stage
     * is already done.
     */
    private val params = HashMap<String, Any>()

    override fun onAttached() {}

    fun loadProjectDetail(id: String, type: String){
        disposable.add(
            ApiRepoertory.getProjectDetail(id, type).subscribeWith(object :
                LoadingSubscriber<ProjectDetailResponse>("正在获取数据.."){
                override fun onNext(t: ProjectDetailResponse?) {
                    onDetail(t)
                }

                private fun onDetail(t: ProjectDetailResponse?) {
                    postEvent("estateDetail", t)
                }
            })
        )
    }

    fun putParam(key: String, value: Any){
        params[key] = value
    }

    fun removeParam(key: String){
        params.remove(key)
    }

    /**
     * Lets the screen check whether a stage result or a caller-supplied value is already in
     * params.
     */
    fun hasParam(key: String) = params.containsKey(key)

    fun submit(
        agreements: List<String>?,
        figures: List<String>?,
        dools: List<ProjectDool>?
    ){
        // Posted before any branch, so every path below must end by posting ActivityStatus(1) to
        // close the loading state.
        postEvent("loading", ActivityStatus(0, "正在上传数据.."))
        // House images are uploaded only if project_dool is not stored yet and the first entry has
        // a local path. Only the first entry is checked.
        if (!params.containsKey("project_dool") && dools != null && dools.isNotEmpty()){
            val localPath = dools[0].localPath
            if (localPath.isNullOrBlank().not()){
                // A mutable copy is passed because uploadDools may drop the last entry. The
                // caller's list is not changed.
                uploadDools(agreements, figures, dools.toMutableList())
                return
            }
        }
        uploadFigures(agreements, figures)
    }

    /*
    * 上传协议图和轮播图，已上传的部分不再重复上传，最后提交
    * */
    private fun uploadFigures(
        agreements: List<String>?,
        figures: List<String>?
    ){
        // There are four cases. With neither key stored, both lists upload in parallel, and zip
        // stores both ids only when both uploads succeed. With both keys stored, only the submit
        // runs. With one key stored, only the missing list is uploaded. Null lists are sent as
        // empty lists.
        if (!params.containsKey("agreement_img_id") && !params.containsKey("shuffling_figure")){
            disposable.add(
                Flowable.zip(ImageUploader.uploadFiles2(agreements?.toMutableList() ?: ArrayList()), ImageUploader.uploadFiles2(figures?.toMutableList() ?: ArrayList()), io.reactivex.functions.BiFunction { agreementImgId, shufflingFigure ->
                    params["agreement_img_id"] = agreementImgId
                    params["shuffling_figure"] = shufflingFigure
                    params
                }).flatMap(UploadEstateMapper).subscribeWith(
                    object : LoadingSubscriber<Any>(){
                        override fun onNext(t: Any?) {
                            postEvent("loading", ActivityStatus(1))
                            ToastUtils.showShort("操作成功")
                            ActivityUtils.getTopActivity().finish()
                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                            postEvent("loading", ActivityStatus(1))
                        }
                    })
            )
        }else if (params.containsKey("agreement_img_id") && params.containsKey("shuffling_figure")){
            uploadEstate()
        }else if (params.containsKey("agreement_img_id")){
            uploadImageField(figures, "shuffling_figure")
        }else if (params.containsKey("shuffling_figure")){
            uploadImageField(agreements, "agreement_img_id")
        }
    }

    /**
     * Used when both image ids are already in params, so only the estate submission is retried.
     */
    private fun uploadEstate(){
        disposable.add(
            ApiRepoertory.uploadOrUpDataEstate(params).subscribeWith(object : LoadingSubscriber<Any>(){
                override fun onNext(t: Any?) {
                    postEvent("loading", ActivityStatus(1))
                    ToastUtils.showShort("操作成功")
                    ActivityUtils.getTopActivity().finish()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    postEvent("loading", ActivityStatus(1))
                }
            })
        )
    }

    /**
     * The upload result is written into params under field before the submit call. If the submit
     * then fails, the key stays, and the next submit skips this upload.
     */
    private fun uploadImageField(imgs: List<String>?, field: String){
        disposable.add(
            ImageUploader.uploadFiles2(imgs?.toMutableList() ?: ArrayList()).flatMap(io.reactivex.functions.Function {
                params[field] = it
                ApiRepoertory.uploadOrUpDataEstate(params)
            }).subscribeWith(object : LoadingSubscriber<Any>(){
                override fun onNext(t: Any?) {
                    postEvent("loading", ActivityStatus(1))
                    ToastUtils.showShort("操作成功")
                    ActivityUtils.getTopActivity().finish()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    postEvent("loading", ActivityStatus(1))
                }
            })
        )
    }

    /*
    * 逐个上传图片，全部结束后继续上传其余图片并提交
    * */
    private fun uploadDools(
        agreements: List<String>?,
        figures: List<String>?,
        dools: MutableList<ProjectDool>
    ){
        // These locals are captured by every upload callback below. uploadCount counts finished
        // uploads, whether they succeeded or failed, and is compared with dools.size to detect
        // that all have finished.
        var uploadCount = 0
        var failed = false
        val houseInfos = ArrayList<ProjectDool>()
        // Only the last entry is checked. Any earlier entry must have a local path, or the !! on
        // the next lines throws.
        if (TextUtils.isEmpty(dools.last().localPath)){
            dools.removeAt(dools.size - 1)
        }
        for (pj in dools){
            val localPath = pj.localPath!!
            disposable.add(
                ImageUploader.uploadBase64File(localPath).map(HouseImgSetter(pj)).subscribeWith(object : LoadingSubscriber<ProjectDool>(){
                    override fun onNext(t: ProjectDool?) {
                        onUploaded(t)
                    }

                    private fun onUploaded(t: ProjectDool?) {
                        uploadCount++
                        if (t != null){
                            // houseInfos fills in the order uploads finish, which may differ from
                            // the order of dools.
                            houseInfos.add(t)
                            // Example: with 3 entries, if 2 succeed and 1 fails, the third
                            // finished callback closes the loading state without storing or
                            // submitting anything.
                            if (uploadCount == dools.size && failed){
                                postEvent("loading", ActivityStatus(1))
                            } else if (uploadCount == dools.size){
                                // This runs only after every entry has succeeded. Storing the JSON
                                // makes later submits skip the house uploads.
                                params["project_dool"] = Gson().toJson(houseInfos)
                                uploadFigures(agreements, figures)
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // Failures also count toward completion; once all have finished, nothing is
                        // stored or submitted, so a retry uploads the house images again.
                        uploadCount++
                        failed = true
                        if (uploadCount == dools.size){
                            postEvent("loading", ActivityStatus(1))
                        }
                    }
                })
            )
        }
    }
}
