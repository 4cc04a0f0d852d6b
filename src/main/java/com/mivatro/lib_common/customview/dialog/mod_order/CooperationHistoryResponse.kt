/*
 * Holds one page of cooperation history records. Every pagination field is a string, and list has
 * one DataBean per record carrying the user names, order number, type and assist text. It extends
 * BaseResponse with itself as the type parameter.
 */
package com.mivatro.lib_common.customview.dialog.mod_order

import com.mivatro.lib_common.bean.response.BaseResponse

data class CooperationHistoryResponse(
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
):BaseResponse<CooperationHistoryResponse>() {

    data class DataBean(
        var assist_text: String,
        var assist_user_name: String,
        var created_at: String,
        var show_order_sn: String,
        var type: String,
        var type_name: String,
        var user_name: String
    )

}
