/*
 * Shows a paged, pull-to-refresh list of MySlowServiceListResponse entries. Pulling down calls
 * loadList(true), and scrolling to the end calls loadList(false). Each response on the
 * "mySlowServiceList" subscription ends the refresh, decides whether more pages exist, and then
 * replaces or extends the adapter's data. Tapping an item opens SlowServiceDetailActivity with
 * that item's id.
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
import com.mivatro.lib_common.bean.response.mod_wallet.MySlowServiceListResponse
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration
import com.mivatro.mod_wallet.R
import com.mivatro.mod_wallet.adapter.MySlowServiceListAdapter
import com.mivatro.mod_wallet.viewmodel.MySlowServiceListViewModel

import kotlinx.android.synthetic.main.wallet_store_my_slow_service_list_activity.*

@Route(path = "/mod_wallet/MySlowServiceListActivity")
class MySlowServiceListActivity : BaseMvvmActivity<MySlowServiceListViewModel>() {

    // Created from the first non-null list, so the item click listener is attached only once.
    private var adapter: MySlowServiceListAdapter?= null

    override fun setLayoutId(): Int = R.layout.wallet_store_my_slow_service_list_activity

    override fun initView(savedInstanceState: Bundle?) {
        btnBack.text = "我的慢佣"
        rvData.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvData.addItemDecoration(SpaceItemDecoration(2, 10f))
    }

    override fun initEvent() {
        setOnClickListener(btnBack)

        refreshLayout.setOnRefreshLoadMoreListener(object: OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                viewModel?.loadList(true)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                viewModel?.loadList(false)
            }
        })

    }

    override fun initData() {
        // Fires the refresh listener, so the first page loads through the same onRefresh path as a
        // manual pull.
        refreshLayout.autoRefresh()
    }

    override fun onSingleClick(v: View?) {
        when(v?.id){
            R.id.btnBack -> finish()
        }
    }

    override fun dataObserver() {
        registerSubscriber("mySlowServiceList",MySlowServiceListResponse::class.java).observe(this, Observer {
            refreshLayout.finishRefresh()

            // Fewer than a full page means there is nothing more to load
            val size = it?.list?.size ?: 0
            // Treats 10 as the page size. For example, 7 items end loading for good, while 10
            // items keep load-more enabled. A null response or list counts as 0 and also ends
            // loading.
            if (size < 10){
                refreshLayout.finishLoadMoreWithNoMoreData()
            }else{
                refreshLayout.finishLoadMore()
            }

            val list = it?.list
            if (it != null && list != null) {
                // The first non-null list becomes the adapter's data, whatever current_page it
                // reports.
                if (adapter == null){
                    adapter = MySlowServiceListAdapter(list.toMutableList())
                    adapter?.setOnItemClickListener { _, _, position ->
                        val id = adapter?.getItem(position)?.id
                        ARouter.getInstance()
                            .build("/mod_wallet/SlowServiceDetailActivity")
                            .withString("serviceId",id)
                            .navigation()
                    }
                    rvData.adapter = adapter
                }else{
                    // current_page is compared as a string. Page "1" replaces the rows, and any
                    // other value appends them.
                    if (it.current_page == "1"){
                        adapter?.setNewData(list.toMutableList())
                    }else {
                        adapter?.addData(it.list ?: emptyList())
                    }
                }
            }
        })
    }
}
