/*
 * Models one page of a member ranking: paging fields with neighbour page links, plus per-member
 * rows of report, visit and deal figures.
 */
package com.mivatro.lib_common.bean.response.mod_statistic

import com.mivatro.lib_common.bean.response.BaseResponse

/**
 * Every paging number is typed as String, so it must be parsed before any arithmetic.
 */
data class MemberRankListResponse(
    var current_page: String,
    var from: String,
    var last_page: String,
    var list: List<DataBean>,
    var next_page_url: String,
    var path: String,
    var per_page: String,
    var prev_page_url: String,
    var to: String,
    var total: String
) : BaseResponse<MemberRankListResponse>() {
    data class DataBean(
        var arrive_num: String,//到访量
        var deal_num: String,//成交数
        var deal_percent: String,//成交比例
        var id: String,
        var report_num: String,//报备量
        var user_name: String//用户名
    )
}
