/*
 * Carries a team's check configuration, with location, distance, start and end times, weekdays,
 * limits and notification settings, all as strings.
 */
package com.mivatro.lib_common.bean.response.mod_medium

import com.mivatro.lib_common.bean.response.BaseResponse

/**
 * Extends BaseResponse typed with itself, and the location and time fields are var, so they can be
 * changed after parsing.
 */
data class CheckConfigResponse(
    var address: String,
    var created_at: String,
    var distance: String,
    var ended_at: String,
    val fb_limit: String,
    var fb_per_time: String,
    val fqa: String,
    var hour_delay: String,
    val id: String,
    var lat: String,
    val limit: String,
    var lng: String,
    val notification_time: String,
    val per_time: String,
    var regulation: String,
    var started_at: String,
    val team_id: String,
    val type: String,
    val updated_at: String,
    val weeks: List<String>
): BaseResponse<CheckConfigResponse>()
