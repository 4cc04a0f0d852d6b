package com.mivatro.lib_common.customview.camera

import android.content.Context
import android.hardware.Camera
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.widget.FrameLayout

import java.io.File

/**
 * Camera preview that takes pictures by itself: after start() it focuses every two seconds, and
 * each successful focus takes a JPEG, saved to cacheDir/camera_auto_picture.jpg, whose path goes
 * to the auto picture callback.
 */
class CameraView : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    interface OnTakePictureCallback {
        fun onPictureTaken(filePath: String?)
    }

    val cameraControl = CameraControl()

    private val surfaceView = SurfaceView(context)
    private var autoPictureCallback: OnTakePictureCallback? = null
    private var takingPicture = false

    init {
        addView(surfaceView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        surfaceView.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                cameraControl.startPreview(holder)
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) = Unit

            override fun surfaceDestroyed(holder: SurfaceHolder) = Unit
        })
    }

    fun setAutoPictureCallback(callback: OnTakePictureCallback?) {
        autoPictureCallback = callback
    }

    fun setOrientation(orientation: Int) {
        cameraControl.setDisplayOrientation(orientation)
    }

    fun start() {
        cameraControl.open()
        cameraControl.startPreview(surfaceView.holder)
        takingPicture = false
        CameraThreadPool.createAutoFocusTimerTask(Runnable {
            if (!takingPicture) cameraControl.autoFocus(Camera.AutoFocusCallback { success, _ ->
                if (success) takePicture()
            })
        }, 2000)
    }

    fun stop() {
        CameraThreadPool.cancelAutoFocusTimer()
        cameraControl.release()
    }

    private fun takePicture() {
        takingPicture = true
        cameraControl.takePicture(Camera.PictureCallback { data, camera ->
            val file = File(context.cacheDir, "camera_auto_picture.jpg")
            file.writeBytes(data ?: ByteArray(0))
            // Taking a picture stops the preview; it goes on for the next picture.
            camera?.startPreview()
            takingPicture = false
            autoPictureCallback?.onPictureTaken(file.absolutePath)
        })
    }
}
