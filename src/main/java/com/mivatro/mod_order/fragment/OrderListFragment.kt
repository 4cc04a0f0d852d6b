/*
 * Shows a paged, pull-to-refresh order list, picking invoice/waiter orders or on-site arrive
 * orders by orderType. Refresh and load-more send the public filter fields to the view model.
 * Results come back on an event keyed by orderType, and the observer stops the refresh spinner,
 * then builds the adapter from the first response or replaces or appends rows by current_page.
 * refreshOrders clears the adapter so the next response rebuilds it, and the title built from the
 * response total goes to the listener.
 */
package com.mivatro.mod_order.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.mivatro.lib_common.base.BaseMvvmFragment
import com.mivatro.lib_common.bean.response.mod_order.ArriveOrderListResponse
import com.mivatro.lib_common.bean.response.mod_order.DecorationOrderListResponse
import com.mivatro.lib_common.bean.response.mod_order.OrderListResponse
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration
import com.mivatro.mod_order.R
import com.mivatro.mod_order.adapter.OrderListAdapter
import com.mivatro.mod_order.adapter.TheSceneOrderListAdapter
import com.mivatro.mod_order.viewmodel.OrderListFragmentViewModel
import kotlinx.android.synthetic.main.order_list_fragment.*

class OrderListFragment : BaseMvvmFragment<OrderListFragmentViewModel>() {

    // Stays null until the first response after refreshOrders; dataObserver reads null as "build a
    // new adapter" instead of adding rows, and the concrete type follows the response type.
    private var adapter: BaseQuickAdapter<*, *>? = null

    // 1: invoice list, 2: waiter orders, 3: the-scene (arrive) orders
    var orderType: Int = 1

    // Filter fields are read on every request, so set them before calling refreshOrders; a
    // non-empty shopName also changes the empty-list text.
    var orderNo = ""
    var shopName: String? = ""
    var startDate = ""
    var endDate = ""
    var phone = ""
    var storeCode = ""

    private var title = ""
    private var listener: OrderTitleListener? = null
    private var mode = 1

    override fun initView(savedInstanceState: Bundle?) {
        // The guard stops a repeated initView from stacking a second item decoration.
        if (rvOrderList.layoutManager == null) {
            rvOrderList.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            rvOrderList.addItemDecoration(SpaceItemDecoration(2, 5F))
        }
    }

