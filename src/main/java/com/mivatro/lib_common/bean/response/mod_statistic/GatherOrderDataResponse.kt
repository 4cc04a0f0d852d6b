package com.mivatro.lib_common.bean.response.mod_statistic

import com.mivatro.lib_common.bean.response.BaseListResponse

/**
 * @description 汇总报表--> 订单 数据
 */
data class GatherOrderDataResponse(var name:String,var num: String):
    BaseListResponse<GatherOrderDataResponse>()
