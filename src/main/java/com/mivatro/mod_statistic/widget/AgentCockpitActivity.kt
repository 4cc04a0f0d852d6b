/*
 * Shows an agent ranking screen with three views: a grouped bar chart of four counts per histogram
 * entry, four pie charts split by type, and a list of orders. All three are filled from the one
 * "agentCockpitData" subscription. Each filter change goes through applyFilters, which merges the
 * new parameters into the view model and calls loadSaleRank. The filter changes are clicks on sort
 * column titles and a date range returned from ScreenTimeActivity under request code 100. The
 * response comes back through dataObserver, which rebuilds the bar chart and the order list, and
 * rebuilds the pies once the pie view has been opened. The four BarDataSet fields are shared
 * between populateBarChart and the checkbox listeners. pieDatas caches the pie groups so that
 * switching views can draw pies without a reload.
 */
package com.mivatro.mod_statistic.widget

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.normal.StatisticScreenBean
import com.mivatro.lib_common.bean.response.mod_statistic.AgentSaleRankResponse
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration
import com.mivatro.lib_common.shared.AppConstants
import com.mivatro.lib_common.utils.DrawableTextUtils
import com.mivatro.lib_common.utils.ImageLoader
import com.mivatro.mod_statistic.R
import com.mivatro.mod_statistic.adapter.AgentCockpitAdapter
import com.mivatro.mod_statistic.adapter.CockpitPieLegendAdapter
import com.mivatro.mod_statistic.adapter.StatisticScreenAdapter
import com.mivatro.mod_statistic.viewmodel.AgentCockpitViewModel

import java.io.Serializable

/**
 * Screen reached through the ARouter path below. Its views are located by id on each use rather
 * than held in fields, so every helper works on whatever the layout currently shows.
 */
@Route(path = "/mod_statistic_library/AgentCockpitActivity")
class AgentCockpitActivity : BaseMvvmActivity<AgentCockpitViewModel>() {

    /**
     * 筛选配置实体
     */
    private var screenAdapter: StatisticScreenAdapter? = null
    /**
     * 保存筛选选择的实体
     */
    private var mIntent: Intent? = null

    /**
     * Kept as fields so the checkboxes can toggle each series' visibility. Each data load replaces
     * them with new sets whose visibility follows the checkboxes.
     */
    private var reportDataSet: BarDataSet? = null
    private var arriveDataSet: BarDataSet? = null
    private var completeDataSet: BarDataSet? = null
    private var netSignDataSet: BarDataSet? = null

    /**
     * Pie groups from the latest response. loadPieCharts reads them later, when the user first
     * switches to the pie view, so they must be stored before that call in dataObserver.
     */
    private var pieDatas: List<AgentSaleRankResponse.Pie>? = null

    //饼图只加载一次
    private var isLoadedPie: Boolean = true

    override fun setLayoutId(): Int {
        return R.layout.statistic_agent_cockpit_activity
    }

    /**
     * Sets the title text, builds the filter row and gives the order list a vertical layout. The
     * order list gets its adapter only when data arrives in dataObserver.
     */
    override fun initView(savedInstanceState: Bundle?) {
        findViewById<Button>(R.id.btnBack).text = "经纪人排行"
        setupScreenFilter()

        findViewById<RecyclerView>(R.id.rvOrderList).run {
            layoutManager = LinearLayoutManager(this@AgentCockpitActivity, LinearLayoutManager.VERTICAL, false)
        }
        findViewById<RecyclerView>(R.id.rvOrderList).addItemDecoration(SpaceItemDecoration(2, 10f))
    }

