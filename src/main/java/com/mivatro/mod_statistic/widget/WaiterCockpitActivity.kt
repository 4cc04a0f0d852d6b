/*
 * Drives a ranking screen with a grouped four-series bar chart, four pie charts and an order list,
 * all filled from WaiterSaleRankResponse values emitted to the subscriber registered under
 * "waiterCockpitData". Each emission redraws the bar chart, rebuilds the order list adapter and
 * stores the pie list. The pie charts are built only when the pie view is first shown, and every
 * later emission refreshes them. Column header taps and results from the time screen write query
 * parameters into the view model and call fetchWaiterSaleRankData, whose results come back through
 * the same observer. The bar data sets are kept in fields so the checkboxes can hide or show a
 * series without refetching.
 */
package com.mivatro.mod_statistic.widget

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.normal.StatisticScreenBean
import com.mivatro.lib_common.bean.response.mod_statistic.WaiterSaleRankResponse
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration
import com.mivatro.lib_common.shared.AppConstants
import com.mivatro.lib_common.utils.ImageLoader
import com.mivatro.lib_common.utils.DrawableTextUtils
import com.mivatro.mod_statistic.R
import com.mivatro.mod_statistic.adapter.CockpitPieLegendAdapter
import com.mivatro.mod_statistic.adapter.StatisticScreenAdapter
import com.mivatro.mod_statistic.adapter.WaiterCockpitAdapter
import com.mivatro.mod_statistic.viewmodel.WaiterCockpitViewModel

import kotlinx.android.synthetic.main.statistic_waiter_cockpit_activity.*

import java.util.ArrayList

@Route(path = "/mod_statistic_library/WaiterCockpitActivity")
class WaiterCockpitActivity : BaseMvvmActivity<WaiterCockpitViewModel>() {
    /**
     * Adapter for the single filter item; applyTimeFilter writes the chosen time text into item 0
     * and refreshes it.
     */
    private var screenAdapter: StatisticScreenAdapter? = null

    /**
     * Last successful result from the time screen, reused to preselect that screen's state the
     * next time it is opened.
     */
    private var filterIntent: Intent? = null

    /**
     * Bar series for the four histogram counts, replaced on each bar render and read by the
     * checkbox listeners; they stay null until the first response arrives.
     */
    private var reportDataSet: BarDataSet? = null
    private var arriveDataSet: BarDataSet? = null
    private var completeDataSet: BarDataSet? = null
    private var netSignDataSet: BarDataSet? = null

    /**
     * Pie groups from the latest response, consumed by updatePieCharts.
     */
    private var pieList: List<WaiterSaleRankResponse.Pie>? = null

    /**
     * True until the pie view is first shown; while true, incoming data only updates pieList and
     * no pie chart is built.
     */
    private var pieDataPending: Boolean = true

    override fun setLayoutId(): Int = R.layout.statistic_waiter_cockpit_activity

    override fun initView(savedInstanceState: Bundle?) {
        btnBack.text = "小二排行"

        initScreenFilter()

        // The layout manager and spacing are set once here, while the adapter itself is recreated
        // and bound on every data emission.
        rvOrderList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvOrderList.addItemDecoration(SpaceItemDecoration(2, 10f))
    }

    override fun initEvent() {
        // Registers the back button, the chart switch and the four column headers for clicks;
        // onSingleClick branches on their ids.
        setOnClickListener(btnBack, laytChangeChart)

        setOnClickListener(llReportTitle, llArriveTitle, llCompleteTitle, llNetSignTitle)

        // Each checkbox toggles its series and redraws. Before the first response the series is
        // null, so only the checkbox state changes, and renderBarChart later copies that state
        // into the new series.
        cbWaiterReport.setOnCheckedChangeListener { buttonView, isChecked ->
            reportDataSet?.isVisible = isChecked
            waiterBarChart.invalidate()
        }
        cbWaiterArrive.setOnCheckedChangeListener { buttonView, isChecked ->
            arriveDataSet?.isVisible = isChecked
            waiterBarChart.invalidate()
        }
        cbWaiterComplete.setOnCheckedChangeListener { buttonView, isChecked ->
            completeDataSet?.isVisible = isChecked
            waiterBarChart.invalidate()
        }
        cbWaiterNetsign.setOnCheckedChangeListener { buttonView, isChecked ->
            netSignDataSet?.isVisible = isChecked
            waiterBarChart.invalidate()
        }
    }

