/*
 * Shows a ranked list of projects for one alliance, filtered by a date range, a search term and a
 * sort column, with pull-to-refresh and paged loading. Every filter change goes through
 * updateParams, which drops the current adapter, pushes the parameters into the view model and
 * starts a refresh whose listener calls loadPage. Results come back on the "projectRank"
 * subscription, where the observer either builds a new adapter or replaces or appends the page.
 * launchIntent holds the last intent whose time extras were applied and is reused when opening the
 * date picker or a project's detail screen.
 */
package com.mivatro.mod_statistic.widget

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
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
import com.mivatro.lib_common.bean.response.mod_statistic.ProjectRankListReponse
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration
import com.mivatro.lib_common.utils.DrawableTextUtils
import com.mivatro.mod_statistic.R
import com.mivatro.mod_statistic.adapter.ProjectRankAdapter
import com.mivatro.mod_statistic.adapter.StatisticScreenAdapter
import com.mivatro.mod_statistic.viewmodel.ProjectRankViewModel
import kotlinx.android.synthetic.main.statistic_project_rank_activity.*

@Route(path = "/mod_statistic_library/ProjectRankActivity")
class ProjectRankActivity : BaseMvvmActivity<ProjectRankViewModel>() {
    private var screenAdapter: StatisticScreenAdapter? = null
    private var rankAdapter: ProjectRankAdapter? = null
    // Holds the last intent passed to applyIntentFilters; stays null until one is applied.
    private var launchIntent: Intent? = null
    // Prefix for the title text, which is rebuilt from it whenever a result reports a new total.
    private var allianceName: String = ""

    companion object {}

    override fun setLayoutId() = R.layout.statistic_project_rank_activity

    override fun initView(bundle: Bundle?) {
        btnBack.text = "楼盘排行"
        setupScreenAdapter()
        rvData.run {
            layoutManager = LinearLayoutManager(this@ProjectRankActivity, RecyclerView.VERTICAL, false)
            addItemDecoration(SpaceItemDecoration(2, 5f))
        }

        // The title shows zero projects until the first result arrives and supplies the real
        // total.
        allianceName = intent.getStringExtra("allianceName")
        tvProjectName.text = allianceName + "楼盘排行" + "(0个)"
    }

