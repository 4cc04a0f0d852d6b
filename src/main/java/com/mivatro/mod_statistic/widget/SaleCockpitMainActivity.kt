/*
 * Shows a sales dashboard screen: a two-column grid of overview cards, a sales trend line chart
 * and up to four grouped bar charts ranking estates, stores, waiters and agents by report, arrive,
 * buy and deal counts. Everything is drawn when the "saleCockpit" subscription in dataObserver
 * delivers a SaleCockpitZipBean, and each emission rebuilds every chart from scratch. The draw
 * methods store their data sets in fields, and the checkbox listeners from initEvent read those
 * fields to show or hide one series and redraw. initLineChart must run before any data arrives,
 * because its date formatter reads the same dates list that drawOrderTrend later refills in place.
 */
package com.mivatro.mod_statistic.widget

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ColorUtils
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.normal.SaleCockpitZipBean
import com.mivatro.lib_common.bean.response.mod_statistic.AgentSaleRankResponse
import com.mivatro.lib_common.bean.response.mod_statistic.EstateSaleRankResponse
import com.mivatro.lib_common.bean.response.mod_statistic.OrderSaleTrendResponse
import com.mivatro.lib_common.bean.response.mod_statistic.StoreSaleRankResponse
import com.mivatro.lib_common.bean.response.mod_statistic.WaiterSaleRankResponse
import com.mivatro.lib_common.customview.itemdecoration.GridItemDecoration
import com.mivatro.lib_common.helper.RouterHelper
import com.mivatro.mod_statistic.R
import com.mivatro.mod_statistic.adapter.GeneralOverviewAdapter
import com.mivatro.mod_statistic.viewmodel.SaleCockpitViewModel
import kotlinx.android.synthetic.main.statistic_sale_cockpit_activity.*

@Route(path = "/mod_statistic_library/SaleCockpitActivity")
class SaleCockpitMainActivity : BaseMvvmActivity<SaleCockpitViewModel>() {

    // Supplies the layout whose synthetic view references (btnBack, rvChart, lineChart, the bar
    // charts and the checkboxes) the rest of the class uses directly.
    override fun setLayoutId(): Int = R.layout.statistic_sale_cockpit_activity

    // Runs once and only configures views; no chart data exists yet, so the charts show their
    // no-data text until the first emission.
    override fun initView(savedInstanceState: Bundle?) {
        btnBack.text = "销售驾驶舱"
        // Two columns, so the overview cards from GeneralOverviewAdapter fill the grid two per
        // row.
        rvChart.layoutManager = GridLayoutManager(this, 2)
        rvChart.addItemDecoration(
            GridItemDecoration.Builder(this)
                .setSpan(R.dimen.dp_10)
                .setHadBorder(true)
                .build()
        )

        // Must happen here, before the subscription fires, because it installs a DateAxisFormatter
        // holding the dates list that drawOrderTrend clears and refills; the formatter reads the
        // same list instance, so later emissions relabel the axis without being reinstalled.
        initLineChart()
    }

