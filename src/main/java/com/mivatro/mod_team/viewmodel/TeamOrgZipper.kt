/*
 * Combiner for Flowable.zip that puts the role list and the member list response into one
 * TeamOrgZipBean, with each argument unchanged in its own slot.
 */
package com.mivatro.mod_team.viewmodel

import io.reactivex.functions.BiFunction

import com.mivatro.lib_common.bean.normal.TeamOrgZipBean
import com.mivatro.lib_common.bean.response.mod_team.OrgMemberListResponse
import com.mivatro.lib_common.bean.response.mod_team.RoleListResponse

object TeamOrgZipper : BiFunction<List<RoleListResponse>, OrgMemberListResponse, TeamOrgZipBean> {
    override fun apply(t1: List<RoleListResponse>, t2: OrgMemberListResponse): TeamOrgZipBean {
        return TeamOrgZipBean(t1, t2)
    }
}
