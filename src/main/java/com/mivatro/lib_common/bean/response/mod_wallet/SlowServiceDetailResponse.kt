/*
 * Models the detail reply for one slow service: its id, rates, dates, status and rebate amounts,
 * with history entries reused from RebateHistoryResponse.DataList.
 */
package com.mivatro.lib_common.bean.response.mod_wallet

import com.mivatro.lib_common.bean.response.BaseResponse

/**
 * predict_rebate, slow_commission and total_rebate are Double, while diff_rebate is a String.
 */
data class SlowServiceDetailResponse(
    var days: String,
    var expired_at: String,
    var id: String,
    var predict_rebate: Double,
    var rate: String,
    var rebate_history: List<RebateHistoryResponse.DataList>,
    var remaining_days: String,
    var service_mobile: String,
    var slow_commission: Double,
    var diff_rebate: String,
    var status: String,
    var status_text: String,
    var terminal_rate: String,
    var total_rebate: Double,
    var valid_time: String,
    var terminal_time: String
) : BaseResponse<SlowServiceDetailResponse>()
