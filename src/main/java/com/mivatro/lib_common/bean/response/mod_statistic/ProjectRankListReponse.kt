/*
 * Models one page of a project ranking: paging fields all arrive as strings, and the ranked rows
 * sit in list as DataBean entries.
 */
package com.mivatro.lib_common.bean.response.mod_statistic

import com.mivatro.lib_common.bean.response.BaseResponse

data class ProjectRankListReponse (
    var current_page: String,
    var from: String,
    var last_page: String,
    var list: MutableList<DataBean>,
    var next_page_url: String,
    var path: String,
    var per_page: String,
    var prev_page_url: String,
    var to: String,
    var total: String
): BaseResponse<ProjectRankListReponse>() {
    /**
     * Each row keeps its counts and deal_percent as strings, so arithmetic or sorting needs
     * parsing first.
     */
    data class DataBean (
        var arrive_num: String,
        var deal_num: String,
        var deal_percent: String,
        var id:String,
        var project_name: String,
        var report_num: String
    )
}
