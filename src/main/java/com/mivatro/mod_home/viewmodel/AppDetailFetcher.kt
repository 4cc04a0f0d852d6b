/*
 * Used as a flatMap function, it maps each value an earlier request emits to a new detail request
 * for the constructor's appId.
 */
package com.mivatro.mod_home.viewmodel

import io.reactivex.Flowable
import io.reactivex.functions.Function

import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.bean.response.BaseResponse
import com.mivatro.lib_common.bean.response.mod_home.AppDetailResponse

class AppDetailFetcher(
        private val appId: Int
) : Function< Any, Flowable<AppDetailResponse>> {
    override fun apply(response: Any): Flowable<AppDetailResponse> {
        // A value that is not a BaseResponse throws ClassCastException here.
        return fetchAppDetail(response as BaseResponse<Any>)
    }

    @Suppress("UNUSED_PARAMETER")
    fun fetchAppDetail(response: BaseResponse<Any>):Flowable<AppDetailResponse>{
        return ApiRepoertory.getAppDetail(appId)
    }
}
