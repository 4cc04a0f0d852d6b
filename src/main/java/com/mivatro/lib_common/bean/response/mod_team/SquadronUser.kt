/*
 * Holds one user's record; every field, including the counts and the percentage, is a mutable
 * String with no default.
 */
package com.mivatro.lib_common.bean.response.mod_team

data class SquadronUser(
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
)
