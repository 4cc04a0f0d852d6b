/*
 * Subscriber for the waiter template submit that ignores every emitted value.
 */
package com.mivatro.mod_order.viewmodel

import com.mivatro.lib_common.platform.rx.LoadingSubscriber

class WaiterOrderDetailsProgressObserver(contents: String) : LoadingSubscriber<Any>(contents){
    override fun onNext(t: Any?) {

    }

}
