/*
 * Pairs the user-role and custom-function responses into one PermissionZipBean, serving as the zip
 * function that LoginPermissionFlatMapper hands to Flowable.zip; being a stateless object, one
 * instance is shared by every login.
 */
package com.mivatro.mod_login.viewmodel

import io.reactivex.functions.BiFunction

import com.mivatro.lib_common.bean.normal.PermissionZipBean
import com.mivatro.lib_common.bean.response.mod_login.CustomFunctionResponse
import com.mivatro.lib_common.bean.response.mod_login.UserRoleResponse

/**
 * 获取支持权限组成功的回调
 */
object LoginPermissionCombiner : BiFunction<UserRoleResponse, CustomFunctionResponse, PermissionZipBean> {
    /**
     * Flowable.zip calls this once per pair of emissions, matching the n-th role response with the
     * n-th function response.
     */
    override fun apply(userRole: UserRoleResponse, customFunctions: CustomFunctionResponse): PermissionZipBean {
        return combine(userRole,customFunctions)
    }
    private fun combine(userRole: UserRoleResponse, customFunctions: CustomFunctionResponse):PermissionZipBean{
        return PermissionZipBean(userRole,customFunctions)
    }
}
