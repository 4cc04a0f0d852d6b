/*
 * Bundles four wallet responses into one object so they can be passed on together.
 */
package com.mivatro.lib_common.bean.normal

import com.mivatro.lib_common.bean.response.mod_wallet.BusinessChartDataResponse
import com.mivatro.lib_common.bean.response.mod_wallet.CashOutListResponse
import com.mivatro.lib_common.bean.response.mod_wallet.IncomeChartDataResponse
import com.mivatro.lib_common.bean.response.mod_wallet.IncomeExpenseOfDayResponse

/**
 * Any of the four fields may be null, and two of them hold lists of chart data rather than single
 * responses.
 */
class StoreWalletZipBean(
    var cashOutListResponse: CashOutListResponse?,
    var incomeChartDataResponses: List<IncomeChartDataResponse>?,
    var incomeExpenseOfDayResponse: IncomeExpenseOfDayResponse?,
    var businessChartDataResponse: List<BusinessChartDataResponse>?
)
