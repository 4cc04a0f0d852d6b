/*
 * Once permissions are granted, opens the Matisse picker for one JPEG, PNG or BMP image, camera
 * capture included, and passes the chosen path to a callback. onGranted attaches a headless
 * ResultFragment that holds the callback and starts Matisse from it, so the result returns to that
 * fragment's onActivityResult. The fragment then removes itself and forwards the first path.
 * Denial does nothing.
 */
package com.mivatro.lib_common.platform.picker

import android.app.Activity
import android.content.Intent

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.mivatro.lib_common.R
import com.mivatro.lib_common.helper.PermissionHelper
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy

class CallbackImagePicker(private val activity: Activity, private val callback: (String) -> Unit) : PermissionHelper.PermissionListener {
    override fun onGranted() {
        // The picker answers a fragment of its own, so only a confirmed pick reaches the callback.
        val fragment = ResultFragment().also { it.callback = callback }
        (activity as FragmentActivity).supportFragmentManager.beginTransaction().add(fragment, null).commitNow()
        // Request code 0 is never checked, because this fragment only ever starts one request.
        Matisse.from(fragment)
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
            .forResult(0)
    }

    /**
     * Takes the picker's result: the picked (or taken) picture's path on 确定, nothing when cancelled.
     */
    class ResultFragment : Fragment() {
        /**
         * Set only in onGranted; a fragment recreated by the system has null here, and its result
         * is dropped.
         */
        var callback: ((String) -> Unit)? = null

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            // Removal comes before the result check, so the fragment is detached even when the
            // pick is cancelled.
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            if (resultCode == Activity.RESULT_OK && data != null) {
                // maxSelectable is 1, so the first path is the only one.
                Matisse.obtainPathResult(data).firstOrNull()?.let { callback?.invoke(it) }
            }
        }
    }

    /**
     * No picker opens and the callback is never called.
     */
    override fun onDenied() {}
}
