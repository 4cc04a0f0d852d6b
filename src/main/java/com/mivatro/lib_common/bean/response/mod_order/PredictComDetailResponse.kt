/*
 * Models one response as three nested data classes: the top level holds a start and end time, a
 * user name, a statement and a total, plus a list of project groups, each carrying its own list of
 * orders.
 */
package com.mivatro.lib_common.bean.response.mod_order

import com.mivatro.lib_common.bean.response.BaseResponse

/**
 * Passes itself as BaseResponse's type argument; amounts such as expected_commission_total are
 * Strings, so arithmetic needs parsing first.
 */
data class PredictComDetailResponse(
        var end_time: String,
        var user_name: String,
        var examine_order_data: List<ExamineOrderData>,
        var start_time: String,
        var statement: String,
        var expected_commission_total: String
) : BaseResponse<PredictComDetailResponse>() {
    /**
     * order_num and commission_percent are Strings, not values derived from order_list.
     */
    data class ExamineOrderData(
            var commission_percent: String,
            var order_list: List<Order>,
            var order_num: String,
            var commission_bonus_explain: String,
            var project_name: String
    ) {
        /**
         * Every money field is a non-null String, so a missing value can't be null.
         */
        data class Order(
                var order_id: String,
                var created_at: String,
                var buy_house_number: String,
                var commission: String,
                var customer_name: String,
                var developer_return_money: String,
                var expected_commission: String,
                var sale_money: String,
                var send_qmmf_user_name: String,
                var share_commission: String,
                var show_sn: String,
                var squadron_commission: String,
                var tallage: String,
                var use_money: String
        )
    }
}