    // Click handling goes through the base class's setOnClickListener, which reports clicks to
    // onSingleClick; the checkboxes get direct listeners that each toggle one data set field.
    override fun initEvent() {
        setOnClickListener(
            btnBack,
            tvSaleLookMore,
            tvGOLookMore,
            tvEstateLookMore,
            tvStoreLookMore,
            tvWaiterLookMore,
            tvAgentLookMore
        )

        // The safe call matters because the set fields stay null until the first emission; a
        // toggle before then changes nothing. Changing isVisible does not redraw by itself, hence
        // the invalidate. A later emission replaces the field with a new set that starts visible,
        // whatever the checkbox currently shows.
        cbReport.setOnCheckedChangeListener { buttonView, isChecked ->
            reportLineSet?.isVisible = isChecked
            lineChart.invalidate()
        }

        cbArrive.setOnCheckedChangeListener { buttonView, isChecked ->
            arriveLineSet?.isVisible = isChecked
            lineChart.invalidate()
        }

        // dealLineSet is built in drawOrderTrend from buy_num values under the label 成交, and
        // netSignLineSet below from deal_num, so each checkbox matches the series of its own
        // label.
        cbComplete.setOnCheckedChangeListener { buttonView, isChecked ->
            dealLineSet?.isVisible = isChecked
            lineChart.invalidate()
        }

        cbNetsign.setOnCheckedChangeListener { buttonView, isChecked ->
            netSignLineSet?.isVisible = isChecked
            lineChart.invalidate()
        }

        // The bar checkboxes follow the same pattern: Complete toggles the *BuySet and Netsign the
        // *DealSet of each chart. A hidden bar set is simply not drawn, and the other bars keep
        // the x positions groupBars gave them.
        cbEstateReport.setOnCheckedChangeListener { buttonView, isChecked ->
            estateReportSet?.isVisible = isChecked
            estateBarChart.invalidate()
        }

        cbEstateArrive.setOnCheckedChangeListener { buttonView, isChecked ->
            estateArriveSet?.isVisible = isChecked
            estateBarChart.invalidate()
        }

        cbEstateComplete.setOnCheckedChangeListener { buttonView, isChecked ->
            estateBuySet?.isVisible = isChecked
            estateBarChart.invalidate()
        }

        cbEstateNetsign.setOnCheckedChangeListener { buttonView, isChecked ->
            estateDealSet?.isVisible = isChecked
            estateBarChart.invalidate()
        }

        cbStoreReport.setOnCheckedChangeListener { buttonView, isChecked ->
            storeReportSet?.isVisible = isChecked
            storeBarChart.invalidate()
        }

        cbStoreArrive.setOnCheckedChangeListener { buttonView, isChecked ->
            storeArriveSet?.isVisible = isChecked
            storeBarChart.invalidate()
        }

        cbStoreComplete.setOnCheckedChangeListener { buttonView, isChecked ->
            storeBuySet?.isVisible = isChecked
            storeBarChart.invalidate()
        }

        cbStoreNetsign.setOnCheckedChangeListener { buttonView, isChecked ->
            storeDealSet?.isVisible = isChecked
            storeBarChart.invalidate()
        }

        cbWaiterReport.setOnCheckedChangeListener { buttonView, isChecked ->
            waiterReportSet?.isVisible = isChecked
            waiterBarChart.invalidate()
        }

        cbWaiterArrive.setOnCheckedChangeListener { buttonView, isChecked ->
            waiterArriveSet?.isVisible = isChecked
            waiterBarChart.invalidate()
        }

        cbWaiterComplete.setOnCheckedChangeListener { buttonView, isChecked ->
            waiterBuySet?.isVisible = isChecked
            waiterBarChart.invalidate()
        }

        cbWaiterNetsign.setOnCheckedChangeListener { buttonView, isChecked ->
            waiterDealSet?.isVisible = isChecked
            waiterBarChart.invalidate()
        }

        cbAgentReport.setOnCheckedChangeListener { buttonView, isChecked ->
            agentReportSet?.isVisible = isChecked
            agentBarChart.invalidate()
        }

        cbAgentArrive.setOnCheckedChangeListener { buttonView, isChecked ->
            agentArriveSet?.isVisible = isChecked
            agentBarChart.invalidate()
        }

        cbAgentComplete.setOnCheckedChangeListener { buttonView, isChecked ->
            agentBuySet?.isVisible = isChecked
            agentBarChart.invalidate()
        }

        cbAgentNetsign.setOnCheckedChangeListener { buttonView, isChecked ->
            agentDealSet?.isVisible = isChecked
            agentBarChart.invalidate()
        }
    }

    // Left empty; this class draws only when the subscription in dataObserver delivers.
    override fun initData() {
    }

    // A null view gives a null id, which matches no branch, so nothing happens.
    override fun onSingleClick(v: View?) {
        when (v?.id) {
            R.id.btnBack -> {
                finish()
            }

            R.id.tvSaleLookMore -> {
                // The route strings must match the @Route paths declared on the target activities,
                // or navigation finds no destination.
                RouterHelper.navigate("/mod_statistic_library/SaleTrendCockpitActivity")
            }

            R.id.tvGOLookMore -> {
                RouterHelper.navigate("/mod_statistic_library/OrderCockpitActivity")
            }

            R.id.tvEstateLookMore -> {
                RouterHelper.navigate("/mod_statistic_library/EstateCockpitActivity")
            }

            R.id.tvStoreLookMore -> {
                RouterHelper.navigate("/mod_statistic_library/StoreCockpitActivity")
            }

            R.id.tvWaiterLookMore -> {
                RouterHelper.navigate("/mod_statistic_library/WaiterCockpitActivity")
            }

            R.id.tvAgentLookMore -> {
                RouterHelper.navigate("/mod_statistic_library/AgentCockpitActivity")
            }
        }
    }

