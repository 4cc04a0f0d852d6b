package com.mivatro.mod_message.viewmodel

import com.mivatro.lib_common.platform.rx.LoadingSubscriber


internal class MarkReadSubscriber : LoadingSubscriber<Any>() {

    override fun onNext(response: Any) {
    }

}