    override fun initEvent() {
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if (orderType == 3) {
                    // Arrive orders take a different filter set; the refresh calls below pass an
                    // extra true that load-more leaves out.
                    viewModel?.loadArriveOrders(orderNo, endDate, phone, storeCode, startDate)
                } else {
                    viewModel?.loadNewHouseOrders(orderType, orderNo, shopName, startDate)
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                if (orderType == 3) {
                    viewModel?.loadArriveOrders(orderNo, endDate, phone, storeCode, startDate, true)
                } else {
                    viewModel?.loadNewHouseOrders(orderType, orderNo, shopName, startDate, true)
                }
            }
        })
    }

    override fun initData() {
        refreshOrders()
    }

    override fun setLayoutId(): Int = R.layout.order_list_fragment

    override fun onSingleClick(v: View) {

    }

    override fun dataObserver() {
        // The key is fixed from orderType when observing starts, so changing orderType afterwards
        // does not switch which event stream this fragment receives.
        val eventKey = when {
            orderType == 1 -> "orderListInvoice"
            orderType == 3 -> "orderListTheScence"
            else -> "orderListRecript"
        }

        observeEvent(eventKey, Any::class.java).observe(this, Observer {
            // The spinners are stopped before the null check, so a null response still ends the
            // refresh; isLastPage(null) is false, so load-more stays enabled.
            refreshLayout.finishRefresh()
            if (isLastPage(it)) {
                refreshLayout.finishLoadMoreWithNoMoreData()
            }else {
                refreshLayout.finishLoadMore()
            }
            if (it == null) {
                return@Observer
            }
            // The first response after a reset builds the adapter whatever its page; later ones
            // replace rows on page 1 and append otherwise. Example: page 1 with 10 rows, then page
            // 2 with 4 rows appends 4 and marks no more data.
            if (adapter == null) {
                applyResponse(it)
            } else {
                if(it is OrderListResponse) {
                    if(it.current_page ==1){
                        (adapter as OrderListAdapter).setNewData(it.list?.toMutableList())
                    }else {
                        (adapter as OrderListAdapter).addData(it.list ?: emptyList())
                    }

                }else if (it is ArriveOrderListResponse) {
                    if(it.current_page == 1) {
                        (adapter as TheSceneOrderListAdapter).setNewData(it.list?.toMutableList())
                    }else {
                        (adapter as TheSceneOrderListAdapter).addData(it.list ?: emptyList())
                    }
                }
            }
        })
    }

    // A page with fewer than 10 items is the last one
    private fun isLastPage(any: Any?): Boolean {
        // A null list counts as 0 rows. A full final page of exactly 10 is not seen as last, so
        // one more load is needed to reach an empty page.
        if (any is OrderListResponse && (any.list?.size ?: 0) < 10) {
            return true
        }
        if (any is DecorationOrderListResponse && (any.list?.size ?: 0) < 10) {
            return true
        }
        if (any is ArriveOrderListResponse && (any.list?.size ?: 0) < 10) {
            return true
        }
        return false
    }

    private fun applyResponse(response: Any?) {
        // Any other response type leaves itemList empty, keeps the adapter as it was, and re-sends
        // the previous title.
        var itemList: List<Any?>? = emptyList<Any?>()
        when (response) {
            is OrderListResponse -> {
                title = "订单 ${response.total}个"
                itemList = response.list
                createOrderAdapter(response.list)
            }
            is ArriveOrderListResponse -> {
                title = "订单 ${response.total}个"
                itemList = response.list
                createSceneAdapter(response.list)
            }
        }
        // The listener gets the title on each rebuild, not on appended pages.
        listener?.onTitleUpdated(title, orderType, startDate)
        adapter?.bindToRecyclerView(rvOrderList)
        showEmptyView(itemList)
        rvOrderList.adapter = adapter
    }

    fun setTitleListener(listener: OrderTitleListener?) {
        this.listener = listener
    }

    fun setMode(mode: Int) {
        this.mode = mode
    }

    private fun showEmptyView(itemList: List<Any?>?) {
        val emptyView = layoutInflater.inflate(R.layout.order_empty_view, null, false)
        // The state-specific text is used only for an empty, non-null list with a shopName set; a
        // null list shows the default tip.
        if (itemList != null && itemList.isEmpty() && !TextUtils.isEmpty(shopName)) {
            emptyView?.findViewById<TextView>(R.id.tvEmptyView)?.text = "当前状态没有订单"
        } else {
            emptyView?.findViewById<TextView>(R.id.tvEmptyView)?.text = getString(R.string.order_empty_tips)
        }
        adapter?.emptyView = emptyView
    }

    private fun createSceneAdapter(mList: List<ArriveOrderListResponse.DataBean>?) {
        adapter = TheSceneOrderListAdapter(mList?.toMutableList())
        adapter?.setOnItemClickListener { _, _, position ->
            val postcard = ARouter.getInstance().build("/mod_order/TheSenceOrderDetailsActivity")
            // The item is looked up at click time, so rows from appended pages resolve correctly.
            val item = (adapter as TheSceneOrderListAdapter).getItem(position)
            postcard.withString("orderId", item?.order_id).navigation()
        }
    }

    private fun createOrderAdapter(mList: List<OrderListResponse.DataBean>?) {
        adapter = OrderListAdapter(mList?.toMutableList(), orderType)
        adapter?.setOnItemClickListener { _, _, position ->
            val item = (adapter as OrderListAdapter).getItem(position)
            var path = "/mod_order/OrderDetailsActivity"
            if (orderType == 2) {
                path = "/mod_order/WaiterOrderDetailsActivity"
            }

            // A quick-report item overrides both detail screens, whatever the orderType.
            if (item?.is_quick_report == "1") {
                path = "/mod_fast_input/FastInputActivity"
            }

            ARouter.getInstance().build(path).withString("orderId", item?.id).navigation()
        }
    }

    fun refreshOrders() {
        // The synthetic view is null before the layout exists, and then the call does nothing.
        if (refreshLayout != null) {
            // An ongoing refresh is finished first so autoRefresh can start a new one. Clearing
            // adapter makes the next response rebuild the list, and autoRefresh is posted 200 ms
            // later on the layout.
            if (refreshLayout.state == RefreshState.Refreshing) refreshLayout.finishRefresh()
            adapter = null
            rvOrderList.adapter = null
            refreshLayout.let { layout -> layout.postDelayed({ layout.autoRefresh() }, 200) }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The title is re-sent only after a response has set it, so a tab made visible before
        // loading sends nothing.
        if (isVisibleToUser && !TextUtils.isEmpty(title)) {
            listener?.onTitleUpdated(title, orderType, startDate)
        }
    }

    // The callback carries orderType and startDate along with the title, so one host can tell
    // which list sent it.
    interface OrderTitleListener {
        fun onTitleUpdated(title: String, orderType: Int, startDate: String)
    }
}
