/*
 * Models an agent sales ranking result as three lists: numeric histogram bars, text-valued order
 * rows with ratios, and titled pie charts of per-user values.
 */
package com.mivatro.lib_common.bean.response.mod_statistic

import com.mivatro.lib_common.bean.response.BaseResponse

import java.io.Serializable

data class AgentSaleRankResponse(
    var histogram: List<Histogram>,
    var orders: List<Order>,
    var pie: List<Pie>
) : BaseResponse<AgentSaleRankResponse>() {
    data class Histogram(
        var arrive_num: Float,
        var buy_num: Float,
        var deal_num: Float,
        var report_num: Float,
        var id: String,
        var name: String
    )

    /**
     * Unlike Histogram, the counts here are strings, and only this class implements Serializable.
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
    ):Serializable

    /**
     * Each Pie is one chart: title and type label it, and list holds its slices.
     */
    data class Pie(
        var list: List<PieDataBean>,
        var title: String,
        var type: String
    ) {
        data class PieDataBean(
            var num: Float,
            var user_id: String,
            var name: String
        )
    }
}
