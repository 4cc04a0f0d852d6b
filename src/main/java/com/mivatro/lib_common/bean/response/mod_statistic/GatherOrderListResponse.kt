/*
 * Holds one page of order records plus its paging values; entries are the nested DataBean rows.
 */
package com.mivatro.lib_common.bean.response.mod_statistic

import com.mivatro.lib_common.bean.response.BaseResponse

/**
 * All paging values, counts included, are Strings, so convert current_page, last_page or total
 * before arithmetic.
 */
data class GatherOrderListResponse(
    var current_page: String,
    var from: String,
    var last_page: String,
    var list: List<DataBean>,
    var next_page_url: String,
    var path: String,
    var per_page: String,
    var prev_page_url: String,
    var to: String,
    var total: String
) :
    BaseResponse<GatherOrderListResponse>() {
    /**
     * Only status is an Int; its text form and every flag stay Strings.
     */
    data class DataBean(
        var commission_status: String,
        var customer_mobile: String,
        var customer_name: String,
        var date: String,
        var id: String,
        var project_name: String,
        var alliance_name: String,
        var send_qmmf_user_name: String,
        var receive_qmmf_user_name: String,
        var show_order_sn: String,
        var status: Int,
        var status_text: String,
        var commission_type: String,
        var is_commission_charge: String,
        var is_commission_after_charge: String,
        var is_charge: String,
        var week: String

    )
}
