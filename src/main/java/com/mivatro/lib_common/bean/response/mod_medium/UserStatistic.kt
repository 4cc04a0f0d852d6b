/*
 * Groups five check categories, each value held as a String.
 */
package com.mivatro.lib_common.bean.response.mod_medium

data class UserStatistic(
    val late_check: String,
    val leave_check: String,
    val normal_check: String,
    val rest_check: String,
    val un_check: String
)
