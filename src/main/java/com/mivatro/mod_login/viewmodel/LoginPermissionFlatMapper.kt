/*
 * Bridges a login response to the permission requests: it stores the login data, then starts the
 * role and custom-function requests together and emits their combined PermissionZipBean. Width and
 * height from the constructor are forwarded unchanged to getCustomFunction.
 */
package com.mivatro.mod_login.viewmodel

import io.reactivex.functions.Function
import io.reactivex.Flowable

import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.bean.normal.PermissionZipBean
import com.mivatro.lib_common.bean.response.mod_login.LoginResponse
import com.mivatro.lib_common.helper.LoginStore

/**
 * 登录信息获取成功后做权限的网络请求的flatMap
 */
class LoginPermissionFlatMapper(private val width: Any?, private val height: Any?) :
    Function<LoginResponse, Flowable<PermissionZipBean>> {

    override fun apply(t: LoginResponse): Flowable<PermissionZipBean> {
        return fetchPermissions(t)
    }

    private fun fetchPermissions(t: LoginResponse): Flowable<PermissionZipBean> {
        // Runs inside apply, so it happens once per login emission and before either permission
        // request is built.
        LoginStore.saveLogin(t)
        return Flowable.zip(
            ApiRepoertory.userRole(),
            ApiRepoertory.getCustomFunction(width, height),
            LoginPermissionCombiner
        )
    }

}
