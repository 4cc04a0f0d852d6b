/*
 * Carries one member's performance figures (arrival, purchase, report and deal counts, and
 * deal_percent) together with profile fields such as name, mobile and seniority.
 */
package com.mivatro.lib_common.bean.response.mod_team

import com.mivatro.lib_common.bean.response.BaseResponse

/**
 * All thirteen fields are non-null Strings without defaults, so every one must be supplied, and
 * the counts need parsing before arithmetic.
 */
data class MemberPerformDetailResponse(
    var arrive_num: String,
    var buy_num: String,
    var created_at: String,
    var deal_num: String,
    var head_pic: String,
    var id: String,
    var mobile: String,
    var name: String,
    var report_num: String,
    var deal_percent: String,
    var role_name: String,
    var seniority: String,
    var user_id: String
):BaseResponse<MemberPerformDetailResponse>()
