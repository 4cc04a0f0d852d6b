/*
 * Shows a paged list of commission settlement records and opens a record's detail screen when it
 * is tapped. initData calls autoRefresh, which reaches onRefresh and loadHistory(true); scrolling
 * to the end calls loadHistory(false). Each page arrives through the "orderCommissionHis"
 * subscriber. It closes the refresh and load-more indicators, then either builds the adapter from
 * the first response or replaces or appends rows depending on current_page.
 */
package com.mivatro.mod_order.widget

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.response.mod_order.CommissionHistoryResponse
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration
import com.mivatro.mod_order.R
import com.mivatro.mod_order.adapter.BatchCommHisAdapter
import com.mivatro.mod_order.viewmodel.BatchCommHisViewModel

import kotlinx.android.synthetic.main.order_batch_commission_list_activity.*

/**
 * @desc 批量结佣-结佣记录
*/
@Route(path = "/mod_order/BatchCommHistoryActivity")
class BatchCommHistoryActivity : BaseMvvmActivity<BatchCommHisViewModel>() {

    // Stays null until the first non-null response creates it in setupAdapter; after that,
    // responses replace or append rows instead.
    private var adapter : BatchCommHisAdapter? = null

    override fun setLayoutId(): Int {
        return R.layout.order_batch_commission_list_activity
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The back button also serves as the screen title, so its text is set to the title.
        findViewById<Button>(R.id.btnBack).text = "结佣记录"
        rvDataList.layoutManager = LinearLayoutManager(this, OrientationHelper.VERTICAL, false)
        rvDataList.addItemDecoration(SpaceItemDecoration(2, 5f))
    }

    override fun initEvent() {
        val views = arrayOf<View>(
                findViewById(R.id.btnBack)
        )
        setOnClickListener(*views)

        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // true asks for the first page, whose response has current_page 1 and replaces the
                // rows.
                viewModel?.loadHistory(true)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // false asks for the next page, whose rows are appended.
                viewModel?.loadHistory(false)
            }
        })
    }

    override fun initData() {
        // autoRefresh shows the refresh header and invokes onRefresh, so the first load takes the
        // same path as pull-to-refresh.
        refreshLayout.autoRefresh()
    }

    override fun onSingleClick(v: View?) {
        when (v?.id) {
            R.id.btnBack -> {
                finish()
            }
        }
    }

    override fun dataObserver() {
        registerSubscriber("orderCommissionHis", CommissionHistoryResponse::class.java).observe(this, object : Observer<CommissionHistoryResponse>{

            override fun onChanged(response: CommissionHistoryResponse?) {

                // Called before the null check, so the header closes even when the response is
                // null.
                refreshLayout.finishRefresh()
                // fewer than a full page of 10 means there is nothing more to load
                val size = response?.list?.size ?: 0
                // A null response counts as size 0, so it also ends load-more.
                if (size < 10) {
                    refreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    refreshLayout.finishLoadMore()
                }

                if (response != null) {
                    // The first response builds the adapter whatever its current_page is.
                    if (adapter == null) {
                        setupAdapter(response)
                    } else {
                        // Page 1 means a refresh. For example, after three pages of 10, a
                        // pull-to-refresh discards those 30 rows and shows the new 10.
                        if (response.current_page == 1) {
                            // toMutableList hands the adapter a new mutable list, so later addData
                            // calls do not modify response.list.
                            adapter?.setNewData(response.list.toMutableList())
                        } else {
                            adapter?.addData(response.list)
                        }
                    }
                }


            }

        })
    }

    private fun setupAdapter(response : CommissionHistoryResponse?) {


        adapter = BatchCommHisAdapter(response?.list)
        adapter?.bindToRecyclerView(rvDataList)

        // Inflated without a parent and given to the adapter, which shows it while the list has no
        // rows.
        val emptyView = layoutInflater.inflate(R.layout.order_empty_view, null, false)
        emptyView.findViewById<ImageView>(R.id.imgEmptyView).setImageResource(R.mipmap.order_batch_commssion_empty)
        emptyView.findViewById<TextView>(R.id.tvEmptyView).text = "还没有结佣记录"
        adapter?.setEmptyView(emptyView)
        adapter?.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // The qualified this reads the activity's adapter field, because the callback's
                // own adapter parameter shadows it; the tapped row's withdraw_apply_id becomes the
                // detail screen's "orderId".
                val orderId = this@BatchCommHistoryActivity.adapter?.data?.get(position)?.withdraw_apply_id
                ARouter.getInstance()
                        .build("/mod_order/BatchCommissionDetailActivity")
                        .withString("orderId", orderId)
                        .navigation()
            }
        }

        rvDataList.adapter = adapter
    }

}
