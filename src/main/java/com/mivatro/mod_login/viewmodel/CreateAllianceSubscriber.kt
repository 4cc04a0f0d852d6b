/*
 * Handles the result of the create-alliance request by showing a short success toast and finishing
 * whichever activity is on top.
 */
package com.mivatro.mod_login.viewmodel

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.mivatro.lib_common.platform.rx.LoadingSubscriber

class CreateAllianceSubscriber(message: String) : LoadingSubscriber<Any>(message) {

    /**
     * The result value itself is never read, so any emission counts as success.
     */
    override fun onNext(result: Any) {
        ToastUtils.showShort("申请联盟成功")
        ActivityUtils.getTopActivity().finish()
    }
}
