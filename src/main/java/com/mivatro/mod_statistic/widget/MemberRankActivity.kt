/*
 * Shows a paged ranking of store members, filtered by a date range and a search term and sorted by
 * one of three columns. Each filter change goes through applyFilters, which stores the new
 * parameter in the view model, drops the current adapter and starts a refresh. Refresh and
 * load-more both ask the view model for a page, and the result comes back through the "MemberRank"
 * subscription into onResponse. onResponse either builds a new adapter or replaces or extends the
 * existing one. The date range is picked in a separate screen whose result Intent is kept in the
 * intent field and reused for later navigation.
 */
package com.mivatro.mod_statistic.widget

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.KeyboardUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.normal.StatisticScreenBean
import com.mivatro.lib_common.bean.response.mod_statistic.MemberRankListResponse
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration
import com.mivatro.lib_common.helper.LoginStore
import com.mivatro.lib_common.utils.DrawableTextUtils
import com.mivatro.mod_statistic.R
import com.mivatro.mod_statistic.adapter.MemberRankAdapter
import com.mivatro.mod_statistic.adapter.StatisticScreenAdapter
import com.mivatro.mod_statistic.viewmodel.MemberRankViewModel
import kotlinx.android.synthetic.main.statistic_member_rank_activity.*

@Route(path = "/mod_statistic_library/MemberRankActivity")
class MemberRankActivity : BaseMvvmActivity<MemberRankViewModel>() {

    companion object {

    }

    // Adapter for the one-item filter row; onActivityResult writes the chosen time label into its
    // item 0.
    private var screenAdapter: StatisticScreenAdapter? = null
    // Within this class this property, not the launching Intent, is meant: it holds the last
    // successful result from the time screen and stays null until one returns.
    private var intent: Intent? = null
    // Null after every applyFilters call, so the next onResponse knows to build a fresh adapter
    // instead of merging into stale rows.
    private var adapter: MemberRankAdapter? = null

    override fun setLayoutId(): Int {
        return R.layout.statistic_member_rank_activity
    }

    override fun initView(bundle: Bundle?) {
        btnBack.text = "门店成员数据"
        // The count starts at 0 and is replaced with response.total once a non-null list arrives.
        tvCompanyName.text = "${LoginStore.getSquadronName()}成员排行(0个)"

        initScreenList()
        rvData.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvData.addItemDecoration(SpaceItemDecoration(2, 5f))
    }

    private fun initScreenList() {
        val screenList = mutableListOf<StatisticScreenBean>()
        screenList.add(StatisticScreenBean(R.mipmap.statistic_screen_time, "日期范围", ""))
        // The span count equals the number of filter items, so each item gets one column; with the
        // single date item it spans the full width.
        rvScreen.layoutManager = GridLayoutManager(this, screenList.size)

        screenAdapter = StatisticScreenAdapter(screenList)
        screenAdapter?.setOnItemClickListener { adapter, view, position ->
            val postcard = ARouter.getInstance().build("/mod_statistic_library/ScreenTimeActivity")
            if (intent != null) {
                // the previous time range is only handed over when no preset view was chosen
                val isCustomTime = intent?.getIntExtra("statisticViewId", -1) == -1
                // -1 is the "no preset view" value, used both as the read default and the fallback
                // when no result is stored.
                postcard.withInt("statisticViewId", intent?.getIntExtra("statisticViewId", -1) ?: -1)
                    .withString("statisticTime", if (isCustomTime) intent?.getStringExtra("statisticTime") else "")
            }
            // Request code 100 is the one onActivityResult matches to apply the returned range.
            postcard.navigation(this, 100)
        }

        rvScreen.adapter = screenAdapter
    }

