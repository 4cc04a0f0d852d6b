/*
 * Models a store sales ranking response as three lists: histogram counts, order rows and titled
 * pie groups, each entry carrying an id and name.
 */
package com.mivatro.lib_common.bean.response.mod_statistic

import com.mivatro.lib_common.bean.response.BaseResponse

import java.io.Serializable

data class StoreSaleRankResponse(
    var histogram: List<Histogram>,
    var orders: List<Order>,
    var pie: List<Pie>
):BaseResponse<StoreSaleRankResponse>(){
    data class Histogram(
        var arrive_num: Float,
        var buy_num: Float,
        var deal_num: Float,
        var report_num: Float,
        var id: String,
        var name: String
    )

    /**
     * Counts and ratios here are Strings, unlike the Floats in Histogram, and only this nested
     * type implements Serializable.
     */
    data class Order(
        var arrive_num: String,
        var buy_num: String,
        var buy_ratio: String,
        var deal_num: String,
        var report_num: String,
        var id: String,
        var name: String,
        var visit_ratio: String
    ): Serializable

    data class Pie(
        var list: List<PieDataBean>,
        var title: String,
        var type: String
    ) {
        /**
         * One pie slice: a Float count labelled by id and name.
         */
        data class PieDataBean(
            var num: Float,
            var id: String,
            var name: String
        )
    }
}
