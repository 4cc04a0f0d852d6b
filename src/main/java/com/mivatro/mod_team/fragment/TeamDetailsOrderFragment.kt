/*
 * Shows one team squadron's orders as a paged list that can be searched and filtered by status,
 * and draws a per-day order trend chart for a picked date range. initView styles the chart and
 * initEvent wires up the search box, the filter button, the two date fields, pull-to-refresh and
 * the series checkboxes. initData reads the squadron id from the host activity's intent and starts
 * the first refresh. Every list request goes to loadSquadronOrders with the current search text
 * and statusFilter, and results come back as observed events. The trend is requested only once
 * both dates are set, and drawTrendChart refills the shared dates list that the x-axis formatter
 * reads.
 */
package com.mivatro.mod_team.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.CloneUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.google.gson.reflect.TypeToken
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.base.BaseMvvmFragment
import com.mivatro.lib_common.bean.response.mod_order.StatusScreenTypeResponse
import com.mivatro.lib_common.bean.response.mod_team.SquadronOrderResponse
import com.mivatro.lib_common.bean.response.mod_team.TeamOrderTrendResponse
import com.mivatro.lib_common.customview.dialog.TimePickerDialog
import com.mivatro.lib_common.customview.dialog.mod_order.ScreenOrderDialog
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration
import com.mivatro.mod_team.R
import com.mivatro.mod_team.adapter.TeamOrderAdapter
import com.mivatro.mod_team.viewmodel.TeamDetailsOrderViewModel
import kotlinx.android.synthetic.main.team_details_order_fragment.*
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

class TeamDetailsOrderFragment : BaseMvvmFragment<TeamDetailsOrderViewModel>() {
    /**
     * Created on the first status-type result and kept, so later taps on the filter button reopen
     * the same dialog instead of building a new one.
     */
    private var screenDialog: ScreenOrderDialog? = null
    private var orderAdapter: TeamOrderAdapter? = null
    /**
     * These set fields stay null until the first drawTrendChart; after that, later trend results
     * swap values into them in place instead of rebuilding the chart.
     */
    private var reportSet: LineDataSet? = null
    private var arriveSet: LineDataSet? = null
    private var completeSet: LineDataSet? = null
    private var buySet: LineDataSet? = null
    private var placeholderSet: LineDataSet? = null

    /**
     * Status id from the filter dialog, sent with every list request; reset, or a null id from the
     * dialog, makes it empty again.
     */
    private var statusFilter = ""
    /**
     * Set once in initData from the intent extra and empty if the extra or the activity is
     * missing.
     */
    private var teamSquadronId = ""
    /**
     * The same list object is handed to DateAxisFormatter in setupChart, so refilling it in
     * drawTrendChart changes the x labels without replacing the formatter; index i holds the date
     * label for x = i.
     */
    private val dates = arrayListOf<String>()

    override fun setLayoutId(): Int = R.layout.team_details_order_fragment

    override fun initView(parent: Bundle?) {
        // Must run before any trend data arrives, because the date formatter captures the dates
        // list here.
        setupChart()
    }

