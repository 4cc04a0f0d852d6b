/*
 * Shows a paged, searchable ranking of alliances, with a date-range filter row and three sortable
 * column headers. Every filter change (search text, date range, sort column) goes through
 * loadWithParams, which drops the list adapter, pushes the key/value pairs into the view model and
 * starts a pull-to-refresh; the refresh listener then asks the view model for the first page.
 * Pages come back through the "allianceRank" subscription into handleResponse, which either builds
 * a fresh adapter or replaces or extends the existing one. The launch Intent, and any Intent
 * returned by the date screen for request code 100, is stored in the intent field. Its time extras
 * set the query range and are forwarded to the date screen and the per-alliance screen.
 */
package com.mivatro.mod_statistic.widget

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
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
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.normal.StatisticScreenBean
import com.mivatro.lib_common.bean.response.mod_statistic.AllianceRankListResponse
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration
import com.mivatro.lib_common.utils.DrawableTextUtils
import com.mivatro.mod_statistic.R
import com.mivatro.mod_statistic.adapter.AllianceRankAdapter
import com.mivatro.mod_statistic.adapter.StatisticScreenAdapter
import com.mivatro.mod_statistic.viewmodel.AllianceRankViewModel
import kotlinx.android.synthetic.main.statistic_alliance_rank_activity.*

/**
 * description 联盟排行页面
 */
