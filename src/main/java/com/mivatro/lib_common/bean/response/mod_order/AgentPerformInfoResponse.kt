/*
 * Holds one page of results: paging fields, user fields, a list of DataBean rows and a list of
 * SaleMoney entries, and extends BaseResponse typed with itself.
 */
package com.mivatro.lib_common.bean.response.mod_order

import com.mivatro.lib_common.bean.response.BaseResponse

/**
 * Page numbers and totals are kept as strings, so callers must parse them before doing arithmetic.
 */
data class AgentPerformInfoResponse(
    var current_page: String,
    var first_page_url: String,
    var from: String,
    var head_pic: String,
    var is_framework: String,
    var last_page: String,
    var last_page_url: String,
    var list: List<DataBean>,
    var next_page_url: String,
    var path: String,
    var per_page: String,
    var prev_page_url: String,
    var role_name: String,
    var role_text: String,
    var sale_money: List<SaleMoney>,
    var to: String,
    var total: String,
    var user_id: String,
    var user_name: String
):BaseResponse<AgentPerformInfoResponse>(){
    data class DataBean(
        var end_time: String,
        var expected_commission: String,
        var order_num_total: String,
        var performance_id: String,
        var start_time: String
    )

    /**
     * money is the only numeric field here; every other value is a String or a list.
     */
    data class SaleMoney(
        var date: String,
        var money: Float,
        var project_data: List<String>
    )
}
