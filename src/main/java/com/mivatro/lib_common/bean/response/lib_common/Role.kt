/*
 * Holds six role attributes, each typed String, including the is_ flags.
 */
package com.mivatro.lib_common.bean.response.lib_common

data class Role(
    var admin_role: String,
    var is_alliance: String,
    var is_koji: String,
    var is_squadron: String,
    var is_squadron_user: String,
    var is_squadron_vice: String
)
