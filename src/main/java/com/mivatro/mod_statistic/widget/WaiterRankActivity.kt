/*
 * Shows a paged, searchable and sortable ranking list of waiter records, with filter chips for
 * date range and, when no alliance is fixed, for scope. Every filter change (search text, sort
 * header, chosen range, time picked) goes through applyFilters: it drops the current list adapter,
 * pushes key/value pairs into the view model, and starts a refresh. The refresh calls
 * fetchWaiterRank(true) and load-more calls fetchWaiterRank(false). Results come back through the
 * "WaiterRank" subscriber in dataObserver, which builds a new adapter or replaces or appends rows.
 * launchIntent keeps the intent whose time extras were last applied, and those extras are
 * forwarded to the screens opened from here. applyIntentFilters writes the time text into
 * screenAdapter, so it only updates a chip once loadScreenFilters has built that adapter.
 */
package com.mivatro.mod_statistic.widget

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.KeyboardUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.normal.StatisticScreenBean
import com.mivatro.lib_common.bean.response.mod_statistic.ScreenListResponse
import com.mivatro.lib_common.bean.response.mod_statistic.WaiterRankListResponse
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration
import com.mivatro.lib_common.utils.DrawableTextUtils
import com.mivatro.mod_statistic.R
import com.mivatro.mod_statistic.adapter.StatisticScreenAdapter
import com.mivatro.mod_statistic.adapter.WaiterRankAdapter
import com.mivatro.mod_statistic.viewmodel.WaiterRankViewModel

import java.io.Serializable

@Route(path = "/mod_statistic_library/WaiterRankActivity")
class WaiterRankActivity : BaseMvvmActivity<WaiterRankViewModel>() {

    /**
     * Holds the filter chips. Index 0 is the range chip only when allianceId is empty, because
     * that chip is added first and only in that case.
     */
    private var screenAdapter: StatisticScreenAdapter? = null
    /**
     * Null means the next result builds a fresh adapter instead of appending. applyFilters resets
     * it to null.
     */
    private var rankAdapter: WaiterRankAdapter? = null
    /**
     * The intent (launch or time-picker result) whose statisticTime, statisticTimeMill and
     * statisticViewId extras were last applied. It stays null until applyIntentFilters gets a
     * non-null intent.
     */
    private var launchIntent: Intent? = null
    /**
     * Empty means the list is not scoped to one alliance. This enables the range chip, the
     * look-by-alliance link and the alliance name column.
     */
    private var allianceId = ""
    /**
     * Last range selection returned with request code 101. It is passed back as "rangeBean" when
     * the range screen is opened again.
     */
    private var rangeList: List<ScreenListResponse>? = null

    override fun setLayoutId(): Int = R.layout.statistic_waiter_rank_activity

