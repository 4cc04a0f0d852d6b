/*
 * Models one page of tally book entries returned as a response, with paging fields held as strings
 * beside the list of entries.
 */
package com.mivatro.lib_common.bean.response.mod_recevice

import com.mivatro.lib_common.bean.response.BaseResponse

data class TallyBookListResponse(
        var current_page: String,
        var list: List<DataBean>,
        var from: String,
        var last_page: String,
        var next_page_url: String,
        var path: String,
        var per_page: String,
        var prev_page_url: String,
        var to: String,
        var total: String
) : BaseResponse<TallyBookListResponse>() {
    /**
     * Only the two money amounts are Double; every other entry field is a String.
     */
    data class DataBean(
            var customer: String,
            var id: String,
            var mobile: String,
            var product: String,
            var real_money: Double,
            var receivable_money: Double,
            var status: String,
            var updated_at: String
    )
}
