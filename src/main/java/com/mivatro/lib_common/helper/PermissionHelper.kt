/*
 * Requests runtime permissions through AndPermission and reports the result to a
 * PermissionListener through GrantedAction and DeniedAction. The vararg overload only forwards to
 * the array overload.
 */
package com.mivatro.lib_common.helper

import android.app.Activity
import com.yanzhenjie.permission.AndPermission

object PermissionHelper {

    interface PermissionListener {
        fun onGranted()
        fun onDenied()
    }

    /**
     * The getter builds a new array on every read, so a caller that changes the result does not
     * affect later reads.
     */
    val permissions get() = arrayOf(
        "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION",
        "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
        "android.permission.READ_PHONE_STATE"
    )


    fun requestPermissions(
        activity: Activity,
        listener: PermissionListener,
        vararg permissions: String
    ) {
        requestPermissions(activity, permissions, listener)
    }

    fun requestPermissions(
        activity: Activity,
        permissions: Array<out String>,
        listener: PermissionListener
    ) {
        // When every permission is already held, onGranted runs at once and no system dialog is
        // shown.
        if (AndPermission.hasPermissions(activity, arrayOf(*permissions))) {
            listener.onGranted()
        } else {
            AndPermission.with(activity).runtime()
                .permission(arrayOf(*permissions))
                .onGranted(GrantedAction(listener))
                .onDenied(DeniedAction(activity, listener))
                .start()
        }
    }

    private const val REQUEST_CODE = 10001
}
