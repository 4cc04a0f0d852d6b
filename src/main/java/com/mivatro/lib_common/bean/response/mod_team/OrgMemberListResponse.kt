/*
 * Models one page of organisation members, with the paging fields beside list, whose DataBean rows
 * each describe one member.
 */
package com.mivatro.lib_common.bean.response.mod_team

import com.mivatro.lib_common.bean.response.BaseResponse

/**
 * Every paging field, even counts such as total and per_page, is a String, so callers must parse
 * it before doing arithmetic.
 */
data class OrgMemberListResponse(
    var current_page : String,
    var from : String,
    var last_page : String,
    var list : List<DataBean>,
    var next_page_url : String,
    var path : String,
    var per_page : String,
    var prev_page_url : String,
    var to : String,
    var total : String
):BaseResponse<OrgMemberListResponse>()
{
    /**
     * Each row has non-null String fields, including is_director and sort.
     */
    data class  DataBean(
        var created_at : String,
        var head_pic : String,
        var is_director : String,
        var department_name : String,
        var member_id : String,
        var name : String,
        var role_name : String,
        var sort : String,
        var user_id : String
    )
}
