/*
 * Models squadron map data as two nullable lists, district statistics and squadron stores, so
 * callers must handle null for each.
 */
package com.mivatro.lib_common.bean.response.mod_home

import com.mivatro.lib_common.bean.response.BaseResponse
import java.io.Serializable

data class SquadronMapDataResponse(
        var district_statistics: List<DistrictStatistic>?,
        var squadron_list: List<SquadronStore>?
) : BaseResponse<SquadronMapDataResponse>(), Serializable
