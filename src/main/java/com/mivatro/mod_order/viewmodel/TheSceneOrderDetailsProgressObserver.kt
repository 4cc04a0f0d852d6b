/*
 * Subscriber for the scene template submit that ignores every emitted value.
 */
package com.mivatro.mod_order.viewmodel

import com.mivatro.lib_common.platform.rx.LoadingSubscriber

class TheSceneOrderDetailsProgressObserver(contents: String) : LoadingSubscriber<Any>(contents){
    override fun onNext(response: Any?) {

    }

}
