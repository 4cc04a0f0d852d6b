/*
 * One chart entry with amount and dates as Strings, extending BaseListResponse rather than
 * BaseResponse.
 */
package com.mivatro.lib_common.bean.response.mod_wallet

import com.mivatro.lib_common.bean.response.BaseListResponse

data class IncomeChartDataResponse(var amount:String,var date:String,var date_str:String):BaseListResponse<IncomeChartDataResponse>()
