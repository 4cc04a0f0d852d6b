/*
 * Shows a paged list of cash-out records in a pull-to-refresh RecyclerView and opens a detail
 * screen for the record the user taps. The refresh gesture calls loadHistory(true) and the
 * load-more gesture calls loadHistory(false) on the view model. Every result comes back through
 * the "walletStoreCashOutHis" subscription, which closes the refresh layout's animations. It then
 * builds the adapter on the first non-null list, and after that replaces or appends rows depending
 * on current_page. Because initData is empty, the delayed autoRefresh in onResume is the only load
 * trigger shown, so the list reloads every time the screen comes back to the foreground.
 */
package com.mivatro.mod_wallet.widget

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.response.mod_wallet.AllianceCashOutHistoryResponse
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration
import com.mivatro.mod_wallet.R
import com.mivatro.mod_wallet.adapter.AllianceCashOutHistoryAdapter
import com.mivatro.mod_wallet.viewmodel.AllianceCashOutHisViewModel

@Route(path = "/mod_wallet/AllianceCashOutHistoryActivity")
class AllianceCashOutHistoryActivity
    : BaseMvvmActivity<AllianceCashOutHisViewModel>() {

    // Built lazily from the first non-null list in handleResponse. While it is null, any response
    // creates it instead of updating it, whatever page that response is.
    private var adapter: AllianceCashOutHistoryAdapter? = null

    override fun setLayoutId(): Int {
        return R.layout.wallet_alliance_cash_out_history_activity
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<Button>(R.id.btnBack).text = "提现记录"
        findViewById<RecyclerView>(R.id.rvHistory).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rvHistory).addItemDecoration(SpaceItemDecoration(2, 5.0f, true))
    }

    override fun initEvent() {
        setOnClickListener(findViewById(R.id.btnBack))
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // The boolean tells the view model whether this is a refresh (true) or a load-more
                // (false). The view model decides which page that means.
                viewModel?.loadHistory(true)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                viewModel?.loadHistory(false)
            }
        })
    }

    override fun initData() { }

    override fun onSingleClick(view: View?) {
        when (view?.id) {
            R.id.btnBack -> finish()
        }
    }

    override fun dataObserver() {
        // Refresh and load-more responses both arrive here, so handleResponse has to work out from
        // the response alone whether to replace or append rows.
        registerSubscriber("walletStoreCashOutHis", AllianceCashOutHistoryResponse::class.java).observe(this, object : Observer<AllianceCashOutHistoryResponse> {
            override fun onChanged(it: AllianceCashOutHistoryResponse?) {
                handleResponse(it)
            }

            private fun handleResponse(response: AllianceCashOutHistoryResponse?) {
                val list = response?.list
                // finishRefresh runs for every response, including load-more ones, so no refresh
                // spinner is left open.
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                // A page with fewer than 10 rows is treated as the last page. For example, 7 rows
                // calls finishLoadMoreWithNoMoreData and stops further load-more, while exactly 10
                // keeps it open. A null list counts as 0 rows.
                if ((list?.size ?: 0) < 10) {
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMoreWithNoMoreData()
                } else {
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                }

                // A null list leaves the rows already shown untouched.
                if (list != null) {
                    if (adapter == null) {
                        // The first list creates the adapter from a mutable copy, even if
                        // current_page is not "1".
                        adapter = AllianceCashOutHistoryAdapter(list.toMutableList())
                        adapter?.bindToRecyclerView(findViewById(R.id.rvHistory))
                        adapter?.setEmptyView(R.layout.wallet_empty_view)
                        adapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                            override fun onItemClick(baseAdapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                                // Reads from the adapter's current data, so the position still
                                // matches the rows after setNewData or addData. A missing id is
                                // passed on as an empty string.
                                val item = adapter?.data?.get(position)
                                val cashId = item?.id ?: ""
                                ARouter.getInstance().build("/mod_wallet/AllianceCashOutDetailActivity")
                                    .withString("walletDetailsCashId", cashId)
                                    .navigation()
                            }
                        })
                        findViewById<RecyclerView>(R.id.rvHistory).adapter = adapter
                    } else {
                        // current_page is compared as the string "1". Page one replaces all rows,
                        // as after a refresh, and any other page is appended.
                        if (response.current_page == "1") {
                            adapter?.setNewData(list.toMutableList())
                        } else {
                            adapter?.addData(list)
                        }
                    }
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // The autoRefresh is posted 500 ms after each resume on the refresh layout. It fires
        // onRefresh, which leads to loadHistory(true).
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).postDelayed({
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
        }, 500)
    }
}
