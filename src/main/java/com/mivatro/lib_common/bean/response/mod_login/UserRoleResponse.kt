/*
 * Carries the user's role flags from the login module, each a string defaulting to "0", plus
 * optional user details, typed as a BaseResponse of itself.
 */
package com.mivatro.lib_common.bean.response.mod_login

import com.mivatro.lib_common.bean.response.BaseResponse

/**
 * Every parameter has a default, so an instance can be built with no arguments, and user stays
 * null unless one is given.
 */
data class UserRoleResponse(
        var is_alliance: String = "0",//是否为飞员长
        var is_koji: String = "0",//是否为志愿者
        var is_squadron: String = "0",//是否为行长
        var is_squadron_user: String = "0",//是否为员工
        var is_squadron_vice: String = "0",//是否为负责人
        var is_visitor: String = "0",//是否为参观者
        var merchant_status: String = "0",//是否是商户
        var admin_role: String = "0",//是否是广告投放员
        var user: LoginResponse.User? = null//用户信息
) : BaseResponse<UserRoleResponse>()
