/*
 * Subscriber for policy updates that ignores the emitted value and shows a short, fixed success
 * toast.
 */
package com.mivatro.mod_team.viewmodel

import com.blankj.utilcode.util.ToastUtils
import com.mivatro.lib_common.platform.rx.LoadingSubscriber

class PolicyUpdateObserver(message:String):LoadingSubscriber<Any>(message){
    override fun onNext(t: Any?) {
        ToastUtils.showShort("更新成功")
    }
}
