/*
 * Shows the tally records as a paged list that reloads from the first page on every resume and
 * appends further pages on load-more. Pull-to-refresh and load-more call the view model's
 * loadTallyBooks. Its results arrive through the "tallyBookList" subscriber, which stops the
 * indicators and then binds the adapter, replaces its data or appends to it. onResume detaches the
 * adapter before auto-refreshing, so the next result always goes through bindAdapter.
 * updateEmptyState then shows or hides the header, the add button and both gestures, depending on
 * whether any records exist.
 */
package com.mivatro.mod_recevice.widget

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.response.mod_recevice.TallyBookListResponse
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration
import com.mivatro.mod_recevice.R
import com.mivatro.mod_recevice.adapter.TallyBookListAdapter
import com.mivatro.mod_recevice.viewmodel.TallyBookMainViewModel
import kotlinx.android.synthetic.main.recevice_tally_book_activity.*

@Route(path = "/mod_recevice_library/TallyBookMainActivity")
class TallyBookMainActivity: BaseMvvmActivity<TallyBookMainViewModel>() {

    // Created by the first bindAdapter call and kept for the activity's life; onResume only
    // detaches it from rvData, so its data survives until it is replaced.
    private var adapter: TallyBookListAdapter? = null

    override fun setLayoutId(): Int {
        return R.layout.recevice_tally_book_activity
    }

    override fun initView(bundle: Bundle?) {
        btnBack.text = "记账本"
        rvData.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvData.addItemDecoration(SpaceItemDecoration(2, 5f))
    }

    override fun initEvent() {
        setOnClickListener(
            btnBack,
            btnAddTally
        )

        // The flag passed to loadTallyBooks tells the two gestures apart: true for a refresh,
        // false for loading the next page.
        refreshLayout.setOnRefreshLoadMoreListener(object: OnRefreshLoadMoreListener {

            override fun onRefresh(refreshLayout: RefreshLayout) {
                viewModel?.run {
                    loadTallyBooks(true)
                }
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                viewModel?.run {
                    loadTallyBooks(false)
                }
            }

        })
    }

    override fun initData() {
    }

    override fun onSingleClick(view: View?) {
        when(view?.id) {
            R.id.btnBack -> finish()
            // The type list this screen got in its own intent is passed on unchanged; the empty
            // view's button in bindAdapter opens the same route with the same extra.
            R.id.btnAddTally -> ARouter.getInstance()
                                .build("/mod_recevice_library/AddTallyRecordActivity")
                                .withSerializable("receviceTypeList", intent.getSerializableExtra("receviceTypeList"))
                                .navigation()
        }
    }

    override fun onResume() {
        super.onResume()
        // Both gestures are switched back on because updateEmptyState turns them off after an
        // empty result.
        refreshLayout.setEnableLoadMore(true)
        refreshLayout.setEnableRefresh(true)
        // With no adapter attached, the next response takes the bindAdapter branch, so the list is
        // rebuilt rather than appended to.
        rvData.adapter = null
        // This fires onRefresh and so loadTallyBooks(true), which also reloads after coming back
        // from the add or detail screens.
        refreshLayout.autoRefresh()
    }

    override fun dataObserver() {
        registerSubscriber<TallyBookListResponse>("tallyBookList", TallyBookListResponse::class.java)
            .observe(this, object: Observer<TallyBookListResponse> {
                override fun onChanged(response: TallyBookListResponse?) {
                    refreshLayout.finishRefresh()
                    val list = response?.list
                    // A null response or null list counts as 0 entries, so the check below closes
                    // load-more with no more data.
                    val listSize = list?.run { size } ?: 0
                    // A page shorter than 10 entries means there is nothing more to load
                    if (listSize < 10) {
                        refreshLayout.finishLoadMoreWithNoMoreData()
                    } else {
                        refreshLayout.finishLoadMore()
                    }
                    // A missing list keeps the records already shown; the adapter is only bound if it was
                    // detached, so that its empty view appears.
                    if (list == null) {
                        // With no list in the response, the header and gestures follow the records
                        // already in the adapter; before any adapter exists they follow an empty
                        // list and are hidden.
                        updateEmptyState(adapter?.data ?: listOf())
                        if (rvData.adapter == null) {
                            bindAdapter(listOf())
                        }
                    } else {
                        // The first response after onResume lands here whatever its page number,
                        // and bindAdapter replaces the adapter's contents.
                        if (rvData.adapter == null) {
                            bindAdapter(list)
                        } else {
                            // The page number is compared as a string: page "1" replaces the data
                            // and re-checks the empty state, while any other page is appended and
                            // leaves the state alone.
                            if (response?.current_page == "1") {
                                updateEmptyState(list)
                                adapter?.setNewData(list.toMutableList())
                            } else {
                                adapter?.addData(list)
                            }
                        }
                    }
                }
            })
    }

    // For an empty list, both gestures are disabled and the title row and add button are hidden,
    // leaving only the empty view's own add button; for a non-empty list, all four are shown or
    // enabled.
    private fun updateEmptyState(list: List<TallyBookListResponse.DataBean>) {
        refreshLayout.setEnableLoadMore(list.isNotEmpty())
        refreshLayout.setEnableRefresh(list.isNotEmpty())
        llTitle.visibility = if (list.isNotEmpty()) View.VISIBLE else View.GONE
        btnAddTally.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
    }

    // The first call builds the adapter with its empty view and item click handler; later calls
    // only swap the data. Both paths attach it to rvData again.
    private fun bindAdapter(list: List<TallyBookListResponse.DataBean>) {
        updateEmptyState(list)
        if (adapter == null) {
            adapter = TallyBookListAdapter(list.toMutableList())
            adapter?.bindToRecyclerView(rvData)
            val emptyView = layoutInflater.inflate(R.layout.recevice_tally_book_list_empty, null, false)
            emptyView.findViewById<Button>(R.id.btnAddTally).setOnClickListener(object: View.OnClickListener{
                override fun onClick(v: View?) {
                    ARouter.getInstance()
                        .build("/mod_recevice_library/AddTallyRecordActivity")
                        .withSerializable("receviceTypeList", intent.getSerializableExtra("receviceTypeList"))
                        .navigation()
                }
            })
            // The adapter shows this view when it holds no records, which is exactly when
            // updateEmptyState hides btnAddTally.
            adapter?.emptyView = emptyView
            adapter?.onItemClickListener = object: BaseQuickAdapter.OnItemClickListener{
                override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                    ARouter.getInstance()
                        .build("/mod_recevice_library/TallyRecordDetailActivity")
                        .withString("tallyId", this@TallyBookMainActivity.adapter?.data?.get(position)?.id ?: "")
                        .navigation()
                }
            }
        } else {
            adapter?.setNewData(list)
        }
        // Needed because onResume set rvData.adapter to null.
        rvData.adapter = adapter
    }


}
