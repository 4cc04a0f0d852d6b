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
     * Keeps the role and function responses together so the login view model can store both from
     * one result.
     */
    override fun apply(t1: UserRoleResponse, t2: CustomFunctionResponse): PermissionZipBean {
        return combine(t1,t2)
    }
    private fun combine(t1: UserRoleResponse, t2: CustomFunctionResponse):PermissionZipBean{
        return PermissionZipBean(t1,t2)
    }
}
