package com.mivatro.lib_common.bean.response.mod_home

import com.mivatro.lib_common.bean.response.BaseResponse

/**
 * Describe:上周数据
 **/
data class LastWeekDataResponse(
    var arrive_num_day: String,
    var arrive_num_month: String,
    var arrive_num_week: String,
    var buy_num_day: String,
    var buy_num_month: String,
    var buy_num_week: String,
    var deal_num_day: String,
    var deal_num_month: String,
    var deal_num_week: String,
    var report_num_day: String,
    var report_num_month: String,
    var report_num_week: String
): BaseResponse<LastWeekDataResponse>()
