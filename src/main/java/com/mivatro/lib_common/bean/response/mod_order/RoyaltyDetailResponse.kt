/*
 * Royalty detail for a user over a start-to-end period, with orders grouped under project names;
 * every field is a String except the nested lists.
 */
package com.mivatro.lib_common.bean.response.mod_order

import com.mivatro.lib_common.bean.response.BaseResponse

data class RoyaltyDetailResponse(
    var commission_order_data: List<CommissionOrderData>,
    var end_time: String,
    var user_name: String,
    var start_time: String
) : BaseResponse<RoyaltyDetailResponse>() {

    /**
     * Pairs a project_name with its list of orders.
     */
    data class CommissionOrderData(
        var order_list: List<Order>,
        var project_name: String
    ){
        /**
         * Amounts and percentages on an order are all kept as Strings, so callers must parse them
         * before doing any arithmetic.
         */
        data class Order(
            var order_id: String,
            var buy_house_number: String,
            var commission: String,
            // 应发佣金
            var commission_money: String,
            var commission_percent: String,
            var developer_return_money: String,
            var order_month: String,
            var return_money_percent: String,
            // 销售额
            var sale_money: String,
            var show_sn: String,
            // 中队佣金
            var squadron_commission: String,
            // 个税
            var tallage: String,
            var use_money: String
        )
    }
}
