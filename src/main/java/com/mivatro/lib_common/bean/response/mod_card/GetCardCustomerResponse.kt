/*
 * Holds a paged list of card customers, with page links, counts and numbers all kept as strings,
 * so callers must convert them before doing arithmetic. It extends BaseResponse, typed with
 * itself.
 */
package com.mivatro.lib_common.bean.response.mod_card

import com.mivatro.lib_common.bean.response.BaseResponse

data class GetCardCustomerResponse(
    var charge_off_num: String,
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
    var take_num: String,
    var to: String,
    var total: String
) : BaseResponse<GetCardCustomerResponse>() {
    /**
     * One customer entry in list; is_use and updated_at stay raw strings for callers to interpret.
     */
    data class DataBean(
        var custom_name: String,
        var id: String,
        var is_use: String,
        var mobile: String,
        var updated_at: String
    )
}
