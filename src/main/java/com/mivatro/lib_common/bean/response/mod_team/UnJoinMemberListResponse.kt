/*
 * Describes one list entry carrying a head picture, id and name, typed through BaseListResponse.
 */
package com.mivatro.lib_common.bean.response.mod_team

import com.mivatro.lib_common.bean.response.BaseListResponse

data class UnJoinMemberListResponse(
    var head_pic: String,
    var id: String,
    var name: String
) : BaseListResponse<UnJoinMemberListResponse>()