    // Each emission rebuilds the adapter and all charts, so the screen always reflects the latest
    // bundle; nothing is merged with earlier data.
    override fun dataObserver() {
        registerSubscriber("saleCockpit", SaleCockpitZipBean::class.java).observe(this, Observer {
            val zip = it
            // The scroll view is made visible here, so the content appears only once a bundle has
            // arrived.
            scrollView.visibility = View.VISIBLE
            // A new adapter is created per emission rather than updating the old one; if the
            // bundle or its overview list is null, null is passed straight to the adapter.
            rvChart.adapter =
                GeneralOverviewAdapter(zip?.generalOverviewResponses?.toMutableList())

            // A null trend becomes an empty list, so drawOrderTrend still clears the dates and
            // installs an empty LineData.
            drawOrderTrend(zip?.orderSaleTrendResponses?.toMutableList() ?: mutableListOf())
            // Unlike the other three ranks, the estate chart is never hidden; with a null response
            // drawEstateRank only reapplies the style and returns, leaving whatever data the chart
            // already held.
            drawEstateRank(zip?.estateSaleRankResponse, estateBarChart)

            // The store, waiter and agent sections are hidden when their response is null and
            // drawn only when it is present, so their draw methods' null checks are not reached
            // from here.
            rlayStoreRank.visibility =
                if (zip?.storeSaleRankResponse == null) View.GONE else View.VISIBLE
            if (zip?.storeSaleRankResponse != null) {
                drawStoreRank(zip.storeSaleRankResponse, storeBarChart)
            }

            rlayWaiterRank.visibility =
                if (zip?.waiterSaleRankResponse == null) View.GONE else View.VISIBLE
            if (zip?.waiterSaleRankResponse != null) {
                drawWaiterRank(zip.waiterSaleRankResponse, waiterBarChart)
            }

            rlayAgentRank.visibility =
                if (zip?.agentSaleRankResponse == null) View.GONE else View.VISIBLE
            if (zip?.agentSaleRankResponse != null) {
                drawAgentRank(zip.agentSaleRankResponse, agentBarChart)
            }
        })
    }

    /**
     * 统一样式
     */
    private fun styleBarChart(chart: BarChart) {
        // Called at the start of every draw, so the style is reapplied on each emission, even when
        // the response turns out to be null or empty.
        chart.description.isEnabled = false
        chart.setDrawBarShadow(false)
        chart.setDrawGridBackground(false)
        chart.setScaleEnabled(false)
        chart.setNoDataText("暂无数据")
        chart.setNoDataTextColor(ColorUtils.getColor(R.color.blue1691BA))

        chart.legend.isEnabled = false

        chart.xAxis.apply {
            // Together with the grouping in the draw methods, each histogram item takes exactly
            // one x unit: group i spans i to i+1.
            granularity = 1f
            position = XAxis.XAxisPosition.BOTTOM
            axisMinimum = 0f
            setDrawGridLines(true)
            // X 轴最大值
            axisMaximum = 6f
            textColor = ColorUtils.getColor(R.color.grayCCCCCC)
            // 文本倾斜角
            labelRotationAngle = 15f
            // 将轴标签居中对齐于定义间隔之间
            setCenterAxisLabels(true)
        }

        chart.axisLeft.apply {
            setDrawGridLines(false)
            // Leaves headroom of 10 percent of the axis range above the tallest bar, so its value
            // text is not clipped.
            spaceTop = 10f
            granularity = 1f
            labelCount = 6
            // Counts start at zero, so bar heights stay proportional.
            axisMinimum = 0f
            textColor = ColorUtils.getColor(R.color.grayCCCCCC)
        }

        chart.axisRight.apply {
            isEnabled = false
        }
    }

    // Hold the estate chart's four series so the cbEstate* listeners can toggle them;
    // drawEstateRank replaces them on each emission with a non-null response.
    private var estateReportSet: BarDataSet? = null
    private var estateArriveSet: BarDataSet? = null
    private var estateBuySet: BarDataSet? = null
    private var estateDealSet: BarDataSet? = null

