package com.mivatro.lib_common.platform.picker

import android.app.Activity
import android.net.Uri

import com.mivatro.lib_common.R
import com.mivatro.lib_common.helper.PermissionHelper
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy
import com.zhihu.matisse.listener.OnSelectedListener

class CallbackImagePicker(private val activity: Activity, private val callback: (String) -> Unit) : PermissionHelper.PermissionListener {
    override fun onGranted() {
        Matisse.from(activity)
            .choose(setOf(MimeType.JPEG, MimeType.PNG,
                MimeType.BMP))
            .autoHideToolbarOnSingleTap(true)
            .countable(true)
            .capture(true)
            .captureStrategy(
                CaptureStrategy(
                    true,
                    "com.mivatro.lib_common.fileprovider"
                )
            )
            .maxSelectable(1)
            .restrictOrientation(6)
            .thumbnailScale(0.85f)
            .imageEngine(GlideImageEngine())
            .theme(R.style.Matisse_CustomStyle)
            .spanCount(5)
            .setOnSelectedListener(object : OnSelectedListener {
                override fun onSelected(uriList: List<Uri>, pathList: List<String>) {
                    // An empty selection never calls the callback.
                    if (pathList.isNotEmpty() && pathList.size > 0) {
                        callback(pathList[0])
                    }
                }
            })
            .forResult(0)
    }

    /**
     * On denial the callback is never invoked.
     */
    override fun onDenied() {}
}
