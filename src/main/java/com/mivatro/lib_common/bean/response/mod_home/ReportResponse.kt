/*
 * Models a report reply with customer details, project ids and names held as strings, an integer
 * status flag, a message and a type.
 */
package com.mivatro.lib_common.bean.response.mod_home

import com.mivatro.lib_common.bean.response.BaseResponse

data class ReportResponse(
    var customer_mobile: String,
    var customer_name: String,
    var is_report: Int,
    var msg: String,
    var project_ids: String,
    var project_names: String,
    var order_info_ids:List<String> = listOf(),
    var type: String
) : BaseResponse<ReportResponse>()
