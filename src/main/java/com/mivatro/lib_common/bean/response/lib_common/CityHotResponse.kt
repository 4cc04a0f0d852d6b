/*
 * Extends a list response of its own type, so data holds CityHotResponse region items.
 */
package com.mivatro.lib_common.bean.response.lib_common

import com.mivatro.lib_common.bean.response.BaseListResponse

data class CityHotResponse (
    var lat: String,
    var lng: String,
    var region_id: String,
    var region_name: String
) : BaseListResponse<CityHotResponse>()
