/*
 * Subscriber for the order hand-over request that ignores the emitted value and shows a fixed
 * success toast on the top activity.
 */
package com.mivatro.mod_team.viewmodel

import com.blankj.utilcode.util.ActivityUtils
import com.mivatro.lib_common.customview.CustomToast
import com.mivatro.lib_common.platform.rx.LoadingSubscriber

class HandOverOrderObserver(message:String):LoadingSubscriber<Any>(message) {
    override fun onNext(t: Any?) {
        CustomToast.show(ActivityUtils.getTopActivity(),"转单成功",2)
    }
}
