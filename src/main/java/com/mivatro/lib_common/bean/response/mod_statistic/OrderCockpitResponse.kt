/*
 * Holds a paged order cockpit result, which extends BaseResponse with its own type. It carries
 * arrive, buy, deal and report counts and paging fields, plus orders grouped in OrderList entries
 * that each hold ListData rows. Counts and most paging values are Strings, unlike the Int
 * current_page, so callers must parse them before doing arithmetic.
 */
package com.mivatro.lib_common.bean.response.mod_statistic

import com.mivatro.lib_common.bean.response.BaseResponse

/**
 * 订单驾驶舱
 */
data class OrderCockpitResponse(
    var arrive_num: String,
    var buy_num: String,
    var current_page: Int,
    var deal_num: String,
    var first_page_url: String,
    var from: String,
    var last_page: String,
    var last_page_url: String,
    var list: List<OrderList>,
    var next_page_url: String,
    var path: String,
    var per_page: String,
    var prev_page_url: String,
    var report_num: String,
    var to: String,
    var total: String
) : BaseResponse<OrderCockpitResponse>() {
    /**
     * One group of orders, carrying a date and week label alongside its list of order rows.
     */
    data class OrderList(
        var date: String,
        var list: List<ListData>,
        var week: String
    ) {
        /**
         * A single order row, where status is an Int code and status_text is a separate String
         * field.
         */
        data class ListData(
            var customer_name: String,
            var date: String,
            var id: String,
            var project_name: String,
            var show_order_sn: String,
            var status: Int,
            var status_text: String,
            var team_name: String,
            var user_name: String,
            var week: String
        )
    }
}