    /**
     * 楼盘销售排行柱状图
     */
    private fun drawEstateRank(
        estate: EstateSaleRankResponse?,
        chart: BarChart
    ) {
        // Styling comes before the null check, so even without data the chart shows the styled
        // no-data text.
        styleBarChart(chart)

        if (estate == null) return

        val report = ArrayList<BarEntry>()
        val arrive = ArrayList<BarEntry>()
        val buy = ArrayList<BarEntry>()
        val deal = ArrayList<BarEntry>()

        // Histogram item i gives one entry at x = i in each of the four series; groupBars later
        // moves these x values into side-by-side positions.
        for (index in estate.histogram.indices) {
            val rank = estate.histogram[index]
            report.add(BarEntry(index.toFloat(), rank.report_num.toFloat()))
            arrive.add(BarEntry(index.toFloat(), rank.arrive_num.toFloat()))
            buy.add(BarEntry(index.toFloat(), rank.buy_num.toFloat()))
            deal.add(BarEntry(index.toFloat(), rank.deal_num.toFloat()))
        }

        // Labels are empty because the legend is disabled; IntValueFormatter prints the counts
        // above the bars without decimals.
        estateReportSet = BarDataSet(report, "").apply {
            valueFormatter = IntValueFormatter()
            color = ColorUtils.getColor(R.color.orangeF19149)
            setValueTextColor(ColorUtils.getColor(R.color.orangeF19149))
        }

        estateArriveSet = BarDataSet(arrive, "").apply {
            valueFormatter = IntValueFormatter()
            color = ColorUtils.getColor(R.color.green80C269)
            setValueTextColor(ColorUtils.getColor(R.color.green80C269))
        }

        estateBuySet = BarDataSet(buy, "").apply {
            valueFormatter = IntValueFormatter()
            color = ColorUtils.getColor(R.color.redF3726E)
            setValueTextColor(ColorUtils.getColor(R.color.redF3726E))
        }

        estateDealSet = BarDataSet(deal, "").apply {
            valueFormatter = IntValueFormatter()
            color = ColorUtils.getColor(R.color.blue0091FF)
            setValueTextColor(ColorUtils.getColor(R.color.blue0091FF))
        }

        // Data is assigned only when there are items; an empty histogram still replaces the four
        // fields with empty sets but leaves the chart showing its previous data or the no-data
        // text.
        if (estate.histogram.isNotEmpty()) {
            val barData = BarData(listOfNotNull(estateReportSet, estateArriveSet, estateBuySet, estateDealSet))

            chart.data = barData

            chart.xAxis.apply {
                // The formatter keeps this response, so the axis names always come from the same
                // data as the bars.
                valueFormatter = EstateNameFormatter(estate)
            }

            chart.barData.apply {
                // The width must be set before groupBars, which uses it to lay out each group: 4 ×
                // (0.10 + 0.1) + 0.2 = 1.0 unit per group.
                barWidth = 0.10f
            }

            val groupspace = 0.2f
            val barspace = 0.1f
            // Starting at x = 0, group i gets half the group space (0.1) and then bar centres at i
            // + 0.2, i + 0.4, i + 0.6 and i + 0.8, ending exactly at i + 1.0.
            chart.groupBars(0f, groupspace, barspace)
        }

        // Redraws in every non-null case, including an empty histogram, so the restyled chart
        // shows at once.
        chart.invalidate()
    }

    // Hold the store chart's series for the cbStore* listeners, replaced on each draw.
    private var storeReportSet: BarDataSet? = null
    private var storeArriveSet: BarDataSet? = null
    private var storeBuySet: BarDataSet? = null
    private var storeDealSet: BarDataSet? = null

    /**
     * 门店销售排行柱状图
     */
    private fun drawStoreRank(
        store: StoreSaleRankResponse?,
        chart: BarChart
    ) {
        // Same construction as drawEstateRank, with store rows, the store* fields and
        // StoreNameFormatter; see there for the x layout arithmetic.
        styleBarChart(chart)

        if (store == null) return

        val report = ArrayList<BarEntry>()
        val arrive = ArrayList<BarEntry>()
        val buy = ArrayList<BarEntry>()
        val deal = ArrayList<BarEntry>()

        for (index in store.histogram.indices) {
            val rank = store.histogram[index]
            report.add(BarEntry(index.toFloat(), rank.report_num.toFloat()))
            arrive.add(BarEntry(index.toFloat(), rank.arrive_num.toFloat()))
            buy.add(BarEntry(index.toFloat(), rank.buy_num.toFloat()))
            deal.add(BarEntry(index.toFloat(), rank.deal_num.toFloat()))
        }

        storeReportSet = BarDataSet(report, "").apply {
            valueFormatter = IntValueFormatter()
            color = ColorUtils.getColor(R.color.orangeF19149)
            setValueTextColor(ColorUtils.getColor(R.color.orangeF19149))
        }

        storeArriveSet = BarDataSet(arrive, "").apply {
            valueFormatter = IntValueFormatter()
            color = ColorUtils.getColor(R.color.green80C269)
            setValueTextColor(ColorUtils.getColor(R.color.green80C269))
        }

        storeBuySet = BarDataSet(buy, "").apply {
            valueFormatter = IntValueFormatter()
            color = ColorUtils.getColor(R.color.redF3726E)
            setValueTextColor(ColorUtils.getColor(R.color.redF3726E))
        }

        storeDealSet = BarDataSet(deal, "").apply {
            valueFormatter = IntValueFormatter()
            color = ColorUtils.getColor(R.color.blue0091FF)
            setValueTextColor(ColorUtils.getColor(R.color.blue0091FF))
        }

        // Groups again span one unit each, so the six-unit x axis shows the first six stores.
        if (store.histogram.isNotEmpty()) {
            val barData = BarData(listOfNotNull(storeReportSet, storeArriveSet, storeBuySet, storeDealSet))

            chart.data = barData

            chart.xAxis.apply {
                valueFormatter = StoreNameFormatter(store)
            }

            chart.barData.apply {
                barWidth = 0.10f
            }

            val groupspace = 0.2f
            val barspace = 0.1f
            chart.groupBars(0f, groupspace, barspace)
        }

        chart.invalidate()
    }

