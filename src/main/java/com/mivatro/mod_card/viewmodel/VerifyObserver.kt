/*
 * Subscriber for the redeem request: on success it shows a toast and finishes the open
 * CardVerificationActivity, so the screen that asked closes itself.
 */
package com.mivatro.mod_card.viewmodel

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.mivatro.lib_common.platform.rx.LoadingSubscriber
import com.mivatro.mod_card.widget.CardVerificationActivity

class VerifyObserver(
    msg: String
) : LoadingSubscriber<Any>(msg) {

    override fun onNext(data: Any) {
        ToastUtils.showShort("核销成功")
        ActivityUtils.finishActivity(CardVerificationActivity::class.java)
    }

}
