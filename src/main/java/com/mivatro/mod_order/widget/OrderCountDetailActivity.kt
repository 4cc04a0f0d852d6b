/*
 * Shows an order-count detail screen. initData asks the view model to load data using the
 * "isAgent" and "id" intent extras. dataObserver listens on the "orderCountDetail" key and passes
 * each response to renderDetail. renderDetail fills the user name and time range, flattens the
 * groups and their orders into one list for a multi-type RecyclerView, and routes order taps to
 * the team order details screen.
 */
package com.mivatro.mod_order.widget

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.response.mod_order.OrderCountDetailResponse
import com.mivatro.mod_order.R
import com.mivatro.mod_order.adapter.OrderCountDetailContentBinder
import com.mivatro.mod_order.adapter.OrderCountDetailTitleBinder
import com.mivatro.mod_order.adapter.OrderEmptyBinder
import com.mivatro.mod_order.viewmodel.OrderCountDetailViewModel

import kotlinx.android.synthetic.main.order_order_count_activity.*

import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter


@Route(path = "/mod_order/OrderCountDetailActivity")
class OrderCountDetailActivity : BaseMvvmActivity<OrderCountDetailViewModel>() {
    override fun setLayoutId() = R.layout.order_order_count_activity


    override fun initView(bundle: Bundle?) {
        btnBack.text = "单量"


        rvData.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
    }

    override fun initEvent() {
        setOnClickListener(btnBack)
    }

    override fun initData() {
        // A missing extra counts as false, so the non-agent detail is loaded.
        val isAgent = intent.getBooleanExtra("isAgent", false)
        // No load is requested while viewModel is null.
        viewModel?.let {
            it.loadDetail(isAgent, intent.getStringExtra("id"))
        }


    }

    override fun onSingleClick(v: View?) {
        when (v?.id) {
            R.id.btnBack -> {
                finish()
            }
        }
    }


    override fun dataObserver() {
        // Each response is delivered only while this activity's lifecycle is active.
        registerSubscriber("orderCountDetail", OrderCountDetailResponse::class.java).observe(this, Observer {
            renderDetail(it)
        })
    }

    private fun renderDetail(response: OrderCountDetailResponse?) {
        ((tvUserName)).text = response?.user_name
        // A null response renders both ends as the text null.
        tvTime.text = "时间：${response?.start_time}~${response?.end_time}"
        val items = Items()
        // A null response or null group list yields no rows.
        val data = response?.examine_order_data ?: mutableListOf()

        // Each group title is followed by its orders
        data.forEach {
            items.add(it)
            val orderList = it.order_list ?: mutableListOf()
            orderList.forEach { order ->
                items.add(order)
            }
        }

        val adapter = MultiTypeAdapter()

        adapter.register(OrderCountDetailResponse.ExamineOrderData::class.java,
            OrderCountDetailTitleBinder())
        adapter.register(OrderCountDetailResponse.ExamineOrderData.Order::class.java,
            OrderCountDetailContentBinder(object : OrderCountDetailContentBinder.OnItemCheckListener {
                override fun onItemClicked(pos: Int) {
                    // pos indexes the flattened list, which includes group titles; for example,
                    // the first order of the first group sits at index 1.
                    val order = items[pos] as OrderCountDetailResponse.ExamineOrderData.Order
                    ARouter.getInstance().build("/mod_order/TeamOrderDetailsActivity").withString("orderId", order.order_id)
                        .navigation()
                }
            }))
        // The String registration matches the "" added below, which is why an empty result still
        // shows one row.
        adapter.register(String::class.java, OrderEmptyBinder())
        // Placeholder item shows the empty view
        if (items.size == 0) {
            items.add("")
        }
        adapter.items = items

        // A fresh adapter replaces the previous one on every response.
        rvData.adapter = adapter
    }
}
