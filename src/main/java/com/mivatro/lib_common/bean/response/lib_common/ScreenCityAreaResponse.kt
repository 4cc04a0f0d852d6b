/*
 * Pairs one city record with its list of district records, each built from the same four region
 * fields.
 */
package com.mivatro.lib_common.bean.response.lib_common

import com.mivatro.lib_common.bean.response.BaseResponse

data class ScreenCityAreaResponse(
    var city_data: CityData,
    var district_data: List<DistrictData>
) : BaseResponse<ScreenCityAreaResponse>() {

    /**
     * Unlike DistrictData, id here is an Int; the other fields stay Strings.
     */
    data class CityData(
        var id: Int,
        var parent_id: String,
        var region_id: String,
        var region_name: String
    )

    data class DistrictData(
        var id: String,
        var parent_id: String,
        var region_id: String,
        var region_name: String
    )
}
