/*
 * Holds one member permission entry as key, value and an is_choice flag, typed as a list response
 * of itself.
 */
package com.mivatro.lib_common.bean.response.mod_team

import com.mivatro.lib_common.bean.response.BaseListResponse

data class MemberPermissionResponse(
    var is_choice : String,
    var key : String,
    var value : String
):BaseListResponse<MemberPermissionResponse>()
