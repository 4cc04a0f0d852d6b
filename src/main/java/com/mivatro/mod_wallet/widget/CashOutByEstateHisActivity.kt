/*
 * Lists the cash-out history page by page through a pull-to-refresh layout that drives the view
 * model: refresh calls loadHistory(true) and load-more calls loadHistory(false). initData stores
 * the wallet type before it starts the first refresh. Each CashOutByEstateHisResponse on the
 * "cashOutByEstateHistory" subscription ends the pending refresh or load. It then creates the
 * adapter, replaces its rows or appends to them. Tapping a row opens CashOutByEstateDetailActivity
 * with that row's id.
 */
package com.mivatro.mod_wallet.widget

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.response.mod_wallet.CashOutByEstateHisResponse
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration
import com.mivatro.mod_wallet.R
import com.mivatro.mod_wallet.adapter.CashOutByEstateHisAdapter
import com.mivatro.mod_wallet.viewmodel.CashOutByEstateHisViewModel

import kotlinx.android.synthetic.main.wallet_cash_out_by_estate_history_activity.*

@Route(path = "/mod_wallet/CashOutByEstateHisActivity")
class CashOutByEstateHisActivity : BaseMvvmActivity<CashOutByEstateHisViewModel>() {
    // Stays null until the first response arrives; dataObserver uses this null to decide whether
    // to build the list through setList.
    private var adapter: CashOutByEstateHisAdapter? = null

    override fun setLayoutId() = R.layout.wallet_cash_out_by_estate_history_activity

    override fun initView(bundle: Bundle?) {
        btnBack.text = "提现历史"
    }

    override fun initEvent() {
        setOnClickListener(btnBack)
        refreshLayout.setOnRefreshLoadMoreListener(object: OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                viewModel?.loadHistory(false)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                viewModel?.loadHistory(true)
            }
        })
    }

    override fun initData() {
        viewModel?.let {
            // The wallet type defaults to 1 when the intent has no extra. It is set before
            // autoRefresh so that the first load already uses it.
            it.setWalletType(intent.getIntExtra("walletType", 1))
        }
        // autoRefresh fires onRefresh, which starts the first loadHistory(true).
        refreshLayout.autoRefresh()
    }

    override fun onSingleClick(view: View?) {
        when (view?.id) {
            R.id.btnBack -> finish()
        }
    }

    override fun dataObserver() {
        registerSubscriber("cashOutByEstateHistory", CashOutByEstateHisResponse::class.java).observe(this, Observer {
            refreshLayout.finishRefresh()
            // A short page means there is nothing more to load
            val size = it?.list?.size ?: 0
            // A page is treated as holding 10 rows. A page of 7 rows ends loading with no more
            // data, while exactly 10 leaves load-more open for another request. A null response
            // counts as zero rows.
            if (size < 10) refreshLayout.finishLoadMoreWithNoMoreData() else refreshLayout.finishLoadMore()
            it?.let {
                if (adapter == null) {
                    setList(it.list ?: arrayListOf())
                } else {
                    // A first page replaces the rows, so a refresh does not stack on the old list;
                    // any other page is appended.
                    if (it.current_page == "1") {
                        adapter?.setNewData(it.list?.toMutableList())
                    } else {
                        adapter?.addData(it.list ?: emptyList())
                    }
                }
            }
        })
    }

    // Runs only for the first response, so the layout manager and spacing decoration are added a
    // single time.
    private fun setList(list: List<CashOutByEstateHisResponse.DataBean>) {
        rvOrderList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvOrderList.addItemDecoration(SpaceItemDecoration(2, 5f, true))
        adapter = CashOutByEstateHisAdapter(list.toMutableList())
        adapter?.bindToRecyclerView(rvOrderList)
        // The empty view is shown when the list has no rows.
        adapter?.setEmptyView(R.layout.wallet_empty_view)
        adapter?.setOnItemClickListener { _, _, pos ->
            val item = adapter?.getItem(pos)
            // A missing id is passed as an empty string; the key "id" is what the detail screen
            // reads.
            val id = item?.id ?: ""
            ARouter.getInstance()
                .build("/mod_wallet/CashOutByEstateDetailActivity")
                .withString("id", id)
                .navigation()
        }
        rvOrderList.adapter = adapter
    }
}
