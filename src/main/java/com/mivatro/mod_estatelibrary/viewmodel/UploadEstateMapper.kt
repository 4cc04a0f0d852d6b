/*
 * Turns the filled params map into the estate submit call. It is used as a flatMap step after the
 * two image uploads are zipped together.
 */
package com.mivatro.mod_estatelibrary.viewmodel

import io.reactivex.Flowable
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.bean.response.BaseResponse

internal object UploadEstateMapper: io.reactivex.functions.Function<HashMap<String, Any>, Flowable<BaseResponse<Any>>> {
    override fun apply(it: HashMap<String, Any>): Flowable<BaseResponse<Any>> {
        return upload(it)
    }

    private fun upload(it: HashMap<String, Any>): Flowable<BaseResponse<Any>> {
        return ApiRepoertory.uploadOrUpDataEstate(it)
    }

}
