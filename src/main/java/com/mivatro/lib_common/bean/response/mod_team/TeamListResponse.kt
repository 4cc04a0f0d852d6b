/*
 * Holds a team's id and name; it is Serializable, unlike the other list responses here.
 */
package com.mivatro.lib_common.bean.response.mod_team

import com.mivatro.lib_common.bean.response.BaseListResponse
import java.io.Serializable

data class TeamListResponse(
    var id:String,
    var name:String
):BaseListResponse<TeamListResponse>(),Serializable
