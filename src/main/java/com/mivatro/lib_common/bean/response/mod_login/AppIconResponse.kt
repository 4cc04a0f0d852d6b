package com.mivatro.lib_common.bean.response.mod_login

import com.mivatro.lib_common.bean.response.BaseResponse

/**
 * 获取app icon 返回bean
 */
data class AppIconResponse(
    var key: String,
) : BaseResponse<AppIconResponse>()
