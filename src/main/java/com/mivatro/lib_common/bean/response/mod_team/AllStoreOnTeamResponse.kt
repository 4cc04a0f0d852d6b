/*
 * Carries a store's id and name, extending BaseListResponse with this class as its type argument.
 */
package com.mivatro.lib_common.bean.response.mod_team

import com.mivatro.lib_common.bean.response.BaseListResponse

data class AllStoreOnTeamResponse(var id:String,var name:String):BaseListResponse<AllStoreOnTeamResponse>()
