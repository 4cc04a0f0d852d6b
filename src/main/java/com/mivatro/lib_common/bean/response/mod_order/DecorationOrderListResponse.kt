/*
 * Holds one page of decoration order rows plus total, last-page and current-page counters, typed
 * through BaseResponse with itself as parameter.
 */
package com.mivatro.lib_common.bean.response.mod_order

import com.mivatro.lib_common.bean.response.BaseResponse

/**
 * list is nullable, so callers must handle null; it is empty only when the constructor omits it.
 */
data class DecorationOrderListResponse(
        var list: List<DataBean>? = emptyList(),
        var total: Int,
        var last_page: Int,
        var current_page: Int
) : BaseResponse<DecorationOrderListResponse>() {
    data class DataBean(
            var address: String,
            var customer_mobile: String,
            var customer_name: String,
            var date: String,
            var order_id: String,
            var qmmf_user_id: String,
            var show_order_sn: String,
            var status: Int,
            var updated_at: String,
            var user_name: String,
            var project_name: String
    )
}
