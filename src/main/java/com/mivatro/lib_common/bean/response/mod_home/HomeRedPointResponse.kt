/*
 * Carries a single string, point_msg, as a self-typed BaseResponse data class.
 */
package com.mivatro.lib_common.bean.response.mod_home

import com.mivatro.lib_common.bean.response.BaseResponse

data class HomeRedPointResponse(
    var point_msg: String

): BaseResponse<HomeRedPointResponse>()