    override fun initEvent() {
        // On the search action the keyboard is hidden; empty text shows a toast and returns false
        // so the action is not consumed, otherwise the list reloads. Any other action also returns
        // false.
        etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftInput(etSearch)
                if (TextUtils.isEmpty(etSearch.text.toString())) {
                    ToastUtils.showShort("请输入您要搜索的内容")
                    return@setOnEditorActionListener false
                }
                refreshList()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Only toggles the clear button; INVISIBLE rather than GONE keeps its space in the
            // layout.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (TextUtils.isEmpty(s) || s?.length ?: 0 <= 0) {
                    ibtnRemove.visibility = View.INVISIBLE
                } else {
                    ibtnRemove.visibility = View.VISIBLE
                }
            }
        })
        ibtnRemove.setOnClickListener {
            // Clearing the text and reloading returns the list to the state with no search filter.
            etSearch.setText("")
            refreshList()
        }
        // Clicks on these three views are routed to onSingleClick.
        setOnClickListener(ibtnScreen, tvStartTime, tvEndTime)
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Called without the trailing true flag that onRefresh passes; this fragment keeps
                // no page number of its own.
                viewModel?.loadSquadronOrders(teamSquadronId, etSearch.text.toString().trim(), statusFilter)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Content stays hidden until applySquadronOrders shows it again when the response
                // arrives.
                scrollView.visibility = View.GONE
                viewModel?.loadSquadronOrders(
                    teamSquadronId,
                    etSearch.text.toString().trim(),
                    statusFilter,
                    true
                )
            }
        })
        // Each checkbox shows or hides one series and only redraws. Before the first trend result
        // the set is null, so the toggle changes nothing on screen.
        cbReport.setOnCheckedChangeListener { _, isChecked ->
            reportSet?.isVisible = isChecked
            lineChart.invalidate()
        }
        cbArrive.setOnCheckedChangeListener { _, isChecked ->
            arriveSet?.isVisible = isChecked
            lineChart.invalidate()
        }
        cbComplete.setOnCheckedChangeListener { _, isChecked ->
            completeSet?.isVisible = isChecked
            lineChart.invalidate()
        }
        cbBuy.setOnCheckedChangeListener { _, isChecked ->
            buySet?.isVisible = isChecked
            lineChart.invalidate()
        }
    }

    private fun setupChart() {
        lineChart.description.isEnabled = false
        lineChart.setNoDataText("暂无数据")
        lineChart.setNoDataTextColor(ColorUtils.getColor(R.color.blue1691BA))

        lineChart.xAxis.apply {
            setDrawGridLines(false)
            position = XAxis.XAxisPosition.BOTTOM
            valueFormatter = DateAxisFormatter(dates)
            // One label step per whole x value, so each x index maps to exactly one date.
            granularity = 1f
            textColor = ColorUtils.getColor(R.color.grayB2B2B2)
        }

        lineChart.axisLeft.apply {
            val yAxis = lineChart.axisRight
            // Only the left axis shows counts; the right axis is switched off.
            yAxis.isEnabled = false
            valueFormatter = CountAxisFormatter()
            textColor = ColorUtils.getColor(R.color.grayB2B2B2)
            mAxisMinimum = 0f
            // Four labels, not forced, so the chart may adjust the count to fit the range.
            setLabelCount(4, false)
            spaceBottom = 0f
        }
        lineChart.legend.isEnabled = false
    }

    private fun refreshList() {
        // autoRefresh fires the onRefresh listener, which sends the request with the current
        // search text.
        etSearch.clearFocus()
        refreshLayout.autoRefresh()
    }

    override fun initData() {
        teamSquadronId = activity?.intent?.getStringExtra("team_squadron_id") ?: ""
        refreshLayout.autoRefresh()
    }

    override fun onSingleClick(viewId: View?) {
        when (viewId?.id) {
            // The result comes back through the orderStatusScreenType event and is handled by
            // applyScreenTypes.
            R.id.ibtnScreen -> viewModel?.loadStatusScreenTypes("1")
            R.id.tvStartTime,
            R.id.tvEndTime -> showTimePicker(viewId)
        }
    }

    /**
     * The picked date goes into whichever field was tapped. If the other field already holds a
     * date and the two are out of order, their texts are swapped so start is never later than end,
     * and then the trend for that range is requested. For example, picking a start later than the
     * current end moves the old end into start and the picked date into end.
     */
    private fun showTimePicker(b: View) {
        activity?.let {
            TimePickerDialog(it).apply {
                showType = 2
                isUseOldTime = true
                onTimePickerListener = object : TimePickerDialog.OnTimePickerListener {
                    override fun picker(dialog: BaseDialog, time: String) {
                        dialog.dismiss()
                        // Both field texts are parsed with this pattern, so a date compares
                        // correctly only if the picker returns it as yyyy-MM-dd.
                        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd",
                            Locale.getDefault())
                        if (b.id == R.id.tvStartTime) {
                            this@TeamDetailsOrderFragment.tvStartTime.text = time
                            if (this@TeamDetailsOrderFragment.tvEndTime.text.toString().isNotEmpty()) {
                                if (simpleDateFormat.parse(time)
                                        .compareTo(simpleDateFormat.parse(this@TeamDetailsOrderFragment.tvEndTime.text.toString())) > 0
                                ) {
                                    // The old end text is held in timeE so the two fields can be
                                    // swapped.
                                    val timeE = this@TeamDetailsOrderFragment.tvEndTime.text.toString()
                                    this@TeamDetailsOrderFragment.tvEndTime.text = this@TeamDetailsOrderFragment.tvStartTime.text.toString()
                                    this@TeamDetailsOrderFragment.tvStartTime.text = timeE
                                }
                                viewModel?.loadTeamOrderTrend(this@TeamDetailsOrderFragment.tvStartTime.text.toString(),this@TeamDetailsOrderFragment.tvEndTime.text.toString())
                            }
                        } else {
                            this@TeamDetailsOrderFragment.tvEndTime.text = time
                            if (this@TeamDetailsOrderFragment.tvStartTime.text.toString().isNotEmpty()) {
                                if (simpleDateFormat.parse(time)
                                        .compareTo(simpleDateFormat.parse(this@TeamDetailsOrderFragment.tvStartTime.text.toString())) < 0
                                ) {
                                    val timeE = this@TeamDetailsOrderFragment.tvEndTime.text.toString()
                                    this@TeamDetailsOrderFragment.tvEndTime.text = this@TeamDetailsOrderFragment.tvStartTime.text.toString()
                                    this@TeamDetailsOrderFragment.tvStartTime.text = timeE
                                }
                                viewModel?.loadTeamOrderTrend(this@TeamDetailsOrderFragment.tvStartTime.text.toString(),this@TeamDetailsOrderFragment.tvEndTime.text.toString())
                            }
                        }
                    }
                }
            }.show()
        }
    }


    override fun dataObserver() {
        // Each event key feeds exactly one handler: status types, one page of orders, and the
        // trend list.
        observeEvent("orderStatusScreenType", List::class.java).observe(this,
            Observer { list ->
                applyScreenTypes(list)
            })

        observeEvent("teamSquadronOrder", SquadronOrderResponse::class.java).observe(
            this,
            Observer { response ->
                applySquadronOrders(response)
            })

        observeEvent("teamOrderTrend", List::class.java).observe(
            this,
            Observer { trendList ->
                trendList?.let{
                    // The event carries an untyped List, so it is cast to trend items before
                    // drawing.
                    drawTrendChart(trendList as List<TeamOrderTrendResponse>)
                }
            })
    }

    private fun drawTrendChart(trendList: List<TeamOrderTrendResponse>) {
        // A new marker is made for each result so its lookups index into the same list that the
        // entries were built from.
        val mv = MyMarkerView(activity, trendList)
        mv.chartView = lineChart
        lineChart.marker = mv

        var reportList = arrayListOf<Entry>()
        var arriveList = arrayListOf<Entry>()
        var buyList = arrayListOf<Entry>()
        var completeList = arrayListOf<Entry>()
        var placeholderList = arrayListOf<Entry>()

        // Dates are rebuilt in the same order as the entries, so x = idx lines up with dates[idx]
        // and trendList[idx].
        dates.clear()
        // For example, a three-item list gives entries at x 0, 1 and 2 in all four series and
        // three date labels.
        for (idx in 0 until trendList.size) {
            val data = trendList[idx]
            dates.add(data.date)
            reportList.add(Entry(idx.toFloat(), data.report_num.toFloat()))
            arriveList.add(Entry(idx.toFloat(), data.arrive_num.toFloat()))
            completeList.add(Entry(idx.toFloat(), data.deal_num.toFloat()))
            buyList.add(Entry(idx.toFloat(), data.buy_num.toFloat()))
        }
        // Invisible set at x = -1 spanning 0..30 keeps the y-axis range from collapsing
        for (idx in 0..30) {
            // The 31 points run from y 0 to 30 at x = -1; the axis formatter prints an empty label
            // for -1, and the marker shows its no-data text for that index.
            placeholderList.add(Entry(-1f, idx.toFloat()))
        }

        // The first build adds five sets, so a count above two means the chart is already set up
        // and only its values need replacing.
        if (lineChart.data != null && lineChart.data.dataSetCount > 2) {
            reportSet?.values = reportList
            reportSet?.notifyDataSetChanged()

            arriveSet?.values = arriveList
            arriveSet?.notifyDataSetChanged()

            completeSet?.values = completeList
            completeSet?.notifyDataSetChanged()

            buySet?.values = buyList
            buySet?.notifyDataSetChanged()

            placeholderSet?.values = placeholderList
            placeholderSet?.notifyDataSetChanged()

            // The sets are notified first, then the data, then the chart, so the axis ranges are
            // recomputed before the redraw.
            lineChart.data.notifyDataChanged()
            lineChart.notifyDataSetChanged()
            lineChart.invalidate()
            lineChart.animateY(400)
            return
        }

        placeholderSet = LineDataSet(placeholderList, "")
        // Hidden so the placeholder affects only the axis range and never draws a line.
        placeholderSet?.styleLine(R.color.tran)
        placeholderSet?.isVisible = false
        // 报备
        reportSet = LineDataSet(reportList, "报备")
        reportSet?.styleLine(R.color.orangeF19149)

        // 到访
        arriveSet = LineDataSet(arriveList, "到访")
        arriveSet?.styleLine(R.color.green80C269)

        // 成交
        completeSet = LineDataSet(completeList, "成交")
        completeSet?.styleLine(R.color.redF3726E)

        // 认购
        buySet = LineDataSet(buyList, "认购")
        buySet?.styleLine(R.color.blue1691BA)

        // The list order sets the drawing order; placeholder first, then report, arrive, buy and
        // complete.
        lineChart.data = LineData(listOfNotNull(placeholderSet,
            reportSet,
            arriveSet,
            buySet,
            completeSet))
        lineChart.invalidate()
        lineChart.animateY(400)
    }

    /**
     * Applies one shared look to each series: smooth curves with no circles or value labels. A tap
     * draws only the vertical highlight line, in highLightColor. The color argument is a resource
     * id that ColorUtils resolves.
     */
    private fun LineDataSet.styleLine(color: Int) {
        mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        enableDashedLine(10f, 0f, 0f)
        setDrawCircles(false)
        setDrawCircleHole(false)
        this.color = ColorUtils.getColor(color)
        lineWidth = 1.5f
        setDrawValues(false)
        valueTextSize = 10f
        highlightLineWidth = 1f
        setDrawHighlightIndicators(false)
        setDrawVerticalHighlightIndicator(true)
        highLightColor = Color.parseColor("#4DF5F5F5")
    }

    /**
     * The subclass keeps the generic element type, so deepClone can rebuild a typed ArrayList of
     * StatusScreenTypeResponse.
     */
    private class StatusScreenTypeListToken :
        TypeToken<ArrayList<StatusScreenTypeResponse>>()

    private fun applyScreenTypes(list: List<*>?) {
        /**
         * Once the dialog exists it is shown again, and the newly loaded list is ignored.
         */
        if (screenDialog != null) {
            screenDialog?.show()
            return
        }
        activity?.let {
            screenDialog = ScreenOrderDialog(it)

            // deepClone hands the dialog its own copy, separate from the list carried by the
            // event.
            screenDialog?.list = CloneUtils.deepClone(list, StatusScreenTypeListToken().type) as List<StatusScreenTypeResponse>?
            screenDialog?.isCanSelectTime = false
            screenDialog?.onScreenOrderClickListener = object : ScreenOrderDialog.OnScreenOrderClickListener {
                override fun onReset() {
                    // Reset clears the status filter and reloads the list from the first refresh.
                    statusFilter = ""
                    refreshLayout.autoRefresh()
                }

                // The time argument is ignored because time selection is turned off for this
                // dialog.
                override fun onClick(dialog: BaseDialog, time: String, id: String?) {
                    dialog.dismiss()
                    statusFilter = id ?: ""
                    refreshLayout.autoRefresh()
                }
            }
            screenDialog?.show()
        }
    }

    private fun applySquadronOrders(response: SquadronOrderResponse?) {
        scrollView.visibility = View.VISIBLE
        refreshLayout.finishRefresh()
        // A page with fewer than ten items ends paging, and a null response counts as zero. For
        // example, 7 items stops load-more, while exactly 10 keeps it enabled.
        if ((response?.list?.size ?: 0) < 10) {
            refreshLayout.finishLoadMoreWithNoMoreData()
        } else {
            refreshLayout.finishLoadMore()
        }
        response?.let {
            // The first response builds the list. After that, page "1" replaces the rows (refresh,
            // search or filter) and any other page is appended.
            if (orderAdapter == null) {
                setupOrderList(response.list ?: arrayListOf())
            } else {
                if (response.current_page == "1") {
                    orderAdapter?.setNewData(response.list?.toMutableList())
                } else {
                    orderAdapter?.addData(response.list ?: emptyList())
                }
            }
        }

    }

    /**
     * Runs only once, when orderAdapter is still null, so the item decoration is added only once.
     * A tap on a row opens the order details route with that row's order id, or an empty id if it
     * has none.
     */
    private fun setupOrderList(list: List<SquadronOrderResponse.DataBean>) {
        rvOrderList.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        rvOrderList.addItemDecoration(SpaceItemDecoration(2, 5f, true))
        orderAdapter = TeamOrderAdapter(list.toMutableList())
        orderAdapter?.setUseProjectName(true)
        orderAdapter?.bindToRecyclerView(rvOrderList)
        orderAdapter?.setEmptyView(R.layout.team_order_empty_view)
        orderAdapter?.setOnItemClickListener { _, _, position ->
            val order = orderAdapter?.getItem(position)
            ARouter.getInstance().build("/mod_order/TeamOrderDetailsActivity")
                .withString("orderId", order?.order_id ?: "")
                .navigation()
        }
        rvOrderList.adapter = orderAdapter
    }


    /**
     * Maps an x value to a date label by truncating it to an index. For example, 1.7 reads
     * dates[1]. Negative values and indexes past the end give an empty label.
     */
    class DateAxisFormatter(dateList: List<String>) : ValueFormatter() {
        private val dateLabels = dateList

        override fun getFormattedValue(value: Float): String {
            return if (value < 0 || dateLabels.size <= value.toInt()) {
                ""
            } else {
                try {
                    dateLabels[value.toInt()]
                } catch (e: Exception) {
                    ""
                }
            }
        }
    }

    /**
     * Truncates the value to a whole number, takes its absolute value and appends the unit suffix.
     * For example, 12.8 becomes 12 followed by the suffix.
     */
    class CountAxisFormatter() : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            return Math.abs(value.toInt()).toString() + "单"
        }
    }

    /**
     * Holds the trend list it was built with; drawTrendChart builds a new one each time, so it
     * matches the current entries.
     */
    class MyMarkerView(context: Context?, dateList: List<TeamOrderTrendResponse>) :
        MarkerView(context, R.layout.team_order_chart_marker_view) {
        private var trendData: List<TeamOrderTrendResponse> = dateList
        private val dateView: TextView = findViewById(R.id.tvTime)
        private val reportView: TextView = findViewById(R.id.tvReportNum)
        private val arriveView: TextView = findViewById(R.id.tvArriveNum)
        private val completeView: TextView = findViewById(R.id.tvCompleteNum)
        private val buyView: TextView = findViewById(R.id.tvBuyNum)

        /**
         * Turns the highlighted entry's x into an index. Index -1 (the placeholder) fills the
         * views with the no-data text and zero counts. Otherwise the date and the four counts are
         * read from trendData at that index. A null entry makes the view visible and returns
         * before super.refreshContent is called.
         */
        override fun refreshContent(entry: Entry?, highlight: Highlight?) {
            val index = entry?.x?.toInt()
            if ((index ?: 0) > trendData.size || index == -1) {
                dateView.text = "暂无数据"
                reportView.text = "报备数量：0"
                arriveView.text = "到访数量：0"
                completeView.text = "成交数量：0"
                buyView.text = "认购数量：0"
            } else {
                visibility = View.VISIBLE
                if (index == null) return
                dateView.text = trendData[index].date
                reportView.text = "报备数量：" + trendData[index].report_num.toInt()
                arriveView.text = "到访数量：" + trendData[index].arrive_num.toInt()
                completeView.text = "成交数量：" + trendData[index].deal_num.toInt()
                buyView.text = "认购数量：" + trendData[index].buy_num.toInt()
            }

            super.refreshContent(entry, highlight)
        }

        override fun getOffset(): MPPointF {
            // Moves the marker right by the dp_7 dimension and up by its own height plus 20
            // pixels, so it sits above the touched point.
            return MPPointF(resources.getDimension(R.dimen.dp_7), -height.toFloat() - 20)
        }
    }

}
