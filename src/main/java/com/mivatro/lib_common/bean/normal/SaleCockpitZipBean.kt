/*
 * Gathers the sales-statistics responses into one value: an overview list, a trend list and a set
 * of sales-rank responses.
 */
package com.mivatro.lib_common.bean.normal

import com.mivatro.lib_common.bean.response.mod_statistic.AgentSaleRankResponse
import com.mivatro.lib_common.bean.response.mod_statistic.EstateSaleRankResponse
import com.mivatro.lib_common.bean.response.mod_statistic.GeneralOverviewResponse
import com.mivatro.lib_common.bean.response.mod_statistic.OrderSaleTrendResponse
import com.mivatro.lib_common.bean.response.mod_statistic.StoreSaleRankResponse
import com.mivatro.lib_common.bean.response.mod_statistic.WaiterSaleRankResponse

/**
 * The estate ranking is required, but the store, waiter and agent rankings are nullable, so a
 * holder can be built without them and readers must null-check those three.
 */
data class SaleCockpitZipBean(
    var generalOverviewResponses: List<GeneralOverviewResponse>,
    var orderSaleTrendResponses: List<OrderSaleTrendResponse>,
    var estateSaleRankResponse: EstateSaleRankResponse,
    var storeSaleRankResponse: StoreSaleRankResponse?,
    var waiterSaleRankResponse: WaiterSaleRankResponse?,
    var agentSaleRankResponse: AgentSaleRankResponse?
)
