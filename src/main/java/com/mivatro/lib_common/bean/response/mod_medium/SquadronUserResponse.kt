/*
 * Carries one user's profile and figures, all held as Strings, in a mutable BaseResponse subtype
 * typed with itself.
 */
package com.mivatro.lib_common.bean.response.mod_medium

import com.mivatro.lib_common.bean.response.BaseResponse

/**
 * Not a data class, so equals compares identity rather than field values.
 */
class SquadronUserResponse(
    var arrive_num: String,
    var created_at: String,
    var deal_num: String,
    var head_pic: String,
    var deal_percent: String,
    var mobile: String,
    var report_num: String,
    var role: String,
    var seniority: String,
    var user_id: String,
    var user_name: String
) : BaseResponse<SquadronUserResponse>()
