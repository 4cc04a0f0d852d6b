/*
 * Holds one visit record: customer, sender, project and squadron details, plus arrival and report
 * times.
 */
package com.mivatro.lib_common.bean.response.mod_order

import com.mivatro.lib_common.bean.response.BaseResponse

/**
 * All ten fields are mutable strings without defaults, so each must be supplied.
 */
data class VisitAffirmInfoResponse(
        var arrived_at: String,
        var customer_mobile: String,
        var customer_name: String,
        var project_id: String,
        var arrive_id: String,
        var project_name: String,
        var sender_mobile: String,
        var sender_name: String,
        var squadron_name: String,
        var report_time: String
):
        BaseResponse<VisitAffirmInfoResponse>()