    override fun initEvent() {
        setOnClickListener(btnBack)
        setOnClickListener(llReportTitle, llArriveTitle, llBuyTitle)

        // Refresh asks for the first page and load-more asks for the next one, so autoRefresh in
        // updateParams is what actually reloads after a filter change.
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                viewModel?.loadPage(false) //加载下一页
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                viewModel?.loadPage(true) //刷新
            }

        })

        etSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                when (actionId) {
                    EditorInfo.IME_ACTION_SEARCH -> {
                        // A search submitted from the keyboard applies the current text as the
                        // "search" filter and restarts the list from page one.
                        KeyboardUtils.hideSoftInput(textView!!)
                        etSearch.clearFocus()
                        updateParams(Pair("search", getText(etSearch)))
                        return true
                    }
                    else -> {
                        return false
                    }
                }
            }
        })

        etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // The clear button is shown only while the field holds text; INVISIBLE keeps its
            // layout space.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!TextUtils.isEmpty(s) && (s?.length ?: 0) > 0) {
                    ibtnRemove.visibility = View.VISIBLE
                } else {
                    ibtnRemove.visibility = View.INVISIBLE
                }
            }
        })

        ibtnRemove.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Clearing the field resets the "search" filter to an empty string and reloads.
                etSearch.setText("")
                etSearch.clearFocus()
                updateParams(Pair("search",""))
            }
        })
    }

    // Nulling rankAdapter and detaching it from rvData makes the observer build a fresh adapter
    // for the next result instead of appending to the old rows; the refresh then reloads with the
    // new parameters.
    private fun updateParams(vararg params : Pair<String, String>) {
        rankAdapter = null
        rvData.adapter = null

        viewModel?.updateParams(*params)
        refreshLayout.autoRefresh()
    }

    override fun initData() {
        // The alliance id is set first so that the reload started by applyIntentFilters already
        // carries it.
        viewModel?.updateParams(Pair("alliance_id", intent.getStringExtra("allianceId")))
        // The launch intent is treated like a date-picker result, so a caller can pass the initial
        // time range in the same extras.
        applyIntentFilters(intent)
    }

    override fun onSingleClick(v: View?) {
        when (v?.id) {
            R.id.btnBack -> finish()
            // Each header sorts by its own server field; the header text view's id tells sortBy
            // which tag and icon to cycle.
            R.id.llReportTitle -> sortBy("report_num", R.id.tvReportTitle)
            R.id.llArriveTitle -> sortBy("arrive_num", R.id.tvArriveTitle)
            R.id.llBuyTitle -> sortBy("deal_num", R.id.tvBuyTitle)
        }
    }

    override fun dataObserver() {
        registerSubscriber(
                "projectRank",
                ProjectRankListReponse::class.java
        ).observe(this, Observer {
            // Refresh is ended on every result, including one with a null list.
            refreshLayout.finishRefresh()

            // A page with fewer than 10 rows is taken as the last one: for example 7 rows disables
            // further loading, while exactly 10 leaves load-more enabled.
            val listSize = it?.list?.size ?: 0
            if (listSize < 10) {
                refreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                refreshLayout.finishLoadMore()
            }
            // With a null list an empty adapter is created only when none exists, so the empty
            // view appears; an existing list is left unchanged.
            if (it?.list == null) {
                if (rankAdapter == null) {
                    setupOrderList(arrayListOf())
                }
            } else {
                tvProjectName.text = allianceName + "楼盘排行" + "(${it.total}个)"
                val orderList = it.list
                // A null adapter means a filter just changed, so the result becomes a new list
                // whatever its page.
                if (rankAdapter == null) {
                    setupOrderList(orderList)
                } else {
                    // Page "1" (compared as a string) replaces the rows and any later page appends
                    // them.
                    if (it.current_page == "1") {
                        rankAdapter?.setNewData(orderList.toMutableList())
                    } else {
                        rankAdapter?.addData(orderList ?: emptyList())
                    }
                }
            }
        })
    }

    // Builds the rank adapter, its empty view and the row click handler, then attaches it to
    // rvData.
    private fun setupOrderList(list: List<ProjectRankListReponse.DataBean>) {
        rankAdapter = ProjectRankAdapter(list.toMutableList()).apply {
            bindToRecyclerView(rvData)
            val emptyView = layoutInflater.inflate(R.layout.statistic_empty_view, null, false)
            emptyView.findViewById<TextView>(R.id.tvEmptyView)?.text = "暂无楼盘数据"
            emptyView.findViewById<ImageView>(R.id.imgEmptyView)?.setImageResource(R.mipmap.statistic_project_empty_icon)
            setEmptyView(emptyView)
            setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                    // The row is read from the adapter's current data, so it matches the list as
                    // shown after appends.
                    val clickData = rankAdapter?.data?.get(position)

                    ARouter.getInstance().build("/mod_statistic_library/OrderModDataActivity")
                            .withString("statisticProjectId", clickData?.id ?: "")
                            .withString("statisticProjectName", clickData?.project_name ?: "")
                            .apply {
                                // The time extras are forwarded only once a filter intent has been
                                // stored, so the detail screen opens with the same range.
                                if (launchIntent != null) {
                                    withString("statisticTimeMill", launchIntent?.getStringExtra("statisticTimeMill"))
                                            .withString("statisticTime", launchIntent?.getStringExtra("statisticTime"))
                                            .withInt("statisticViewId", launchIntent?.getIntExtra("statisticViewId", -1) ?: -1)
                                }
                            }
                            .navigation()
                }

            })
        }
        rvData.adapter = rankAdapter
    }

    private fun setupScreenAdapter() {
        // A single screen entry, the date range, whose content is filled by applyIntentFilters;
        // the grid uses one column per entry.
        val screenList = arrayListOf(
                StatisticScreenBean(R.mipmap.statistic_screen_time, "日期范围", "")
        )
        rvScreen.layoutManager = GridLayoutManager(this, screenList.size)
        screenAdapter = StatisticScreenAdapter(screenList).apply {
            setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                    ARouter.getInstance().build("/mod_statistic_library/ScreenTimeActivity")
                            .apply {
                                if (launchIntent != null) {
                                    var isClean = false
                                    // The stored statisticTime is forwarded only when
                                    // statisticViewId is -1; otherwise an empty string is sent
                                    // along with the view id.
                                    if (launchIntent?.getIntExtra("statisticViewId", -1) == -1) {
                                        isClean = true
                                    }
                                    withInt("statisticViewId", launchIntent?.getIntExtra("statisticViewId", -1) ?: -1)
                                            .withString("statisticTime", if (isClean) launchIntent?.getStringExtra("statisticTime") else "")
                                }
                            }
                            .navigation(this@ProjectRankActivity, 100)
                }

            })
        }
        rvScreen.adapter = screenAdapter
    }

    private fun sortBy(sortType: String, viewId: Int) {
        // Header taps are ignored while a refresh or page load is running.
        if (refreshLayout.state == RefreshState.Refreshing || refreshLayout.state == RefreshState.Loading) {
            return
        }

        val titleTextList = listOf(tvReportTitle, tvArriveTitle, tvBuyTitle)
        for (item in titleTextList) {
            // Headers with no tag are skipped entirely, so each one needs a tag of "0", "1" or "2"
            // set up front to take part.
            if (item.tag == null) {
                continue
            }

            // The tapped header cycles "0" (default) to "1" (desc), "1" to "2" (asc), and "2" back
            // to "0", which clears both sort parameters; for example two taps on the report header
            // from "0" leave sort_type report_num with sort_status asc. Every other header is
            // reset to "0" with the default icon.
            if (viewId == item.id) {
                updateParams(Pair("sort_type", sortType))
                // sort_type is set through updateParams before sort_status is written, so the
                // status reaches the view model only after the refresh has been requested.
                when (item.tag.toString()) {
                    "0" -> {
                        item.tag = "1"
                        DrawableTextUtils.setRightDrawable(this, R.mipmap.statistic_sort_desc, item)
                        viewModel?.updateParams(Pair("sort_status", "desc"))
                    }
                    "1" -> {
                        item.tag = "2"
                        DrawableTextUtils.setRightDrawable(this, R.mipmap.statistic_sort_asc, item)
                        viewModel?.updateParams(Pair("sort_status", "asc"))
                    }
                    "2" -> {
                        item.tag = "0"
                        DrawableTextUtils.setRightDrawable(this, R.mipmap.statistic_sort_default, item)
                        viewModel?.updateParams(Pair("sort_status", ""))
                        updateParams(Pair("sort_type", ""))
                    }
                }
            } else {
                item.tag = "0"
                DrawableTextUtils.setRightDrawable(this, R.mipmap.statistic_sort_default, item)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or data-less returns leave the current filters as they are.
        if (data == null) {
            return
        }

        if (resultCode == RESULT_OK) {
            when(requestCode) {
                100-> applyIntentFilters(data)
            }
        }
    }

    private fun applyIntentFilters(data : Intent?) {
        // A null intent clears both time bounds and reloads, leaving launchIntent unchanged.
        if (data == null) {
            updateParams(Pair("start_time",  ""), Pair("end_time",  ""))
            return
        }

        launchIntent = data

        // The screen entry shows the human-readable range, or empty text when the extra is
        // missing.
        screenAdapter?.data?.get(0)?.content = data.getStringExtra("statisticTime") ?: ""
        screenAdapter?.notifyItemChanged(0)

        val timeMill =data.getStringExtra("statisticTimeMill") ?: ""
        if (TextUtils.isEmpty(timeMill)) {
            updateParams(Pair("start_time",  ""), Pair("end_time",  ""))
        } else {
            // statisticTimeMill is split on "-" into start and end, so "100-200" gives start_time
            // "100" and end_time "200"; an empty value clears both bounds instead.
            val list = timeMill.split("-")
            updateParams(Pair("start_time",  list[0]), Pair("end_time",  list[1]))
        }
    }
}
