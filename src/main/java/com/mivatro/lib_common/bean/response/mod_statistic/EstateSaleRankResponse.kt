/*
 * Holds an estate sales ranking in three views: histogram rows with numeric counts, order rows
 * that carry the same counts as strings plus ratios, and titled pie charts, each with its own
 * slices.
 */
package com.mivatro.lib_common.bean.response.mod_statistic

import com.mivatro.lib_common.bean.response.BaseResponse
import java.io.Serializable

/**
 * @description 楼盘销售排名
 */
data class EstateSaleRankResponse(var histogram: List<Histogram>,
        var orders: List<Order>,var pie:List<Pie>
):
    BaseResponse<EstateSaleRankResponse>(){
    /**
     * These counts are Float, while Order holds the same counts as strings.
     */
    data class Histogram(var arrive_num:Float,var buy_num: Float,var deal_num:Float,var id:String,var name:String,
    var report_num:Float)
    /**
     * Of the nested classes, only Order implements Serializable.
     */
    data class Order(var arrive_num:String,var buy_num: String,var buy_ratio:String,var deal_num:String,var id:String,var name:String,
                     var report_num:String,var visit_ratio:String):Serializable
    data class Pie(var list: List<PieDataBean>,var title:String,var type: String){
        data class PieDataBean(var num:Float,var id:String,var name:String)
    }
}
