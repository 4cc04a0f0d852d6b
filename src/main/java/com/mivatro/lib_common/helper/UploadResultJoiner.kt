/*
 * Turns one batch of upload responses into a single string: each response's url or img_id, joined
 * by commas, after the filterStr prefix, emitted once.
 */
package com.mivatro.lib_common.helper

import com.mivatro.lib_common.bean.response.lib_common.UploadImgResponse
import io.reactivex.Flowable
import io.reactivex.functions.Function

class UploadResultJoiner(private val isUrl: Boolean, private val filterStr: String) :
    Function<MutableList<UploadImgResponse>, Flowable<String>> {

    override fun apply(t: MutableList<UploadImgResponse>): Flowable<String> {
        return joinResults(t)
    }

    private fun joinResults(list: MutableList<UploadImgResponse>): Flowable<String> {
        val builder = StringBuffer()
        list.forEach {
            if (builder.isNotEmpty()) {
                builder.append(",")
            }
            // Example: isUrl false, img_ids 7 and 8, and filterStr "5," give "5,7,8".
            builder.append(if (isUrl) it.url else it.img_id)
        }

        return Flowable.unsafeCreate<String> { emitter ->
            emitter.onNext(filterStr + builder.toString())
            emitter.onComplete()
        }
    }
}
