/*
 * Carries this month's and last month's deal, order and user-name figures as strings, typed
 * through BaseResponse with itself as parameter.
 */
package com.mivatro.lib_common.bean.response.mod_statistic

import com.mivatro.lib_common.bean.response.BaseResponse

data class BusinessDataResponse(


    var last_month_deal: String,

    var last_month_orders: String,

    var last_month_user_name: String,

    var month_deal: String,

    var month_orders: String,

    var month_user_name: String
): BaseResponse<BusinessDataResponse>()
