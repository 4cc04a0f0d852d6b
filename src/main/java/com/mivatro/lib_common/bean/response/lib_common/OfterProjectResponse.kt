/*
 * Extends a list response of its own type; data holds items with id, name and coordinates.
 */
package com.mivatro.lib_common.bean.response.lib_common

import com.mivatro.lib_common.bean.response.BaseListResponse

data class OfterProjectResponse(
    var id: String,
    var lat: String,
    var lng: String,
    var name: String
) : BaseListResponse<OfterProjectResponse>()
