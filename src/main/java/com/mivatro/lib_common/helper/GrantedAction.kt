/*
 * Passes an AndPermission grant on to PermissionListener.onGranted, dropping the list of granted
 * permissions, so the listener learns only that the request succeeded.
 */
package com.mivatro.lib_common.helper

import com.mivatro.lib_common.helper.PermissionHelper.PermissionListener
import com.yanzhenjie.permission.Action

class GrantedAction(private val listener: PermissionListener) : Action<MutableList<String>> {

    override fun onAction(data: MutableList<String>) {
        handleGranted(data)
    }

    private fun handleGranted(permissions: MutableList<String>) {
        listener.onGranted()
    }
}
