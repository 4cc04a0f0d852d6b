package com.mivatro.lib_common.bean.normal

import com.mivatro.lib_common.bean.response.lib_common.ScreenCityAreaResponse
import com.mivatro.lib_common.bean.response.lib_common.ScreenTypeResponse

/**
 * @Description: 筛选楼盘城市获取
 */
class ScreenEstateZipBean (
    var list: List<ScreenTypeResponse> = emptyList(),
    var screenCityAreaResponse: ScreenCityAreaResponse
)
