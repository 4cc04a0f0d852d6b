/*
 * Shows a ranking of estates as a grouped bar chart, four pie charts and an order list, with a
 * date-range filter and sortable column headers. Each filter or sort change updates the view
 * model's query parameters and calls loadSaleRank. Each response arrives through the
 * "estateCockpitData" subscription, which rebuilds the bar series, stores the pie groups and
 * replaces the order list adapter. The four BarDataSet fields are shared between fillBarChart and
 * the checkbox listeners. pieList and pieInitialized let the pie charts wait until the pie view is
 * first opened.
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
import com.mivatro.lib_common.bean.response.mod_statistic.EstateSaleRankResponse
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration
import com.mivatro.lib_common.shared.AppConstants
import com.mivatro.lib_common.utils.DrawableTextUtils
import com.mivatro.lib_common.utils.ImageLoader
import com.mivatro.mod_statistic.R
import com.mivatro.mod_statistic.adapter.CockpitPieLegendAdapter
import com.mivatro.mod_statistic.adapter.EstateCockpitAdapter
import com.mivatro.mod_statistic.adapter.StatisticScreenAdapter
import com.mivatro.mod_statistic.viewmodel.EstateCockpitViewModel
import kotlinx.android.synthetic.main.statistic_estate_cockpit_activity.*

@Route(path = "/mod_statistic_library/EstateCockpitActivity")
class EstateCockpitActivity : BaseMvvmActivity<EstateCockpitViewModel>() {
    // Holds the one date-range filter item; handleScreenResult rewrites the content of item 0 and
    // refreshes only that position.
    private var screenAdapter: StatisticScreenAdapter? = null
    override fun setLayoutId(): Int {
        return R.layout.statistic_estate_cockpit_activity
    }

    // Pie groups from the latest response, kept so the pie charts can be built later, when the pie
    // view is first opened.
    private var pieList: List<EstateSaleRankResponse.Pie>? = null
    // True means the pies have not been built yet. The first switch to the pie view sets it false,
    // and after that every new response rebuilds the pies at once.
    private var pieInitialized = true
    override fun initView(bundle: Bundle?) {
        btnBack.text = "楼盘排行"
        //筛选
        setupScreenFilter()

        // The order list is vertical; the item decoration is added only here, so it is not stacked
        // again when a new adapter is bound.
        rvOrderList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvOrderList.addItemDecoration(SpaceItemDecoration(2, 10f))
    }

    override fun initEvent() {
        // These ids are handled in onSingleClick.
        this.setOnClickListener(btnBack, laytChangeChart)
        this.setOnClickListener(llReportTitle, llArriveTitle, llCompleteTitle, llNetSignTitle)
        // Each toggle only flips visibility on the current data set and redraws. Before the first
        // response the set is null, so only the redraw happens. fillBarChart reads the checkbox
        // states when it rebuilds the sets, so a hidden series stays hidden after a reload.
        cbEstateReport.setOnCheckedChangeListener { _, isChecked ->
            reportDataSet?.isVisible = isChecked
            estateBarChart.invalidate()
        }
        cbEstateArrive.setOnCheckedChangeListener { _, isChecked ->
            arriveDataSet?.isVisible = isChecked
            estateBarChart.invalidate()
        }
        cbEstateComplete.setOnCheckedChangeListener { _, isChecked ->
            completeDataSet?.isVisible = isChecked
            estateBarChart.invalidate()
        }
        cbEstateNetsign.setOnCheckedChangeListener { _, isChecked ->
            netSignDataSet?.isVisible = isChecked
            estateBarChart.invalidate()
        }

    }

    override fun initData() {

    }

    override fun onSingleClick(v: View?) {
        when (v?.id) {
            R.id.btnBack -> {
                finish()
            }
            // Toggles between the bar layout and the pie layout; the two label colours mark which
            // one is active.
            R.id.laytChangeChart -> {
                if (rlayBarchart.visibility == View.VISIBLE) {
                    rlayBarchart.visibility = View.GONE
                    laytPieChart.visibility = View.VISIBLE
                    tvPieChart.setTextColor(ColorUtils.getColor(R.color.white))
                    tvBarchart.setTextColor(ColorUtils.getColor(R.color.grayB2B2B2))
                    // Builds the pies only on the first opening; later opens reuse the charts that
                    // dataObserver keeps current.
                    if (pieInitialized) {
                        pieInitialized = false
                        bindPieCharts()
                    }
                } else {
                    rlayBarchart.visibility = View.VISIBLE
                    laytPieChart.visibility = View.GONE
                    tvPieChart.setTextColor(ColorUtils.getColor(R.color.grayB2B2B2))
                    tvBarchart.setTextColor(ColorUtils.getColor(R.color.white))
                }
            }

            // Each header passes the sort_by value sent to the server, together with the title
            // view whose tag holds its sort state.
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

    override fun dataObserver() {
        // Null emissions are ignored. Each response redraws the bar chart and rebuilds the pies
        // only if they have already been shown.
        registerSubscriber("estateCockpitData", EstateSaleRankResponse::class.java).observe(this, Observer {
            it?.let {
                fillBarChart(it, estateBarChart)
                pieList = it.pie
                if (!pieInitialized) {
                    bindPieCharts()
                }
                // A new adapter is created and bound for every response, with its own inflated
                // empty view, so the list never mixes orders from two queries.
                EstateCockpitAdapter(it.orders.toMutableList()).apply {
                    // Here `it` is the response, not the adapter, so the clicked order is passed
                    // on as "rangeBean".
                    setOnItemClickListener { adapter, view, position ->
                        ARouter.getInstance().build("/mod_statistic_library/OrderCockpitActivity")
                                .withSerializable("rangeBean", it.orders[position])
                                .navigation()
                    }
                    //无数据
                    val view = this@EstateCockpitActivity.layoutInflater.inflate(R.layout.statistic_empty_view, null)
                    ImageLoader.loadImage(this@EstateCockpitActivity, R.mipmap.statistic_order_empty_icon, view.findViewById<ImageView>(R.id.imgEmptyView))
                    view.findViewById<TextView>(R.id.tvEmptyView).text = "暂无订单数据哦~"
                    this.emptyView = view
                    bindToRecyclerView(rvOrderList)
                }
            }

        })
    }

    /**
     * 排序
     */
    private fun sortByColumn(queryColumn: String, targetViewId: Int) {
        // Each title's tag cycles "0" (unsorted), "1" (descending), "2" (ascending) and back to
        // "0".
        val titles = listOf<TextView>(tvReportTitle, tvArriveTitle, tvCompleteTitle, tvNetSignTitle)
        titles.forEach {
            // A title with no tag is skipped entirely: it is neither sorted nor reset.
            if (it.tag == null) {
                return@forEach
            }
            if (targetViewId == it.id) {
                // sort_by is set before the state switch; the "2" branch overwrites it with an
                // empty value to clear sorting.
                viewModel?.updateParams("sort_by" to queryColumn)
                // For example, tapping the arrive header three times sends arrive_num desc, then
                // arrive_num asc, then empty sort_by and sort_type. Any tag other than "0", "1" or
                // "2" updates sort_by without reloading.
                when (it.tag.toString()) {
                    "0" -> {
                        it.tag = "1"
                        DrawableTextUtils.setRightDrawable(this, R.mipmap.statistic_sort_desc, it)
                        applyQueryParams("sort_type" to "desc")
                    }
                    "1" -> {
                        it.tag = "2"
                        DrawableTextUtils.setRightDrawable(this, R.mipmap.statistic_sort_asc, it)
                        applyQueryParams("sort_type" to "asc")
                    }
                    "2" -> {
                        it.tag = "0"
                        DrawableTextUtils.setRightDrawable(this, R.mipmap.statistic_sort_default, it)
                        viewModel?.updateParams("sort_by" to "")
                        applyQueryParams("sort_type" to "")
                    }
                }
            } else {
                // Every other column is reset to "0" with the neutral icon, so only one header
                // shows an arrow. These resets do not trigger a load.
                it.tag = "0"
                DrawableTextUtils.setRightDrawable(this, R.mipmap.statistic_sort_default, it)
            }
        }
    }

    /**
     * 填充查询参数
     */
    private fun applyQueryParams(vararg params: Pair<String, String>) {
        // Parameters are merged before loading, so a single request carries all of them; callers
        // never need to call loadSaleRank themselves.
        viewModel?.updateParams(*params)
        viewModel?.loadSaleRank()
    }

    /**
     * BarChart初始化（全局）
     */
    private fun styleBarChart(chart: BarChart) {
        // Runs on every fill. The settings are fixed values, so repeating them does no harm.
        val desc = chart.description
        desc.isEnabled = false
        // 如果false，则柱状图不会有阴影背景
        chart.setDrawBarShadow(false)
        chart.setDrawGridBackground(false)
        chart.setScaleEnabled(false)
        chart.setNoDataText("暂无数据")
        chart.setNoDataTextColor(ColorUtils.getColor(R.color.blue1691BA))
        //右下角标记
        val l = chart.legend
        l.isEnabled = false
        //X轴
        val xAxis = chart.xAxis
        xAxis.granularity = 1f
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.axisMinimum = 0f
        xAxis.setDrawGridLines(true)
        // The x range 0–6 holds six bar groups, since groupBars below gives each group a width of
        // exactly 1.
        xAxis.axisMaximum = 6f
        xAxis.textColor = ColorUtils.getColor(R.color.grayCCCCCC)
        xAxis.labelRotationAngle = 15f
        // Centred labels fall between grid lines, at about 0.5, 1.5 and so on, which
        // HistogramNameFormatter truncates to group index 0, 1 and so on.
        xAxis.setCenterAxisLabels(true)
        //Y-left
        val leftAxis = chart.axisLeft
        leftAxis.setDrawGridLines(false)
        leftAxis.spaceTop = 10f
        leftAxis.granularity = 1f
        leftAxis.labelCount = 6
        leftAxis.axisMinimum = 0f
        leftAxis.textColor = ColorUtils.getColor(R.color.grayCCCCCC)
        //Y-right
        val rightYAxis = chart.axisRight
        rightYAxis.isEnabled = false
    }

    /**
     * 填充BarChart
     */
    private var reportDataSet: BarDataSet? = null
    private var arriveDataSet: BarDataSet? = null
    private var completeDataSet: BarDataSet? = null
    private var netSignDataSet: BarDataSet? = null
    private fun fillBarChart(response: EstateSaleRankResponse?, chart: BarChart) {
        styleBarChart(chart)
        response?.let {
            val report = arrayListOf<BarEntry>()
            val arrive = arrayListOf<BarEntry>()
            val complete = arrayListOf<BarEntry>()
            val netSign = arrayListOf<BarEntry>()
            // Histogram index i becomes the x value of all four bars; groupBars later spreads them
            // inside group i.
            for (i in 0 until it.histogram.size) {
                val sale = it.histogram[i]
                report.add(BarEntry(i.toFloat(), sale.report_num))
                arrive.add(BarEntry(i.toFloat(), sale.arrive_num))
                complete.add(BarEntry(i.toFloat(), sale.buy_num))
                netSign.add(BarEntry(i.toFloat(), sale.deal_num))
            }

            reportDataSet = BarDataSet(report, "")
            reportDataSet?.valueFormatter = IntValueFormatter()
            reportDataSet?.color = ColorUtils.getColor(R.color.orangeF19149)
            reportDataSet?.valueTextColor = ColorUtils.getColor(R.color.orangeF19149)
            arriveDataSet = BarDataSet(arrive, "")
            arriveDataSet?.valueFormatter = IntValueFormatter()
            arriveDataSet?.color = ColorUtils.getColor(R.color.green80C269)
            arriveDataSet?.valueTextColor = ColorUtils.getColor(R.color.green80C269)
            completeDataSet = BarDataSet(complete, "")
            completeDataSet?.valueFormatter = IntValueFormatter()
            completeDataSet?.color = ColorUtils.getColor(R.color.redF3726E)
            completeDataSet?.valueTextColor = ColorUtils.getColor(R.color.redF3726E)
            netSignDataSet = BarDataSet(netSign, "")
            netSignDataSet?.valueFormatter = IntValueFormatter()
            netSignDataSet?.color = ColorUtils.getColor(R.color.blue0091FF)
            netSignDataSet?.valueTextColor = ColorUtils.getColor(R.color.blue0091FF)
            // Visibility is taken from the checkboxes so a rebuild keeps what the user has
            // switched off.
            reportDataSet?.isVisible = cbEstateReport.isChecked
            arriveDataSet?.isVisible = cbEstateArrive.isChecked
            completeDataSet?.isVisible = cbEstateComplete.isChecked
            netSignDataSet?.isVisible = cbEstateNetsign.isChecked

            // chart.data is filled only when there are histogram items; otherwise the chart is cleared.
            if (it.histogram.isNotEmpty()) {
                val dataSet = BarData(reportDataSet, arriveDataSet, completeDataSet, netSignDataSet)
                chart.data = dataSet
                //设置X轴
                val xAxis = chart.xAxis
                xAxis.valueFormatter = HistogramNameFormatter(it)
                //是设置BarChart显示的宽度的
                val groupSpace = 0.2f
                val barSpace = 0.1f
                chart.barData.barWidth = 0.1f
                chart.groupBars(0f, groupSpace, barSpace)
            } else {
                chart.clear()
            }

            chart.invalidate()

        }
    }

    /**
     * 饼图
     */
    private fun bindPieCharts() {
        // An empty list returns early and leaves the pies as they were drawn from the previous
        // data.
        pieList?.let {
            if (it.isEmpty()) {
                return
            }
            val reportEntry = arrayListOf<PieEntry>()
            val reportList = arrayListOf<String>()
            val arriveEntry = arrayListOf<PieEntry>()
            val arriveList = arrayListOf<String>()
            val completeEntry = arrayListOf<PieEntry>()
            val completeList = arrayListOf<String>()
            val netSignEntry = arrayListOf<PieEntry>()
            val netSignList = arrayListOf<String>()
            it.forEach {
                // The type chooses the chart: "report", "visit" (arrive), "buy" (complete) or
                // "sign" (net sign). Other types are dropped. Names are added in the same order as
                // the entries, so legend order matches slice order.
                it.list.forEach { pie ->
                    when (it.type) {
                        "report" -> {
                            reportEntry.add(PieEntry(pie.num, pie.name))
                            reportList.add(pie.name)
                        }
                        "visit" -> {
                            arriveEntry.add(PieEntry(pie.num, pie.name))
                            arriveList.add(pie.name)
                        }
                        "buy" -> {
                            completeEntry.add(PieEntry(pie.num, pie.name))
                            completeList.add(pie.name)
                        }
                        "sign" -> {
                            netSignEntry.add(PieEntry(pie.num, pie.name))
                            netSignList.add(pie.name)
                        }
                    }

                }
            }

            stylePieChart(reportEntry, reportPieChart)
            stylePieChart(arriveEntry, arrivePieChart)
            stylePieChart(completeEntry, completePieChart)
            stylePieChart(netSignEntry, netSignPieChart)
            // Legend
            setupLegendList(rvReport, reportList)
            setupLegendList(rvArrive, arriveList)
            setupLegendList(rvComplete, completeList)
            setupLegendList(rvNetSign, netSignList)
        }
    }

    /**
     * 图例
     */
    private fun setupLegendList(view: RecyclerView, data: MutableList<String>) {
        // The legend grid shows five names per row.
        view.layoutManager = GridLayoutManager(this@EstateCockpitActivity, 5)
        view.adapter = CockpitPieLegendAdapter(data)
    }

    /**
     * PieChart全局设置
     */
    private fun stylePieChart(entryList: MutableList<PieEntry>, chart: PieChart) {
        //setting
        val description = chart.description
        description.isEnabled = false
        // With percent values on, the chart turns each slice value into its share of the total
        // before the formatter sees it.
        chart.setUsePercentValues(true)
        chart.isDrawHoleEnabled = true
        chart.setHoleColor(ColorUtils.getColor(R.color.tran))
        chart.setDrawCenterText(false)
        chart.isRotationEnabled = false
        chart.isHighlightPerTapEnabled = true
        chart.setNoDataTextColor(Color.parseColor("#1691BA"))
        chart.setNoDataText("暂无数据")
        //legend
        chart.legend.isEnabled = false

        //entry data
        chart.setDrawEntryLabels(false)
        chart.setExtraOffsets(20f, 20f, 20f, 20f)
        chart.rotationAngle = 200f
        //全为0 调整
        var isZero = true
        entryList.forEach {
            isZero = it.value == 0f && isZero
        }
        // A pie of zeros would have a zero total, so each slice is set to 1 and drawn as an equal
        // share. For example, three zero entries each show 33.3%.
        if (isZero) {
            entryList.forEach {
                it.y = 1f
            }
        }

        // An empty list sets no data, so this call does not change the chart's data.
        if (entryList.size != 0) {
            val pieDataSet = PieDataSet(entryList, "")
            pieDataSet.sliceSpace = 0f
            pieDataSet.selectionShift = 3f
            // Slices and value labels use the same palette in the same order, so each label
            // matches its slice's colour.
            pieDataSet.colors = AppConstants.secondaryColors
            pieDataSet.valueLinePart1OffsetPercentage = 80f
            pieDataSet.valueLinePart1Length = 0.6f
            pieDataSet.valueLinePart2Length = 0.4f
            pieDataSet.isUsingSliceColorAsValueLineColor = true
            pieDataSet.yValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
            val pieData = PieData(pieDataSet)
            pieData.setValueFormatter(PiePercentLabelFormatter())
            pieData.setValueTextSize(11f)
            pieData.setValueTextColors(AppConstants.secondaryColors)
            chart.data = pieData
            // Clears any slice highlight carried over from the previous data.
            chart.highlightValues(null)
            chart.invalidate()
        }

    }

    // The last OK result from the time picker; null until one arrives. It is used to reopen the
    // picker with the same selection.
    private var intent :Intent? =null
    /**
     * 筛选
     */
    private fun setupScreenFilter() {
        val screenList = arrayListOf<StatisticScreenBean>()
        screenList.add(StatisticScreenBean(R.mipmap.statistic_screen_time, "日期范围", "本月"))
        // The span equals the item count, so all filter items share one row.
        rvScreen.layoutManager = GridLayoutManager(this, screenList.size)
        screenAdapter = StatisticScreenAdapter(screenList)
        screenAdapter?.setOnItemClickListener { adapter, view, position ->
            if (screenAdapter?.data?.get(position)?.iconRes == R.mipmap.statistic_screen_time) {
                val postcard = ARouter.getInstance().build("/mod_statistic_library/ScreenTimeActivity")
                if (intent != null) {
                    // Returns the previous choice: the selected option id, and the free-text time
                    // only when that id is -1 (a custom range).
                    postcard.withInt("statisticViewId",intent?.getIntExtra("statisticViewId", -1) ?: -1)
                    postcard.withString("statisticTime", if (intent?.getIntExtra("statisticViewId", -1) == -1) intent?.getStringExtra("statisticTime") else "")
                } else {
                    // Before any result, the picker opens with "this month" preselected, which
                    // matches the item's default label.
                    postcard.withInt("statisticViewId",R.id.tvThisMonth)
                }
                // Request code 100 is matched in onActivityResult.
                postcard.navigation(this, 100)
            }
        }
        rvScreen.adapter = screenAdapter

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and results without data are ignored, so the current filter stays
        // unchanged.
        if (data != null && resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                100 -> {
                    handleScreenResult(data)
                }
            }
        }
    }

    /**
     * 筛选 返回
     */
    private fun handleScreenResult(data: Intent?) {
        // A null intent clears both bounds and reloads the data without a range.
        if (data == null) {
            applyQueryParams("start_time" to "", "end_time" to "")
            return
        }
        // Stored so the next opening of the picker starts from this selection.
        intent=data
        //标题
        screenAdapter?.data?.get(0)?.content = data.getStringExtra("statisticTime") ?: ""
        screenAdapter?.notifyItemChanged(0)
        //参数
        val statisticTime = data.getStringExtra("statisticTimeMill") ?: ""
        if (TextUtils.isEmpty(statisticTime)) {
            applyQueryParams("start_time" to "", "end_time" to "")
        } else {
            applyQueryParams("start_time" to statisticTime.split("-")[0], "end_time" to statisticTime.split("-")[1])
        }

    }

    /**
     * 自定义Formatter
     */
    class IntValueFormatter() : ValueFormatter() {
        /**
         * Drops the fraction, so 3.7 shows as "3" and bars show whole counts.
         */
        override fun getFormattedValue(value: Float): String {
            return value.toInt().toString()
        }
    }

    class PiePercentLabelFormatter : PercentFormatter() {
        override fun getPieLabel(value: Float, pieEntry: PieEntry?): String {
            // Labels over five characters are cut to four plus "..": "ABCDEF" becomes "ABCD..",
            // while a five-character label stays whole. The percent text from PercentFormatter is
            // added after the name.
            val name = if ((pieEntry?.label ?: "").length > 5) (pieEntry?.label
                ?: "").substring(0, 4) + ".." else (pieEntry?.label ?: "")
            return name + super.getFormattedValue(value)
        }
    }

    class HistogramNameFormatter(val response: EstateSaleRankResponse) : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            // Negative or out-of-range indexes give an empty label. Names over six characters are
            // cut to six plus "...", so "ABCDEFGH" becomes "ABCDEF...".
            return if (value < 0 || response.histogram.size <= value.toInt()) "" else {
                val name = response.histogram[value.toInt()].name
                if (name.length > 6) name.substring(0, 6) + "..." else name
            }

        }

    }
}
