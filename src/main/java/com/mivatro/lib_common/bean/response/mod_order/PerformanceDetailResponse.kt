/*
 * Models a titled detail table between start_time and end_time, where list holds rows of string
 * cells.
 */
package com.mivatro.lib_common.bean.response.mod_order

import com.mivatro.lib_common.bean.response.BaseResponse

data class PerformanceDetailResponse(
    var end_time: String,
    var list: List<List<String>>,
    var start_time: String,
    var title: String
):BaseResponse<PerformanceDetailResponse>()
