/*
 * Holds one team's details as a data class that extends BaseResponse typed to itself, with service
 * cities, map type options, squadron and cooperation fields kept as snake_case properties.
 */
package com.mivatro.lib_common.bean.response.mod_team

import com.mivatro.lib_common.bean.response.BaseResponse
import com.mivatro.lib_common.bean.response.lib_common.ServiceCity

data class TeamInfoResponse(
    var id: String,
    var json_service_area: List<ServiceCity>,
    var map_type: String,
    var map_type_array: List<MapTypeArray>,
    var name: String,
    var squadron_id: String,
    var team_user_id: String,
    var team_user_name: String,
    var cooperation_start: String,
    var cooperation_end: String,
    var squadron_koji_name: String,
    var squadron_user_name: String
) : BaseResponse<TeamInfoResponse>() {
    /**
     * One option in map_type_array; is_check is kept as a String, not a Boolean.
     */
    data class MapTypeArray(
        var is_check: String,
        var key: String,
        var value: String
    )
}
