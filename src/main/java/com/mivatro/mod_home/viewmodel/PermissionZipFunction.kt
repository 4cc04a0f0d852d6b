/*
 * Joins three permission requests into one bean. The first function-permission reply is stored at
 * once, while the role reply and the second function-permission reply go on in the bean. zip calls
 * this only after all three sources have emitted.
 */
package com.mivatro.mod_home.viewmodel

import io.reactivex.functions.Function3

import com.mivatro.lib_common.bean.normal.PermissionZipBean
import com.mivatro.lib_common.bean.response.mod_login.CustomFunctionResponse
import com.mivatro.lib_common.bean.response.mod_login.UserRoleResponse
import com.mivatro.lib_common.helper.UserPermissionStore

/**
 * 切换身份 --> 合并操作
 */
object PermissionZipFunction : Function3<CustomFunctionResponse, UserRoleResponse, CustomFunctionResponse, PermissionZipBean>{

    override fun apply(t1: CustomFunctionResponse, t2: UserRoleResponse, t3: CustomFunctionResponse): PermissionZipBean {
        //本地保存权限
        UserPermissionStore.saveFunctionPermissions(t1)
        return PermissionZipBean(t2, t3)
    }
}
