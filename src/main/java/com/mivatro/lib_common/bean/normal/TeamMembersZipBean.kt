/*
 * Combines an unjoined member list and a member list response in one holder.
 */
package com.mivatro.lib_common.bean.normal

import com.mivatro.lib_common.bean.response.mod_team.MemberListResponse
import com.mivatro.lib_common.bean.response.mod_team.UnJoinMemberListResponse

/**
 * Neither field is nullable, so both results must exist before construction.
 */
class TeamMembersZipBean(
    var unjoinMemberList: List<UnJoinMemberListResponse>,
    var memberListRespinse: MemberListResponse
)
