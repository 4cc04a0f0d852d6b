/*
 * Holds one page of a paged list response: paging fields such as current_page, per_page and total,
 * the entries of that page in list, and summary counts. It extends BaseResponse typed with itself.
 */
package com.mivatro.lib_common.bean.response.mod_team

import com.mivatro.lib_common.bean.response.BaseResponse

/**
 * Only current_page and the three sign counts are numeric; the other paging values are Strings.
 */
data class ChannelDataResponse(
    var current_page: Int,
    var first_page_url: String,
    var from: String,
    var last_page: String,
    var last_page_url: String,
    var list : List<DataBean>,
    var next_page_url: String,
    var path: String,
    var per_page: String,
    var prev_page_url: String,
    var sign_num: Float,
    var sign_out_num: Float,
    var to: String,
    var total: String,
    var total_squadron_num: String,
    var un_sign_num: Float
): BaseResponse<ChannelDataResponse>() {

    /**
     * One element of list. Every field is a non-null String, so counts and times stay as text.
     */
    data class DataBean(

        var active_time: String,
        var cooperation_end: String,
        var cooperation_start: String,
        var deal_num: String,
        var deal_status : String,
        var id: String,
        var is_cooperate: String,
        var name: String,
        var sign_time: String,
        var squadron_koji_name: String,
        var squadron_user_name: String,
        var squadron_user_num: String,
        var status_text: String
    )
}
