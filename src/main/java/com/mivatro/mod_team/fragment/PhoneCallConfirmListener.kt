/*
 * Confirm handler for a call dialog. It first dismisses the dialog, then asks for the CALL_PHONE
 * permission on the current top activity. It dials the stored number only in the granted callback.
 * A denial is ignored, so the call simply does not happen.
 */
package com.mivatro.mod_team.fragment

import android.Manifest
import android.annotation.SuppressLint
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.PhoneUtils
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.helper.PermissionHelper

class PhoneCallConfirmListener(private val phone: String) : BaseDialog.OnClickListener {

    override fun onClick(dialog: BaseDialog) {
        dialog.dismiss()
        PermissionHelper.requestPermissions(ActivityUtils.getTopActivity(), object : PermissionHelper.PermissionListener {
            @SuppressLint("MissingPermission")
            override fun onGranted() {
                PhoneUtils.call(phone)
            }

            override fun onDenied() {
            }

        }, Manifest.permission.CALL_PHONE)
    }
}
