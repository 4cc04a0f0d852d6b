/*
 * Holds a waiter sales ranking response as three lists: histogram bars with Float counts,
 * per-staff order rows with String values, and titled pie groups.
 */
package com.mivatro.lib_common.bean.response.mod_statistic

import com.mivatro.lib_common.bean.response.BaseResponse

import java.io.Serializable

data class WaiterSaleRankResponse(
        var histogram: List<WaiterSaleRankResponse.Histogram>,
        var orders: List<WaiterSaleRankResponse.Order>,
        var pie: List<WaiterSaleRankResponse.Pie>
): BaseResponse<WaiterSaleRankResponse>() {

    /**
     * Counts are Float here, while Order holds the same kinds of counts as String.
     */
    data class Histogram (
            var arrive_num: Float, //到访量
            var buy_num: Float,   //购买数
            var deal_num: Float,    //成交数
            var report_num: Float, //报备数
            var id: String, //员工ID
            var name: String //员工姓名
    )

    /**
     * Only this nested class implements Serializable, so its rows can go wherever a Serializable
     * value is required.
     */
    data class Order (
            var arrive_num: String, //访客量
            var buy_num: String,    //购买数
            var buy_ratio: String,    //购买率
            var deal_num: String,   //成交数
            var report_num: String,  //报备数
            var id: String, //员工ID
            var name: String, //员工姓名
            var visit_ratio: String   //访客率
    ): Serializable

    /**
     * One titled, typed pie, with its slices in list.
     */
    data class Pie (
            var list: List<Pie.PieDataBean>,
            var title: String,
            var type: String
    ) {

        /**
         * num is the slice size.
         */
        data class PieDataBean(
                var num: Float,     //数量
                var id: String,
                var name: String   //名字
        )
    }
}
