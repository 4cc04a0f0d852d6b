/*
 * Holds one check record with its address, times, images, note, and status and type codes plus
 * their text.
 */
package com.mivatro.lib_common.bean.response.mod_medium

data class CheckCardLog(
    val address: String,
    val checked_at: String,
    val checking_time: String,
    val imgs: List<String>,
    val note: String,
    val status: String,
    val status_text: String,
    val type: String,
    val type_text: String
)