    // Hold the waiter chart's series for the cbWaiter* listeners, replaced on each draw.
    private var waiterReportSet: BarDataSet? = null
    private var waiterArriveSet: BarDataSet? = null
    private var waiterBuySet: BarDataSet? = null
    private var waiterDealSet: BarDataSet? = null

    /**
     * 销售排行柱状图
     */
    private fun drawWaiterRank(
        waiter: WaiterSaleRankResponse?,
        chart: BarChart
    ) {
        // Same construction as drawEstateRank, for waiter rows, writing the waiter* fields and
        // labelling the axis with WaiterNameFormatter.
        styleBarChart(chart)

        if (waiter == null) return

        val report = ArrayList<BarEntry>()
        val arrive = ArrayList<BarEntry>()
        val buy = ArrayList<BarEntry>()
        val deal = ArrayList<BarEntry>()

        for (index in waiter.histogram.indices) {
            val rank = waiter.histogram[index]
            report.add(BarEntry(index.toFloat(), rank.report_num.toFloat()))
            arrive.add(BarEntry(index.toFloat(), rank.arrive_num.toFloat()))
            buy.add(BarEntry(index.toFloat(), rank.buy_num.toFloat()))
            deal.add(BarEntry(index.toFloat(), rank.deal_num.toFloat()))
        }

        waiterReportSet = BarDataSet(report, "").apply {
            valueFormatter = IntValueFormatter()
            color = ColorUtils.getColor(R.color.orangeF19149)
            setValueTextColor(ColorUtils.getColor(R.color.orangeF19149))
        }

        waiterArriveSet = BarDataSet(arrive, "").apply {
            valueFormatter = IntValueFormatter()
            color = ColorUtils.getColor(R.color.green80C269)
            setValueTextColor(ColorUtils.getColor(R.color.green80C269))
        }

        waiterBuySet = BarDataSet(buy, "").apply {
            valueFormatter = IntValueFormatter()
            color = ColorUtils.getColor(R.color.redF3726E)
            setValueTextColor(ColorUtils.getColor(R.color.redF3726E))
        }

        waiterDealSet = BarDataSet(deal, "").apply {
            valueFormatter = IntValueFormatter()
            color = ColorUtils.getColor(R.color.blue0091FF)
            setValueTextColor(ColorUtils.getColor(R.color.blue0091FF))
        }

        if (waiter.histogram.isNotEmpty()) {
            val barData = BarData(
                listOfNotNull(
                    waiterReportSet,
                    waiterArriveSet,
                    waiterBuySet,
                    waiterDealSet
                )
            )

            chart.data = barData

            chart.xAxis.apply {
                valueFormatter = WaiterNameFormatter(waiter)
            }

            chart.barData.apply {
                barWidth = 0.10f
            }

            val groupspace = 0.2f
            val barspace = 0.1f
            // Same spacing as the estate chart: four bars of width 0.1 with 0.1 bar space and 0.2
            // group space make one unit per waiter.
            chart.groupBars(0f, groupspace, barspace)
        }

        chart.invalidate()
    }

    // Hold the agent chart's series for the cbAgent* listeners, replaced on each draw.
    private var agentReportSet: BarDataSet? = null
    private var agentArriveSet: BarDataSet? = null
    private var agentBuySet: BarDataSet? = null
    private var agentDealSet: BarDataSet? = null

