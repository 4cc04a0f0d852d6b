/*
 * Holds one dated sales trend point carrying arrive, deal and report counts as floats, without a
 * buy count.
 */
package com.mivatro.lib_common.bean.response.mod_statistic

import com.mivatro.lib_common.bean.response.BaseListResponse

data class SaleTrendListReponse (
    var arrive_num: Float,
    var date: String,
    var deal_num: Float,
    var report_num: Float
): BaseListResponse<SaleTrendListReponse>()
