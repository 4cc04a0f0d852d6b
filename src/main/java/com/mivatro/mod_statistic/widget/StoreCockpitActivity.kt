/*
 * Shows a store ranking screen with a grouped bar chart of four series per store, four pie charts
 * that can replace it, and an order list. All of it is rebuilt from each StoreSaleRankResponse
 * that arrives under the "storeCockpitData" key. Sort headers and the date filter never touch the
 * charts directly. They put query parameters into the view model and call loadStoreRank, and the
 * new response comes back through dataObserver. The bar data sets are kept in fields so the four
 * checkboxes can hide or show a series without a reload. The pie charts are built on the first
 * switch to the pie view and rebuilt on every response after that.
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
import com.mivatro.lib_common.bean.response.mod_statistic.StoreSaleRankResponse
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration
import com.mivatro.lib_common.shared.AppConstants
import com.mivatro.lib_common.utils.DrawableTextUtils
import com.mivatro.lib_common.utils.ImageLoader
import com.mivatro.mod_statistic.R
import com.mivatro.mod_statistic.adapter.CockpitPieLegendAdapter
import com.mivatro.mod_statistic.adapter.StatisticScreenAdapter
import com.mivatro.mod_statistic.adapter.StoreCockpitAdapter
import com.mivatro.mod_statistic.viewmodel.StoreCockpitViewModel

import kotlinx.android.synthetic.main.statistic_store_cockpit_activity.*

import java.io.Serializable

/**
 * Registered with ARouter under this path, so other screens open it by that string rather than by
 * a class reference.
 */
@Route(path = "/mod_statistic_library/StoreCockpitActivity")
class StoreCockpitActivity : BaseMvvmActivity<StoreCockpitViewModel>() {

    private var statisticScreenAdapter: StatisticScreenAdapter? = null
    /**
     * Last result Intent accepted from the time filter screen. It is null until the first
     * successful pick, and is then read to preselect that choice when the filter is reopened.
     */
    private var resultIntent: Intent? = null
    /**
     * The four bar series are kept so the checkbox listeners can flip their visibility. They are
     * null until the first response, and each response replaces all four.
     */
    private var reportDataSet: BarDataSet? = null
    private var arriveDataSet: BarDataSet? = null
    private var completeDataSet: BarDataSet? = null
    private var netSignDataSet: BarDataSet? = null
    private var pieList: List<StoreSaleRankResponse.Pie>? = null //报备/到访/成交/网签 饼图数据
    /**
     * Stays true until the pie view is first shown. After that, each new response rebuilds the
     * pies at once instead of waiting for a toggle.
     */
    private var pieUnbuilt: Boolean = true //饼图是否未创建

    override fun setLayoutId(): Int = R.layout.statistic_store_cockpit_activity

    override fun initView(savedInstanceState: Bundle?) {
        btnBack.text = "门店排行"
        setupScreenAdapter()
        rvOrderList.layoutManager = LinearLayoutManager(
            this, RecyclerView.VERTICAL,
            false
        )
        rvOrderList.addItemDecoration(SpaceItemDecoration(2, 10f))
    }

    override fun initEvent() {
        setOnClickListener(btnBack, laytChangeChart)
        setOnClickListener(llReportTitle, llArriveTitle, llCompleteTitle, llNetSignTitle)
        // Each checkbox only hides or shows its own series and redraws, leaving the data
        // untouched. Before the first response the safe call skips the change and only the redraw
        // runs.
        cbStoreReport.setOnCheckedChangeListener { _, isChecked ->
            reportDataSet?.isVisible = isChecked
            storeBarChart.invalidate()
        }

        cbStoreArrive.setOnCheckedChangeListener { _, isChecked ->
            arriveDataSet?.isVisible = isChecked
            storeBarChart.invalidate()
        }

        cbStoreComplete.setOnCheckedChangeListener { _, isChecked ->
            completeDataSet?.isVisible = isChecked
            storeBarChart.invalidate()
        }

        cbStoreNetsign.setOnCheckedChangeListener { _, isChecked ->
            netSignDataSet?.isVisible = isChecked
            storeBarChart.invalidate()
        }
    }

