package com.mivatro.lib_common.shared

/**
 *eventDescribe: 埋点事件常量
 */
object TrackingEvents {

    /**
     * 新房到访核销
     * newhouse-visit
     */
    val newhouseVisitParams = hashMapOf<String, Any>(
            "event" to "newhouse-visit")


    /**
     * 优惠券核销
     *  verification-coupon
     */
    val verificationCouponParams = hashMapOf<String, Any>(
            "event" to "verification-coupon")

}
