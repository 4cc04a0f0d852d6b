package com.mivatro.lib_common.bean.response.mod_wallet

import java.io.Serializable

/**
 * 优惠券
 */
data class Coupon(
    var id: String,
    var show_order_sn: String,
    var money: String
):Serializable
