/*
 * Holds one recommended entry: id, latitude and longitude as strings, name, commission text, and a
 * selection flag.
 */
package com.mivatro.lib_common.bean.response.lib_common

import com.mivatro.lib_common.bean.response.BaseListResponse

data class RecommendResponse(
    var id: String,
    var lat: String,
    var lng: String,
    var name: String,
    var show_commission: String,
    var isCheck: Boolean = false
) : BaseListResponse<RecommendResponse>()
