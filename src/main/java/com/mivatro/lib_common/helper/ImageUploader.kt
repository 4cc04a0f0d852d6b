/*
 * Uploads local image files as base64 requests and turns the responses into one comma-separated
 * string of image ids or URLs, returned as a Flowable or given to an UploadListener. uploadFiles2
 * does the work: it drops remote and empty paths, starts one uploadBase64File request per
 * remaining path, waits for all of them, and hands the batch to UploadResultJoiner, which puts
 * filterStr in front. When nothing local is left, StringEmitter emits filterStr alone. Each
 * listener overload ends in uploadImages, which subscribes an UploadSubscriber.
 */
package com.mivatro.lib_common.helper

import android.graphics.Bitmap
import android.text.TextUtils
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.bean.response.lib_common.UploadImgResponse
import com.mivatro.lib_common.exception.PlainException
import com.mivatro.lib_common.platform.rx.RxTransformers
import com.mivatro.lib_common.utils.BitmapUtils
import com.mivatro.lib_common.utils.CloneUtils2
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable

object ImageUploader {

    interface UploadListener {
        fun onSuccess(result: String)
        fun onFailure()
    }

    fun uploadImage(imgPath: String, listener: UploadListener, cancelTag: String?): Disposable {
        return uploadImages(mutableListOf(imgPath), false, listener, cancelTag)
    }

    interface UploadItemMapper<T> {
        fun toPath(item: T): String
        fun isFiltered(item: T, filterList: MutableList<String>?): Boolean
    }

    fun <T> uploadFiltered(
        filters: MutableList<String>,
        items: MutableList<T>?,
        mapper: UploadItemMapper<T>,
        transToUrl: Boolean = false
    ): Flowable<String> {
        // The filters list is both the set of paths uploaded and the list isFiltered checks
        // against. Example: items A and B, where only A is unfiltered and maps to "5", give the
        // prefix "5,". If the filter paths upload as ids 7 and 8, the result is "5,7,8".
        val filterStr = joinUnfilteredPaths(items, filters, mapper)
        return uploadFiles2(filters, transToUrl, filterStr)
    }

    fun uploadImages(imgPaths: MutableList<String>, isUrl: Boolean, listener: UploadListener, cancelTag: String?): Disposable {
        // cancelTag becomes both the subscriber's tag and its loading message.
        return uploadFiles2(imgPaths, isUrl).subscribeWith(UploadSubscriber(listener, cancelTag, cancelTag))
    }

    fun uploadImage(imgPath: String, listener: UploadListener): Disposable {
        return uploadImages(mutableListOf(imgPath), listener)
    }

    fun uploadImages(imgPaths: MutableList<String>, listener: UploadListener): Disposable {
        return uploadImages(imgPaths, false, listener, null)
    }


    fun uploadFiles2(imgPaths: List<String>, isUrl: Boolean = false, filterStr: String = ""): Flowable<String> {
        val localPaths = filterLocalPaths(imgPaths)
        // Empty strings are removed so no request is sent for them.
        localPaths.removeAll { TextUtils.isEmpty(it) }
        val flowableList = mutableListOf<Flowable<UploadImgResponse>>()
        localPaths.forEach {
            flowableList += uploadBase64File(it)
        }
        return if (flowableList.isEmpty()) {
            Flowable.unsafeCreate(StringEmitter(filterStr)).compose(RxTransformers.schedulers())
        } else {
            // merge emits responses in the order they finish, so the joined ids can differ from
            // the input order. buffer(size) gathers every response into one list, so a single
            // string comes out only after all uploads succeed.
            Flowable.merge(flowableList).buffer(flowableList.size).flatMap(UploadResultJoiner(isUrl,filterStr))
                .compose(RxTransformers.schedulers()).onErrorResumeNext(RxTransformers.ErrorFlowFunction())
        }
    }


    fun uploadBase64File(path: String): Flowable<UploadImgResponse> {
        val requestParams = hashMapOf<String, Any>()
        requestParams["use_type"] = "league"
        val encodeImageFile = BitmapUtils.encodeImageFile(path)
        // One unreadable file fails the whole merged upload with PlainException.
        return if (encodeImageFile == null) {
            Flowable.error(PlainException())
        } else {
            requestParams["base64_file"] = encodeImageFile
            ApiRepoertory.uploadFile(requestParams)
        }
    }

    fun uploadBitmap(bitmap: Bitmap): Flowable<UploadImgResponse> {
        val requestParams = hashMapOf<String, Any>()
        requestParams["use_type"] = "league"
        requestParams["base64_file"] = BitmapUtils.bitmapToBase64(bitmap)
        return ApiRepoertory.uploadFile(requestParams)
    }

    private fun <T> joinUnfilteredPaths(items: MutableList<T>?, filters: MutableList<String>, mapper: UploadItemMapper<T>): String {
        val builder = StringBuilder()
        items ?: return ""
        for (item in items) {
            if (!mapper.isFiltered(item,filters)) {
                if (builder.isNotEmpty()) {
                    builder.append(",")
                }
                builder.append(mapper.toPath(item))
            }
        }
        if (builder.isNotEmpty()) {
            builder.append(",")
        }
        return builder.toString()
    }

    // Copies the paths and drops the remote http(s) ones
    private fun filterLocalPaths(imgPaths: List<String>): MutableList<String> {
        val localPaths = CloneUtils2.deepCopy<String>(imgPaths) ?: mutableListOf()
        localPaths.removeAll {
            // Any path that contains "http" anywhere, not only at the start, is treated as remote
            // and removed.
            it.indexOf("http").run { this > -1 } || it.indexOf("https").run { this > -1 }
        }
        return localPaths
    }
}
