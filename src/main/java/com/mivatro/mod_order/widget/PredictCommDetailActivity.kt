/*
 * Shows the expected-commission detail: initData reads the "isAgent" and "id" extras and requests
 * the load, and the response arrives under the key "orderPredictDetail". The observer fills the
 * header fields, then flattens examine_order_data into one list in which each group is followed by
 * its orders. A MultiTypeAdapter renders group rows with the title binder, order rows with the
 * content binder and String rows with the empty binder. Tapping a group shows its commission
 * explanation in a dialog, and tapping an order routes to /mod_order/TeamOrderDetailsActivity with
 * its order id.
 */
package com.mivatro.mod_order.widget

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.response.mod_order.PredictComDetailResponse
import com.mivatro.lib_common.customview.dialog.TipsDialog
import com.mivatro.mod_order.R
import com.mivatro.mod_order.adapter.OrderEmptyBinder
import com.mivatro.mod_order.adapter.PredictCommDetailContentBinder
import com.mivatro.mod_order.adapter.PredictCommDetailTitleBinder
import com.mivatro.mod_order.viewmodel.PredictCommDetailViewModel

import kotlinx.android.synthetic.main.order_predict_comm_detail_activity.*

import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

/**
 * 类描述：预计提成   /mod_order/PredictCommDetailActivity
 *
 */
@Route(path = "/mod_order/PredictCommDetailActivity")
class PredictCommDetailActivity : BaseMvvmActivity<PredictCommDetailViewModel>() {

    /**
     * Assigned in initData before the load starts, then passed to both binders when they are
     * registered.
     */
    private var isAgent = false

    override fun setLayoutId(): Int = R.layout.order_predict_comm_detail_activity

    override fun initView(savedInstanceState: Bundle?) {
        btnBack.text = "预计提成"
        // Set once here, while the adapter is rebuilt on each emission.
        rvData.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
    }

    override fun initEvent() {
        setOnClickListener(btnBack)
    }

    override fun initData() {
        isAgent = intent.getBooleanExtra("isAgent", false)
        viewModel?.loadDetail(
            isAgent,
            intent.getStringExtra("id")
        )
    }

    override fun onSingleClick(v: View?) {
        when (v?.id) {
            R.id.btnBack -> finish()
        }
    }

    override fun dataObserver() {
        registerSubscriber("orderPredictDetail", PredictComDetailResponse::class.java)
            .observe(this, Observer {
                tvUserName.text = it?.user_name
                tvTotalMoney.text = it?.expected_commission_total
                tvStatement.text = it?.statement
                // Null start or end times print as the text "null" through the template.
                tvTime.text = "时间：${it?.start_time}~${it?.end_time}"

                // Flattens the groups, for example two groups with 2 and 1 orders become [G1, O1,
                // O2, G2, O3]; positions reported by the binders index this list.
                val items = Items()
                it?.examine_order_data?.forEach {
                    items.add(it)
                    it.order_list?.forEach {
                        items.add(it)
                    }
                }

                val adapter = MultiTypeAdapter()
                adapter.register(PredictComDetailResponse.ExamineOrderData::class.java,
                    PredictCommDetailTitleBinder(object :
                        PredictCommDetailTitleBinder.OnItemCheckListener {
                        override fun onItemClick(position: Int) {
                            // The cast holds because the title binder is registered only for
                            // ExamineOrderData rows, so its positions point at group entries.
                            val examineOrderData =
                                items[position] as PredictComDetailResponse.ExamineOrderData
                            showTipsDialog("提成算法", examineOrderData.commission_bonus_explain)
                        }
                    }, isAgent))

                adapter.register(PredictComDetailResponse.ExamineOrderData.Order::class.java,
                    PredictCommDetailContentBinder(object :
                        PredictCommDetailContentBinder.OnItemCheckListener {
                        override fun onItemClick(position: Int) {
                            // The content binder is registered only for Order rows, so the
                            // position maps back to an order whose order_id is passed as
                            // "orderId".
                            val order = items[position] as PredictComDetailResponse.ExamineOrderData.Order
                            ARouter.getInstance().build("/mod_order/TeamOrderDetailsActivity")
                                .withString("orderId", order.order_id)
                                .navigation()
                        }
                    }, isAgent))

                adapter.register(String::class.java, OrderEmptyBinder())
                // With no groups, a single empty-string row is added so the empty binder draws a
                // placeholder instead of a blank list.
                if (items.size == 0) items.add("")

                adapter.items = items
                rvData.adapter = adapter
            })
    }

    /**
     * Opens a one-button tip dialog whose dismiss button reads "知道了".
     */
    private fun showTipsDialog(title: String, content: String) {
        TipsDialog(this).apply {
            this.content = content
            this.title = title
            isOneBtn = true
            cancleText = "知道了"
            show()
        }
    }
}
