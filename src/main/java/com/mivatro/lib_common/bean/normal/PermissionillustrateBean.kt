/*
 * Holds one role name together with its permission text.
 */
package com.mivatro.lib_common.bean.normal

class PermissionillustrateBean(
    /**
     * 角色
     */
    var role: String,
    /**
     * 权限
     */
    var permission: String

)
