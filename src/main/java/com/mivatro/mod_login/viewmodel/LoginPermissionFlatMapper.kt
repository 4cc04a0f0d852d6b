package com.mivatro.mod_login.viewmodel

import b.a.d.g
import b.a.f_2

import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.bean.normal.PermissionZipBean
import com.mivatro.lib_common.bean.response.mod_login.LoginResponse
import com.mivatro.lib_common.helper.LoginStore

/**
 * 登录信息获取成功后做权限的网络请求的flatMap
 */
class LoginPermissionFlatMapper(private val width: Any?, private val height: Any?) :
    g<LoginResponse, f_2<PermissionZipBean>> {

    /**
     * width and height are passed unchanged to getCustomFunction.
     */
    override fun apply(t: LoginResponse): f_2<PermissionZipBean> {
        return fetchPermissions(t)
    }

    private fun fetchPermissions(t: LoginResponse): f_2<PermissionZipBean> {
        // The login is saved before the permission requests start, so it stays saved even if they
        // fail.
        LoginStore.saveLogin(t)
        return f_2.a(
            ApiRepoertory.userRole(),
            ApiRepoertory.getCustomFunction(width, height),
            LoginPermissionCombiner
        )
    }

}
