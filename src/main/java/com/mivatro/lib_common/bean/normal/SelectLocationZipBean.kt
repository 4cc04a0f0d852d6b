/*
 * Bundles a mutable list of hot cities, empty by default, with a required city list response.
 */
package com.mivatro.lib_common.bean.normal

import com.mivatro.lib_common.bean.response.lib_common.CityHotResponse
import com.mivatro.lib_common.bean.response.lib_common.CityListResponse

data class SelectLocationZipBean(
    var cityHotResponses: MutableList<CityHotResponse> = mutableListOf(),
    var cityListResponse: CityListResponse
)
