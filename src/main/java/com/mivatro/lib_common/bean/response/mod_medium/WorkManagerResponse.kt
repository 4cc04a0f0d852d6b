package com.mivatro.lib_common.bean.response.mod_medium

import com.mivatro.lib_common.bean.response.BaseResponse

/**
 * 工作管家

 */
data class WorkManagerResponse(
    val check_logs: List<CheckLog>,
    val date: String,
    val ended_at: String,
    val hour_delay: String,
    val id: String,
    val notification_time: String,
    val regulation: String,
    val started_at: String,
    val team_id: String,
    val type: String,
    val user: User,
    val week: String,
    val will_check: WillCheck
) : BaseResponse<WorkManagerResponse>()
