/*
 * Groups business statistics, district statistics and projects into one response that passes its
 * own type to BaseResponse.
 */
package com.mivatro.lib_common.bean.response.mod_home

import com.mivatro.lib_common.bean.db.BusinessStatisticBean
import com.mivatro.lib_common.bean.db.DistrictStatisticBean
import com.mivatro.lib_common.bean.db.ProjectBean
import com.mivatro.lib_common.bean.response.BaseResponse

/**
 * Each list defaults to empty when its constructor argument is omitted.
 */
data class AllMapDataResponse(
    var business_statistics: List<BusinessStatisticBean> = listOf(),
    var district_statistics: List<DistrictStatisticBean> = listOf(),
    var projects: List<ProjectBean> = listOf()
) : BaseResponse<AllMapDataResponse>()
