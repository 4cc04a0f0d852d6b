/*
 * A permission listener that, once permissions are granted, opens Matisse from the activity for up
 * to maxSelectable JPEG, PNG or BMP images, camera capture included. The picked paths come back to
 * the activity's onActivityResult under requestCode, where Matisse.obtainPathResult reads them.
 */
package com.mivatro.lib_common.platform.picker

import android.app.Activity

import com.mivatro.lib_common.R
import com.mivatro.lib_common.helper.PermissionHelper
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy

class GrantedImagePicker(private val activity: Activity, private val maxSelectable: Int, private val requestCode: Int)
    : PermissionHelper.PermissionListener {
    override fun onGranted() {
        Matisse.from(activity)
            .choose(setOf(MimeType.JPEG, MimeType.PNG,
                MimeType.BMP))
            .countable(true)
            .capture(true)
            .captureStrategy(
                CaptureStrategy(
                    true,
                    "com.mivatro.lib_common.fileprovider"
                )
            )
            .maxSelectable(maxSelectable)
            .restrictOrientation(6)
            .thumbnailScale(0.85f)
            .imageEngine(GlideImageEngine())
            .theme(R.style.Matisse_CustomStyle)
            .spanCount(5)
            .forResult(requestCode)
    }

    /**
     * On denial the picker is not opened and no result is delivered.
     */
    override fun onDenied() {}
}