    /**
     * The views registered for clicks here are exactly the ids handled in onSingleClick; a view
     * added to the layout needs both places.
     */
    override fun initEvent() {
        setOnClickListener(findViewById<Button>(R.id.btnBack),
                findViewById<LinearLayout>(R.id.laytChangeChart))
        setOnClickListener(findViewById<LinearLayout>(R.id.llReportTitle),
                findViewById<LinearLayout>(R.id.llArriveTitle),
                findViewById<LinearLayout>(R.id.llCompleteTitle),
                findViewById<LinearLayout>(R.id.llNetSignTitle))

        //checkbox
        findViewById<CheckBox>(R.id.cbAgentReport).setOnCheckedChangeListener { checkBoix, isChecked ->
            reportDataSet?.isVisible = isChecked
            // Setting isVisible only flags the data set, so the chart is invalidated to redraw
            // without it. Before the first load the field is null and only the redraw happens.
            findViewById<BarChart>(R.id.agentBarChart).invalidate()
        }
        findViewById<CheckBox>(R.id.cbAgentArrive).setOnCheckedChangeListener { checkBoix, isChecked ->
            arriveDataSet?.isVisible = isChecked
            findViewById<BarChart>(R.id.agentBarChart).invalidate()
        }
        findViewById<CheckBox>(R.id.cbAgentComplete).setOnCheckedChangeListener { checkBoix, isChecked ->
            completeDataSet?.isVisible = isChecked
            findViewById<BarChart>(R.id.agentBarChart).invalidate()
        }
        findViewById<CheckBox>(R.id.cbAgentNetsign).setOnCheckedChangeListener { checkBoix, isChecked ->
            netSignDataSet?.isVisible = isChecked
            findViewById<BarChart>(R.id.agentBarChart).invalidate()
        }
    }

    override fun initData() {
    }

