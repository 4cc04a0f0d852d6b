/*
 * Describes one order row in a list typed through BaseListResponse.
 */
package com.mivatro.lib_common.bean.response.mod_team

import com.mivatro.lib_common.bean.response.BaseListResponse

/**
 * isCheck defaults to false, so it is the only field that can be left out at construction.
 */
data class UserOrderListResponse(
    var order_id: String,
    var project_name: String,
    var show_order_sn: String,
    var status: String,
    var status_text: String,
    var isCheck: Boolean = false,
) : BaseListResponse<UserOrderListResponse>()
