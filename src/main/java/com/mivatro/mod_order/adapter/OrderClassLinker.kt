/*
 * Picks which AgentProcedureAdapter binder draws an order history node in a MultiType list, going
 * only by the node's status and ignoring its position. The shared instance holds no state, and
 * index simply delegates to classFor.
 */
package com.mivatro.mod_order.adapter

import com.mivatro.lib_common.bean.response.mod_order.OrderDetailsResponse
import me.drakeet.multitype.ClassLinker
import me.drakeet.multitype.ItemViewBinder

/**
 * description 按订单状态选择流程节点的 ItemViewBinder
 */
@Suppress("UNCHECKED_CAST")
internal class OrderClassLinker : ClassLinker<OrderDetailsResponse.OrderHistory> {

    companion object {
        val instance = OrderClassLinker()
    }

    override fun index(position: Int, t: OrderDetailsResponse.OrderHistory): Class<out ItemViewBinder<OrderDetailsResponse.OrderHistory, *>> {
        return classFor(position, t)
    }

    fun classFor(location: Int, orderHistory: OrderDetailsResponse.OrderHistory): Class<out ItemViewBinder<OrderDetailsResponse.OrderHistory, *>> {
        // For example, 93 selects CommissionBinder and 62 selects NetSignBinder, while an unlisted
        // status such as 50 falls back to ReportBinder, the same binder as 0, 30 and 200.
        return when (orderHistory.status) {
            0, 30, 200 -> AgentProcedureAdapter.ReportBinder::class.java
            31, 35, 40, 301 -> AgentProcedureAdapter.VisitBinder::class.java
            41, 42, 45, 46, 60, 401 -> AgentProcedureAdapter.SubscribBinder::class.java
            61, 62, 64, 65, 66, 67, 68, 70, 601 -> AgentProcedureAdapter.NetSignBinder::class.java
            80, 81, 82, 90, 91, 92, 93, 94, 100, 701, 801, 811, 812, 813, 821 -> AgentProcedureAdapter.CommissionBinder::class.java
            else -> AgentProcedureAdapter.ReportBinder::class.java
        }
    }
}
