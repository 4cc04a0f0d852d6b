/*
 * Carries the created arrival order's arrive_id, arrive_pic, order_id and status, each typed as a
 * non-null string.
 */
package com.mivatro.lib_common.bean.response.mod_order

import com.mivatro.lib_common.bean.response.BaseResponse

data class CreateArriveOrderResponse(
    var arrive_id: String,
    var arrive_pic: String,
    var order_id: String,
    var status: String
): BaseResponse<CreateArriveOrderResponse>()
