/*
 * Writes the app order from a sort response into the saved function permissions, then notifies
 * RouterHelper listeners.
 */
package com.mivatro.mod_home.viewmodel

import com.mivatro.lib_common.bean.response.mod_home.HomeAppSortResponse
import com.mivatro.lib_common.bean.response.mod_login.CustomFunctionResponse
import com.mivatro.lib_common.helper.RouterHelper
import com.mivatro.lib_common.helper.UserPermissionStore
import com.mivatro.lib_common.platform.rx.LoadingSubscriber

class HomeAppSortSubscriber : LoadingSubscriber<Any>() {
    override fun onNext(response: Any) {
        saveSortedApps(response as HomeAppSortResponse?)
    }

    fun saveSortedApps(response: HomeAppSortResponse?) {
        val permission: CustomFunctionResponse = UserPermissionStore.functionPermissions
        // If the response or its apps list is null, nothing is saved and no one is notified.
        // Otherwise only apps is replaced, and the whole object is saved before the listeners run.
        response?.apps?.let {
            permission.apps = it.toMutableList()
            UserPermissionStore.saveFunctionPermissions(permission)
            RouterHelper.notifyListeners()
        }
    }
}
