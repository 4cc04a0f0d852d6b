/*
 * Combines the user-role and custom-function responses into one PermissionZipBean as the zip
 * function for SplashViewModel.loadPermissions; its body matches LoginPermissionCombiner, and as a
 * stateless object it is shared across calls.
 */
package com.mivatro.mod_login.viewmodel

import io.reactivex.functions.BiFunction

import com.mivatro.lib_common.bean.normal.PermissionZipBean
import com.mivatro.lib_common.bean.response.mod_login.CustomFunctionResponse
import com.mivatro.lib_common.bean.response.mod_login.UserRoleResponse

/**
 *启动页获取权限信息的回调
 */
object SplashPermissionCombiner : BiFunction<UserRoleResponse, CustomFunctionResponse, PermissionZipBean> {
    override fun apply(userRole: UserRoleResponse, customFunctions: CustomFunctionResponse): PermissionZipBean {
        return combine(userRole,customFunctions)
    }
    private fun combine(userRole: UserRoleResponse, customFunctions: CustomFunctionResponse):PermissionZipBean{
        return PermissionZipBean(userRole,customFunctions)
    }
}
