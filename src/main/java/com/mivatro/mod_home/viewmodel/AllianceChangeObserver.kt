/*
 * Handles the reply to an alliance change: it stores the returned function permissions, then
 * notifies router listeners so they see the new permissions.
 */
package com.mivatro.mod_home.viewmodel

import com.mivatro.lib_common.bean.response.mod_login.CustomFunctionResponse
import com.mivatro.lib_common.helper.RouterHelper
import com.mivatro.lib_common.helper.UserPermissionStore
import com.mivatro.lib_common.platform.rx.LoadingSubscriber

class AllianceChangeObserver(msg: String) : LoadingSubscriber<CustomFunctionResponse>(msg) {

    override fun onNext(response: CustomFunctionResponse) {
        UserPermissionStore.saveFunctionPermissions(response)
        RouterHelper.notifyListeners()
    }
}
