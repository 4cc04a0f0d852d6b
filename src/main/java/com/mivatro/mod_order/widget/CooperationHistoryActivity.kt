/*
 * Shows a paged list of cooperation history records with pull-to-refresh and load-more. Both
 * gestures call the view model's loadHistory, passing true only on refresh. Results arrive through
 * the subscriber keyed "orderCooperationHistory" and pass to handleResponse. initData calls
 * autoRefresh, which fires onRefresh, so the first page loads when the screen opens.
 */
package com.mivatro.mod_order.widget

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.customview.dialog.mod_order.CooperationHistoryResponse
import com.mivatro.mod_order.R
import com.mivatro.mod_order.adapter.CooperationHistoryAdapter
import com.mivatro.mod_order.viewmodel.CooperationHistoryViewModel
import kotlinx.android.synthetic.main.order_cooperation_history_activity.*

@Route(path = "/mod_order/CooperationHistoryActivity")
class CooperationHistoryActivity : BaseMvvmActivity<CooperationHistoryViewModel>() {

    // Stays null until the first response that carries a list, then is reused for every later
    // page.
    private var adapter: CooperationHistoryAdapter? = null

    override fun setLayoutId(): Int = R.layout.order_cooperation_history_activity

    override fun initView(bundle: Bundle?) {
        btnBack.text = "协作历史记录"
        rvData.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
    }

    override fun initEvent() {
        setOnClickListener(btnBack)
        refreshLayout.setOnRefreshLoadMoreListener(object: OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                viewModel?.loadHistory()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                viewModel?.loadHistory(true)
            }
        })
    }

    override fun initData() {
        refreshLayout.autoRefresh()
    }

    override fun onSingleClick(v: View?) {
        when(v?.id) {
            R.id.btnBack -> finish()
        }
    }

    override fun dataObserver() {
        registerSubscriber("orderCooperationHistory", CooperationHistoryResponse::class.java)
            .observe(this, Observer { handleResponse(it) })
    }

    private fun handleResponse(response: CooperationHistoryResponse?) {
        // Runs for every response, including ones that answer a load-more request.
        refreshLayout.finishRefresh()
        // Fewer than 10 items means the last page was reached
        if ((response?.list?.size ?: 0) < 10) {
            // A null response or list counts as zero items, so it also ends paging; for example, 7
            // items stop load-more, while 10 keep it enabled.
            refreshLayout.finishLoadMoreWithNoMoreData()
        } else {
            refreshLayout.finishLoadMore()
        }

        // A null list leaves the adapter and its current rows unchanged.
        response?.list?.let {
            if (adapter == null) {
                // The first list builds the adapter whatever its page number, and attaches the
                // empty view.
                adapter = CooperationHistoryAdapter(it.toMutableList())
                adapter?.bindToRecyclerView(rvData)
                adapter?.setEmptyView(R.layout.order_empty_view)
            } else {
                // The page is compared as a string: "1" replaces all rows after a refresh, and any
                // other value appends.
                if (response.current_page == "1") {
                    adapter?.setNewData(it.toMutableList())
                } else {
                    adapter?.addData(it)
                }
            }
        }
    }
}
