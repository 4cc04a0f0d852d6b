package com.mivatro.lib_common.customview.camera

import android.hardware.Camera
import android.view.SurfaceHolder

/**
 * The back camera behind CameraView: opens and releases it, shows the preview, focuses, takes
 * JPEG pictures and switches the flash.
 */
class CameraControl {
    var camera: Camera? = null
        private set

    /** 0 off, 1 torch. Kept while the camera is closed and applied when it opens. */
    private var flashMode = 0
    /** 0 portrait, 90 landscape, 270 landscape upside down. */
    private var orientation = 0

    fun open() {
        if (camera != null) return
        camera = Camera.open()
        applyParameters()
    }

    /** Shows the preview on holder, or starts it without one while the surface isn't there yet. */
    fun startPreview(holder: SurfaceHolder?) {
        val camera = camera ?: return
        camera.stopPreview()
        if (holder?.surface?.isValid == true) camera.setPreviewDisplay(holder)
        camera.startPreview()
    }

    fun release() {
        camera?.stopPreview()
        camera?.release()
        camera = null
    }

    fun setFlashMode(mode: Int) {
        flashMode = mode
        applyParameters()
    }

    fun setDisplayOrientation(orientation: Int) {
        this.orientation = orientation
        applyParameters()
    }

    fun autoFocus(callback: Camera.AutoFocusCallback) {
        camera?.autoFocus(callback)
    }

    fun takePicture(callback: Camera.PictureCallback) {
        camera?.takePicture(null, null, callback)
    }

    private fun applyParameters() {
        val camera = camera ?: return
        // The back sensor lies landscape: a portrait screen turns the picture 90 degrees.
        val rotation = when (orientation) {
            90 -> 0
            270 -> 180
            else -> 90
        }
        camera.setDisplayOrientation(rotation)
        val parameters = camera.parameters
        parameters.setRotation(rotation)
        parameters.flashMode = if (flashMode == 1) Camera.Parameters.FLASH_MODE_TORCH else Camera.Parameters.FLASH_MODE_OFF
        camera.parameters = parameters
    }
}
