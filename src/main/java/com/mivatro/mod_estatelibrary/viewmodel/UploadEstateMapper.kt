package com.mivatro.mod_estatelibrary.viewmodel

import b.a.f_2
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.bean.response.BaseResponse

/**
 * Stateless, so a single object is shared by every submit. It turns the filled params map into the
 * estate submit request.
 */
internal object UploadEstateMapper: b.a.d.g<HashMap<String, Any>, f_2<BaseResponse<Any>>> {
    override fun apply(it: HashMap<String, Any>): f_2<BaseResponse<Any>> {
        return upload(it)
    }

    private fun upload(it: HashMap<String, Any>): f_2<BaseResponse<Any>> {
        return ApiRepoertory.uploadOrUpDataEstate(it)
    }

}
