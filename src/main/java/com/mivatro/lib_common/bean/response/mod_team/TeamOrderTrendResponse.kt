/*
 * One dated point of team order counts, each count stored as a Float rather than an integer.
 */
package com.mivatro.lib_common.bean.response.mod_team

import com.mivatro.lib_common.bean.response.BaseListResponse

data class TeamOrderTrendResponse(
    var arrive_num: Float,
    var buy_num: Float,
    var date: String,
    var deal_num: Float,
    var report_num: Float
) : BaseListResponse<TeamOrderTrendResponse>()