@Suppress("PrivatePropertyName", "RECEIVER_NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
@Route(path = "/mod_statistic_library/AllianceRankActivity")
class AllianceRankActivity : BaseMvvmActivity<AllianceRankViewModel>() {

    // Null means the next response must build and bind a new adapter through bindList;
    // loadWithParams resets it for that reason.
    private var adapter: AllianceRankAdapter? = null

    // Holds the single date-range cell; applyIntent rewrites its item 0 text.
    private var screenAdapter: StatisticScreenAdapter? = null

    // 传递时间用，和上层调用界面保持一致
    private var intent: Intent? = null

    companion object {
    }

    override fun setLayoutId() = R.layout.statistic_alliance_rank_activity

    override fun initView(savedInstanceState: Bundle?) {
        btnBack.text = "联盟排行"

        // Builds the filter row; applyIntent later writes into its item 0.
        initScreenAdapter()

        rvData.layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvData.addItemDecoration(SpaceItemDecoration(2, 5f))
    }

    private fun initScreenAdapter() {
        val screen = mutableListOf<StatisticScreenBean>()

        StatisticScreenBean(
            R.mipmap.statistic_screen_time,
            "日期范围",
            ""
        ).run {
            screen.add(this)
        }

        // The list holds exactly one entry here, so the grid has a span count of 1.
        rvScreen.layoutManager = GridLayoutManager(this, screen.size)

        screenAdapter = StatisticScreenAdapter(screen)
        // Opens the date screen for a result with request code 100, which onActivityResult
        // handles. The extras are attached only after applyIntent has stored an Intent.
        screenAdapter?.setOnItemClickListener { _, _, _ ->
            ARouter.getInstance()
                .build("/mod_statistic_library/ScreenTimeActivity")
                .also {
                    // The time string is forwarded only when statisticViewId is absent (-1); when
                    // a view id is set, an empty string is sent instead.
                    intent?.let { inten ->
                        it.withInt(
                            "statisticViewId",
                            inten.getIntExtra(
                                "statisticViewId",
                                -1
                            )
                        ).withString(
                            "statisticTime",
                            if (inten.getIntExtra(
                                        "statisticViewId",
                                        -1
                                    ) == -1
                            ) {
                                inten.getStringExtra("statisticTime")
                            } else {
                                ""
                            }
                        )
                    }
                }.navigation(this@AllianceRankActivity, 100)
        }

        rvScreen.adapter = screenAdapter
    }

    override fun initEvent() {
        setOnClickListener(btnBack)
        setOnClickListener(
            llReportTitle, llArriveTitle,
            llBuyTitle
        )

        // SmartRefreshLayout calls onRefresh for autoRefresh too, so every loadWithParams ends in
        // loadPage(true); onLoadMore requests the following page.
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                viewModel?.loadPage(true)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                viewModel?.loadPage(false)
            }
        })

        // Returns true only for the IME search action, which consumes it; other actions fall
        // through to default handling.
        etSearch.setOnEditorActionListener { v, actionId, _ ->
            var result = false

            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftInput(v)
                etSearch.clearFocus()

                // getText comes from the base class; its result is sent as the "search" parameter.
                val pair = Pair("search", getText(etSearch))
                loadWithParams(pair)

                result = true
            }

            result
        }

        etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The clear button is shown only while the box holds text; INVISIBLE keeps its
                // layout space reserved.
                if (!TextUtils.isEmpty(s) &&
                    s!!.isNotEmpty()
                ) {
                    ibtnRemove.visibility = View.VISIBLE
                } else {
                    ibtnRemove.visibility = View.INVISIBLE
                }
            }
        })
        // Clearing the box also reloads with an empty "search" value, so the list returns to its
        // unfiltered state.
        ibtnRemove.setOnClickListener {
            etSearch.setText("")
            etSearch.clearFocus()

            val pair = Pair("search", "")
            loadWithParams(pair)
        }
    }

    /**
     * 附加筛选条件,搜索/时间等。
     */
    private fun loadWithParams(vararg mutableMapOf: Pair<String, String>) {
        // 更新adapter绑定与Recycler绑定
        adapter = null
        // Detaching the adapter makes the next response rebuild the list from scratch, even if
        // that page is not page 1.
        rvData.adapter = null

        // 分页条件和搜索条件更新
        viewModel?.updateParams(*mutableMapOf)

        // 刷新
        refreshLayout.autoRefresh()
    }

    override fun initData() {
        // The launch Intent sets the first date range. Even with no time extras, this path calls
        // loadWithParams and so triggers the first load.
        applyIntent(getIntent())
    }

    override fun onSingleClick(v: View?) {
        when (v?.id) {
            R.id.btnBack -> finish()
            R.id.llReportTitle -> {
                // The first argument is the server sort key sent as sort_type; the second selects
                // which header toggles.
                sortByColumn("report_num", R.id.tvReportTitle)
            }
            R.id.llArriveTitle -> {
                sortByColumn("arrive_num", R.id.tvArriveTitle)
            }
            R.id.llBuyTitle -> {
                sortByColumn("deal_num", R.id.tvBuyTitle)
            }
        }
    }

    // Each header's tag holds its state: "0" default, "1" descending, "2" ascending. A tap on the
    // chosen header advances 0→1→2→0; every other tagged header resets to "0". Headers whose tag
    // is null are skipped entirely.
    private fun sortByColumn(sortKey: String, viewId: Int) {
        val listOf = listOf<TextView>(tvReportTitle, tvArriveTitle, tvBuyTitle)

        // Taps are ignored while a refresh or load-more is running, so parameters do not change
        // under an in-flight request.
        if (refreshLayout.state != RefreshState.Refreshing &&
            refreshLayout.state != RefreshState.Loading
        ) {
            listOf.forEach {
                if (null != it.tag) {
                    if (viewId == it.id) {
                        // 带上排序字段排序类型
                        val pair = Pair("sort_type", sortKey)
                        loadWithParams(pair)

                        // 符合搜索更改唯一点击
                        when (it.tag.toString()) {
                            "0" -> {
                                it.tag = "1"
                                DrawableTextUtils.setRightDrawable(
                                    this,
                                    R.mipmap.statistic_sort_desc,
                                    it
                                )
                                viewModel?.updateParams(
                                    Pair(
                                        "sort_status",
                                        "desc"
                                    )
                                )
                            }
                            "1" -> {
                                it.tag = "2"
                                DrawableTextUtils.setRightDrawable(
                                    this,
                                    R.mipmap.statistic_sort_asc,
                                    it
                                )
                                viewModel?.updateParams(
                                    Pair(
                                        "sort_status",
                                        "asc"
                                    )
                                )
                            }
                            "2" -> {
                                // Returning to "0" sends an empty sort_status and then reloads
                                // with an empty sort_type, dropping the column sort.
                                it.tag = "0"
                                DrawableTextUtils.setRightDrawable(
                                    this,
                                    R.mipmap.statistic_sort_default,
                                    it
                                )
                                viewModel?.updateParams(
                                    Pair(
                                        "sort_status",
                                        ""
                                    )
                                )

                                // 恢复默认序列,清空掉自定义排序字段
                                loadWithParams(Pair("sort_type", ""))
                            }
                        }
                    } else {
                        // Only one column can be sorted at a time, so every other header goes back
                        // to the default icon.
                        it.tag = "0"
                        DrawableTextUtils.setRightDrawable(
                            this,
                            R.mipmap.statistic_sort_default,
                            it
                        )
                    }
                }
            }
        }
    }

    override fun dataObserver() {
        // Every page result for this screen arrives through this subscription, whether it came
        // from refresh or load-more.
        registerSubscriber("allianceRank", AllianceRankListResponse::class.java)
            .observe(this, Observer {
                handleResponse(it)
            })
    }

    private fun handleResponse(it: AllianceRankListResponse?) {
        // Called for every response, including ones with no list, so the refresh spinner always
        // stops.
        refreshLayout.finishRefresh()

        val size = it?.list?.size ?: 0
        // Pages shorter than 10 items end paging. For example, 7 rows disable load-more, while
        // exactly 10 leave it enabled.
        if (size < 10) {
            refreshLayout.finishLoadMoreWithNoMoreData()
        } else {
            refreshLayout.finishLoadMore()
        }

        if (null == it?.list) {
            // A missing list builds an empty adapter only when none exists, so the empty view
            // appears; rows already shown are kept.
            if (null == adapter) {
                bindList(mutableListOf())
            }
        } else {
            tvAllianceName.text = "联盟排行(${it.total}个)"
            if (null == adapter) {
                bindList(it.list)
            } else {
                // Page "1" replaces the rows, and any later page is appended. Both apply only when
                // the adapter survived, which loadWithParams prevents right after a filter change.
                if (it.current_page == "1") {
                    adapter?.setNewData(it.list.toMutableList())
                } else {
                    adapter?.addData(it.list ?: emptyList())
                }
            }
        }
    }

    // Creates the adapter, binds it to rvData, and sets the empty-state view and the item click
    // that opens the per-alliance ranking.
    private fun bindList(list: List<AllianceRankListResponse.DataBean>) {
        adapter = AllianceRankAdapter(list.toMutableList())
        adapter?.bindToRecyclerView(rvData)
        adapter?.setEmptyView(layoutInflater.inflate(R.layout.statistic_empty_view, null,
            false).also {
            it.findViewById<TextView>(R.id.tvEmptyView)?.text = "暂无联盟数据"
            it.findViewById<ImageView>(R.id.imgEmptyView)?.setImageResource(R.mipmap.statistic_alliance_empty_icon)
        })
        adapter?.setOnItemClickListener { _, _, position ->
            val data = adapter?.data?.get(position)
            ARouter.getInstance()
                .build("/mod_statistic_library/ProjectRankActivity")
                .withString("allianceId", data?.id ?: "")
                .withString("allianceName", data?.alliance_name ?: "")
                .also {
                    // Time extras from the stored Intent are passed on unchanged, so the next
                    // screen uses the same date range as this one.
                    intent?.let { inten ->
                        it.withString(
                            "statisticTimeMill",
                            inten.getStringExtra("statisticTimeMill")
                        )
                            .withString(
                                "statisticTime",
                                inten.getStringExtra("statisticTime")
                            )
                            .withInt(
                                "statisticViewId",
                                inten.getIntExtra(
                                    "statisticViewId",
                                    -1
                                )
                            )
                    }
                }
                .navigation()
        }
        rvData.adapter = adapter
    }

    // ----------------------        统一接收Activity回传的Intent        ----------------------

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results without data, or not RESULT_OK, are ignored and leave the current filter
        // unchanged.
        data ?: return
        if (resultCode != RESULT_OK) return

        when (requestCode) {
            // 100 matches the request code used when the date cell opens the date screen.
            100 -> {
                applyIntent(data)
            }
        }
    }

    // Stores the Intent for later forwarding, shows its statisticTime in the date cell and turns
    // statisticTimeMill into start_time/end_time. A null Intent, or an empty millisecond string,
    // clears both bounds.
    private fun applyIntent(intent: Intent?) {
        if (null == intent) {
            loadWithParams(Pair("start_time", ""), Pair("end_time", ""))
        } else {
            this.intent = intent
            screenAdapter?.data?.get(0)?.content =
                intent.getStringExtra("statisticTime") ?: ""
            screenAdapter?.notifyItemChanged(0)
            (intent.getStringExtra("statisticTimeMill") ?: "").run {
                if (TextUtils.isEmpty(this)) {
                    loadWithParams(Pair("start_time", ""), Pair("end_time", ""))
                } else {
                    // Expects the form "start-end"; for example, "100-200" sends start_time "100"
                    // and end_time "200".
                    val split = this.split("-")
                    loadWithParams(Pair("start_time", split[0]), Pair("end_time", split[1]))
                }
            }
        }
    }

    // ----------------------        统一接收Activity回传的Intent        ----------------------
}
