/*
 * Bundles a member's settings for display or editing: an Info block, a Role, and the member's
 * permission entries as MemberPermissionResponse items.
 */
package com.mivatro.lib_common.bean.response.mod_team

import com.mivatro.lib_common.bean.response.BaseResponse
import com.mivatro.lib_common.bean.response.lib_common.Role

data class MemberSettingInfoResponse(
    var info : Info,
    var role : Role,
    var userPermissionList : List<MemberPermissionResponse>
):BaseResponse<MemberSettingInfoResponse>(){

    /**
     * Holds the member's personal and team fields; every value, including squadron_id, is a
     * non-null String.
     */
    data class Info (
        var certificate_num : String,
        var mobile : String,
        var name : String,
        var team_line : String,
        var team_position : String,
        var squadron_id : String
    )


}
