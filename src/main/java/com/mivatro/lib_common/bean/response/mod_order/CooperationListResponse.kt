/*
 * Holds one page of cooperation orders. All the paging values, including page numbers, counts and
 * page URLs, are typed as strings, and the page's rows are in list.
 */
package com.mivatro.lib_common.bean.response.mod_order

import com.mivatro.lib_common.bean.response.BaseResponse

data class CooperationListResponse(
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
    var to: String,
    var total: String
) : BaseResponse<CooperationListResponse>() {
    /**
     * One row of list, in which every field, including order_id, is a non-null String.
     */
    data class DataBean(
        var project_name: String,
        var show_order_sn: String,
        var type: String,
        var type_name: String,
        var order_id: String,
        var user_name: String
    )
}
