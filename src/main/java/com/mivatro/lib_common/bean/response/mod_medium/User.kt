/*
 * Holds a user's avatar, mobile, name and role text as immutable Strings.
 */
package com.mivatro.lib_common.bean.response.mod_medium

data class User(
    val avatar: String,
    val mobile: String,
    val name: String,
    val role_text: String
)
