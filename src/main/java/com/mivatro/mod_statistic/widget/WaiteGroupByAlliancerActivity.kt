/*
 * Shows a paged, searchable list of alliances for waiter statistics. Pull-to-refresh and load-more
 * call fetchGroupByAlliance with true and with false, and each page comes back through the
 * "groupByAlliance" subscription. The observer then builds a new adapter, replaces the rows or
 * appends them. A search, from the keyboard action or from the clear button, drops the adapter,
 * hands the "search" parameter to the view model and refreshes, so the next result starts a new
 * list. Tapping an alliance opens WaiterRankActivity for it and forwards the date-range extras
 * this screen was started with.
 */
package com.mivatro.mod_statistic.widget

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.KeyboardUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.response.mod_statistic.WaiterGroupByAllianceResponse
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration
import com.mivatro.mod_statistic.R
import com.mivatro.mod_statistic.adapter.WaiterGroupByAllianceAdapter
import com.mivatro.mod_statistic.viewmodel.WaiterGroupByAllianceViewModel
import kotlinx.android.synthetic.main.statistic_empty_view.view.*
import kotlinx.android.synthetic.main.statistic_waiter_group_by_alliance_activity.*

/**
 * 小二数据，按联盟分组
 */
@Route(path = "/mod_statistic_library/WaiteGroupByAlliancerActivity")
class WaiteGroupByAlliancerActivity : BaseMvvmActivity<WaiterGroupByAllianceViewModel>() {
    // While this is null, the next result builds a new adapter instead of being merged into old
    // rows.
    private var adapter: WaiterGroupByAllianceAdapter? = null

    override fun setLayoutId() = R.layout.statistic_waiter_group_by_alliance_activity

    override fun initView(savedInstanceState: Bundle?) {
        btnBack.text = "小二数据"

        rvData.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvData.addItemDecoration(SpaceItemDecoration(2, 5F))
    }

    override fun initEvent() {
        setOnClickListener(btnBack)
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // onLoadMore passes false and onRefresh passes true; the observer tells the first
                // page from later ones by current_page.
                viewModel?.fetchGroupByAlliance(false)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                viewModel?.fetchGroupByAlliance(true)
            }
        })
        etSearch.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftInput(v)
                etSearch.clearFocus()
                applySearch("search" to getText(etSearch))
                true
            } else {
                false
            }
        }

        etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {

            }

            override fun beforeTextChanged(charsequence: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun onTextChanged(charsequence: CharSequence?, start: Int, before: Int, count: Int) {
                // The clear button shows only while there is text. INVISIBLE keeps its space, so
                // the layout does not shift.
                if (!TextUtils.isEmpty(charsequence) && (charsequence?.length ?: 0) > 0) {
                    ibtnRemove.visibility = View.VISIBLE
                } else {
                    ibtnRemove.visibility = View.INVISIBLE
                }
            }
        })

        ibtnRemove.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Clearing the text also fires onTextChanged, which hides the clear button.
                etSearch.setText("")
                etSearch.clearFocus()
                applySearch("search" to "")
            }
        })
    }

    private fun applySearch(vararg param: Pair<String, String>) {
        // The adapter is dropped before the refresh, so the observer takes the setupAdapter branch
        // and rows from the old query are not kept alongside the new results.
        adapter = null
        rvData.adapter = null
        viewModel?.updateParams(*param)
        refreshLayout.autoRefresh()
    }

    override fun initData() {
        // autoRefresh fires onRefresh, which makes the first call to fetchGroupByAlliance(true).
        refreshLayout.autoRefresh()
    }

    override fun onSingleClick(v: View?) {
        when (v?.id) {
            R.id.btnBack -> finish()
        }
    }

    override fun dataObserver() {
        registerSubscriber("groupByAlliance", WaiterGroupByAllianceResponse::class.java)
                .observe(this, Observer<WaiterGroupByAllianceResponse> {
                    refreshLayout.finishRefresh()
                    val dataSize = it?.list?.size ?: 0
                    // A page with fewer than 10 rows ends paging. For example, 7 rows (or a null
                    // list, counted as 0) turns off load-more, while exactly 10 keeps it on.
                    if (dataSize < 10) {
                        refreshLayout.finishLoadMoreWithNoMoreData()
                    } else {
                        refreshLayout.finishLoadMore()
                    }
                    // A null list only sets up an empty adapter if none exists, so existing rows
                    // stay. With no adapter, one is built. Page "1" replaces the rows, for example
                    // after a pull-to-refresh from page 3. Any other page is appended.
                    if (it?.list == null) {
                        if (adapter == null) {
                            setupAdapter(mutableListOf())
                        }
                    } else if (adapter == null) {
                        setupAdapter(it.list)
                    } else if (it.current_page == "1") {
                        adapter?.setNewData(it.list.toMutableList())
                    } else {
                        adapter?.addData(it.list ?: emptyList())
                    }
                })
    }

    private fun setupAdapter(list: List<WaiterGroupByAllianceResponse.DataBean>) {
        adapter = WaiterGroupByAllianceAdapter(list.toMutableList()).apply {
            this.bindToRecyclerView(rvData)
        }
        // The empty view is used whenever the adapter has no rows, including after a search that
        // matches nothing.
        val emptyView = layoutInflater.inflate(R.layout.statistic_empty_view, null, false)
        emptyView.tvEmptyView?.text = "暂无联盟数据"
        emptyView.imgEmptyView?.setImageResource(R.mipmap.statistic_alliance_empty_icon)
        adapter?.emptyView = emptyView
        adapter?.setOnItemClickListener { _, _, position ->
            val allianceInfo = adapter?.data?.get(position)
            val postcard = ARouter.getInstance().build("/mod_statistic_library/WaiterRankActivity")
                    .withString("allianceId", allianceInfo?.alliance_id ?: "")
                    .withString("allianceName", allianceInfo?.alliance_name ?: "")
            // The range extras received by this screen are passed on unchanged. A missing string
            // extra is sent as null, and a missing view id as -1.
            if (intent != null) {
                postcard.withString("statisticTimeMill", intent?.getStringExtra("statisticTimeMill"))
                        .withString("statisticTime", intent?.getStringExtra("statisticTime"))
                        .withInt("statisticViewId", intent?.getIntExtra("statisticViewId", -1)
                                ?: -1)
            }
            postcard.navigation()
        }
        rvData.adapter = adapter
    }
}
