package com.mivatro.lib_common.bean.response.mod_statistic

import com.mivatro.lib_common.bean.response.BaseResponse

/**
 * 驾驶舱订单统计：到访、成交、报备数
 */
data class OrderCountResponse(
    var arrive_num: String,
    var deal_num: String,
    var report_num: String
) : BaseResponse<OrderCountResponse>()
