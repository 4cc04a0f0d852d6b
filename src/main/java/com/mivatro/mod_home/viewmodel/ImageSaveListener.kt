/*
 * Reports the outcome of an image download to the user with toasts and ignores the start and
 * progress callbacks. A null file gets the same failure toast as onFail.
 */
package com.mivatro.mod_home.viewmodel

import android.content.Intent
import android.net.Uri

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.mivatro.lib_common.platform.download.DownloadListener
import com.mivatro.lib_common.shared.AppConstants

import java.io.File

class ImageSaveListener : DownloadListener {
    override fun onStartDownload() {

    }

    override fun onProgress(progress: Int) {

    }

    override fun onFinishDownload(file: File?) {
        if (file == null) {
            ToastUtils.showShort("图片保存失败,请重试")
        } else {
            // A scan-file broadcast carrying the file's Uri asks the media scanner to index the
            // new image so gallery apps can see it.
            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            val uri = Uri.fromFile(file)
            intent.data = uri
            ActivityUtils.getTopActivity().sendBroadcast(intent)
            ToastUtils.showShort("已将图片保存到${AppConstants.appDir}")
        }
    }

    override fun onFail(t: Throwable) {
        ToastUtils.showShort("图片保存失败,请重试")
    }
}
