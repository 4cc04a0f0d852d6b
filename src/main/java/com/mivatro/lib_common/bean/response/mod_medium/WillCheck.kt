/*
 * Describes one check with its times; even is_rest is a String, not a Boolean.
 */
package com.mivatro.lib_common.bean.response.mod_medium

data class WillCheck(
    val check_text: String,
    val check_type: String,
    val current_time: String,
    val should_time: String,
    val is_rest: String
)