    override fun initEvent() {
        setOnClickListener(btnBack)
        setOnClickListener(llReportTitle, llArriveTitle, llBuyTitle)

        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // onResponse later tells the two paths apart by current_page, replacing data on
                // page "1" and appending otherwise.
                viewModel?.loadPage(false)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                viewModel?.loadPage(true)
            }
        })

        etSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the search action is consumed; returning false for others leaves their
                // default handling in place.
                var isOpera = false
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(v!!)
                    etSearch.clearFocus()
                    applyFilters(Pair("search", getText(etSearch)))
                    isOpera = true
                }
                return isOpera
            }
        })
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!TextUtils.isEmpty(s) && s!!.length > 0) {
                    // Shows the clear button only while there is text; INVISIBLE keeps its layout
                    // space so the field does not shift.
                    ibtnRemove.visibility = View.VISIBLE
                } else {
                    ibtnRemove.visibility = View.INVISIBLE
                }
            }
        })

        ibtnRemove.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                etSearch.setText("")
                etSearch.clearFocus()
                // Resets the search parameter as well as the text, so the list reloads without the
                // keyword.
                applyFilters(Pair("search", ""))
            }
        })
    }

    private fun applyFilters(vararg params: Pair<String, String>) {
        // Clearing the adapter empties the list at once and makes onResponse bind a new adapter
        // for the filtered results.
        adapter = null
        rvData.adapter = null
        viewModel?.updateParams(*params)
        // Starts the refresh that calls loadPage(true) through the refresh listener.
        refreshLayout.autoRefresh()
    }

    override fun initData() {
        refreshLayout.autoRefresh()
    }

    override fun onSingleClick(v: View?) {
        when (v?.id) {
            R.id.btnBack -> {
                finish()
            }
            R.id.llReportTitle -> {
                onSortClick("report_num", R.id.tvReportTitle)
            }
            R.id.llArriveTitle -> {
                onSortClick("arrive_num", R.id.tvArriveTitle)
            }
            R.id.llBuyTitle -> {
                onSortClick("deal_num", R.id.tvBuyTitle)
            }
        }
    }

    private fun onSortClick(sortType: String, sortByView: Int) {
        // Sorting is ignored while a refresh or load-more is running.
        if (refreshLayout.getState() == RefreshState.Refreshing || refreshLayout.getState() == RefreshState.Loading) return

        // Headers whose tag is null are skipped entirely. The clicked header cycles its tag: "0"
        // goes to "1" (desc), "1" goes to "2" (asc), "2" goes back to "0" (default, sort_type and
        // sort_status cleared). Every other tagged header is reset to "0" with the default icon,
        // so one column at a time shows a sort state.
        listOf(tvReportTitle, tvArriveTitle, tvBuyTitle).forEach {
            if (it.tag != null) {
                if (sortByView == it.id) {
                    applyFilters(Pair("sort_type", sortType))
                    when (it.tag.toString()) {
                        "0" -> {
                            it.tag = "1"
                            DrawableTextUtils.setRightDrawable(this, R.mipmap.statistic_sort_desc, it)
                            viewModel?.updateParams(Pair("sort_status", "desc"))
                        }
                        "1" -> {
                            it.tag = "2"
                            DrawableTextUtils.setRightDrawable(this, R.mipmap.statistic_sort_asc, it)
                            viewModel?.updateParams(Pair("sort_status", "asc"))
                        }
                        "2" -> {
                            it.tag = "0"
                            DrawableTextUtils.setRightDrawable(this, R.mipmap.statistic_sort_default, it)
                            viewModel?.updateParams(Pair("sort_status", ""))
                            applyFilters(Pair("sort_type", ""))
                        }
                    }
                } else {
                    it.tag = "0"
                    DrawableTextUtils.setRightDrawable(this, R.mipmap.statistic_sort_default, it)
                }
            }
        }
    }

    override fun dataObserver() {
        // Responses published under the key "MemberRank" are delivered here while this activity's
        // lifecycle is active.
        registerSubscriber("MemberRank", MemberRankListResponse::class.java).observe(this,object : Observer<MemberRankListResponse> {
            override fun onChanged(t: MemberRankListResponse?) {
                onResponse(t)
            }
        })
    }

    private fun onResponse(response: MemberRankListResponse?) {
        // The refresh spinner is stopped for every response, including a null one.
        refreshLayout.finishRefresh()

        //刷新加载异常判断
        val listSize = if (response == null || response.list == null) 0 else response.list.size
        // A page with fewer than 10 rows is treated as the last one. For example, 7 rows disables
        // load-more, while 10 rows keeps it enabled. A null response counts as 0 rows.
        if (listSize < 10) {
            refreshLayout.finishLoadMoreWithNoMoreData()
        } else {
            refreshLayout.finishLoadMore()
        }

        if (response?.list == null) {
            // With no list, an empty adapter is still bound so the view has an adapter again after
            // applyFilters removed it.
            if (adapter == null) bindRankList(mutableListOf())
        } else {
            tvCompanyName.text = "${LoginStore.getSquadronName()}成员排行(${response.total}个)"
            if (adapter == null) {
                bindRankList(response.list)
            } else {
                // current_page is compared as a string, so page one must arrive as "1" for the
                // data to be replaced rather than appended.
                if (response.current_page == "1") {
                    adapter?.setNewData(response.list.toMutableList())
                } else {
                    adapter?.addData(response.list ?: listOf())
                }
            }
        }
    }

    private fun bindRankList(list: List<MemberRankListResponse.DataBean>) {
        adapter = MemberRankAdapter(list.toMutableList())
        adapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // this@MemberRankActivity is needed to reach the field, because the callback's own
                // parameter is also named adapter.
                val data = this@MemberRankActivity.adapter?.getData()?.get(position)
                if (data != null) {
                    val postcard = ARouter.getInstance().build("/mod_statistic_library/OrderModDataActivity")
                        .withString("statisticUserId", data.id)
                        .withString("statisticUserName", data.user_name)
                        .withString("orderType", "order_type_captain")
                    // Forwards the current time selection so the member detail screen opens with
                    // the same range.
                    if (intent != null) {
                        postcard.withString("statisticTimeMill", intent?.getStringExtra("statisticTimeMill"))
                            .withString("statisticTime", intent?.getStringExtra("statisticTime"))
                            .withInt("statisticViewId", intent?.getIntExtra("statisticViewId", -1) ?: -1)
                    }
                    postcard.navigation()
                }
            }
        })

        rvData.adapter = adapter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or missing data leaves filters unchanged.
        if (data == null || resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            100 -> {
                intent = data
                // Item 0 is the date range entry, the only item built in initScreenList.
                screenAdapter?.data?.get(0)?.content = data.getStringExtra("statisticTime")
                screenAdapter?.notifyItemChanged(0)

                val timeRangeStr = data.getStringExtra("statisticTimeMill")
                // An empty range clears both start_time and end_time, removing the date filter.
                if (TextUtils.isEmpty(timeRangeStr)) {
                    applyFilters(Pair("start_time", ""), Pair("end_time", ""))
                } else {
                    // The range string is split on "-", so "A-B" gives start_time "A" and end_time
                    // "B".
                    val startTime = timeRangeStr.split("-")[0]
                    val endTime = timeRangeStr.split("-")[1]
                    applyFilters(
                        Pair("start_time", startTime), Pair("end_time", endTime)
                    )
                }
            }
        }
    }
}
