/*
 * Holds one employee's performance ranking data: their own totals and rank, the period start and
 * end, the ranking rows and the commission percent for each project, with every amount, count,
 * rank and time kept as a String.
 */
package com.mivatro.lib_common.bean.response.mod_order

import com.mivatro.lib_common.bean.response.BaseResponse

//业绩排行
data class PerformanceRankResponse(
    var commission_text: String,  //预计佣金模版文案
    var commission_total: String,
    var end_time: String,
    var expected_commission_total: String,  //预计佣金
    var order_num_total: String,  //订单总数
    var user_name: String,    //员工昵称
    var qmmf_user_id: String,   //员工id
    var rank_data: List<RankData>,  //排行
    var rank_num: String,   //排名
    var sale_commission_total: String,  //销售佣金
    var start_time: String,
    var sale_commission_explain: String,  //销售佣金说明
    var commission_explain: String,   //佣金说明
    var project_percent_info: List<ProjectPercentInfo>,  //项目销售提成比例
    var title: String  //头部文案
) : BaseResponse<PerformanceRankResponse>() {

    /**
     * One ranking row; amounts and counts are Strings here too, so sorting or summing needs
     * parsing first.
     */
    data class RankData(var commission: String,
                        var expected_commission: String,
                        var project_percent: String,
                        var name: String,
                        var order_num: String,
                        var commission_bonus_explain: String,
                        var sale_commission: String)

    /**
     * Pairs a project name with its sales commission percent, also as a String.
     */
    data class ProjectPercentInfo(var project_name: String,
                                  var percent: String)
}
