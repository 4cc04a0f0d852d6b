/*
 * Pairs one date and its check status with that date's check logs.
 */
package com.mivatro.lib_common.bean.response.mod_medium

data class DateArr(
    val check_logs: List<CheckCardLog>,
    val check_status: String,
    val date: String
)
