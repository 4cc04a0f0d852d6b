/*
 * Holds a team position's id and name, typed into BaseListResponse.
 */
package com.mivatro.lib_common.bean.response.mod_team

import com.mivatro.lib_common.bean.response.BaseListResponse

data class TeamPositionListResponse(
    var id: String,
    var name: String
) : BaseListResponse<TeamPositionListResponse>()
