/*
 * Dismisses the dialog, then requests the CALL_PHONE permission from the current top activity and
 * places a call to the stored number only once the permission is granted.
 */
package com.mivatro.mod_order.adapter

import android.Manifest
import android.annotation.SuppressLint
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.PhoneUtils
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.helper.PermissionHelper

/**
 * description 电话拨打接口
 */
class CallPhoneDialogListener(private val phone: String?) : BaseDialog.OnClickListener {

    override fun onClick(dialog: BaseDialog) {
        dialog.dismiss()
        val activity = ActivityUtils.getTopActivity()
        PermissionHelper.requestPermissions(activity!!, object : PermissionHelper.PermissionListener {

            @SuppressLint("MissingPermission")
            override fun onGranted() {
                // A null phone is passed on as an empty string.
                PhoneUtils.call(phone ?: "")
            }

            // Denial does nothing, and the dialog is already dismissed.
            override fun onDenied() {

            }
        }, Manifest.permission.CALL_PHONE)
    }
}
