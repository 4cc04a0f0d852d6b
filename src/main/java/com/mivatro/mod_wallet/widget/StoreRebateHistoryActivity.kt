/*
 * Shows the paged rebate history for one service, whose id arrives as the intent extra
 * "serviceId". initData stores that id before autoRefresh, and both refresh and load-more pass it
 * to the view model's loadHistory. Results come back through the "rebateHistory" subscriber into
 * deliverHistory. deliverHistory closes the indicators and builds the adapter, with an empty view,
 * on the first non-null list. After that it replaces the rows for page "1" and appends them for
 * any other page.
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
import com.blankj.utilcode.util.ColorUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.response.mod_wallet.RebateHistoryResponse
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration
import com.mivatro.mod_wallet.R
import com.mivatro.mod_wallet.adapter.StoreRebateHisAdapter
import com.mivatro.mod_wallet.viewmodel.StoreRebateHisViewModel
import kotlinx.android.synthetic.main.wallet_store_rebate_history_activity.*

@Route(path = "/mod_wallet/StoreRebateHistoryActivity")
class StoreRebateHistoryActivity : BaseMvvmActivity<StoreRebateHisViewModel>() {
    private var adapter: StoreRebateHisAdapter? = null

    // Overwritten in initData and becomes null if the extra is absent. The listeners read this
    // field at call time, so they send whatever initData stored.
    private var serviceId:String? ="" //由 intent 传入,随查询请求一并提交

    override fun setLayoutId() = R.layout.wallet_store_rebate_history_activity

    override fun initView(savedInstanceState: Bundle?) {
        btnBack.text = "补贴历史记录"
        rvData.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvData.addItemDecoration(SpaceItemDecoration(2, 1f, ColorUtils.getColor(R.color.black082335)))
    }

    override fun initEvent() {
        setOnClickListener(btnBack)
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                viewModel?.loadHistory(true,serviceId)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                viewModel?.loadHistory(false,serviceId)
            }
        })
    }

    override fun initData() {
        // This must run before autoRefresh, because the refresh that autoRefresh triggers sends
        // serviceId.
        serviceId = intent.getStringExtra("serviceId")
        refreshLayout.autoRefresh()
    }

    override fun onSingleClick(v: View?) {
        when (v?.id) {
            R.id.btnBack -> finish()
        }
    }

    override fun dataObserver() {
        registerSubscriber("rebateHistory", RebateHistoryResponse::class.java)
                .observe(this, Observer {response ->
                    deliverHistory(response)
                })
    }

    private fun deliverHistory(response: RebateHistoryResponse?){
        refreshLayout.finishRefresh()
        var lsize = response?.list?.size ?: 0
        // Under 10 rows, including a null response counted as 0, marks the last page and stops
        // load-more. For example, 3 rows end paging, while 10 rows keep it open.
        if(lsize < 10){
            refreshLayout.finishLoadMoreWithNoMoreData()
        }else{
            refreshLayout.finishLoadMore()
        }

        if(response != null && response.list != null){
            if(adapter == null){
                adapter = StoreRebateHisAdapter(response.list!!.toMutableList())
                adapter?.bindToRecyclerView(rvData)
                // The adapter shows this layout when it holds no rows. Its button opens the
                // service list screen. The inflate call gets a null parent and false, so the view
                // is not attached here and the adapter places it.
                val view = layoutInflater.inflate(R.layout.wallet_rebate_history_empty, null, false)
                view.findViewById<Button>(R.id.btnUseSlowService).setOnClickListener{
                    ARouter.getInstance().build("/mod_wallet/SlowServiceListActivity").navigation()
                }
                adapter?.setEmptyView(view)
                rvData.adapter = adapter
            }else{
                // current_page is compared as a string. Page "1" replaces all rows, and any other
                // page appends them to the existing list.
                if(response.current_page == "1"){
                    adapter?.setNewData(response.list!!.toMutableList<Any>())
                }else{
                    adapter?.addData(response.list ?: emptyList())
                }
            }
        }
    }
}
