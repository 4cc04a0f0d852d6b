/*
 * Holds one dated point of an order sales trend, with arrive, buy, deal and report counts kept as
 * floats.
 */
package com.mivatro.lib_common.bean.response.mod_statistic

import com.mivatro.lib_common.bean.response.BaseListResponse

data class OrderSaleTrendResponse (
    var arrive_num: Float,
    var buy_num: Float,
    var date: String,
    var deal_num: Float,
    var report_num: Float
): BaseListResponse<OrderSaleTrendResponse>()
