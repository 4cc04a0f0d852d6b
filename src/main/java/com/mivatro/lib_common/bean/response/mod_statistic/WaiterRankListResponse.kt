/*
 * Holds one page of a waiter ranking statistics response: paging fields plus a list of ranking
 * rows.
 */
package com.mivatro.lib_common.bean.response.mod_statistic

import com.mivatro.lib_common.bean.response.BaseResponse

/**
 * Every paging value, page numbers and totals included, is a String, so callers must parse it
 * before comparing or computing.
 */
data class WaiterRankListResponse(
    var current_page: String,
    var from: String,
    var last_page: String,
    var list: List<DataBean>,
    var next_page_url: String,
    var path: String,
    var per_page: String,
    var prev_page_url: String,
    var to: String,
    var total: String
) : BaseResponse<WaiterRankListResponse>() {
    /**
     * One ranking row; its counts and deal_percent are also Strings.
     */
    data class DataBean(
        var alliance_name: String,
        var alliance_id: String,
        var arrive_num: String,
        var deal_num: String,
        var deal_percent: String,
        var koji_id: String,
        var koji_name: String,
        var report_num: String
    )
}
