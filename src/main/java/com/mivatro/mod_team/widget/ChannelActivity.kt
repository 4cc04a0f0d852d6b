/*
 * Shows a paged list of channel records with a pie chart of their signed, unsigned and expired
 * counts, plus a search box and a row of filters that narrow the query. Each search or filter
 * change writes a key/value pair into the view model's query parameters and then calls
 * autoRefresh, which reaches onRefresh and asks the view model to load channels again. Results
 * come back on the "teamChannel" subscription and go to handleChannelData, which fills the chart
 * and the adapter. Picker options come back on the "cockpitSelect" subscription. The date filter
 * instead opens another screen and reads its reply in onActivityResult.
 */
package com.mivatro.mod_team.widget

import android.app.Activity
import android.content.Intent
import android.graphics.Color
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
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.normal.CockpitSelectParams
import com.mivatro.lib_common.bean.normal.TeamScreenBean
import com.mivatro.lib_common.bean.response.mod_team.ChannelDataResponse
import com.mivatro.lib_common.customview.dialog.SinglePickerDialog
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration
import com.mivatro.mod_team.R
import com.mivatro.mod_team.adapter.ChannelAdapter
import com.mivatro.mod_team.adapter.TeamScreenAdapter
import com.mivatro.mod_team.viewmodel.ChannelViewModel
import kotlinx.android.synthetic.main.team_channel_activity.*

@Route(path = "/mod_team_library/ChannelActivity")
class ChannelActivity : BaseMvvmActivity<ChannelViewModel>() {

    override fun setLayoutId(): Int = R.layout.team_channel_activity


    override fun initView(savedInstanceState: Bundle?) {
        btnBack.text = "渠道管理"
        // Runs here so that screenAdapter exists before any picker or date result calls
        // updateContent or notifyItemChanged on it.
        setupScreenFilters()
        rvData.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvData.addItemDecoration(SpaceItemDecoration(2, 10f))
    }

