package com.mivatro.lib_common.bean.normal

import com.mivatro.lib_common.bean.response.lib_common.OfterProjectResponse
import com.mivatro.lib_common.bean.response.lib_common.RecommendResponse

/**
 * @Description: 选择楼盘Bean
 */
class SelectEstateZipBean(
    var recommendResponses: List<RecommendResponse>,
    var ofterProjectResponses: List<OfterProjectResponse>
)
