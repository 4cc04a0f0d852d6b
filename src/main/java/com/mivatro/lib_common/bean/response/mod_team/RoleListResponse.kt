/*
 * Holds one role record: its id, role name, a list of power ids and a powers string; implements
 * Serializable.
 */
package com.mivatro.lib_common.bean.response.mod_team

import com.mivatro.lib_common.bean.response.BaseListResponse
import java.io.Serializable

data class RoleListResponse(
    var id: String,
    var power_ids: List<String>,
    var powers: String,
    var role_name: String
) :
    BaseListResponse<RoleListResponse>(),
    Serializable