    /**
     * 销售排行柱状图
     */
    private fun drawAgentRank(
        agent: AgentSaleRankResponse?,
        chart: BarChart
    ) {
        // Same construction as drawEstateRank, for agent rows, writing the agent* fields and
        // labelling the axis with AgentNameFormatter.
        styleBarChart(chart)

        if (agent == null) return

        val report = ArrayList<BarEntry>()
        val arrive = ArrayList<BarEntry>()
        val buy = ArrayList<BarEntry>()
        val deal = ArrayList<BarEntry>()

        for (index in agent.histogram.indices) {
            val rank = agent.histogram[index]
            report.add(BarEntry(index.toFloat(), rank.report_num.toFloat()))
            arrive.add(BarEntry(index.toFloat(), rank.arrive_num.toFloat()))
            buy.add(BarEntry(index.toFloat(), rank.buy_num.toFloat()))
            deal.add(BarEntry(index.toFloat(), rank.deal_num.toFloat()))
        }

        agentReportSet = BarDataSet(report, "").apply {
            valueFormatter = IntValueFormatter()
            color = ColorUtils.getColor(R.color.orangeF19149)
            setValueTextColor(ColorUtils.getColor(R.color.orangeF19149))
        }

        agentArriveSet = BarDataSet(arrive, "").apply {
            valueFormatter = IntValueFormatter()
            color = ColorUtils.getColor(R.color.green80C269)
            setValueTextColor(ColorUtils.getColor(R.color.green80C269))
        }

        agentBuySet = BarDataSet(buy, "").apply {
            valueFormatter = IntValueFormatter()
            color = ColorUtils.getColor(R.color.redF3726E)
            setValueTextColor(ColorUtils.getColor(R.color.redF3726E))
        }

        agentDealSet = BarDataSet(deal, "").apply {
            valueFormatter = IntValueFormatter()
            color = ColorUtils.getColor(R.color.blue0091FF)
            setValueTextColor(ColorUtils.getColor(R.color.blue0091FF))
        }

        if (agent.histogram.isNotEmpty()) {
            val barData = BarData(
                listOfNotNull(
                    agentReportSet,
                    agentArriveSet,
                    agentBuySet,
                    agentDealSet
                )
            )

            chart.data = barData

            chart.xAxis.apply {
                valueFormatter = AgentNameFormatter(agent)
            }

            chart.barData.apply {
                barWidth = 0.10f
            }

            val groupspace = 0.2f
            val barspace = 0.1f
            // Same one-unit-per-group spacing, so the labels centred at i + 0.5 map back to agent
            // i.
            chart.groupBars(0f, groupspace, barspace)
        }

        chart.invalidate()
    }

    /**
     * 用于显示整数的 Float 值
     */
    class IntValueFormatter : ValueFormatter() {
        /**
         * toInt truncates toward zero, so 3.7 prints as "3"; the values here come from whole
         * counts.
         */
        override fun getFormattedValue(value: Float): String {
            return value.toInt().toString()
        }
    }

