/*
 * Applies the merged result of a permission reload. It stores function permissions and the user
 * role, updates the saved user from the role reply, and only then notifies router listeners so
 * they read the new values. A null bean passes null to each store call.
 */
package com.mivatro.mod_home.viewmodel

import com.mivatro.lib_common.bean.normal.PermissionZipBean
import com.mivatro.lib_common.helper.LoginStore
import com.mivatro.lib_common.helper.RouterHelper
import com.mivatro.lib_common.helper.UserPermissionStore
import com.mivatro.lib_common.platform.rx.LoadingSubscriber

class PermissionObserver(msg: String) : LoadingSubscriber<PermissionZipBean?>(msg) {

    override fun onNext(response: PermissionZipBean?) {
        UserPermissionStore.saveFunctionPermissions(response?.customFunctionResponse)
        UserPermissionStore.saveUserRole(response?.userRoleResponse)
        LoginStore.updateUser(response?.userRoleResponse?.user)
        RouterHelper.notifyListeners()
    }
}