    override fun initData() {
    }

    override fun onSingleClick(v: View?) {
        // The sort keys match the histogram fields plotted for the same column: report_num,
        // arrive_num, buy_num and deal_num.
        when(v?.id) {
            R.id.btnBack -> {
                finish()
            }

            R.id.laytChangeChart -> {
                toggleChartView()
            }

            R.id.llReportTitle -> {
                sortByColumn("report_num", R.id.tvReportTitle)
            }

            R.id.llArriveTitle -> {
                sortByColumn("arrive_num", R.id.tvArriveTitle)
            }

            R.id.llCompleteTitle -> {
                sortByColumn("buy_num", R.id.tvCompleteTitle)
            }

            R.id.llNetSignTitle -> {
                sortByColumn("deal_num", R.id.tvNetSignTitle)
            }
        }
    }

    /**
     * Swaps between the bar and pie containers and highlights the label of whichever is now
     * visible.
     */
    private fun toggleChartView() {
        if (rlayBarchart.visibility == View.VISIBLE) {
            rlayBarchart.visibility = View.GONE
            laytPieChart.visibility = View.VISIBLE
            tvPieChart.setTextColor(ColorUtils.getColor(R.color.white))
            tvBarchart.setTextColor(ColorUtils.getColor(R.color.grayB2B2B2))

            //饼图数据的更新完全依赖于作为数据源的list数据
            if (pieDataPending) {
                // The first switch to the pie view builds the charts from whatever pieList holds;
                // after that, dataObserver refreshes them directly.
                pieDataPending = false
                updatePieCharts()
            }
        } else {
            rlayBarchart.visibility = View.VISIBLE
            laytPieChart.visibility = View.GONE
            tvPieChart.setTextColor(ColorUtils.getColor(R.color.grayB2B2B2))
            tvBarchart.setTextColor(ColorUtils.getColor(R.color.white))
        }
    }

    override fun dataObserver() {
        registerSubscriber("waiterCockpitData", WaiterSaleRankResponse::class.java)
            .observe(this, Observer {
                if (it != null) {
                    // The bar chart is redrawn on every emission, whichever view is currently
                    // visible.
                    renderBarChart(it, waiterBarChart)

                    pieList = it.pie
                    // Pie charts are refreshed here only after the first switch to the pie view
                    // has built them.
                    if (!pieDataPending) updatePieCharts()

                    // A new adapter over a copy of orders is created for each response. The click
                    // listener indexes the same response's orders, so positions line up as long as
                    // the adapter list keeps its order.
                    val waiterCockpitAdapter = WaiterCockpitAdapter(it.orders.toMutableList())
                    waiterCockpitAdapter.onItemClickListener = OrderItemClickListener(it)
                    // Empty view the adapter shows when the response has no orders.
                    val emptyView = layoutInflater.inflate(R.layout.statistic_empty_view, null)
                    ImageLoader.loadImage(this, R.mipmap.statistic_order_empty_icon, emptyView.findViewById<ImageView>(R.id.imgEmptyView))
                    emptyView.findViewById<TextView>(R.id.tvEmptyView).text = "暂无订单数据哦~"
                    waiterCockpitAdapter.emptyView = emptyView
                    waiterCockpitAdapter.bindToRecyclerView(rvOrderList)
                }
            })
    }

