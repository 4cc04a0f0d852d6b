/*
 * Entry points for choosing images. Each one asks PermissionHelper for camera and storage
 * permissions and passes a listener that opens the picker only once they are granted. openPicker
 * and openPickerForResult deliver paths to the activity's onActivityResult. openPickerWithCallback
 * delivers a single path to a lambda instead.
 */
package com.mivatro.lib_common.platform.picker

import android.Manifest
import android.app.Activity

import androidx.fragment.app.FragmentActivity

import com.mivatro.lib_common.helper.PermissionHelper

/**
 * 图片选择器
 */
object ImagePicker {
    fun openPicker(activity: Activity,
                   maxSelectable: Int) {
        // Without a request code, 10010 is used, so onActivityResult must check that value.
        openPickerForResult(activity, maxSelectable, 10010)
    }
    /**
     * A FragmentActivity caller gets a single-image pick.
     */
    fun openPicker(fragmentActivity: FragmentActivity) = openPicker(fragmentActivity as Activity, 1)

    fun openPickerForResult(activity: Activity, maxSelectable: Int, requestCode: Int) {
        PermissionHelper.requestPermissions(
            activity,
            GrantedImagePicker(activity, maxSelectable, requestCode),
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }
    /**
     * Single-image pick with the caller's own request code.
     */
    fun openPickerForResult(fragmentActivity: FragmentActivity, requestCode: Int)
            = openPickerForResult(fragmentActivity as Activity, 1, requestCode)

    /**
     * 带回调的选择照片
     *
     * @param callback (默认选取一张图片) 由callback回调
     */
    fun openPickerWithCallback(activity: Activity, callback: (url: String) -> Unit) {
        // The confirmed path reaches the callback rather than the caller's activity result.
        PermissionHelper.requestPermissions(
            activity,
            CallbackImagePicker(activity, callback),
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }
}
