/*
 * Carries one day's income and expense totals, keyed by a date string, typed through BaseResponse.
 */
package com.mivatro.lib_common.bean.response.mod_wallet

import com.mivatro.lib_common.bean.response.BaseResponse

data class IncomeExpenseOfDayResponse(
    var date: String,
    var expense: Double,
    var income: Double
) : BaseResponse<IncomeExpenseOfDayResponse>()