    /**
     * Cycles the tapped header's tag through "0" (default), "1" (descending) and "2" (ascending),
     * then back to "0", and resets every other header to "0" with the default icon. Tapping the
     * report header from default sends sort_by=report_num with sort_type=desc, then sort_type=asc
     * on the next tap; a third tap clears both. Headers with a null tag are skipped entirely.
     */
    private fun sortByColumn(sortBy: String, viewId: Int) {
        val tvTitles = arrayOf(tvReportTitle, tvArriveTitle, tvCompleteTitle, tvNetSignTitle)
        for (tvTitle in tvTitles) {
            if (tvTitle.tag == null) continue
            if (viewId == tvTitle.id) {
                // sort_by is written before the tag is checked, but only the "0", "1" and "2"
                // branches call updateQuery. A tag with any other value changes the parameter
                // without fetching.
                viewModel?.updateParams(Pair("sort_by", sortBy))
                when(tvTitle.tag.toString()) {
                    "0" -> {
                        tvTitle.tag = "1"
                        DrawableTextUtils.setRightDrawable(this, R.mipmap.statistic_sort_desc, tvTitle)
                        updateQuery(Pair("sort_type", "desc"))
                    }

                    "1" -> {
                        tvTitle.tag = "2"
                        DrawableTextUtils.setRightDrawable(this, R.mipmap.statistic_sort_asc, tvTitle)
                        updateQuery(Pair("sort_type", "asc"))
                    }

                    "2" -> {
                        tvTitle.tag = "0"
                        DrawableTextUtils.setRightDrawable(this, R.mipmap.statistic_sort_default, tvTitle)
                        // Returning to default also clears sort_by, so the next fetch carries
                        // neither a sort key nor a direction.
                        viewModel?.updateParams(Pair("sort_by", ""))
                        updateQuery(Pair("sort_type", ""))
                    }
                }
            } else {
                // Other columns are reset only on screen; no request is made for them, because the
                // tapped column's sort_by replaces the single shared key.
                tvTitle.tag = "0"
                DrawableTextUtils.setRightDrawable(this, R.mipmap.statistic_sort_default, tvTitle)
            }
        }
    }

    /**
     * The parameters are applied before the fetch so that the request includes them.
     */
    private fun updateQuery(vararg pair: Pair<String, String>) {
        viewModel?.updateParams(*pair)
        viewModel?.fetchWaiterSaleRankData()
    }

    /**
     * Called before every render, so this configuration is reapplied to the same chart each time.
     */
    private fun initBarChart(barChart: BarChart) {
        val description = barChart.description
        description.isEnabled = false
        barChart.setDrawBarShadow(false)
        barChart.setDrawGridBackground(false)
        barChart.setScaleEnabled(false)
        barChart.setNoDataText("暂无数据")
        barChart.setNoDataTextColor(ColorUtils.getColor(R.color.blue1691BA))
        val legend = barChart.legend
        legend.isEnabled = false

        val xAxis = barChart.xAxis
        // Granularity 1 over the range 0 to 6 gives one axis step per histogram group, matching
        // the group width of exactly 1 set in renderBarChart.
        xAxis.granularity = 1f
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.axisMinimum = 0f
        xAxis.setDrawGridLines(true)
        xAxis.axisMaximum = 6f
        xAxis.textColor = ColorUtils.getColor(R.color.grayCCCCCC)
        xAxis.labelRotationAngle = 15f
        // Centered labels fall at i + 0.5 for group i, which HistogramLabelFormatter truncates
        // back to index i.
        xAxis.setCenterAxisLabels(true)

        val leftAxis = barChart.axisLeft
        leftAxis.setDrawGridLines(false)
        // spaceTop leaves 10 percent of headroom above the tallest bar for the value labels.
        leftAxis.spaceTop = 10f
        leftAxis.granularity = 1f
        leftAxis.labelCount = 6
        leftAxis.axisMinimum = 0f
        leftAxis.textColor = ColorUtils.getColor(R.color.grayCCCCCC)

        val rightAxis = barChart.axisRight
        rightAxis.isEnabled = false
    }