    override fun initView(bundle: Bundle?) {
        findViewById<Button>(R.id.btnBack).text = "小二数据"
        allianceId = intent.getStringExtra("allianceId") ?: ""
        // A fixed alliance hides the alliance-related views and puts the alliance name into the
        // list title with a count of 0 until data arrives.
        if (!TextUtils.isEmpty(allianceId)) {
            findViewById<TextView>(R.id.tvLookByAlliance).visibility = View.GONE
            findViewById<TextView>(R.id.tvAllianceTitle).visibility = View.GONE
            findViewById<TextView>(R.id.tvWaiterName).text = "${(intent.getStringExtra("allianceName")
                    ?: "")}小二排行榜(0个)"
        }
        // Runs after allianceId is read, because the set of chips depends on it.
        loadScreenFilters()
        findViewById<RecyclerView>(R.id.rvData).layoutManager =
                LinearLayoutManager(this@WaiterRankActivity, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rvData).addItemDecoration(SpaceItemDecoration(2, 5F))
    }

    private fun loadScreenFilters() {
        val screenList = ArrayList<StatisticScreenBean>()
        if (TextUtils.isEmpty(allianceId)) {
            screenList.add(StatisticScreenBean(R.mipmap.statistic_screen_range, "筛选范围", ""))
        }
        screenList.add(StatisticScreenBean(R.mipmap.statistic_screen_time, "日期范围", ""))
        // Span count equals the chip count, so all chips share one row: two chips when unscoped,
        // one when an alliance is fixed.
        findViewById<RecyclerView>(R.id.rvScreen).layoutManager =
                GridLayoutManager(this@WaiterRankActivity, screenList.size)
        screenAdapter = StatisticScreenAdapter(screenList)
        screenAdapter?.let {
            it.setOnItemClickListener { _, _, position ->
                if (screenAdapter?.data?.get(position)?.iconRes == R.mipmap.statistic_screen_range) {
                    ARouter.getInstance().build("/mod_statistic_library/ScreenRangeActivity")
                        .withBoolean("rangeIsOnlyAlliance", true)
                        .apply {
                            if (rangeList != null) {
                                withSerializable("rangeBean", rangeList as Serializable)
                            }
                        }.navigation(this@WaiterRankActivity, 101)
                } else {
                    ARouter.getInstance().build("/mod_statistic_library/ScreenTimeActivity")
                            .apply {
                                if (launchIntent != null) {
                                    // the time text is only passed on when no preset view id was chosen
                                    val noPresetView = launchIntent?.getIntExtra("statisticViewId", -1) == -1
                                    // The preset view id is always forwarded, defaulting to -1
                                    // when the extra is missing.
                                    withInt("statisticViewId", launchIntent?.getIntExtra("statisticViewId", -1)
                                            ?: -1)
                                    withString("statisticTime", if (noPresetView) {
                                        launchIntent?.getStringExtra("statisticTime")
                                    } else {
                                        ""
                                    })
                                }
                            }
                            .navigation(this@WaiterRankActivity, 100)
                }
            }
        }
        findViewById<RecyclerView>(R.id.rvScreen).adapter = screenAdapter
    }


    override fun initEvent() {
        setOnClickListener(findViewById<Button>(R.id.btnBack),
                findViewById<LinearLayout>(R.id.llReportTitle),
                findViewById<LinearLayout>(R.id.llArriveTitle),
                findViewById<LinearLayout>(R.id.llBuyTitle),
                findViewById<TextView>(R.id.tvLookByAlliance))
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Pull-to-refresh and autoRefresh from applyFilters both land here. Load-more
                // below passes false to the same fetch.
                viewModel?.fetchWaiterRank(true)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                viewModel?.fetchWaiterRank(false)
            }
        })
        findViewById<EditText>(R.id.etSearch).setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftInput(v)
                findViewById<EditText>(R.id.etSearch).clearFocus()
                applyFilters(Pair("search", getText(findViewById<EditText>(R.id.etSearch))))
                true
            } else false
        }
        findViewById<EditText>(R.id.etSearch).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // The clear button stays in the layout but is hidden while the field is empty.
            override fun onTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {
                val btnRemove = findViewById<ImageButton>(R.id.ibtnRemove)
                if (TextUtils.isEmpty(text) || text?.length ?: 0 <= 0) {
                    btnRemove.visibility = View.INVISIBLE
                } else {
                    btnRemove.visibility = View.VISIBLE
                }
            }
        })
        findViewById<ImageButton>(R.id.ibtnRemove).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Clearing the text also re-runs the query with an empty "search" value, so the
                // list does not stay filtered.
                findViewById<EditText>(R.id.etSearch).setText("")
                findViewById<EditText>(R.id.etSearch).clearFocus()
                applyFilters(Pair("search", ""))
            }
        })
    }

    /**
     * Dropping the adapter first makes dataObserver treat the next result as a new list instead of
     * appending it to rows built under old filters. The vararg lets start and end times change
     * together with a single refresh.
     */
    private fun applyFilters(vararg pair: Pair<String, String>) {
        rankAdapter = null
        findViewById<RecyclerView>(R.id.rvData).adapter = null
        viewModel?.updateParams(*pair)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
    }

    override fun initData() {
        // The alliance scope is pushed before applyIntentFilters so the first refresh it triggers
        // already carries alliance_ids.
        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("allianceId"))) {
            viewModel?.updateParams(Pair("alliance_ids", intent.getStringExtra("allianceId")))
        }
        applyIntentFilters(intent)
    }

    override fun onSingleClick(v: View?) {
        when (v?.id) {
            R.id.btnBack -> finish()
            // Each header passes its sort key and its own title view, which applySort uses to find
            // the clicked header.
            R.id.llReportTitle -> {
                applySort("report_num", R.id.tvReportTitle)
            }
            R.id.llArriveTitle -> {
                applySort("arrive_num", R.id.tvArriveTitle)
            }
            R.id.llBuyTitle -> {
                applySort("deal_num", R.id.tvBuyTitle)
            }
            R.id.tvLookByAlliance -> {
                // Opens the grouped-by-alliance screen with the current time extras, which are
                // added only when launchIntent is set.
                ARouter.getInstance().build("/mod_statistic_library/WaiteGroupByAlliancerActivity")
                    .apply {
                        if (launchIntent != null) {
                            withString("statisticTimeMill", launchIntent?.getStringExtra("statisticTimeMill"))
                            withString("statisticTime", launchIntent?.getStringExtra("statisticTime"))
                            withInt("statisticViewId", launchIntent?.getIntExtra("statisticViewId", -1)
                                    ?: -1)
                        }
                    }.navigation()
            }

        }
    }

    private fun applySort(key: String, resId: Int){
        // Sort clicks are ignored while a refresh or load-more is running, so the header state
        // cannot drift from the request in flight.
        if (findViewById<SmartRefreshLayout>(R.id.refreshLayout).state != RefreshState.Refreshing &&
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).state != RefreshState.Loading) {
            listOf(findViewById<TextView>(R.id.tvReportTitle),
                    findViewById<TextView>(R.id.tvArriveTitle),
                    findViewById<TextView>(R.id.tvBuyTitle)).forEach {
                // Only headers with a non-null tag take part. The clicked header advances its
                // cycle, and every other header is reset to "0" with the default icon. Example:
                // clicking the report header twice moves it "0"→"1"→"2" (desc then asc). Clicking
                // the arrive header next sets arrive to "1" and resets report to "0".
                if (it.tag != null) {
                    if (resId == it.id) {
                        applyFilters(Pair("sort_type", key))
                        // tag cycles "0" (default) -> "1" (desc) -> "2" (asc) -> "0"
                        when (it.tag.toString()) {
                            "0" -> {
                                it.tag = "1"
                                DrawableTextUtils.setRightDrawable(this@WaiterRankActivity, R.mipmap.statistic_sort_desc, it)
                                viewModel?.updateParams(Pair("sort_status", "desc"))
                            }
                            "1" -> {
                                it.tag = "2"
                                DrawableTextUtils.setRightDrawable(this@WaiterRankActivity, R.mipmap.statistic_sort_asc, it)
                                viewModel?.updateParams(Pair("sort_status", "asc"))
                            }
                            "2" -> {
                                // Back to the unsorted state: sort_status and sort_type are both
                                // cleared, and applyFilters runs a second time with the empty sort
                                // type.
                                it.tag = "0"
                                DrawableTextUtils.setRightDrawable(this@WaiterRankActivity, R.mipmap.statistic_sort_default, it)
                                viewModel?.updateParams(Pair("sort_status", ""))
                                applyFilters(Pair("sort_type", ""))
                            }
                        }
                    } else {
                        it.tag = "0"
                        DrawableTextUtils.setRightDrawable(this@WaiterRankActivity, R.mipmap.statistic_sort_default, it)
                    }
                }
            }
        }
    }

    override fun dataObserver() {
        // Receives every page result, whether it came from a refresh or a load-more.
        registerSubscriber("WaiterRank", WaiterRankListResponse::class.java).observe(this, Observer {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            // A page with fewer than 10 rows, or a null list (counted as 0), ends paging. Example:
            // 7 rows disables load-more, while 10 rows keeps it enabled.
            if (it?.list?.size ?: 0 < 10) {
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMoreWithNoMoreData()
            } else {
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            }
            if (it == null || it.list == null) {
                // With no data, an adapter is built only if none exists, so its empty view shows
                // without wiping rows that are already displayed.
                if (rankAdapter == null) {
                    showRankList(arrayListOf())
                }
            } else {
                // The title count comes from the response total, not from the rows loaded so far.
                findViewById<TextView>(R.id.tvWaiterName).text = "${intent.getStringExtra("allianceName")
                        ?: ""}小二排行榜(${it.total}个)"
                if (rankAdapter == null) {
                    showRankList(it.list)
                } else {
                    // Page "1" replaces all rows, and any other page appends, so a refresh on an
                    // existing adapter does not duplicate rows.
                    if (it.current_page == "1") {
                        rankAdapter?.setNewData(it.list.toMutableList())
                    } else {
                        rankAdapter?.addData(it.list ?: emptyList())
                    }
                }
            }
        })
    }

    /**
     * Builds a new adapter for the first result after a filter change, with its empty view and
     * item click handling.
     */
    private fun showRankList(list: List<WaiterRankListResponse.DataBean>) {
        rankAdapter = WaiterRankAdapter(list.toMutableList())
        // The alliance name column is shown only in the unscoped view, where rows may come from
        // different alliances.
        rankAdapter?.setShowAllianceName(TextUtils.isEmpty(allianceId))
        rankAdapter?.bindToRecyclerView(findViewById<RecyclerView>(R.id.rvData))
        val emptyView = layoutInflater.inflate(R.layout.statistic_empty_view, null, false)
        emptyView?.findViewById<TextView>(R.id.tvEmptyView)?.text = "暂无数据"
        emptyView?.findViewById<ImageView>(R.id.imgEmptyView)?.setImageResource(R.mipmap.statistic_alliance_empty_icon)
        rankAdapter?.emptyView = emptyView
        rankAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The click reads the row from the adapter's live data, so appended pages resolve
                // to the right record. Missing ids and names are sent as empty strings.
                val data = rankAdapter?.data?.get(position)
                ARouter.getInstance().build("/mod_statistic_library/OrderModDataActivity")
                    .withString("statisticUserId", data?.koji_id ?: "")
                    .withString("statisticUserName", data?.koji_name ?: "")
                    .withString("orderType", "order_type_waiter")
                    .withString("allianceId", data?.alliance_id ?: "")
                    .apply {
                        if (launchIntent != null) {
                            withString("statisticTimeMill", launchIntent?.getStringExtra("statisticTimeMill"))
                            withString("statisticTime", launchIntent?.getStringExtra("statisticTime"))
                            withInt("statisticViewId", launchIntent?.getIntExtra("statisticViewId", -1)
                                    ?: -1)
                        }
                    }
                    .navigation()
            }
        })
        findViewById<RecyclerView>(R.id.rvData).adapter = rankAdapter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled pickers, or results without data, leave the filters unchanged.
        if (data != null && resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                100 -> {
                    // The whole result intent becomes launchIntent, so later navigation forwards
                    // the newly picked time.
                    applyIntentFilters(data)
                }
                101 -> {
                    // A result without "rangeBean" changes nothing. Otherwise the range chip text
                    // shows the joined names.
                    if (data.getSerializableExtra("rangeBean") != null) {
                        rangeList = data.getSerializableExtra("rangeBean") as List<ScreenListResponse>
                        screenAdapter?.data?.get(0)?.content = if (rangeList != null) {
                            joinNames(rangeList!!)
                        } else {
                            ""
                        }
                        screenAdapter?.notifyItemChanged(0)
                        // The param key comes from the result's "rangeType" extra, and the value
                        // is the comma-joined ids. Example: ids 3 and 8 give "3,8".
                        applyFilters(
                                Pair(data.getStringExtra("rangeType"), if (rangeList != null) {
                                    joinIds(rangeList!!)
                                } else {
                                    ""
                                })
                        )
                    }

                }
            }
        }
    }

    private fun applyIntentFilters(intent: Intent?) {
        if (intent != null) {
            launchIntent = intent
            val temp = screenAdapter?.data?: arrayListOf()
            // Finds the first time chip by icon, sets its text and stops. With no adapter, the
            // loop runs over an empty list and no chip changes.
            for (i in 0 until temp.size) {
                val item = temp[i]
                if (item.iconRes == R.mipmap.statistic_screen_time) {
                    temp[i].content = intent.getStringExtra("statisticTime") ?: ""
                    screenAdapter?.notifyItemChanged(i)
                    break
                }
            }
            val timeMill = intent.getStringExtra("statisticTimeMill") ?: ""
            // statisticTimeMill holds start and end joined by "-". Example: "1000-2000" gives
            // start_time "1000" and end_time "2000". An empty or missing value clears both bounds.
            if (TextUtils.isEmpty(timeMill)) {
                applyFilters(Pair("start_time", ""), Pair("end_time", ""))
            } else {
                applyFilters(Pair("start_time", timeMill.split("-")[0]),
                        Pair("end_time", timeMill.split("-")[1]))
            }
        } else {
            // A null intent clears the time bounds but keeps the previous launchIntent.
            applyFilters(Pair("start_time", ""), Pair("end_time", ""))
        }
    }

    /**
     * Builds a comma-separated id string, adding the separator only after something is already in
     * the result. Example: ids 5, 9, 12 give "5,9,12", and an empty list gives "".
     */
    private fun joinIds(list: List<ScreenListResponse>): String{
        var result = ""
        list.forEach {
            if (result.isNotEmpty()) {
                result += ","
            }
            result += it.id
        }
        return result
    }

    /**
     * Same joining as joinIds, but over names, for the range chip's display text.
     */
    private fun joinNames(list: List<ScreenListResponse>): String {
        var result = ""
        list.forEach {
            if (result.isNotEmpty()) {
                result += ","
            }
            result += it.name
        }
        return result
    }
}
