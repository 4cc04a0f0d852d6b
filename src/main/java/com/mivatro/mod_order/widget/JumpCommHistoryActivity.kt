/*
 * Shows the paged history of commission settlements. initData starts an automatic refresh, and the
 * pull-to-refresh and load-more callbacks ask the view model for the first page or the next page.
 * Each page arrives through the "orderCommissionHis" subscriber. That callback ends the refresh or
 * load-more state, builds the adapter on the first response, and afterwards either replaces the
 * rows (page 1) or appends them. Tapping a row opens the commission detail screen for that record.
 */
package com.mivatro.mod_order.widget

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.response.mod_order.CommissionHistoryResponse
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration
import com.mivatro.mod_order.R
import com.mivatro.mod_order.adapter.JumpCommHisAdapter
import com.mivatro.mod_order.viewmodel.JumpCommHisViewModel
import kotlinx.android.synthetic.main.order_jump_commission_list_activity.*

/**
 * 描述：结佣记录列表
 */
@Route(path = "/mod_order/JumpCommHistoryActivity")
class JumpCommHistoryActivity : BaseMvvmActivity<JumpCommHisViewModel>() {

    override fun setLayoutId(): Int = R.layout.order_jump_commission_list_activity

    override fun initView(savedInstanceState: Bundle?) {
        btnBack.text = "结佣记录"
        rvDataList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvDataList.addItemDecoration(SpaceItemDecoration(2, 5f))
    }

    override fun initEvent() {
        setOnClickListener(btnBack)
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                viewModel?.loadHistory(true)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                viewModel?.loadHistory(false)
            }
        })
    }

    override fun initData() {
        refreshLayout.autoRefresh()
    }

    override fun onSingleClick(v: View?) {
        if (v?.id == R.id.btnBack) {
            finish()
        }
    }

    override fun dataObserver() {
        registerSubscriber("orderCommissionHis", CommissionHistoryResponse::class.java)
            .observe(this, Observer { response ->
                refreshLayout.finishRefresh()
                // fewer than a full page means there is nothing more to load
                val size = response?.list?.size ?: 0
                // A page of 10 rows leaves load-more enabled. A page of 7 rows, or a null response
                // counted as 0, marks the list as finished.
                if (size < 10) {
                    refreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    refreshLayout.finishLoadMore()
                }
                response?.let {
                    // The first non-null response builds the adapter from its own list whatever
                    // its current_page is, so only later responses reach the replace-or-append
                    // branch.
                    if (adapter == null) {
                        createAdapter(response)
                    } else {
                        // Page 1 comes from a pull-to-refresh, so the old rows are dropped; any
                        // other page is appended below the rows already shown.
                        if (response.current_page == 1) {
                            adapter?.setNewData(response.list.toMutableList())
                        } else {
                            adapter?.addData(response.list)
                        }
                    }
                }
            })
    }

    private var adapter: JumpCommHisAdapter? = null

    // Binds a new adapter to rvDataList and gives it a placeholder view, with the empty-history
    // image and text, to show when it has no rows.
    private fun createAdapter(response: CommissionHistoryResponse?) {
        adapter = JumpCommHisAdapter(response?.list?.toMutableList())
        adapter?.bindToRecyclerView(rvDataList)

        val emptyView = layoutInflater.inflate(R.layout.order_empty_view, null, false)
        emptyView.findViewById<ImageView>(R.id.imgEmptyView)
            .setImageResource(R.mipmap.order_batch_commssion_empty)
        emptyView.findViewById<TextView>(R.id.tvEmptyView).text = "还没有结佣记录"
        adapter?.emptyView = emptyView

        // Clicks look the row up in the adapter's current data, so rows from appended pages
        // resolve to the right record. The record's withdraw_apply_id is passed to the detail
        // screen under the key orderId.
        adapter?.setOnItemClickListener { _, _, position ->
            val bean = adapter?.data?.get(position)
            ARouter.getInstance().build("/mod_order/JumpCommissionDetailActivity")
                .withString("orderId", bean?.withdraw_apply_id)
                .navigation()
        }
        rvDataList.adapter = adapter
    }
}
