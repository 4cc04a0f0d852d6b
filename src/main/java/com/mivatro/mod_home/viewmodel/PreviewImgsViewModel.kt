/*
 * Saves preview images to AppConstants.appDir through one FileDownloader, created on first use and
 * reused afterwards. ImageSaveListener reports the result.
 */
package com.mivatro.mod_home.viewmodel

import android.app.Application
import android.os.SystemClock

import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.platform.download.FileDownloader
import com.mivatro.lib_common.shared.AppConstants

class PreviewImgsViewModel(application: Application) : BaseViewModel(application) {
    private var downloader: FileDownloader? = null

    override fun onAttached() {

    }

    fun saveImage(url: String) {
        if (downloader == null) {
            downloader = FileDownloader("http://pre.api.example/", ImageSaveListener())
        }
        // The file name is the milliseconds since boot plus .jpg, for example 5023117.jpg, so each
        // save is named by the time it starts.
        downloader?.download(url, AppConstants.appDir, "${SystemClock.elapsedRealtime()}.jpg")
    }
}