    override fun initEvent() {
        setOnClickListener(btnBack, btnAddTeam)
        // A pull-to-refresh calls loadChannels(true), while a load-more calls it with no argument.
        // autoRefresh elsewhere in this class also lands in onRefresh.
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                viewModel?.loadChannels()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // The content is hidden while a refresh runs and shown again in handleChannelData
                // when a response arrives.
                scrollView.visibility = View.GONE
                viewModel?.loadChannels(true)
            }
        })

        etSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the search action is consumed. Returning false for other actions leaves
                // their default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(view!!)
                    etSearch.clearFocus()
                    searchText = view?.text?.toString()
                    // An empty field sends an empty "search" value, which applyFilters passes on
                    // before refreshing.
                    applyFilters(Pair("search", searchText ?: ""))
                    return true
                }
                return false
            }
        })

        etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // INVISIBLE rather than GONE keeps the clear button's space, so the field does not
                // shift as text comes and goes.
                if (TextUtils.isEmpty(s) || s!!.count() <= 0) {
                    ibtnRemove.visibility = View.INVISIBLE
                } else {
                    ibtnRemove.visibility = View.VISIBLE
                }
            }

        })

        ibtnRemove.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                etSearch.setText("")
                etSearch.clearFocus()
                // The field was just emptied, so the search parameter is reset to the field's
                // now-empty text before the reload.
                searchText = getText(etSearch)
                applyFilters(Pair("search", searchText ?: ""))
            }

        })
    }

    override fun initData() {
        // The first load goes through autoRefresh, so it follows the same onRefresh path as a
        // manual pull. It is posted with a 200 ms delay.
        refreshLayout.postDelayed(object : Runnable {
            override fun run() {
                refreshLayout.autoRefresh()
            }

        }, 200)

    }

    // Handles only the two views registered in initEvent. Any other id does nothing.
    override fun onSingleClick(view: View?) {
        when (view?.id) {
            R.id.btnBack -> {
                finish()
            }
            R.id.btnAddTeam -> {
                ARouter.getInstance().build("/mod_team_library/AddTeamActivity").navigation()
            }
            else -> {
            }
        }
    }

    override fun dataObserver() {
        registerSubscriber("teamChannel", ChannelDataResponse::class.java).observe(this, object : Observer<ChannelDataResponse> {
            override fun onChanged(it: ChannelDataResponse?) {
                handleChannelData(it)
            }

        })

        registerSubscriber("cockpitSelect", CockpitSelectParams::class.java).observe(this, object : Observer<CockpitSelectParams> {
            override fun onChanged(it: CockpitSelectParams?) {
                showCockpitPicker(it)
            }

        })
    }

    private fun handleChannelData(it: ChannelDataResponse?) {
        // Runs for every emission, null included, so the refresh spinner always stops. With a null
        // response the load-more state is left as it was.
        scrollView.visibility = View.VISIBLE
        refreshLayout.finishRefresh()
        if (it != null) {
            //加载更多
            if (it.current_page != 0 && it.list.size < 10) {
                // Fewer than 10 rows on a page other than 0 marks the last page. For example, page
                // 3 with 7 rows stops load-more, while page 0 with 7 rows does not.
                refreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                refreshLayout.finishLoadMore()
            }
            tvStoreNum.text = it.total_squadron_num
            val values = arrayListOf<PieEntry>()
            // The order of these three entries matters. setupPieChart assigns slice and text
            // colours by index: blue, then grey, then red.
            values.add(PieEntry(it.sign_num, "已签约"))
            values.add(PieEntry(it.un_sign_num, "未签约"))
            values.add(PieEntry(it.sign_out_num, "已过期"))
            setupPieChart(values, pieChart)

            // The adapter is created on the first response, even an empty one, so the empty view
            // shows at once. Page
            // 1 replaces the rows and later pages are appended.
            if (channelAdapter != null) {
                if (it.current_page == 1) {
                    channelAdapter?.setNewData(it.list)
                } else {
                    channelAdapter?.addData(it.list)
                }
                // Once the adapter exists, each response only updates its rows, so the click
                // listener and empty view are attached a single time.
                return
            }

            channelAdapter = ChannelAdapter(it.list.toMutableList())
            channelAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                    // The id is looked up by position in the adapter's current data. A missing id
                    // is passed on as an empty string.
                    val id = channelAdapter?.data?.get(position)?.id ?: ""
                    ARouter.getInstance().build("/mod_team_library/TeamDetailsActivity")
                            .withString("team_squadron_id", id)
                            .navigation()
                }

            })
            val emptyView = layoutInflater.inflate(R.layout.team_manager_empty_view, null)
            channelAdapter?.setEmptyView(emptyView)
            // Attaches the adapter to rvData, so the empty view appears whenever the list has no
            // rows.
            channelAdapter?.bindToRecyclerView(rvData)
        }
    }

    private fun showCockpitPicker(it: CockpitSelectParams?) {
        if (it != null) {
            // Position 0 is a fixed entry, and each selectData name follows it. Picker position n
            // therefore maps to selectData[n - 1]. With selectData [A, B], picking position 2
            // sends B's id.
            val pickerData = mutableListOf("不限")
            it.selectData?.forEach {
                pickerData.add(it.name)
            }
            val dialog = SinglePickerDialog(this)
            dialog.data = pickerData
            dialog.title = "请选择筛选条件"
            dialog.onSinglePickListener = object : SinglePickerDialog.OnSinglePickListener {
                override fun onPick(baseDialog: BaseDialog, value: String?, position: Int) {
                    baseDialog.dismiss()
                    var content = "不限"
                    if (position == 0) {
                        // Choosing the fixed first entry clears this filter by sending an empty
                        // value for its request key.
                        viewModel?.updateQueryParams(Pair(it.reqKey, ""))
                    } else {
                        viewModel?.updateQueryParams(Pair(it.reqKey, it.selectData?.get(position - 1)?.id ?: ""))
                        content = it.selectData?.get(position - 1)?.name ?: ""
                    }
                    // The filter cell is matched by its icon resource, and its label shows the
                    // chosen name or the fixed entry.
                    screenAdapter?.updateContent(it.screenIconRes, content)
                    refreshLayout.autoRefresh()
                }

            }
            dialog.show()
        }
    }

    class PieLabelFormatter : PercentFormatter() {
        /**
         * Labels longer than 5 characters are cut to their first 4 plus "..". The percent text
         * from the parent formatter is appended directly after the label.
         */
        override fun getPieLabel(value: Float, pieEntry: PieEntry?): String {
            var formatLabel = pieEntry?.label ?: ""

            if (formatLabel.length > 5) {
                formatLabel = formatLabel.substring(0, 4) + ".."
            }
            return formatLabel + super.getFormattedValue(value)
        }
    }

    private fun setupPieChart(values: MutableList<PieEntry>, chart: PieChart) {
        val description = chart.description
        description.isEnabled = false
        // Slice values are shown as a percentage of the total rather than as raw counts.
        chart.setUsePercentValues(true)

        chart.setDrawHoleEnabled(false)
        chart.setHoleColor(ColorUtils.getColor(R.color.tran))
        chart.setDrawCenterText(false)
        chart.isRotationEnabled = false
        chart.isHighlightPerTapEnabled = true
        chart.setNoDataTextColor(Color.parseColor("#1691BA"))
        chart.setNoDataText("暂无数据")
        chart.legend.isEnabled = false
        chart.setDrawEntryLabels(false)

        chart.setExtraOffsets(20f, 20f, 20f, 20f)
        chart.setRotationAngle(200f)

        // when every value is zero, give each slice the same weight so the chart still draws
        var isAllZeroData = true
        values.forEach {
            // The flag stays true only while every entry seen so far is 0. A single nonzero entry
            // makes it false.
            isAllZeroData = it.value == 0f && isAllZeroData
        }
        if (isAllZeroData) {
            values.forEach {
                // This changes the caller's entries in place. For example, counts 0, 0, 0 become
                // 1, 1, 1, and each slice then shows an equal third.
                it.y = 1f
            }
        }
        // With an empty list no data is set, and the chart keeps its no-data text.
        if (values.size != 0) {
            val dataSet = PieDataSet(values, "")
            dataSet.sliceSpace = 0f
            dataSet.selectionShift = 3f
            // Colours are applied by entry index, matching the order built in handleChannelData.
            dataSet.colors = listOf(parseColor("#2B7BFF"), parseColor("#888888"), parseColor("#F96F6E"))
            dataSet.valueLinePart1OffsetPercentage = 80f
            dataSet.valueLinePart1Length = 0.6f
            dataSet.valueLinePart2Length = 0.4f
            dataSet.isUsingSliceColorAsValueLineColor = true
            dataSet.yValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
            val data = PieData(dataSet)
            data.setValueFormatter(PieLabelFormatter())
            data.setValueTextSize(11f)
            data.setValueTextColors(listOf(parseColor("#2B7BFF"), parseColor("#888888"), parseColor("#F96F6E")))
            chart.data = data

            // undo all highlights
            chart.highlightValues(null)
            // Forces a redraw so the new data and cleared highlight show at once.
            chart.invalidate()
        }

    }

    private fun parseColor(color: String): Int {
        // The '#' is stripped and the rest parsed as hex. Only the low three bytes are kept, so
        // any alpha part is dropped and Color.rgb returns an opaque colour. For example, "#2B7BFF"
        // gives red 43, green 123 and blue 255.
        val colorInt = (color.replace("#", "")).toLong(16).toInt()
        val red = colorInt shr 16 and 0xFF
        val green = colorInt shr 8 and 0xFF
        val blue = colorInt and 0xFF
        return Color.rgb(red, green, blue)
    }

    // Holds the last submitted search text. It is only used to build the "search" parameter.
    private var searchText: String? = ""

    // Stays null until the first non-null channel response, when handleChannelData creates it.
    private var channelAdapter: ChannelAdapter? = null
    private var screenAdapter: TeamScreenAdapter? = null

    private fun setupScreenFilters() {
        val screenData = mutableListOf<TeamScreenBean>()

        // Index 0 must stay the date filter, because applyScreenTime updates item 0 by position.
        screenData.add(TeamScreenBean(R.mipmap.team_screen_time, "日期范围", "本月"))
        screenData.add(TeamScreenBean(R.mipmap.team_screen_waiter, "小二筛选", ""))
        screenData.add(TeamScreenBean(R.mipmap.team_screen_order_status, "签约状态", ""))

        // The column count equals the item count, so all filters sit in one row.
        rvScreen.layoutManager = GridLayoutManager(this, screenData.size)
        screenAdapter = TeamScreenAdapter(screenData)
        screenAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // Filters are identified by icon resource, not by position. A missing item yields
                // 0, which matches no branch.
                val screenIconRes = screenAdapter?.data?.get(position)?.iconRes ?: 0
                if (screenIconRes == R.mipmap.team_screen_waiter) {
                    viewModel?.loadCockpitWaiters()
                } else if (screenIconRes == R.mipmap.team_screen_order_status) {
                    viewModel?.loadSignStatusOptions()
                } else if (screenIconRes == R.mipmap.team_screen_time) {
                    val postcard = ARouter.getInstance().build("/mod_statistic_library/ScreenTimeActivity")
                    // The first time, the screen opens with the "ThisMonth" key. Later openings
                    // pass back the previous result's statisticViewId, plus its statisticTime only
                    // when that id is -1.
                    if (screenTimeIntent == null) {
                        postcard.withString("statisticTimeKey", "ThisMonth")
                    } else {
                        postcard.withInt("statisticViewId",
                                screenTimeIntent?.getIntExtra("statisticViewId", -1) ?: -1)
                                .withString("statisticTime",
                                        if (screenTimeIntent?.getIntExtra("statisticViewId", -1) == -1) screenTimeIntent?.getStringExtra("statisticTime") else "")
                    }
                    // Request code 100. The reply is handled in onActivityResult.
                    postcard.navigation(this@ChannelActivity, 100)
                }
            }

        })
        rvScreen.adapter = screenAdapter
    }


    // Keeps the last accepted time result so the date screen can be reopened with the same
    // selection.
    private var screenTimeIntent: Intent? = null
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK reply that carries data changes the date filter.
        if (data != null && resultCode == Activity.RESULT_OK) {
            applyScreenTime(data)
        }
    }

    private fun applyScreenTime(data: Intent?) {
        if (data == null) {
            applyFilters(
                    Pair("start_time", ""),
                    Pair("end_time", ""))
        } else {
            screenTimeIntent = data
            // Item 0 is the date filter, and its label is replaced with the returned time text, or
            // empty if there is none.
            screenAdapter?.data?.get(0)?.apply {
                content = data.getStringExtra("statisticTime") ?: ""
            }
            screenAdapter?.notifyItemChanged(0)

            // The value is split on '-', with the first part as start_time and the second as
            // end_time. For example, "1000-2000" gives start "1000" and end "2000". An empty value
            // clears both.
            val timeMill = data.getStringExtra("statisticTimeMill") ?: ""
            if (TextUtils.isEmpty(timeMill)) {
                applyFilters(
                        Pair("start_time", ""),
                        Pair("end_time", ""))
            } else {
                applyFilters(
                        Pair("start_time", timeMill.split("-")[0]),
                        Pair("end_time", timeMill.split("-")[1]))
            }
        }
    }

    private fun applyFilters(vararg filters: Pair<String, String>) {
        // Every filter change updates the query and then triggers onRefresh, so results always
        // reload through loadChannels(true).
        viewModel?.updateQueryParams(*filters)
        refreshLayout.autoRefresh()
    }
}
