/*
 * Holds one custom team role: its id, name, and its powers as both an id list and a string.
 */
package com.mivatro.lib_common.bean.response.mod_team

import com.mivatro.lib_common.bean.response.BaseResponse

data class CustomRoleResponse(
    var id: String,
    var power_ids: List<String>,
    var powers: String,
    var role_name: String
) : BaseResponse<CustomRoleResponse>()
