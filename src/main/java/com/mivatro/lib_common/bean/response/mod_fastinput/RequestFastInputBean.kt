/*
 * Gathers report, arrival, purchase and signing records with order and status strings.
 */
package com.mivatro.lib_common.bean.response.mod_fastinput

import com.mivatro.lib_common.bean.response.BaseResponse

/**
 * Extends BaseResponse typed with itself; nested sections default to no-argument instances, not
 * null.
 */
data class RequestFastInputBean(
        val arrive_data: ArriveData = ArriveData(),
        val buy_data: BuyData = BuyData(),
        val order_id: String = "",
        val report_data: ReportData = ReportData(),
        val sign_data: SignData = SignData(),
        val status: String = "",
        val check_status: String = "",
        val note: String = ""

) : BaseResponse<RequestFastInputBean>()
