package com.mivatro.lib_common.customview.camera

import android.os.Handler
import android.os.Looper

/**
 * Runs the camera's repeating auto-focus on the main thread, the thread the camera was opened
 * on, so its callbacks come back there too.
 */
object CameraThreadPool {
    private val handler = Handler(Looper.getMainLooper())
    private var autoFocusTask: Runnable? = null

    /**
     * Runs task now and then every periodMs until cancelAutoFocusTimer; a second call replaces
     * the first task.
     */
    @JvmStatic
    fun createAutoFocusTimerTask(task: Runnable, periodMs: Long) {
        cancelAutoFocusTimer()
        val repeat = object : Runnable {
            override fun run() {
                task.run()
                handler.postDelayed(this, periodMs)
            }
        }
        autoFocusTask = repeat
        handler.post(repeat)
    }

    @JvmStatic
    fun cancelAutoFocusTimer() {
        autoFocusTask?.let { handler.removeCallbacks(it) }
        autoFocusTask = null
    }
}
