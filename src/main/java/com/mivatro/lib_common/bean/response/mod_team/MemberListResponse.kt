/*
 * Holds one page of a paginated member list: the page counters and page URLs sit on the outer
 * class, and each member on the page is a nested DataBean in users.
 */
package com.mivatro.lib_common.bean.response.mod_team

import com.mivatro.lib_common.bean.response.BaseResponse
import com.mivatro.lib_common.bean.response.lib_common.Role

/**
 * Only current_page and last_page have defaults (1), and counts such as per_page and total arrive
 * as Strings, so numeric use needs parsing first.
 */
data class MemberListResponse(
    var current_page: Int = 1,
    var users: List<DataBean>,
    var from: String,
    var last_page: Int = 1,
    var next_page_url: String,
    var path: String,
    var per_page: String,
    var prev_page_url: String,
    var to: String,
    var total: String
) : BaseResponse<MemberListResponse>() {
    /**
     * Only role is nullable, so it is the one field callers must null-check.
     */
    data class DataBean(
        var head_pic: String,
        var id: String,
        var is_team: String,
        var name: String,
        var role: Role?,
        var team_id: String,
        var team_line: String,
        var team_position: String,
        var groupInfo: String
    )
}