    /**
     * Click handling by view id: back, the bar/pie view switch, and the four sortable column
     * titles.
     */
    override fun onSingleClick(v: View?) {
        when (v?.id) {
            R.id.btnBack -> finish()
            R.id.laytChangeChart -> {
                //切换柱状图和饼图
                val pieILaytPieChartayout = findViewById<RelativeLayout>(R.id.rlayBarchart)
                if (pieILaytPieChartayout.visibility == View.VISIBLE) {
                    pieILaytPieChartayout.visibility = View.GONE
                    findViewById<LinearLayout>(R.id.laytPieChart).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvPieChart).setTextColor(ColorUtils.getColor(R.color.white))
                    findViewById<TextView>(R.id.tvBarchart).setTextColor(ColorUtils.getColor(R.color.grayB2B2B2))

                    //加载饼图
                    if (isLoadedPie) {
                        // isLoadedPie starts true, so pies are drawn here only on the first
                        // switch. Once it is false, dataObserver redraws the pies on every later
                        // response instead.
                        isLoadedPie = false
                        loadPieCharts()
                    }
                } else {
                    pieILaytPieChartayout.visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.laytPieChart).visibility = View.GONE

                    findViewById<TextView>(R.id.tvPieChart).setTextColor(ColorUtils.getColor(R.color.grayB2B2B2))
                    findViewById<TextView>(R.id.tvBarchart).setTextColor(ColorUtils.getColor(R.color.white))

                }
            }
            // The first argument is the server-side sort field; the second is the title text whose
            // tag holds that column's sort state.
            R.id.llReportTitle -> sortBy("report_num", R.id.tvReportTitle)
            R.id.llArriveTitle -> sortBy("arrive_num", R.id.tvArriveTitle)
            R.id.llCompleteTitle -> sortBy("buy_num", R.id.tvCompleteTitle)
            R.id.llNetSignTitle -> sortBy("deal_num", R.id.tvNetSignTitle)
        }
    }

    override fun dataObserver() {
        // Every response for "agentCockpitData" refreshes the bar chart, the cached pie groups,
        // the pies (once opened) and the order list. A null response is ignored and the previous
        // content stays.
        registerSubscriber("agentCockpitData", AgentSaleRankResponse::class.java).observe(this, Observer {
            if (it != null) {
                populateBarChart(it, findViewById(R.id.agentBarChart))
                // Stored before loadPieCharts runs just below, because that method reads only this
                // field.
                pieDatas = it.pie

                //加载饼图
                if (!isLoadedPie) {
                    loadPieCharts()
                }

                // A new adapter is built for each response instead of updating the old one. Each
                // row click passes its order bean, as Serializable, to the order cockpit screen
                // under "rangeBean".
                val adapter = AgentCockpitAdapter(it.orders.toMutableList())
                adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
                    ARouter.getInstance().build("/mod_statistic_library/OrderCockpitActivity")
                            .withSerializable("rangeBean", it.orders[position] as Serializable)
                            .navigation()
                }
                // The empty view is shown by the adapter when the response has no orders, with an
                // icon and a fixed message.
                val emptyView = layoutInflater.inflate(R.layout.statistic_empty_view, null)
                val imgEmptyView = emptyView.findViewById<ImageView>(R.id.imgEmptyView)
                ImageLoader.loadImage(this, R.mipmap.statistic_order_empty_icon, imgEmptyView)
                val tv = emptyView.findViewById<TextView>(R.id.tvEmptyView)
                tv.text = "暂无订单数据哦~"
                adapter.emptyView = emptyView
                adapter.bindToRecyclerView(findViewById(R.id.rvOrderList))
            }
        })
    }

    /**
     * Each title cycles its tag "0" → "1" (desc) → "2" (asc) → "0" (unsorted), and every other
     * title is reset to "0" with the default icon. For example, three clicks on the arrive title
     * send arrive_num desc, then arrive_num asc, then empty sort_by and sort_type. Clicking the
     * report title afterwards starts report at desc. Each click triggers exactly one reload.
     */
    private fun sortBy(by: String, id: Int) {
        val list: List<TextView> = listOf(
                findViewById(R.id.tvReportTitle),
                findViewById(R.id.tvArriveTitle),
                findViewById(R.id.tvCompleteTitle),
                findViewById(R.id.tvNetSignTitle)
        )
        // Titles whose tag is null are skipped entirely, so the layout must give each title an
        // initial tag, normally "0", for it to sort or be reset.
        list.forEach { tv ->
            if (tv.tag == null) return@forEach
            if (id == tv.id) {
                // Sets sort_by; the direction branch below sets sort_type and reloads.
                viewModel?.updateParams(Pair("sort_by", by))
                when (tv.tag.toString()) {
                    "0" -> {
                        tv.tag = "1"
                        DrawableTextUtils.setRightDrawable(this, R.mipmap.statistic_sort_desc, tv)
                        applyFilters(Pair("sort_type", "desc"))
                    }
                    "1" -> {
                        tv.tag = "2"
                        DrawableTextUtils.setRightDrawable(this, R.mipmap.statistic_sort_asc, tv)
                        applyFilters(Pair("sort_type", "asc"))
                    }
                    "2" -> {
                        tv.tag = "0"
                        DrawableTextUtils.setRightDrawable(this, R.mipmap.statistic_sort_default, tv)
                        // Clearing sort_by as well as sort_type returns the request to the
                        // server's default ordering.
                        viewModel?.updateParams(Pair("sort_by", ""))
                        applyFilters(Pair("sort_type", ""))
                    }
                }
            } else {
                tv.tag = "0"
                DrawableTextUtils.setRightDrawable(this, R.mipmap.statistic_sort_default, tv)
            }
        }
    }

    /**
     * The only path that reloads data. Parameters are merged into the view model before
     * loadSaleRank, so a sort_by set just before by updateParams is included in the same request.
     */
    private fun applyFilters(vararg value: Pair<String, String>) {
        //设置各项参数
        viewModel?.updateParams(*value)
        //重新刷新数据
        viewModel?.loadSaleRank()
    }

    //公共配置Chart
    private fun styleBarChart(chart: BarChart) {
        //设置描述
        chart.description.run {
            // Applied again on every load by populateBarChart, so these settings hold even after
            // clear().
            isEnabled = false
        }
        chart.setDrawBarShadow(false)
        chart.setDrawGridBackground(false)
        // Scaling is off, so the user cannot zoom or pan past the fixed x range set below.
        chart.setScaleEnabled(false)
        //设置空字体显示
        chart.setNoDataText("暂无数据");
        chart.setNoDataTextColor(ColorUtils.getColor(R.color.blue1691BA))

        chart.legend.run {
            isEnabled = false
        }

        chart.xAxis.run {
            //设置标签缩放比例
            granularity = 1f
            position = XAxis.XAxisPosition.BOTTOM
            axisMinimum = 0f
            setDrawGridLines(true)
            // The x range is fixed to 0..6. Each group is one unit wide (see populateBarChart), so
            // exactly six groups fit in view.
            axisMaximum = 6f
            setTextColor(ColorUtils.getColor(R.color.grayCCCCCC))
            labelRotationAngle = 15f
            // Centred labels fall midway in each one-unit group, for example at 1.5. The label
            // formatter turns that into index 1 with toInt().
            setCenterAxisLabels(true)
        }
        chart.axisLeft.run {
            setDrawGridLines(false)
            spaceTop = 10f
            granularity = 1f
            labelCount = 6
            axisMinimum = 0f
            setTextColor(ColorUtils.getColor(R.color.grayCCCCCC))
        }
        chart.axisRight.run {
            isEnabled = false
        }
    }

    /**
     * 柱状图
     */
    private fun populateBarChart(
            mData: AgentSaleRankResponse?
            , barChart: BarChart) {
        // Styling is reapplied on each call. A null response leaves the existing chart untouched
        // apart from this styling.
        styleBarChart(barChart)

        if (mData != null) {
            val reportList = arrayListOf<BarEntry>()
            val arriveList = arrayListOf<BarEntry>()
            val completeList = arrayListOf<BarEntry>()
            val netSignList = arrayListOf<BarEntry>()

            // Histogram entry i becomes x = i in all four series. groupBars later moves the bars
            // so that each entry's four bars sit side by side.
            for (i in 0 until mData.histogram.size) {
                reportList.add(BarEntry(i.toFloat(), mData.histogram[i].report_num.toFloat()))
                arriveList.add(BarEntry(i.toFloat(), mData.histogram[i].arrive_num.toFloat()))
                completeList.add(BarEntry(i.toFloat(), mData.histogram[i].buy_num.toFloat()))
                netSignList.add(BarEntry(i.toFloat(), mData.histogram[i].deal_num.toFloat()))
            }

            // New sets replace the fields on every load, so the checkbox listeners always act on
            // the sets currently in the chart.
            reportDataSet = BarDataSet(reportList, "")
            reportDataSet?.valueFormatter = IntValueFormatter()
            reportDataSet?.color = ColorUtils.getColor(R.color.orangeF19149)
            reportDataSet?.valueTextColor = ColorUtils.getColor(R.color.orangeF19149)

            arriveDataSet = BarDataSet(arriveList, "")
            arriveDataSet?.valueFormatter = IntValueFormatter()
            arriveDataSet?.color = ColorUtils.getColor(R.color.green80C269)
            arriveDataSet?.valueTextColor = ColorUtils.getColor(R.color.green80C269)

            completeDataSet = BarDataSet(completeList, "")
            completeDataSet?.valueFormatter = IntValueFormatter()
            completeDataSet?.color = ColorUtils.getColor(R.color.redF3726E)
            completeDataSet?.valueTextColor = ColorUtils.getColor(R.color.redF3726E)

            netSignDataSet = BarDataSet(netSignList, "")
            netSignDataSet?.valueFormatter = IntValueFormatter()
            netSignDataSet?.color = ColorUtils.getColor(R.color.blue0091FF)
            netSignDataSet?.valueTextColor = ColorUtils.getColor(R.color.blue0091FF)

            // New data sets start visible, so each one is matched to its checkbox here; otherwise
            // a hidden series would reappear after a reload.
            reportDataSet?.isVisible = findViewById<CheckBox>(R.id.cbAgentReport).isChecked
            arriveDataSet?.isVisible = findViewById<CheckBox>(R.id.cbAgentArrive).isChecked
            completeDataSet?.isVisible = findViewById<CheckBox>(R.id.cbAgentComplete).isChecked
            netSignDataSet?.isVisible = findViewById<CheckBox>(R.id.cbAgentNetsign).isChecked

            // With an empty histogram the chart's data is cleared so the no-data text shows.
            if (mData.histogram.isNotEmpty()) {
                // The order of this list is the left-to-right bar order within each group: report,
                // arrive, complete, net sign.
                barChart.data = BarData(listOfNotNull(reportDataSet, arriveDataSet, completeDataSet, netSignDataSet))

                barChart.xAxis.run {
                    valueFormatter = object : ValueFormatter() {
                        override fun getFormattedValue(value: Float): String {
                            // Maps an axis value to a histogram index by truncation and gives an
                            // empty label outside the list. Names longer than six characters are
                            // cut: "ABCDEFGH" becomes "ABCDEF...".
                            return if (value < 0 || mData.histogram.size <= value.toInt()) {
                                ""
                            } else {
                                val str = mData.histogram[value.toInt()].name
                                if (str.length > 6) {
                                    "${str.substring(0, 6)}..."
                                } else {
                                    str
                                }
                            }
                        }
                    }
                }

                barChart.barData.run {
                    // With four sets, bar width 0.1, bar space 0.1 and group space 0.2, the group
                    // width is 4 × (0.1 + 0.1) + 0.2 = 1.0. This matches granularity 1, so group i
                    // spans x from i to i + 1, starting at 0.
                    barWidth = 0.1f
                }

                //设置柱状图组的间距
                barChart.groupBars(0f, 0.2f, 0.1f)
            } else {
                // With an empty histogram the old data is removed, and styleBarChart's no-data
                // text is shown.
                barChart.clear()
            }
            barChart.invalidate()
        }
    }

    /**
     * 加载饼图
     */
    private fun loadPieCharts() {
        // When the cached list is null or empty nothing is redrawn, so any pies already on screen
        // keep their old data.
        if (pieDatas?.isNotEmpty() == true) {
            val reportPieValues = arrayListOf<PieEntry>()
            val reportPieLegend = arrayListOf<String>()
            val arrivePieValues = arrayListOf<PieEntry>()
            val arrivePieLegend = arrayListOf<String>()
            val completePieValues = arrayListOf<PieEntry>()
            val completePieLegend = arrayListOf<String>()
            val netSignPieValues = arrayListOf<PieEntry>()
            val netSignPieLegend = arrayListOf<String>()
            // Each group's type picks the target chart. Types other than the four listed are
            // ignored, and a type repeated across groups appends to the same chart.
            pieDatas!!.forEach { pie ->
                pie.list.forEach { bean ->
                    when (pie.type) {
                        "report" -> {
                            reportPieValues.add(PieEntry(bean.num.toFloat(), bean.name))
                            reportPieLegend.add(bean.name)
                        }
                        "visit" -> {
                            arrivePieValues.add(PieEntry(bean.num.toFloat(), bean.name))
                            arrivePieLegend.add(bean.name)
                        }
                        "buy" -> {
                            completePieValues.add(PieEntry(bean.num.toFloat(), bean.name))
                            completePieLegend.add(bean.name)
                        }
                        "sign" -> {
                            netSignPieValues.add(PieEntry(bean.num.toFloat(), bean.name))
                            netSignPieLegend.add(bean.name)
                        }
                    }
                }
            }

            //1 上报、2到访、3成交、4网签
            renderPieChart(reportPieValues, findViewById(R.id.reportPieChart))//上报客户
            renderPieChart(arrivePieValues, findViewById(R.id.arrivePieChart))//报备到访
            renderPieChart(completePieValues, findViewById(R.id.completePieChart))//到访成交
            renderPieChart(netSignPieValues, findViewById(R.id.netSignPieChart))

            // Each legend list is built alongside its value list, so legend position i names pie
            // slice i.
            setupLegend(findViewById(R.id.rvReport), reportPieLegend)
            setupLegend(findViewById(R.id.rvArrive), arrivePieLegend)
            setupLegend(findViewById(R.id.rvComplete), completePieLegend)
            setupLegend(findViewById(R.id.rvNetSign), netSignPieLegend)
        }
    }

    /**
     * Legend items are laid out five per row, with a new adapter for each call.
     */
    private fun setupLegend(rv: RecyclerView, list: List<String>) {
        rv.layoutManager = GridLayoutManager(this@AgentCockpitActivity, 5)
        rv.adapter = CockpitPieLegendAdapter(list)
    }

    /**
     * 渲染饼图普通
     */
    private fun renderPieChart(valueList: List<PieEntry>, chart: PieChart) {
        //去除描述
        chart.description.run {
            isEnabled = false
        }
        //设置显示为百分比
        chart.setUsePercentValues(true)
        // The hole is drawn in the transparent colour, giving a ring with an empty centre.
        chart.isDrawHoleEnabled = true
        chart.setHoleColor(ColorUtils.getColor(R.color.tran))
        chart.setDrawCenterText(false)
        //设置是否可以旋转
        chart.isRotationEnabled = false
        //设置点击后是否放大
        chart.isHighlightPerTapEnabled = true
        // Same colour as the bar chart's no-data text, given here as a literal.
        chart.setNoDataTextColor(Color.parseColor("#1691BA"))
        //设置空字体显示
        chart.setNoDataText("暂无数据");

        chart.legend.run {
            isEnabled = false
        }
        chart.setDrawEntryLabels(false)

        // The extra offsets leave room for the labels drawn outside the slices.
        chart.setExtraOffsets(20f, 20f, 20f, 20f)
        chart.rotationAngle = 200f

        // When every entry is zero, each value is set to 1 so the ring is still drawn in equal
        // slices; with percent values, three zero entries show 33.3% each. This changes the
        // entries passed in. An empty list also counts as all zero but draws nothing.
        var isAllWayZero = true

        valueList.forEach { pie ->
            isAllWayZero = pie.value == 0f && isAllWayZero
        }
        if (isAllWayZero) {
            valueList.forEach { pie ->
                pie.y = 1f
            }
        }

        // With an empty list the chart's data is not replaced, so earlier data stays or the
        // no-data text shows.
        if (valueList.isNotEmpty()) {
            val pieDataSet = PieDataSet(valueList, "")
            pieDataSet.sliceSpace = 0f
            pieDataSet.selectionShift = 3f
            // Slice colours and value text colours both use AppConstants.secondaryColors, so each
            // label's colour matches its slice.
            pieDataSet.colors = AppConstants.secondaryColors
            pieDataSet.valueLinePart1OffsetPercentage = 80f
            pieDataSet.valueLinePart1Length = 0.6f
            pieDataSet.valueLinePart2Length = 0.4f
            pieDataSet.isUsingSliceColorAsValueLineColor = true
            // Values are drawn outside the slices, joined by value lines in the slice colour; the
            // three line settings shape that connector.
            pieDataSet.yValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE

            val pieData = PieData(pieDataSet)
            // Each value label is the entry name followed by the percent text. Names over five
            // characters are cut to four plus "..", so "ABCDEF" becomes "ABCD.." and then the
            // percentage.
            pieData.setValueFormatter(object : PercentFormatter() {
                override fun getPieLabel(value: Float, pieEntry: PieEntry?): String {
                    var str = pieEntry?.label ?: ""
                    if (str.length > 5) {
                        str = "${str.substring(0, 4)}.."
                    }
                    return "$str${super.getFormattedValue(value)}"
                }
            })
            pieData.setValueTextSize(11f)
            pieData.setValueTextColors(AppConstants.secondaryColors)
            // Setting data does not redraw; highlights are cleared and the chart is invalidated
            // below.
            chart.data = pieData


            // undo all highlights
            chart.highlightValues(null)
            chart.invalidate()
        }
    }

    /**
     * 设置筛选
     */
    private fun setupScreenFilter() {
        //设置筛选
        val screenDatas: ArrayList<StatisticScreenBean> = arrayListOf()
        //添加时间选择器
        screenDatas.add(StatisticScreenBean(R.mipmap.statistic_screen_time, "日期范围", "本月"))
        // One grid column per filter item; with only the date item it fills the row.
        findViewById<RecyclerView>(R.id.rvScreen).run {
            layoutManager = GridLayoutManager(this@AgentCockpitActivity, screenDatas.size)
        }
        // The adapter is kept in a field so onActivityResult can update the date item's text.
        screenAdapter = StatisticScreenAdapter(screenDatas)
        //设置监听
        screenAdapter?.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            when (screenAdapter?.data?.get(position)?.iconRes) {

                // Items are identified by icon resource rather than position.
                R.mipmap.statistic_screen_time -> {
                    //设置时间选择器
                    val card = ARouter.getInstance().build("/mod_statistic_library/ScreenTimeActivity")
                    // mIntent holds the last result from the time screen. Its view id is sent
                    // back, and its time string only when that id is -1; otherwise an empty string
                    // is sent.
                    if (mIntent != null) {
                        card.withInt("statisticViewId", mIntent!!.getIntExtra("statisticViewId", -1))
                                .withString("statisticTime", if (mIntent!!.getIntExtra("statisticViewId", -1) == -1) mIntent!!.getStringExtra("statisticTime") else "")
                    } else {
                        // With no earlier choice, the time screen opens preselected on the
                        // this-month option, matching the initial "本月" text.
                        card.withInt("statisticViewId", R.id.tvThisMonth)
                    }
                    // Request code 100 is the one handled in onActivityResult.
                    card.navigation(this, 100)

                }
            }
        }
        findViewById<RecyclerView>(R.id.rvScreen).run {
            adapter = screenAdapter
        }
    }

    /**
     * Only a RESULT_OK with data changes anything, so a cancelled time screen keeps the current
     * filters.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (null != data && resultCode == Activity.RESULT_OK)
            when (requestCode) {
                100 -> {
                    if (null == data) {
                        applyFilters(Pair("start_time", ""), Pair("end_time", ""))
                    } else {
                        // Remembered so the next opening of the time screen starts from this
                        // choice.
                        mIntent = data
                        // The first adapter item is the date filter, whose text shows the chosen
                        // range.
                        screenAdapter?.data?.get(0)?.content = data.getStringExtra("statisticTime")
                                ?: ""
                        screenAdapter?.notifyItemChanged(0)

                        // "statisticTimeMill" holds the range as "A-B". Splitting on "-" sends
                        // start_time A and end_time B; an empty value clears both times.
                        val intent = data.getStringExtra("statisticTimeMill") ?: ""
                        if (TextUtils.isEmpty(intent)) {
                            applyFilters(Pair("start_time", ""), Pair("end_time", ""))
                        } else {
                            val time = intent.split("-")
                            applyFilters(Pair("start_time", time[0]), Pair("end_time", time[1]))
                        }
                    }
                }
            }
    }

    /**
     * Drops the fraction by truncating toward zero, so a count of 3.0 is shown as "3" above its
     * bar.
     */
    class IntValueFormatter() : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            return value.toInt().toString()
        }
    }

}
