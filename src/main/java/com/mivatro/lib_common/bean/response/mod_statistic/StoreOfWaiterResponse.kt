/*
 * Holds one page of a response: summary counts, paging fields and a mutable list of DataBean rows,
 * all as non-null Strings. The class passes itself to BaseResponse as its type parameter.
 */
package com.mivatro.lib_common.bean.response.mod_statistic

import com.mivatro.lib_common.bean.response.BaseResponse

data class StoreOfWaiterResponse(
    var current_page: String,
    var active_squadron_num: String,
    var deal_squadron_num: String,
    var open_squadron_num: String,
    var undeal_squadron_num: String,
    var from: String,
    var last_page: String,
    var list: MutableList<DataBean>,
    var next_page_url: String,
    var path: String,
    var per_page: String,
    var prev_page_url: String,
    var to: String,
    var total: String
) : BaseResponse<StoreOfWaiterResponse>() {
    /**
     * Every row value stays a String, including report_num and the time fields, so callers must
     * parse them before doing arithmetic or date handling.
     */
    data class DataBean(
        var created_at: String,
        var deal_status: String,
        var deal_time: String,
        var koji_name: String,
        var user_name: String,
        var id: String,
        var report_num: String,
        var squadron_name: String
    )
}
