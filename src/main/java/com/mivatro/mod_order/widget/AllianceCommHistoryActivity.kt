/*
 * Lists commission settlement records page by page, with pull-to-refresh and load-more.
 * SmartRefreshLayout calls loadHistory(true) to refresh and loadHistory(false) to load more. Pages
 * come back on the "orderCommissionHis" subscription, where the observer stops the indicators and
 * then builds, replaces or extends the adapter. Tapping a row opens AllianceCommDetailActivity,
 * passing the row's withdraw_apply_id as the "orderId" extra.
 */
package com.mivatro.mod_order.widget

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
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
import com.mivatro.lib_common.bean.response.mod_order.CommissionHistoryResponse
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration
import com.mivatro.mod_order.R
import com.mivatro.mod_order.adapter.AllianceCommHisAdapter
import com.mivatro.mod_order.viewmodel.AllianceCommHisViewModel

@Route(path = "/mod_order/AllianceCommHistoryActivity")
class AllianceCommHistoryActivity: BaseMvvmActivity<AllianceCommHisViewModel>() {

    override fun setLayoutId(): Int =
        R.layout.order_alliance_commission_list_activity

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<Button>(R.id.btnBack).text = "提成结佣记录"
        findViewById<RecyclerView>(R.id.rvDataList).layoutManager =
            LinearLayoutManager(this@AllianceCommHistoryActivity, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rvDataList).addItemDecoration(SpaceItemDecoration(2, 5f))
    }

    override fun initEvent() {
        setOnClickListener(findViewById(R.id.btnBack))
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(
            object : OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    viewModel?.loadHistory(true)
                }

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    viewModel?.loadHistory(false)
                }
            })
    }

    override fun initData() {
        // autoRefresh fires the onRefresh callback, so the first page loads through the same
        // listener as a manual pull.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
    }

    override fun onSingleClick(v: View?) {
        when (v?.id) {
            R.id.btnBack -> finish()
        }
    }

    override fun dataObserver() {
        registerSubscriber("orderCommissionHis", CommissionHistoryResponse::class.java).observe(this@AllianceCommHistoryActivity,
            Observer {
                // The indicators are stopped before the null check, so a null result still ends
                // the spinner.
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                // A page with fewer than 10 rows, or a null result (counted as 0), turns load-more
                // off. For example, 7 rows means no more data, while exactly 10 keeps load-more
                // enabled.
                if ((it?.list?.size ?: 0) < 10) {
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMoreWithNoMoreData()
                } else {
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                }
                if (it == null) return@Observer
                // The first non-null result creates the adapter, whatever its page number.
                if (adapter == null) {
                    setupAdapter(it)
                } else {
                    // Page 1 replaces the rows, so a pull-to-refresh resets the list; any other
                    // page appends to it.
                    if (it.current_page == 1) {
                        adapter?.setNewData(it.list.toMutableList())
                    } else {
                        adapter?.addData(it.list)
                    }
                }
            }
        )
    }

    private var adapter: AllianceCommHisAdapter? = null
    private fun setupAdapter(data: CommissionHistoryResponse?) {
        // The list may be null here, because the data is passed through without a default.
        adapter = AllianceCommHisAdapter(data?.list?.toMutableList())
        adapter?.bindToRecyclerView(findViewById(R.id.rvDataList))
        // This placeholder, with its own image and text, is shown when the adapter has no rows; it
        // is inflated without a parent.
        adapter?.emptyView = layoutInflater.inflate(R.layout.order_empty_view, null, false).apply {
            findViewById<ImageView>(R.id.imgEmptyView).setImageResource(R.mipmap.order_batch_commssion_empty)
            findViewById<TextView>(R.id.tvEmptyView).text = "还没有结佣记录"
        }
        //列表点击
        adapter?.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                // The listener's parameter is also named adapter, so the activity's field has to
                // be reached through this@AllianceCommHistoryActivity. The withdraw_apply_id is
                // sent under the key "orderId", which is the key the detail screen reads.
                val orderId = this@AllianceCommHistoryActivity.adapter?.data?.get(position)?.withdraw_apply_id
                ARouter.getInstance().build("/mod_order/AllianceCommDetailActivity")
                    .withString("orderId", orderId)
                    .navigation()
            }

        }
        findViewById<RecyclerView>(R.id.rvDataList).adapter = adapter
    }

}
