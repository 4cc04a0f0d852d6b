/*
 * Opens the uCrop screen from an Activity to crop an image into a new JPEG in the app cache
 * directory. The crop uses a square ratio by default, fixed blue and white bar colours, hidden
 * bottom controls and gesture control of the crop box.
 */
package com.mivatro.lib_common.platform.crop

import android.app.Activity
import android.content.Context
import android.net.Uri

import androidx.core.content.ContextCompat

import com.mivatro.lib_common.R
import com.yalantis.ucrop.UCrop

import java.io.File

object ImageCropper {
    /**
     * Delegates with a 1:1 aspect ratio.
     */
    fun crop(sourseUri: Uri, context: Activity) {
        crop(1f, 1f, sourseUri, context)
    }

    fun crop(x: Float, y: Float, sourseUri: Uri, context: Activity) {
        val options = UCrop.Options().apply {
            setActiveWidgetColor(ContextCompat.getColor(context, R.color.blue1691BA))
            setToolbarWidgetColor(ContextCompat.getColor(context, R.color.white))
            setToolbarColor(ContextCompat.getColor(context, R.color.blue1691BA))
            setStatusBarColor(ContextCompat.getColor(context, R.color.blue1691BA))

            setHideBottomControls(true)
            // 设置可调整，手势控制裁剪框
            setAllowedGestures(
                    1,
                    2,
                    3)
        }
        // The millisecond timestamp gives each crop its own file name, and uCrop returns the
        // result to this Activity.
        UCrop.of(sourseUri, Uri.fromFile(File(context.getCacheDir(), System.currentTimeMillis().toString() + ".jpg")))
                .withAspectRatio(x, y) //自定义宽高比
                .withOptions(options).start(context)
    }

}