    // Maps an axis value to a histogram row by truncation, so the centred label value 2.5 selects
    // row 2.
    class EstateNameFormatter(private val response: EstateSaleRankResponse) : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            // Checking value < 0 first matters: a value such as -0.5 would truncate to 0 and
            // wrongly show the first name. Values at or past the list size get an empty label.
            return if (value < 0 || response.histogram.size <= value.toInt()) "" else {
                when {
                    // Names longer than six characters are cut to their first six plus "...", so
                    // "ABCDEFGH" becomes "ABCDEF..."; names of six or fewer pass through
                    // unchanged.
                    response.histogram[value.toInt()].name.length > 6 -> {
                        response.histogram[value.toInt()].name.substring(0,6) + "..."
                    }

                    else -> {
                        response.histogram[value.toInt()].name
                    }
                }
            }
        }

    }

    // Same index mapping, range check and six-character truncation as EstateNameFormatter, over
    // store rows.
    class StoreNameFormatter(private val response: StoreSaleRankResponse) : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            return if (value < 0 || response.histogram.size <= value.toInt()) "" else {
                when {
                    response.histogram[value.toInt()].name.length > 6 -> {
                        response.histogram[value.toInt()].name.substring(0,6) + "..."
                    }

                    else -> {
                        response.histogram[value.toInt()].name
                    }
                }
            }
        }

    }

    // Same index mapping, range check and six-character truncation as EstateNameFormatter, over
    // waiter rows.
    class WaiterNameFormatter(private val response: WaiterSaleRankResponse) : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            return if (value < 0 || response.histogram.size <= value.toInt()) "" else {
                when {
                    response.histogram[value.toInt()].name.length > 6 -> {
                        response.histogram[value.toInt()].name.substring(0,6) + "..."
                    }

                    else -> {
                        response.histogram[value.toInt()].name
                    }
                }
            }
        }

    }

    // Same index mapping, range check and six-character truncation as EstateNameFormatter, over
    // agent rows.
    class AgentNameFormatter(private val response: AgentSaleRankResponse) : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            return if (value < 0 || response.histogram.size <= value.toInt()) "" else {
                when {
                    response.histogram[value.toInt()].name.length > 6 -> {
                        response.histogram[value.toInt()].name.substring(0,6) + "..."
                    }

                    else -> {
                        response.histogram[value.toInt()].name
                    }
                }
            }
        }

    }

    // Hold the four trend lines for the cbReport, cbArrive, cbComplete and cbNetsign listeners;
    // drawOrderTrend replaces them on each emission.
    private var reportLineSet: LineDataSet? = null
    private var arriveLineSet: LineDataSet? = null
    private var dealLineSet: LineDataSet? = null
    private var netSignLineSet: LineDataSet? = null

    // A val shared by reference with DateAxisFormatter; it must be changed in place (clear and
    // add), so the formatter keeps seeing the current dates.
    private val dates = mutableListOf<String>()

    /**
     * 初始化销售趋势 - 折线图
     */
    private fun initLineChart() {
        // Configures the line chart once; drawOrderTrend only swaps the data and the marker
        // afterwards.
        lineChart.description.isEnabled = false
        lineChart.setPinchZoom(false)
        // Both axis scalings are off along with pinch zoom, so the user cannot zoom.
        lineChart.setScaleXEnabled(false)
        lineChart.setScaleYEnabled(false)
        lineChart.setNoDataText("暂无数据")
        lineChart.setNoDataTextColor(ColorUtils.getColor(R.color.blue1691BA))
        lineChart.xAxis.apply {
            setDrawGridLines(false)
            axisMinimum = 0f
            // 标签展示位置
            position = XAxis.XAxisPosition.BOTTOM
            // 标签间隔
            granularity = 1f
            // Passes the live dates list, not a copy, so labels follow whatever drawOrderTrend
            // last loaded.
            valueFormatter = DateAxisFormatter(dates)
            textColor = ColorUtils.getColor(R.color.grayB2B2B2)
        }
        lineChart.axisLeft.apply {
            textColor = ColorUtils.getColor(R.color.grayB2B2B2)
            // 设置坐标可显示的数据个数（在y轴绘制的标签个数）
            setLabelCount(4,false)
            granularity = 1f
            // No padding below the lowest value.
            spaceBottom = 0f
            // Together with granularity 1, the left axis shows whole-number steps printed without
            // decimals.
            valueFormatter = IntAxisFormatter()
        }
        lineChart.axisRight.isEnabled = false

        lineChart.legend.isEnabled = false
    }

    // Turns an x index into a short label from the dot-separated date string at that position.
    class DateAxisFormatter(private val dates: List<String>) : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            return when {
                // Negative x values, or ones past the last date, get no label.
                value < 0 || value.toInt() >= dates.size -> {
                    ""
                }

                else -> {
                    // A string of the form "a.b.c" yields "b.c" and "a.b" yields "b月"; a string
                    // without a dot gives an empty label.
                    val date = dates[value.toInt()].split(".")
                    when {
                        date.size > 2 -> {
                            date[1] + "." + date[2]
                        }

                        date.size > 1 -> {
                            date[1] + "月"
                        }

                        else -> {
                            ""
                        }
                    }
                }
            }
        }
    }

    // Truncates toward zero, so the left axis prints 2.0 as "2".
    class IntAxisFormatter : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            return value.toInt().toString()
        }
    }

    // Always created empty and hidden; it sits first in the LineData, so the four visible series
    // hold data-set indices 1 to 4.
    private var transparentLineSet: LineDataSet? = null

    /**
     * 渲染销售趋势 - 折线图
     */
    private fun drawOrderTrend(orderTrend: List<OrderSaleTrendResponse>) {
        // A new marker is made per emission and bound to this trend list, so the index it reads
        // matches the entries built below.
        val marker = MyMarkerView(this, orderTrend)
        // Setting chartView lets MarkerView keep itself inside the chart bounds when it is drawn
        // near an edge.
        marker.chartView = lineChart
        lineChart.marker = marker

        val report = ArrayList<Entry>()
        val arrive = ArrayList<Entry>()
        val buy = ArrayList<Entry>()
        val deal = ArrayList<Entry>()
        val tran = ArrayList<Entry>()

        // Cleared and refilled in the same order as the entries, so the point at x = i is labelled
        // with dates[i].
        dates.clear()
        for (index in orderTrend.indices) {
            val histogram = orderTrend[index]
            dates.add(histogram.date)

            // x is the row index, which both the axis formatter and the marker use to find the row
            // again.
            report.add(Entry(index.toFloat(), histogram.report_num.toFloat()))
            arrive.add(Entry(index.toFloat(), histogram.arrive_num.toFloat()))
            buy.add(Entry(index.toFloat(), histogram.buy_num.toFloat()))
            deal.add(Entry(index.toFloat(), histogram.deal_num.toFloat()))
        }

        transparentLineSet = LineDataSet(tran, "")
        styleLineSet(transparentLineSet!!, R.color.tran)
        transparentLineSet!!.isVisible = false

        reportLineSet = LineDataSet(report, "报备")
        styleLineSet(reportLineSet!!, R.color.orangeF19149)

        arriveLineSet = LineDataSet(arrive, "到访")
        styleLineSet(arriveLineSet!!, R.color.green80C269)

        // The 成交 line takes buy_num and the 网签 line takes deal_num, as the marker text does.
        dealLineSet = LineDataSet(buy, "成交")
        styleLineSet(dealLineSet!!, R.color.redF3726E)

        netSignLineSet = LineDataSet(deal, "网签")
        styleLineSet(netSignLineSet!!, R.color.blue2FA5DB)

        // All five sets were just assigned, so listOfNotNull keeps all five in this order.
        lineChart.data = LineData(listOfNotNull(transparentLineSet,reportLineSet, arriveLineSet, dealLineSet, netSignLineSet))
        lineChart.invalidate()
        // The vertical animation replays over 800 ms on every emission.
        lineChart.animateY(800)
    }

    /**
     * 折线样式
     */
    private fun styleLineSet(set: LineDataSet, @ColorRes color: Int) {
        set.run {
            // A space length of 0 gives no gaps between dashes, so the line draws solid.
            enableDashedLine(10f, 0f, 0f)

            // 绘制样式
            mode = LineDataSet.Mode.HORIZONTAL_BEZIER
            setDrawCircles(true)
            setCircleColor(ColorUtils.getColor(color))
            this.color = ColorUtils.getColor(color)
            lineWidth = 2f
            // Values are not printed on the line; counts appear only in the marker.
            setDrawValues(false)
            setDrawCircleHole(false)
            valueTextSize = 10f

            // 高亮指示
            highlightLineWidth = 1f
            // Only the vertical highlight line is drawn, marking the touched date, in a partly
            // transparent colour.
            setDrawHighlightIndicators(false)
            setDrawVerticalHighlightIndicator(true)
            highLightColor = Color.parseColor("#4DF5F5F5")

        }
    }

    /**
     * 折线图 - 自定义 Marker 视图
     */
    class MyMarkerView(context: Context?, private val dateList: List<OrderSaleTrendResponse>) : MarkerView(context, R.layout.statistic_sale_cockpit_linechart_marker_view) {

        /**
         * The text views are found once in the inflated marker layout and reused on every
         * highlight.
         */
        private val timeView: TextView = findViewById(R.id.tvTime)
        private val reportNumView: TextView = findViewById(R.id.tvReportNum)
        private val arriveNumView: TextView = findViewById(R.id.tvArriveNum)
        private val completeNumView: TextView = findViewById(R.id.tvCompleteNum)
        private val netSignView: TextView = findViewById(R.id.tvNetSign)

        override fun refreshContent(e: Entry?, highlight: Highlight?) {
            // drawOrderTrend used each row's index as its x value, so truncating x gives back the
            // matching trend row.
            val index = e?.x?.toInt()

            when {
                (index ?: 0) > dateList.size || index == -1 -> {
                    visibility = View.GONE
                }

                else -> {
                    visibility = View.VISIBLE

                    if (index == null) return
                    timeView.text = dateList[index].date
                    // Counts are shown as whole numbers by truncation.
                    reportNumView.text = "报备数量：${dateList[index].report_num.toInt()}"
                    arriveNumView.text = "到访数量：${dateList[index].arrive_num.toInt()}"
                    completeNumView.text = "成交数量：${dateList[index].buy_num.toInt()}"
                    netSignView.text = "网签数量：${dateList[index].deal_num.toInt()}"
                }
            }

            // Needed so MarkerView re-measures and lays out with the new text; without it the
            // marker keeps its old size.
            super.refreshContent(e, highlight)
        }

        override fun getOffset(): MPPointF {
            // Offsets in pixels: dp_7 to the right of the point, and the marker's full height plus
            // 20 upward, so it sits above the highlighted point.
            return MPPointF(resources.getDimension(R.dimen.dp_7), - height.toFloat() - 20)
        }

    }
}
