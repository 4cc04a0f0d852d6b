/*
 * Pairs a role list with an org member response in one holder.
 */
package com.mivatro.lib_common.bean.normal

import com.mivatro.lib_common.bean.response.mod_team.OrgMemberListResponse
import com.mivatro.lib_common.bean.response.mod_team.RoleListResponse

/**
 * Only orgMemberListResponse may be null, while the role list is always required.
 */
class TeamOrgZipBean(
    var roleListResponses: List<RoleListResponse>,
    var orgMemberListResponse: OrgMemberListResponse?
)
