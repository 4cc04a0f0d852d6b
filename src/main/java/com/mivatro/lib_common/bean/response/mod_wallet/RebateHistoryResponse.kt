/*
 * Holds one page of rebate history: paging values, all kept as strings, plus DataList rows, typed
 * to BaseResponse with itself.
 */
package com.mivatro.lib_common.bean.response.mod_wallet

import com.mivatro.lib_common.bean.response.BaseResponse

data class RebateHistoryResponse(
    var current_page: String,
    var list: List<DataList>,
    var from: String,
    var last_page: String,
    var next_page_url: String,
    var path: String,
    var per_page: String,
    var prev_page_url: String,
    var to: String,
    var total: String
) : BaseResponse<RebateHistoryResponse>() {

    /**
     * One rebate row; the amount and ids are strings, not numbers.
     */
    data class DataList(
        var date_time: String,
        var id: String,
        var rebate: String,
        var rebate_type: String,
        var user_slow_commission_id: String
    )
}
