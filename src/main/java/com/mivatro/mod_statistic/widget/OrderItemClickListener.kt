/*
 * Opens the order cockpit route for a tapped order, passing response.orders[position] as the
 * serializable "rangeBean" extra, so adapter positions must follow the order of response.orders.
 */
package com.mivatro.mod_statistic.widget

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.response.mod_statistic.WaiterSaleRankResponse

class OrderItemClickListener(private val response: WaiterSaleRankResponse) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        ARouter.getInstance().build("/mod_statistic_library/OrderCockpitActivity")
            .withSerializable("rangeBean", response.orders[position])
            .navigation()
    }
}
