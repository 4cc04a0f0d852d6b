/*
 * Ignores the response of a department delete and returns a new store-organization fetch, so a
 * flatMap after the delete emits the whole refreshed organization.
 */
package com.mivatro.mod_team.viewmodel

import io.reactivex.Flowable
import io.reactivex.functions.Function

import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.bean.response.BaseResponse
import com.mivatro.lib_common.bean.response.mod_team.OrganizationResponse

object DepartmentDeleteMapper : Function<BaseResponse<Any>, Flowable<OrganizationResponse>>{
    override fun apply(response: BaseResponse<Any>): Flowable<OrganizationResponse> {
        return ApiRepoertory.getStoreOrganizationData()
    }
}
