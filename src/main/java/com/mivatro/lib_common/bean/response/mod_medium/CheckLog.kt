/*
 * Holds one check entry with its times, and status and type codes plus their text.
 */
package com.mivatro.lib_common.bean.response.mod_medium

data class CheckLog(
    val checked_at: String,
    val checking_time: String,
    val status: String,
    val status_text: String,
    val type: String,
    val type_text: String
)
