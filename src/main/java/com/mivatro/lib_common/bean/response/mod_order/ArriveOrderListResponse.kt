/*
 * Holds one page of arrival order entries with paging counters, and extends BaseResponse typed
 * with its own class.
 */
package com.mivatro.lib_common.bean.response.mod_order

import com.mivatro.lib_common.bean.response.BaseResponse

/**
 * list defaults to empty but is nullable, so callers must still handle null; total, last_page and
 * current_page must always be supplied.
 */
data class ArriveOrderListResponse(
    var list: List<DataBean>? = emptyList(),
    var total: Int,
    var last_page: Int,
    var current_page: Int
): BaseResponse<ArriveOrderListResponse>() {
    /**
     * Every field of an entry is a non-null String, including ids, times and status.
     */
    data class DataBean(
        var arrive_pic: String,
        var arrive_time: String,
        var customer_mobile: String,
        var customer_name: String,
        var date: String,
        var order_id: String,
        var project_id: String,
        var project_name: String,
        var send_user_id: String,
        var send_user_name: String,
        var send_user_mobile: String,
        var show_order_sn: String,
        var squadron_id: String,
        var squadron_name: String,
        var status: String
    )
}
