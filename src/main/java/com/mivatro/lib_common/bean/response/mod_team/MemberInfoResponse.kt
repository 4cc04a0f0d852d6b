/*
 * Holds one team member's profile, role, department name and status, as a BaseResponse typed with
 * its own class.
 */
package com.mivatro.lib_common.bean.response.mod_team

import com.mivatro.lib_common.bean.response.BaseResponse

/**
 * All fields are non-null Strings, including ids and timestamps.
 */
data class MemberInfoResponse(
    var class_id: String,
    var created_at: String,
    var department_name: String,
    var head_pic: String,
    var member_id: String,
    var mobile: String,
    var name: String,
    var role_name: String,
    var status: String,
    var updated_at: String,
    var user_id: String
) : BaseResponse<MemberInfoResponse>()
