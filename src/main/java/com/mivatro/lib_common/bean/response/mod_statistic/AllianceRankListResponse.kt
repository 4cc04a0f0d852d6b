/*
 * Holds one page of alliance ranking results: paging fields such as page numbers, page URLs,
 * per-page size, item range and total, plus the ranked rows, with every value typed as String.
 */
package com.mivatro.lib_common.bean.response.mod_statistic

import com.mivatro.lib_common.bean.response.BaseResponse

data class AllianceRankListResponse(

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

): BaseResponse<AllianceRankListResponse>(){

    /**
     * One ranked row; counts and deal percentage arrive as strings, so parse them before
     * arithmetic or sorting.
     */
    data class DataBean(


            var alliance_name: String,

            var arrive_num: String,

            var deal_num: String,

            var deal_percent: String,

            var id: String,

            var report_num: String
    )

}
