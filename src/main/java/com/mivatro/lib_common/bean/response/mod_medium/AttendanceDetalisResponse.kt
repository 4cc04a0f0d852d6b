/*
 * Carries one attendance detail result: the chosen user, date, per-date entries, team, type and
 * that user's statistics.
 */
package com.mivatro.lib_common.bean.response.mod_medium

import com.mivatro.lib_common.bean.response.BaseResponse

/**
 * No field has a default, so every value must be supplied.
 */
data class AttendanceDetalisResponse(
        val choose_user_id: String,
        val date: String,
        val date_arr: List<DateArr>,
        val team_id: String,
        val type: String,
        val user_statistic: UserStatistic
) : BaseResponse<AttendanceDetalisResponse>()
