/*
 * Emits its stored string once and then completes, synchronously, for each subscriber.
 */
package com.mivatro.lib_common.helper

import org.reactivestreams.Publisher
import org.reactivestreams.Subscriber

class StringEmitter(private val filterStr: String) : Publisher<String> {
    override fun subscribe(s: Subscriber<in String>) {
        s.onNext(filterStr)
        s.onComplete()
    }
}
