/*
 * Shows one waiter's commission detail. It asks the view model to load the detail by the intent's
 * id, then renders each response arriving on the "orderRoyaltyDetail" subscription. Each response
 * fills a user name, a time range and a flat list in which each commission group header is
 * followed by that group's orders. Tapping an order opens the team order detail screen with that
 * order's order_id.
 */
package com.mivatro.mod_order.widget

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.response.mod_order.RoyaltyDetailResponse
import com.mivatro.mod_order.R
import com.mivatro.mod_order.adapter.OrderEmptyBinder
import com.mivatro.mod_order.adapter.RoyaltyDetailContentBinder
import com.mivatro.mod_order.adapter.RoyaltyDetailTitleBinder
import com.mivatro.mod_order.viewmodel.WaiterRoyaltyDetailViewModel

import kotlinx.android.synthetic.main.order_waiter_royalty_detail_activity.*

import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

@Route(path = "/mod_order/RoyaltyDetailActivity")
class WaiterRoyaltyDetailActivity : BaseMvvmActivity<WaiterRoyaltyDetailViewModel>() {

    override fun setLayoutId(): Int {
        return R.layout.order_waiter_royalty_detail_activity
    }

    override fun initView(bundle: Bundle?) {
        btnBack.text = "提成详情"
        rvData.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
    }

    override fun initEvent() {
        setOnClickListener(btnBack)
    }

    override fun initData() {
        // The launching intent must carry a String "id" extra; if it is missing, the !! throws
        // before any load starts.
        viewModel?.loadRoyaltyDetail(intent.getStringExtra("id")!!)
    }

    override fun onSingleClick(view: View?) {
        when(view?.id) {
            R.id.btnBack -> finish()
        }
    }

    override fun dataObserver() {
        registerSubscriber("orderRoyaltyDetail", RoyaltyDetailResponse::class.java)
            .observe(this, Observer { bindResponse(it) })
    }

    /**
     * Builds a new adapter on every response instead of updating the previous one.
     */
    private fun bindResponse(response: RoyaltyDetailResponse?) {
        tvUserName.text = response?.user_name
        // With a null response the template still runs and prints null for both ends of the range.
        tvTime.text = "时间：${response?.start_time}~${response?.end_time}"
        val items = Items()
        // Items are flattened as group A, A's orders, group B, B's orders. A null group list or a
        // null order_list adds nothing.
        for (commissionOrderData in response?.commission_order_data ?: arrayListOf()) {
            items.add(commissionOrderData)
            for (order in commissionOrderData.order_list ?: arrayListOf()) {
                items.add(order)
            }
        }
        val adapter = MultiTypeAdapter()
        adapter.register(RoyaltyDetailResponse.CommissionOrderData::class.java, RoyaltyDetailTitleBinder())
        adapter.register(RoyaltyDetailResponse.CommissionOrderData.Order::class.java, RoyaltyDetailContentBinder(object: RoyaltyDetailContentBinder.OnItemCheckListener {
            override fun onItemClick(position: Int) {
                // The position indexes items because the adapter shows this list in the same
                // order. The cast holds because only Order items use this binder.
                val order = items[position] as RoyaltyDetailResponse.CommissionOrderData.Order
                ARouter.getInstance().build("/mod_order/TeamOrderDetailsActivity")
                    .withString("orderId", order.order_id)
                    .navigation()
            }
        }))
        adapter.register(String::class.java, OrderEmptyBinder())
        // An empty list gets one "" entry, which the String registration draws with the
        // empty-state binder.
        if (items.size == 0) {
            items.add("")
        }
        adapter.items = items
        rvData.adapter = adapter
    }
}
