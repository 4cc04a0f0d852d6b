/*
 * Carries a single list of app entries, reusing CustomFunctionResponse.AppsData, as a self-typed
 * BaseResponse.
 */
package com.mivatro.lib_common.bean.response.mod_home

import com.mivatro.lib_common.bean.response.BaseResponse
import com.mivatro.lib_common.bean.response.mod_login.CustomFunctionResponse

data class HomeAppSortResponse(
    var apps: List<CustomFunctionResponse.AppsData>
): BaseResponse<HomeAppSortResponse>()
