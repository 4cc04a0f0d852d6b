/*
 * Holds one page of a paged list from a wallet service query, pairing page-position fields with
 * the row items in list.
 */
package com.mivatro.lib_common.bean.response.mod_wallet

import com.mivatro.lib_common.bean.response.BaseResponse

/**
 * Passes itself as the type argument of BaseResponse.
 */
data class SlowServiceListResponse(
    var current_page: String,
    var list: List<DataList>,
    var from : String,
    var last_page : String,
    var next_page_url : String,
    var path : String,
    var per_page : String,
    var prev_page_url : String,
    var to : String,
    var total : String
) : BaseResponse<SlowServiceListResponse>() {
    /**
     * One row of list; slow_commission is its only Double, so rate and the other values must be
     * parsed before arithmetic.
     */
    data class DataList(
        var days: String,
        var dead_line: String,
        var id: String,
        var predict_rebate: String,
        var rate: String,
        var service_mobile: String,
        var slow_commission: Double,
        var status: String,
        var status_text: String,
        var terminal_rate: String
    )
}