    /**
     * Builds four series from the histogram, one entry per index i with x = i and that count as y.
     * The series are stored in the fields before they are attached to the chart.
     */
    private fun renderBarChart(it: WaiterSaleRankResponse?, barChart: BarChart) {
        initBarChart(barChart)

        if (it != null) {
            val reportEntries: ArrayList<BarEntry> = ArrayList()
            val arriveEntries: ArrayList<BarEntry> = ArrayList()
            val completeEntries: ArrayList<BarEntry> = ArrayList()
            val netSignEntries: ArrayList<BarEntry> = ArrayList()
            // A histogram of three entries yields x values 0, 1 and 2 in each of the four series.
            for (i in 0 until it.histogram.size) {
                val histogram = it.histogram[i]
                reportEntries.add(BarEntry(i.toFloat(), histogram.report_num.toFloat()))
                arriveEntries.add(BarEntry(i.toFloat(), histogram.arrive_num.toFloat()))
                completeEntries.add(BarEntry(i.toFloat(), histogram.buy_num.toFloat()))
                netSignEntries.add(BarEntry(i.toFloat(), histogram.deal_num.toFloat()))
            }
            this.reportDataSet = BarDataSet(reportEntries, "")
            this.reportDataSet?.valueFormatter = IntValueFormatter()
            this.reportDataSet?.color = ColorUtils.getColor(R.color.orangeF19149)
            this.reportDataSet?.valueTextColor = ColorUtils.getColor(R.color.orangeF19149)

            this.arriveDataSet = BarDataSet(arriveEntries, "")
            this.arriveDataSet?.valueFormatter = IntValueFormatter()
            this.arriveDataSet?.color = ColorUtils.getColor(R.color.green80C269)
            this.arriveDataSet?.valueTextColor = ColorUtils.getColor(R.color.green80C269)

            this.completeDataSet = BarDataSet(completeEntries, "")
            this.completeDataSet?.valueFormatter = IntValueFormatter()
            this.completeDataSet?.color = ColorUtils.getColor(R.color.redF3726E)
            this.completeDataSet?.valueTextColor = ColorUtils.getColor(R.color.redF3726E)

            this.netSignDataSet = BarDataSet(netSignEntries, "")
            this.netSignDataSet?.valueFormatter = IntValueFormatter()
            this.netSignDataSet?.color = ColorUtils.getColor(R.color.blue0091FF)
            this.netSignDataSet?.valueTextColor = ColorUtils.getColor(R.color.blue0091FF)
            // Visibility follows the current checkboxes, so a new response keeps hidden any series
            // the user has hidden.
            this.reportDataSet?.isVisible = cbWaiterReport.isChecked
            this.arriveDataSet?.isVisible = cbWaiterArrive.isChecked
            this.completeDataSet?.isVisible = cbWaiterComplete.isChecked
            this.netSignDataSet?.isVisible = cbWaiterNetsign.isChecked

            // Chart data is replaced when histogram has entries, and cleared otherwise.
            if (it.histogram.isNotEmpty()) {
                barChart.data = BarData(this.reportDataSet, this.arriveDataSet, this.completeDataSet, this.netSignDataSet)

                val xAxis = barChart.xAxis
                xAxis.valueFormatter = HistogramLabelFormatter(it)
                val barData = barChart.barData
                // The bar width must be set before groupBars, which lays the groups out from it.
                barData.barWidth = 0.1f
                // Group width is 4 × (0.1 bar width + 0.1 bar space) + 0.2 group space = 1.0, so,
                // starting from 0, group i spans x from i to i + 1.
                barChart.groupBars(0f, 0.2f, 0.1f)
            } else {
                // With an empty histogram the chart falls back to its no-data text. The fields
                // still hold the new empty series, so the checkboxes then act on nothing visible.
                barChart.clear()
            }

            barChart.invalidate()
        }
    }

