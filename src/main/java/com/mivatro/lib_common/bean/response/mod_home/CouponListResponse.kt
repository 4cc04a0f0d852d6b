/*
 * Describes one coupon, keeping every value, including amounts and times, as a String. It extends
 * BaseListResponse parameterized with itself.
 */
package com.mivatro.lib_common.bean.response.mod_home

import com.mivatro.lib_common.bean.response.BaseListResponse

data class CouponListResponse(
        var end_time:String,
        var id:String,
        var intro:String,
        var min_money:String,
        var start_time:String,
        var surplus:String,
        var title:String,
        var type:String,
        var value:String
) : BaseListResponse<CouponListResponse>()
