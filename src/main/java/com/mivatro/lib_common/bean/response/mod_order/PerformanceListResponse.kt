/*
 * Holds one page of performance records and per-date sale amounts as a single response type built
 * on BaseResponse.
 */
package com.mivatro.lib_common.bean.response.mod_order

import com.mivatro.lib_common.bean.response.BaseResponse

/**
 * Paging fields such as current_page and total are strings, so callers must parse them before
 * doing arithmetic.
 */
data class PerformanceListResponse(
    var current_page: String,
    var first_page_url: String,
    var from: String,
    var last_page: String,
    var last_page_url: String,
    var list: List<DataBean>,
    var next_page_url: String,
    var path: String,
    var per_page: String,
    var prev_page_url: String,
    var user_name: String,
    var is_framework: String,
    var sale_money: List<SaleMoney>,
    var to: String,
    var total: String
) : BaseResponse<PerformanceListResponse>() {
    /**
     * One entry of list, with every field stored as a String.
     */
    data class DataBean(
        var end_time: String,
        var policy_id: String,
        var order_num_total: String,
        var performance_id: String,
        var start_time: String,
        var title: String,
        var expected_commission: String,
        var commission_money_total: String
    )
    /**
     * Unlike the other fields, money is a Float and can be used as a number directly.
     */
    data class SaleMoney(
        var date: String,
        var money: Float,
        var project_data:List<String>
    )
}
