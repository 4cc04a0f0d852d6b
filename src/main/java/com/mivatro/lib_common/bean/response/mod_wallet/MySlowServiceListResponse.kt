/*
 * Holds one page of a paginated slow-service list, with paging values kept as strings and each
 * entry's rebate amounts kept as doubles.
 */
package com.mivatro.lib_common.bean.response.mod_wallet

import com.mivatro.lib_common.bean.response.BaseResponse

/**
 * Every paging field is a non-null String, so arithmetic on page numbers or totals needs parsing
 * first.
 */
data class MySlowServiceListResponse(
    var current_page: String,
    var from: String,
    var last_page: String,
    var list: List<DataList>,
    var next_page_url: String,
    var `path`: String,
    var per_page: String,
    var prev_page_url: String,
    var to: String,
    var total: String
) : BaseResponse<MySlowServiceListResponse>() {
    /**
     * predict_rebate, slow_commission and total_rebate are Double, while diff_rebate and both
     * rates stay String.
     */
    data class DataList(
        var days: String,   //　天数
        var expired_at: String,    //  到期时间
        var id: String,
        var predict_rebate: Double,   //　慢服务返佣金额
        var rate: String,    //　慢服务费率
        var remaining_days: String,  //  剩余天数
        var slow_commission: Double,  // 已返佣金额
        var status: String,
        var diff_rebate: String,
        var status_text: String,
        var terminal_rate: String,   //　终端费率
        var total_rebate: Double     //  总返佣金额
    )
}