    /**
     * Shows bar values as whole numbers, truncating toward zero, so 3.9 is shown as "3".
     */
    class IntValueFormatter : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            //使用自己的格式化方法，精确度
            return "${value.toInt()}"
        }
    }

    /**
     * Splits the pie groups into four entry lists by type ("report", "visit", "buy" and "sign")
     * and renders each list with its legend. Groups of any other type are ignored, and several
     * groups of one type are concatenated.
     */
    private fun updatePieCharts() {
        // A null or empty list leaves all four charts and legends as they were.
        if (pieList == null || pieList!!.isEmpty()) return
        val reportList = arrayListOf<PieEntry>()
        val reportLegendList = arrayListOf<String>()
        val arriveList = arrayListOf<PieEntry>()
        val arriveLegendList = arrayListOf<String>()
        val completeList = arrayListOf<PieEntry>()
        val completeLegendList = arrayListOf<String>()
        val netSignList = arrayListOf<PieEntry>()
        val netSignLegendList = arrayListOf<String>()
        for (i in pieList!!.indices) {
            val pie = pieList!![i]
            for (j in pie.list.indices) {
                val dataNode = pie.list[j]
                when(pie.type) {
                    "report" -> {
                        // Each entry's name is also collected as legend text, in the same order as
                        // the entries.
                        reportList.add(PieEntry(dataNode.num, dataNode.name))
                        reportLegendList.add(dataNode.name)
                    }
                    "visit" -> {
                        arriveList.add(PieEntry(dataNode.num, dataNode.name))
                        arriveLegendList.add(dataNode.name)
                    }
                    "buy" -> {
                        completeList.add(PieEntry(dataNode.num, dataNode.name))
                        completeLegendList.add(dataNode.name)
                    }
                    "sign" -> {
                        netSignList.add(PieEntry(dataNode.num, dataNode.name))
                        netSignLegendList.add(dataNode.name)
                    }
                }
            }
        }
        renderPieChart(reportList, reportPieChart)
        renderPieChart(arriveList, arrivePieChart)
        renderPieChart(completeList, completePieChart)
        renderPieChart(netSignList, netSignPieChart)
        showPieLegend(rvReport, reportLegendList)
        showPieLegend(rvArrive, arriveLegendList)
        showPieLegend(rvComplete, completeLegendList)
        showPieLegend(rvNetSign, netSignLegendList)
    }

    private fun showPieLegend(recyclerView: RecyclerView, legendList: MutableList<String>) {
        // Legend names are laid out five per row.
        recyclerView.setLayoutManager(GridLayoutManager(this, 5))
        val adapter = CockpitPieLegendAdapter(legendList)
        recyclerView.setAdapter(adapter)
    }

    /**
     * Configures the chart and, when the list is not empty, shows the entries as percentages with
     * value lines drawn outside the slices.
     */
    private fun renderPieChart(pieEntries: MutableList<PieEntry>, reportPieChart: PieChart) {
        val description = reportPieChart.description
        description.isEnabled = false
        reportPieChart.setUsePercentValues(true)
        reportPieChart.isDrawHoleEnabled = true
        reportPieChart.setHoleColor(ColorUtils.getColor(R.color.tran))
        reportPieChart.setDrawCenterText(false)
        reportPieChart.isRotationEnabled = false
        reportPieChart.isHighlightPerTapEnabled = true
        reportPieChart.setNoDataTextColor(Color.parseColor("#1691BA"))
        reportPieChart.setNoDataText("暂无数据")

        val legend = reportPieChart.legend
        legend.isEnabled = false

        //设置描述文本是否显示
        reportPieChart.setDrawEntryLabels(false)
        reportPieChart.setExtraOffsets(20f, 20f, 20f, 20f)
        reportPieChart.rotationAngle = 200f

        // isZero turns false at the first non-zero value and stays false, so it ends true only
        // when every value is 0 or the list is empty.
        var isZero = true
        for (i in pieEntries) {
            //判断所有值是否为零，如果为零则更换饼图当中的值
            if (i.value == 0f && isZero) {
                isZero = true
            } else {
                isZero = false
            }
        }
        if (isZero) {
            // All-zero values are replaced by 1 so that the slices are drawn equal instead of
            // empty; three such entries then each take a third of the circle.
            for (i in pieEntries) {
                i.y = 1f
            }
        }


        // With no entries setData is not called, so the chart keeps the data it already had.
        if (pieEntries.size != 0) {
            val set = PieDataSet(pieEntries, "")
            set.sliceSpace = 0f  //设置饼块之间的间隔
            set.selectionShift = 3f
            set.colors = AppConstants.secondaryColors
            set.valueLinePart1OffsetPercentage = 80f  //设置线设置
            set.valueLinePart1Length = 0.6f
            set.valueLinePart2Length = 0.4f
            set.isUsingSliceColorAsValueLineColor = true
            set.yValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE

            val data = PieData(set)
            data.setValueFormatter(PieLabelFormatter())
            data.setValueTextSize(11f)
            data.setValueTextColors(AppConstants.secondaryColors)

            reportPieChart.setData(data)
            // Clears any slice highlight left over from the previous data.
            reportPieChart.highlightValues(null)
            reportPieChart.invalidate()
        }
    }

    /**
     * Builds the filter row, which has one item; the grid has as many columns as items, so the
     * items share a single row.
     */
    private fun initScreenFilter() {
        val screenBeans: MutableList<StatisticScreenBean> = mutableListOf()
        screenBeans.add(StatisticScreenBean(R.mipmap.statistic_screen_time, "日期范围", "本月"))
        rvScreen.layoutManager = GridLayoutManager(this, screenBeans.size)
        screenAdapter = StatisticScreenAdapter(screenBeans)
        // Tapping the time item opens the time screen for a result with request code 100, which
        // onActivityResult handles.
        screenAdapter?.onItemClickListener = object: BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                val icon = screenAdapter?.data?.get(position)?.iconRes
                when(icon) {
                    R.mipmap.statistic_screen_time -> {
                        val timeBuilder = ARouter.getInstance().build("/mod_statistic_library/ScreenTimeActivity")
                        // With a stored filter, its statisticViewId is passed back. The stored
                        // statisticTime text is forwarded only when that id is -1, and an empty
                        // string otherwise. Without a stored filter, the screen opens with
                        // tvThisMonth selected.
                        if (filterIntent != null) {
                            timeBuilder.withInt("statisticViewId", filterIntent?.getIntExtra("statisticViewId", -1) ?: -1)
                                .withString("statisticTime", if (filterIntent?.getIntExtra("statisticViewId", -1) == -1) filterIntent?.getStringExtra("statisticTime") else "")
                        } else {
                            timeBuilder.withInt("statisticViewId", R.id.tvThisMonth)
                        }
                        timeBuilder.navigation(this@WaiterCockpitActivity, 100)
                    }
                }
            }
        }
        rvScreen.adapter = screenAdapter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results without data, or with a code other than RESULT_OK, are ignored and leave the
        // current filter in place.
        if (data == null || resultCode != Activity.RESULT_OK) return

        when(requestCode) {
            //时间筛选页面返回的筛选数据
            100 -> {
                applyTimeFilter(data)
            }
        }
    }

    /**
     * Stores the result for the next opening of the time screen, shows its statisticTime text on
     * the filter item, and refetches with the range taken from statisticTimeMill.
     */
    private fun applyTimeFilter(timeIntent: Intent?) {
        if (timeIntent == null) {
            // A null intent clears both bounds and refetches, without changing the stored filter
            // or the label.
            updateQuery(Pair("start_time", ""), Pair("end_time", ""))
            return
        }
        this.filterIntent = timeIntent
        this.screenAdapter?.data?.let {
            it[0]?.let { wrapper ->
                wrapper.content = timeIntent.getStringExtra("statisticTime") ?: ""
            }
        }
        this.screenAdapter?.notifyItemChanged(0)
        val timeMill = timeIntent.getStringExtra("statisticTimeMill") ?: ""
        // An empty statisticTimeMill clears both bounds.
        if (TextUtils.isEmpty(timeMill)) {
            updateQuery(Pair("start_time", ""), Pair("end_time", ""))
        } else {
            // statisticTimeMill is split on "-", so "100-200" gives start_time "100" and end_time
            // "200".
            updateQuery(Pair("start_time", timeMill.split("-")[0]), Pair("end_time", timeMill.split("-")[1]))
        }
    }
}
