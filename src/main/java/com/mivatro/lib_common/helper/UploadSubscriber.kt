/*
 * Sends each upload result string to UploadListener.onSuccess. On error it calls onFailure before
 * LoadingSubscriber handles the error.
 */
package com.mivatro.lib_common.helper

import com.mivatro.lib_common.platform.rx.LoadingSubscriber

class UploadSubscriber(
    private val listener: ImageUploader.UploadListener,
    private val tag: String?,
    message: String?
) : LoadingSubscriber<String>(message) {

    override fun onNext(t: String) {
        listener.onSuccess(t)
    }

    override fun onError(e: Throwable) {
        listener.onFailure()
        super.onError(e)
    }
}
