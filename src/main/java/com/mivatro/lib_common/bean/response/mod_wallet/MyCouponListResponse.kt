/*
 * Carries one page of coupons plus paging fields, all numbers held as strings, so callers parse
 * them before comparing pages.
 */
package com.mivatro.lib_common.bean.response.mod_wallet

import com.mivatro.lib_common.bean.response.BaseResponse

data class MyCouponListResponse(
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
) : BaseResponse<MyCouponListResponse>()  {
    /**
     * One coupon entry: its type, value, and start and end times, all kept as raw strings.
     */
    data class DataBean(
        var end_time: String,
        var start_time: String,
        var type: String,
        var value: String
    )
}
