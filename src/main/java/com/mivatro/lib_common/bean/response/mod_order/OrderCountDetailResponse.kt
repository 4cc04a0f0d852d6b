/*
 * Models signed-order counts for one user between start_time and end_time, grouped by project,
 * where each group lists its orders.
 */
package com.mivatro.lib_common.bean.response.mod_order

import com.mivatro.lib_common.bean.response.BaseResponse

/**
 * 签约量统计 详情
 */
data class OrderCountDetailResponse(
    var end_time: String,
    var user_name: String,
    var examine_order_data: List<ExamineOrderData>,
    var start_time: String
) : BaseResponse<OrderCountDetailResponse>() {
    /**
     * order_num is a String stored beside order_list, and nothing here checks it against the list
     * size.
     */
    data class ExamineOrderData(
        var order_list: List<Order>,
        var order_num: String,
        var project_name: String
    ) {
        /**
         * Every value, including both commission amounts, is kept as a String.
         */
        data class Order(
            var buy_house_number: String,
            var order_id: String,
            var commission: String,
            var created_at: String,
            var customer_name: String,
            var send_qmmf_user_name: String,
            var show_sn: String,
            var squadron_commission: String
        )
    }
}
