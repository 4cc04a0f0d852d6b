/*
 * Carries a team's attendance list for one date and type.
 */
package com.mivatro.lib_common.bean.response.mod_medium

import com.mivatro.lib_common.bean.response.BaseResponse

/**
 * Each AttendanceUser in users holds one person's check fields and role.
 */
data class AttendanceListResponse(
        val date: String,
        val team_id: String,
        val type: String,
        val users: List<AttendanceUser>
) : BaseResponse<AttendanceListResponse>()