    override fun initData() {

    }

    override fun dataObserver() {
        // Every response rebuilds the bar chart, stores the pie source and creates a fresh list
        // adapter. A null response is ignored and leaves the previous content on screen.
        registerSubscriber("storeCockpitData", StoreSaleRankResponse::class.java)
            .observe(this, object : Observer<StoreSaleRankResponse> {
                override fun onChanged(response: StoreSaleRankResponse?) {
                    if (response != null) {
                        updateBarChartData(response, storeBarChart)

                        pieList = response.pie
                        // Until the pie view has been shown, the data is only stored here;
                        // toggleChartVisibility builds the pies from it later.
                        if (!pieUnbuilt) buildPieCharts()

                        val adapter = StoreCockpitAdapter(response.orders.toMutableList())
                        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                            override fun onItemClick(
                                adapter: BaseQuickAdapter<*, *>?,
                                view: View?,
                                position: Int
                            ) {
                                // Passes the clicked order, cast to Serializable, as the
                                // "rangeBean" extra of the next screen.
                                ARouter.getInstance()
                                    .build("/mod_statistic_library/OrderCockpitActivity")
                                    .withSerializable("rangeBean", response.orders[position] as Serializable)
                                    .navigation()
                            }
                        })
                        // The adapter shows this view in place of rows when the orders list has no
                        // items.
                        val emptyView = layoutInflater.inflate(R.layout.statistic_empty_view, null)
                        ImageLoader.loadImage(
                            this@StoreCockpitActivity,
                            R.mipmap.statistic_order_empty_icon, emptyView.findViewById<ImageView>(R.id.imgEmptyView)
                        )
                        emptyView.findViewById<TextView>(R.id.tvEmptyView).text = "暂无订单数据哦~"
                        adapter.setEmptyView(emptyView)
                        // Binding replaces whatever adapter the list held from the previous
                        // response.
                        adapter.bindToRecyclerView(rvOrderList)
                    }
                }
            })
    }

    override fun onSingleClick(v: View?) {
        // Each sort header passes its server sort key and its own title view id. The keys match
        // the histogram fields behind the same series in the bar chart; for example, the complete
        // column sorts by buy_num.
        when (v?.id) {

            R.id.btnBack -> finish()
            R.id.laytChangeChart -> toggleChartVisibility()
            R.id.llReportTitle -> applySortColumn("report_num", R.id.tvReportTitle)
            R.id.llArriveTitle -> applySortColumn("arrive_num", R.id.tvArriveTitle)
            R.id.llCompleteTitle -> applySortColumn("buy_num", R.id.tvCompleteTitle)
            R.id.llNetSignTitle -> applySortColumn("deal_num", R.id.tvNetSignTitle)
        }
    }

    /**
     * 设置列表排序参数
     */
    private fun applySortColumn(sortBy: String, viewId: Int) {
        // Only title views with a non-null tag take part. The clicked one advances its sort state
        // and every other one is reset to "0" with the default icon, so at most one column is
        // sorted at a time.
        val tvOndueTitle = tvReportTitle
        val tvBernewTitle = tvArriveTitle
        val tvMaturityTitle = tvCompleteTitle
        val tvExpiredTitle = tvNetSignTitle
        val list = mutableListOf<TextView>(tvOndueTitle, tvBernewTitle, tvMaturityTitle, tvExpiredTitle)
        list.forEach { textView ->
            textView.tag?.let {
                if (viewId == textView.id) {
                    // Sets sort_by only. The reload comes once sort_type is put into the params
                    // below.
                    viewModel?.putParams(Pair("sort_by", sortBy))
                    //更新tag,更新图标方向 默认0 降序1 升序2
                    when (textView.tag.toString()) {
                        "0" -> {
                            textView.tag = "1"
                            DrawableTextUtils.setRightDrawable(
                                this,
                                R.mipmap.statistic_sort_desc,
                                textView
                            )
                            updateQueryParams(Pair("sort_type", "desc"))
                        }
                        "1" -> {
                            textView.tag = "2"
                            DrawableTextUtils.setRightDrawable(
                                this,
                                R.mipmap.statistic_sort_asc,
                                textView
                            )
                            updateQueryParams(Pair("sort_type", "asc"))
                        }
                        "2" -> {
                            textView.tag = "0"
                            DrawableTextUtils.setRightDrawable(
                                this,
                                R.mipmap.statistic_sort_default,
                                textView
                            )
                            // Clearing sort_by before the reload drops sorting altogether, rather
                            // than keeping the column key with an empty direction.
                            viewModel?.putParams(Pair("sort_by", ""))
                            updateQueryParams(Pair("sort_type", ""))
                        }
                    }
                } else {
                    // Resetting the other headers makes their next click start again from
                    // descending.
                    textView.tag = "0"
                    DrawableTextUtils.setRightDrawable(
                        this,
                        R.mipmap.statistic_sort_default,
                        textView
                    )
                }
            }
        }
    }

    /**
     * 更新请求参数并刷新数据
     */
    private fun updateQueryParams(vararg params: Pair<String, String>) {
        // All pairs are put before the single loadStoreRank call, so changing start and end time
        // together triggers one reload, not two.
        viewModel?.putParams(*params)
        viewModel?.loadStoreRank()
    }

    /**
     * 初始化柱状图样式
     */
    private fun styleBarChart(chart: BarChart) {
        // Runs on every bar update, so these settings are reapplied each time.
        chart.description.isEnabled = false
        chart.setDrawBarShadow(false)
        chart.setDrawGridBackground(false)
        chart.setScaleEnabled(false)
        chart.setNoDataText("暂无数据")
        chart.setNoDataTextColor(ColorUtils.getColor(R.color.blue1691BA))

        //图例
        val legend = chart.legend
        legend.isEnabled = false

        //X轴
        val xAxis = chart.xAxis
        xAxis.granularity = 1f
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.axisMinimum = 0f
        xAxis.setDrawGridLines(true)
        // With one store group per x unit, this range holds six groups, and stores past index 5
        // lie beyond the axis range.
        xAxis.axisMaximum = 6f
        xAxis.textColor = ColorUtils.getColor(R.color.grayCCCCCC)
        xAxis.labelRotationAngle = 15f
        // Centred labels are requested at mid-group values such as 1.5, which XAxisLabelFormatter
        // truncates back to store index 1.
        xAxis.setCenterAxisLabels(true)

        //左Y轴
        val axisLeft = chart.axisLeft
        axisLeft.setDrawGridLines(false)
        axisLeft.spaceTop = 10f
        axisLeft.granularity = 1f
        axisLeft.labelCount = 6
        axisLeft.axisMinimum = 0f
        axisLeft.textColor = ColorUtils.getColor(R.color.grayCCCCCC)

        //右Y轴
        val axisRight = chart.axisRight
        axisRight.isEnabled = false
    }

    /**
     * 切换柱状图与饼图
     */
    private fun toggleChartVisibility() {
        // The bar layout's visibility decides which view is current, and the tab texts swap to
        // white for the active one.
        if (rlayBarchart.visibility == View.VISIBLE) {
            rlayBarchart.visibility = View.GONE
            laytPieChart.visibility = View.VISIBLE
            tvPieChart.setTextColor(ColorUtils.getColor(R.color.white))
            tvBarchart.setTextColor(ColorUtils.getColor(R.color.grayB2B2B2))
            if (pieUnbuilt) {
                // The flag is cleared before building, so that later responses rebuild the pies
                // directly in dataObserver.
                pieUnbuilt = false
                buildPieCharts()
            }
        } else {
            rlayBarchart.visibility = View.VISIBLE
            laytPieChart.visibility = View.GONE
            tvPieChart.setTextColor(ColorUtils.getColor(R.color.grayB2B2B2))
            tvBarchart.setTextColor(ColorUtils.getColor(R.color.white))
        }
    }

    /**
     * 生成饼图数据
     */
    private fun buildPieCharts() {
        //数据处理,拆分数据,赋值
        val entries: ArrayList<PieEntry> =
            ArrayList()
        val reportLabelList = mutableListOf<String>()
        val arriveEntries: ArrayList<PieEntry> =
            ArrayList()
        val arriveLabelList = mutableListOf<String>()
        val completeEntries: ArrayList<PieEntry> =
            ArrayList()
        val completeLabelList = mutableListOf<String>()
        val netSignEntries: ArrayList<PieEntry> =
            ArrayList()
        val netSignLabelList = mutableListOf<String>()

        // A null or empty pieList leaves all four charts and legends as they were. Groups are
        // routed by type: report, visit, buy and sign feed the report, arrive, complete and
        // net-sign charts, and any other type is skipped.
        pieList?.takeIf { it.isNotEmpty() }?.let {
            for (pie in it) {
                for (bean in pie.list) {
                    when (pie.type) {
                        "report" -> {
                            entries.add(PieEntry(bean.num, bean.name))
                            // Names are collected in the same order as the entries, so each legend
                            // list holds them in slice order.
                            reportLabelList.add(bean.name)
                        }
                        "visit" -> {
                            arriveEntries.add(PieEntry(bean.num, bean.name))
                            arriveLabelList.add(bean.name)
                        }
                        "buy" -> {
                            completeEntries.add(PieEntry(bean.num, bean.name))
                            completeLabelList.add(bean.name)
                        }
                        "sign" -> {
                            netSignEntries.add(PieEntry(bean.num, bean.name))
                            netSignLabelList.add(bean.name)
                        }
                    }
                }
            }
            stylePieChart(entries, reportPieChart)
            stylePieChart(arriveEntries, arrivePieChart)
            stylePieChart(completeEntries, completePieChart)
            stylePieChart(netSignEntries, netSignPieChart)

            setupLegendList(rvReport, reportLabelList)
            setupLegendList(rvArrive, arriveLabelList)
            setupLegendList(rvComplete, completeLabelList)
            setupLegendList(rvNetSign, netSignLabelList)
        }

    }

    private fun setupLegendList(recyclerView: RecyclerView, list: List<String>) {
        val pieLegendAdapter = CockpitPieLegendAdapter(list)
        // Legend names are laid out five per row.
        recyclerView.layoutManager = GridLayoutManager(this, 5)
        recyclerView.adapter = pieLegendAdapter
    }

    /**
     * 饼图样式处理
     */
    private fun stylePieChart(entries: List<PieEntry>, chart: PieChart) {
        chart.description.isEnabled = false
        // Percent mode makes each slice value its share of the total, which PieLabelFormatter
        // prefixes with a shortened name.
        chart.setUsePercentValues(true)
        chart.isDrawHoleEnabled = true
        chart.setHoleColor(ColorUtils.getColor(R.color.tran))
        chart.setDrawCenterText(false)
        chart.isRotationEnabled = false
        chart.isHighlightPerTapEnabled = true
        chart.setNoDataTextColor(Color.parseColor("#1691BA"))
        chart.setNoDataText("暂无数据")

        val legend = chart.legend
        legend.isEnabled = false

        chart.setDrawEntryLabels(false)
        chart.setExtraOffsets(20f, 20f, 20f, 20f)
        chart.rotationAngle = 200f
        var flag = true
        // Flag stays true only when every entry is zero or the list is empty. The first non-zero
        // value sets it false and stops the loop.
        for (data in entries) {
            if (data.y == 0f && flag) {
                flag = true
            } else {
                flag = false
                break
            }
        }
        // An all-zero group is given equal values of 1 so it still draws; three zero stores become
        // three slices of 33.3%. This changes the entries in place, so the labels show those
        // shares, not the real zeros.
        if (flag) {
            for (data in entries) {
                data.y = 1f
            }
        }

        // With no entries nothing is assigned, so the chart keeps its earlier data, or shows its
        // no-data text if it never had any.
        if (entries.size != 0) {
            val dataSet = PieDataSet(entries, "")
            dataSet.sliceSpace = 0f
            dataSet.selectionShift = 3f
            // Slices and value texts use the same palette, so each outside label matches its slice
            // colour.
            dataSet.colors = AppConstants.secondaryColors

            dataSet.valueLinePart1OffsetPercentage = 80f
            dataSet.valueLinePart1Length = 0.6f
            dataSet.valueLinePart2Length = 0.4f
            dataSet.isUsingSliceColorAsValueLineColor = true
            dataSet.yValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
            val pieData = PieData(dataSet)
            pieData.setValueFormatter(PieLabelFormatter())
            pieData.setValueTextSize(11f)
            pieData.setValueTextColors(AppConstants.secondaryColors)
            chart.data = pieData
            // Clears any slice left highlighted from the previous data.
            chart.highlightValues(null)
            chart.invalidate()
        }
    }

    /**
     * 设置条件筛选适配器
     */
    private fun setupScreenAdapter() {
        val list = mutableListOf<StatisticScreenBean>()
        list.add(StatisticScreenBean(R.mipmap.statistic_screen_time, "日期范围", "本月"))
        // Span equals the item count, so the single date filter fills the row.
        rvScreen.layoutManager = GridLayoutManager(this, list.size)
        statisticScreenAdapter = StatisticScreenAdapter(list)
        statisticScreenAdapter?.setOnItemClickListener { _, _, position ->
            when (statisticScreenAdapter?.data?.get(position)?.iconRes) {
                R.mipmap.statistic_screen_time -> {
                    val postcard = ARouter.getInstance()
                        .build("/mod_statistic_library/ScreenTimeActivity")
                    if (resultIntent != null) {
                        //未选中预设时间段时传回自定义的时间
                        val isCustomTime = resultIntent?.getIntExtra("statisticViewId", -1) == -1
                        postcard.withInt("statisticViewId", resultIntent?.getIntExtra("statisticViewId", -1) ?: -1)
                            .withString(
                                "statisticTime",
                                if (isCustomTime) resultIntent?.getStringExtra("statisticTime") else ""
                            )
                    } else {
                        // With no earlier pick, the screen opens with the tvThisMonth preset
                        // selected, matching the item's initial content.
                        postcard.withInt("statisticViewId", R.id.tvThisMonth)
                    }
                    postcard.navigation(this, 100)
                }
            }
        }
        rvScreen.adapter = statisticScreenAdapter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or data-less results leave the filter and the data as they are.
        if (data != null && resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                100 -> applyTimeRange(data)
            }
        }
    }

    /**
     * 根据筛选结果设置时间范围并刷新数据
     */
    private fun applyTimeRange(intent: Intent?) {
        // onActivityResult never passes null here; a null intent would clear both time bounds and
        // reload.
        if (intent == null) {
            updateQueryParams(Pair("start_time", ""), Pair("end_time", ""))
        } else {
            // Keeping the result lets the next filter launch reopen with this choice.
            resultIntent = intent
            statisticScreenAdapter?.data?.get(0)?.content = intent.getStringExtra("statisticTime") ?: ""
            statisticScreenAdapter?.notifyItemChanged(0)
            // statisticTimeMill is read as "start-end" split on '-'. For example, "100-200" sends
            // start_time 100 and end_time 200, while empty or missing text clears both bounds.
            val timeMill = intent.getStringExtra("statisticTimeMill") ?: ""
            if (TextUtils.isEmpty(timeMill)) {
                updateQueryParams(Pair("start_time", ""), Pair("end_time", ""))
            } else {
                updateQueryParams(
                    Pair("start_time", timeMill.split("-")[0]),
                    Pair("end_time", timeMill.split("-")[1])
                )
            }
        }
    }

    /**
     * 生成柱状图数据
     */
    private fun updateBarChartData(response: StoreSaleRankResponse?, chart: BarChart) {
        styleBarChart(chart)
        if (response != null) {
            val reportEntries = ArrayList<BarEntry>()
            val arriveEntries = ArrayList<BarEntry>()
            val completeEntries = ArrayList<BarEntry>()
            val netSignEntries = ArrayList<BarEntry>()
            // Bar x positions are the histogram indices, so store i sits at x = i, and
            // XAxisLabelFormatter looks its name up by that index.
            for (i in 0 until response.histogram.size) {
                val histogram = response.histogram[i]
                reportEntries.add(BarEntry(i.toFloat(), histogram.report_num.toFloat()))
                arriveEntries.add(BarEntry(i.toFloat(), histogram.arrive_num.toFloat()))
                completeEntries.add(BarEntry(i.toFloat(), histogram.buy_num.toFloat()))
                netSignEntries.add(BarEntry(i.toFloat(), histogram.deal_num.toFloat()))
            }
            reportDataSet = BarDataSet(reportEntries, "")
            reportDataSet?.valueFormatter = IntValueFormatter()
            reportDataSet?.color = ColorUtils.getColor(R.color.orangeF19149)
            reportDataSet?.valueTextColor = ColorUtils.getColor(R.color.orangeF19149)
            // New data sets copy the current checkbox states, so hidden series stay hidden across
            // reloads.
            reportDataSet?.isVisible = cbStoreReport.isChecked

            arriveDataSet = BarDataSet(arriveEntries, "")
            arriveDataSet?.valueFormatter = IntValueFormatter()
            arriveDataSet?.color = ColorUtils.getColor(R.color.green80C269)
            arriveDataSet?.valueTextColor = ColorUtils.getColor(R.color.green80C269)
            arriveDataSet?.isVisible = cbStoreArrive.isChecked

            completeDataSet = BarDataSet(completeEntries, "")
            completeDataSet?.valueFormatter = IntValueFormatter()
            completeDataSet?.color = ColorUtils.getColor(R.color.redF3726E)
            completeDataSet?.valueTextColor = ColorUtils.getColor(R.color.redF3726E)
            completeDataSet?.isVisible = cbStoreComplete.isChecked

            netSignDataSet = BarDataSet(netSignEntries, "")
            netSignDataSet?.valueFormatter = IntValueFormatter()
            netSignDataSet?.color = ColorUtils.getColor(R.color.blue0091FF)
            netSignDataSet?.valueTextColor = ColorUtils.getColor(R.color.blue0091FF)
            netSignDataSet?.isVisible = cbStoreNetsign.isChecked

            // An empty histogram clears the chart so its no-data text shows instead of an empty
            // grouped chart.
            if (response.histogram.isNotEmpty()) {
                chart.data = BarData(reportDataSet, arriveDataSet, completeDataSet, netSignDataSet)
                chart.xAxis.valueFormatter = XAxisLabelFormatter(response)
                chart.barData.barWidth = 0.1f
                // Each group takes 4 × (0.1 width + 0.1 bar space) + 0.2 group space = 1.0, so
                // groups start at 0, 1, 2… and fill one x unit each, matching the axis
                // granularity.
                chart.groupBars(0f, 0.2f, 0.1f)
            } else {
                chart.clear()
            }
            chart.invalidate()
        }
    }

    /**
     * 柱状图数值取整显示
     */
    class IntValueFormatter : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            // toInt truncates toward zero, so 3.9 is shown as "3".
            return value.toInt().toString()
        }
    }
}
