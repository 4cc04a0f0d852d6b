/*
 * Passes a denial from AndPermission on to the PermissionListener.
 */
package com.mivatro.lib_common.helper

import android.app.Activity
import com.mivatro.lib_common.helper.PermissionHelper.PermissionListener
import com.yanzhenjie.permission.Action
import com.yanzhenjie.permission.AndPermission

class DeniedAction(private val activity: Activity, private val listener: PermissionListener) : Action<MutableList<String>> {

    override fun onAction(data: MutableList<String>) {
        handleDenied(data)
    }

    private fun handleDenied(permissions: MutableList<String>) {
        // onDenied fires only when no refused permission was denied permanently; a permanent
        // denial reaches no listener call.
        if (!AndPermission.hasAlwaysDeniedPermission(activity, permissions)) {
            listener.onDenied()
        }
    }
}
