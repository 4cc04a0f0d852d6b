/*
 * Pairs a user role response with a custom function response, carrying both as one value.
 */
package com.mivatro.lib_common.bean.normal

import com.mivatro.lib_common.bean.response.mod_login.CustomFunctionResponse
import com.mivatro.lib_common.bean.response.mod_login.UserRoleResponse

data class PermissionZipBean(var userRoleResponse: UserRoleResponse,
                             var customFunctionResponse: CustomFunctionResponse)
