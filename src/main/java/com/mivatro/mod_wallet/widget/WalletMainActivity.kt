/*
 * Shows a wallet screen with a cash-out list, an income line chart, an income-versus-expense bar
 * and a business-income pie chart. initData copies the wallet type to the view model and starts
 * the refresh layout, whose listener calls loadStoreWalletInfo. The result arrives on the
 * "storeWalletInfo" subscription, which binds the cash-out list and line chart right away but only
 * stores the income/expense and business figures. Those stored figures are drawn once, the first
 * time a scroll brings the progress bar's top edge into view, using the width measured in onStart.
 * "walletHadBindCardInfo" events and onResume refresh only the card and cash-out list.
 */
package com.mivatro.mod_wallet.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.normal.StoreWalletZipBean
import com.mivatro.lib_common.bean.response.mod_wallet.BusinessChartDataResponse
import com.mivatro.lib_common.bean.response.mod_wallet.CashOutListResponse
import com.mivatro.lib_common.bean.response.mod_wallet.IncomeChartDataResponse
import com.mivatro.lib_common.bean.response.mod_wallet.IncomeExpenseOfDayResponse
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration
import com.mivatro.lib_common.shared.AppConstants
import com.mivatro.lib_common.utils.PreciseMath
import com.mivatro.lib_common.utils.PriceFormatter
import com.mivatro.mod_wallet.R
import com.mivatro.mod_wallet.adapter.StoreCashOutListAdapter
import com.mivatro.mod_wallet.viewmodel.WalletMainViewModel

import kotlinx.android.synthetic.main.wallet_main_activity.*

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The route path is the key other modules pass to ARouter to open this screen.
 */
@Route(path = "/mod_wallet/WalletMainActivity")
class WalletMainActivity : BaseMvvmActivity<WalletMainViewModel>() {

    /**
     * Built on the first bindCashOutList call and reused after that, so later binds only swap its
     * data.
     */
    private var cashOutAdapter: StoreCashOutListAdapter? = null
    /**
     * The same list instance is handed to DateAxisFormatter, so updateLineChart clears and refills
     * it in place rather than replacing it, and the axis labels follow the new data.
     */
    private val chartDates = mutableListOf<IncomeChartDataResponse>()
    /**
     * Null until the first line chart update; later updates replace its values instead of building
     * a new LineData.
     */
    private var incomeDataSet: LineDataSet? = null
    /**
     * Stays 0 until the posted measurement runs; a progress animation started before then would
     * animate to a width of 0.
     */
    private var progressWidth: Int = 0
    /**
     * Held here because the bar is drawn later from the scroll listener, not when the data
     * arrives.
     */
    private var incomeExpense: IncomeExpenseOfDayResponse? = null
    private var businessChartData: List<BusinessChartDataResponse>? = null

    override fun onStart() {
        super.onStart()
        // Posting defers the read until after layout, when measuredWidth holds a real value
        // instead of 0.
        llBalanceProgress.post {
            progressWidth = llBalanceProgress.measuredWidth
        }
    }

    override fun setLayoutId(): Int = R.layout.wallet_main_activity

    override fun initView(savedInstanceState: Bundle?) {
        // A missing extra counts as type 1; 2 and 3 pick their own labels and any other value
        // falls through to the else label.
        val walletType = intent.getIntExtra("walletType", 1)
        btnBack.text = when (walletType) {
            2 -> "门店钱包"
            3 -> "联盟钱包"
            else -> "个人钱包"
        }
        tvBalanceTitle.text = when (walletType) {
            2 -> "门店收支"
            3 -> "联盟收支"
            else -> "个人收支"
        }

        initCharts()

        tvBalanceTime.text = TimeUtils.getNowString(SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault())) +
                getText(tvBalanceTitle)
        tvIncomeRatioTime.text =
                TimeUtils.getNowString(SimpleDateFormat("yyyy年MM月", Locale.getDefault())) + "业务收入对比"
    }

    private fun initCharts() {
        //line chart
        lineChart.description.isEnabled = false
        lineChart.setNoDataText("暂无数据")
        lineChart.setNoDataTextColor(ColorUtils.getColor(R.color.blue1691BA))
        lineChart.setScaleEnabled(false)
        //x轴
        lineChart.xAxis.let {
            it.setDrawGridLines(false)
            it.position = XAxis.XAxisPosition.BOTTOM
            // Bottom labels are looked up by entry index in chartDates.
            it.valueFormatter = DateAxisFormatter(chartDates)
            it.textColor = ColorUtils.getColor(R.color.grayB2B2B2)
        }
        //y轴
        lineChart.axisLeft.let {
            lineChart.axisRight.isEnabled = false
            it.valueFormatter = AmountAxisFormatter()
            it.textColor = ColorUtils.getColor(R.color.grayB2B2B2)
            // Forcing exactly four evenly spaced labels, with the minimum pinned at 0, keeps the
            // amount axis starting from zero.
            it.setLabelCount(4, true)
            it.axisMinimum = 0f
            it.setCenterAxisLabels(false)
        }
        //图例
        lineChart.legend.isEnabled = false
        //饼图
        pieChart.description.isEnabled = false
        // Slices are drawn and labelled as shares of the total rather than raw values.
        pieChart.setUsePercentValues(true)
        pieChart.isDrawHoleEnabled = false
        pieChart.setDrawCenterText(false)
        pieChart.isRotationEnabled = false
        pieChart.isHighlightPerTapEnabled = true
        pieChart.setNoDataTextColor(Color.parseColor("#1691BA"))
        pieChart.setNoDataText("暂无数据")
        pieChart.legend.isEnabled = false
        pieChart.setDrawEntryLabels(false)
        pieChart.setExtraOffsets(5f, 5f, 5f, 5f)
        // Sets the angle where the first slice starts.
        pieChart.rotationAngle = 290F
    }

    override fun initEvent() {
        setOnClickListener(btnBack, tvBankCardNum, btnBalanceDetail, btnIncomeRatioDetail)
        // The tag on tvIncome is a run-once flag: once set, later scrolls never redraw. scrollView
        // only becomes visible after data arrives, so the first qualifying scroll normally sees
        // the loaded figures.
        scrollView.setOnScrollChangeListener { _, _, _, _, _ ->
            if (tvIncome.tag == null && isViewVisible(llBalanceProgress)) {
                tvIncome.tag = "true"
                updateIncomeProgress()
                updatePieChart()
            }
        }
        // Pull-to-refresh reloads everything; after a successful load the observer turns
        // refreshing off.
        refreshLayout.setOnRefreshListener {
            viewModel?.loadStoreWalletInfo()
        }
    }

    override fun onResume() {
        super.onResume()
        // Before the first successful load the content is hidden and the list would arrive with
        // the full load anyway, so only later resumes, such as returning from a cash-out screen,
        // reload the list.
        if (scrollView.visibility == View.VISIBLE) {
            viewModel?.loadCashOutList()
        }
    }

    /**
     * Splits progressWidth between income and expense: the larger side animates to a fixed pixel
     * width and the smaller side gets weight 1 to fill what is left.
     */
    private fun updateIncomeProgress() {
        val data = incomeExpense
        tvIncome.withNumber(data?.income?.toFloat() ?:0f).start()
        tvExpend.withNumber(data?.expense?.toFloat() ?:0f).start()
        // Equal values, including both null when no data exists, give 0.5. Zero expense with
        // non-zero income gives 1.0. Otherwise the ratio is income / (income + expense), e.g. 300
        // and 100 give 0.75.
        val ratio: Double = if (data?.income != data?.expense) {
            if (data?.expense == 0.0) {
                1.0
            } else {
                PreciseMath.divideDouble(data?.income, PreciseMath.addDouble(data?.income?:0.0, data?.expense?:0.0))
            }
        } else {
            0.5
        }
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        params.weight = 1f
        // With ratio 0.75 and progressWidth 800, the income bar grows from 0 to 600px while the
        // expense bar fills the rest.
        if (ratio >= 0.5f) {
            tvExpendProgress.layoutParams = params
            ValueAnimator.ofInt(
                0,
                PreciseMath.multiplyIntDouble(progressWidth, ratio).toInt()
            ).apply {
                // Each frame installs new layout params with the current width, which makes the
                // bar re-layout as it grows.
                addUpdateListener {
                    val value = animatedValue as Int
                    val params1 =
                        LinearLayout.LayoutParams(value, ViewGroup.LayoutParams.MATCH_PARENT)
                    tvIncomeProgress.layoutParams = params1
                }
                duration = 800
                start()
            }
        } else {
            // The mirror case: with ratio 0.25 and width 800, the expense bar animates to 800 × (1
            // − 0.25) = 600px.
            tvIncomeProgress.layoutParams = params
            ValueAnimator.ofInt(
                0,
                PreciseMath.multiplyIntDouble(progressWidth,
                    PreciseMath.subtractDouble(1.0, ratio)).toInt()
            ).apply {
                addUpdateListener {
                    val value = animatedValue as Int
                    val params1 =
                        LinearLayout.LayoutParams(value, ViewGroup.LayoutParams.MATCH_PARENT)
                    tvExpendProgress.layoutParams = params1
                }
                duration = 800
                start()
            }

        }
    }

    override fun initData() {
        // The wallet type must be on the view model before the refresh starts, because the refresh
        // listener and the navigation extras read it from there.
        viewModel?.walletType = intent.getIntExtra("walletType", 1)
        refreshLayout.autoRefresh()
    }

    override fun onSingleClick(v: View?) {
        when (v?.id) {
            R.id.btnBack -> {
                finish()
            }
            // The bind-card screen learns whether a card exists from whether bindCashOutList has
            // filled in the card text.
            R.id.tvBankCardNum -> ARouter.getInstance()
                .build("/mod_wallet/WalletBindCardActivity")
                .withBoolean("WalletBindCard_isHadCard",
                    !TextUtils.isEmpty(getText(tvBankCardNum)))
                .withInt("walletType", viewModel?.walletType ?: 1)
                .navigation()
            R.id.btnBalanceDetail -> ARouter.getInstance()
                .build("/mod_wallet/StoreBalanceListActivity")
                .withInt("walletType", viewModel?.walletType ?: 1)
                .navigation()
            R.id.btnIncomeRatioDetail -> ARouter.getInstance()
                .build("/mod_wallet/BusinessRatioDetailActivity")
                .withInt("walletType", viewModel?.walletType ?: 1)
                .navigation()
        }
    }

    override fun dataObserver() {
        // A null result keeps pull-to-refresh enabled so the user can try again. A non-null one
        // disables it and reveals the content.
        registerSubscriber("storeWalletInfo", StoreWalletZipBean::class.java).observe(this, Observer {
            refreshLayout.finishRefresh()
            if (it == null) {
                ToastUtils.showShort("获取数据失败，请再次下拉刷新数据")
                return@Observer
            }
            refreshLayout.setEnableRefresh(false)
            scrollView.visibility = View.VISIBLE
            bindCashOutList(it.cashOutListResponse)
            updateLineChart(it.incomeChartDataResponses)
            incomeExpense = it.incomeExpenseOfDayResponse
            businessChartData = it.businessChartDataResponse
        })
        // A card-binding update only refreshes the card text and cash-out list, leaving the charts
        // alone.
        registerSubscriber("walletHadBindCardInfo", CashOutListResponse::class.java).observe(this,
            Observer {
                bindCashOutList(it)
            })
    }

    private fun bindCashOutList(it: CashOutListResponse?) {
        tvCompanyName.text = it?.name
        if (!it?.bank_card.isNullOrEmpty()) {
            // Shows the bank name with the card's last four characters, e.g. a card ending in 5678
            // shows "name(5678)". An empty card leaves the previous text unchanged.
            tvBankCardNum.text = "${it?.bank_name}(${it?.bank_card?.run { substring(length - 4, length) }})"
        }
        if (cashOutAdapter == null) {
            // This branch runs once, so the click listener, layout manager and spacing decoration
            // are attached a single time. Adding the decoration on each bind would stack the
            // spacing.
            cashOutAdapter = StoreCashOutListAdapter(it?.list?.toMutableList<Any>())
            cashOutAdapter?.setOnItemClickListener { _, _, position ->
                val bean = cashOutAdapter?.getItem(position) as CashOutListResponse.DataBean?
                if (bean?.type != "10") {
                    val postcard = ARouter.getInstance().build("/mod_wallet/WalletCashOutActivity")
                    if (bean != null) {
                        postcard.withSerializable("walletBean", bean)
                            .withString("WalletBudgetMoney", bean.money.toString())
                            .withInt("walletType", viewModel?.walletType ?: 1)
                            .navigation()
                    }
                } else {
                    ARouter.getInstance().build("/mod_wallet/CashOutByEstateActivity")
                        .withInt("walletType", viewModel?.walletType ?: 1)
                        .navigation()
                }
            }
            rvCashOutList.layoutManager = LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false)
            rvCashOutList.addItemDecoration(
                SpaceItemDecoration(
                    2,
                    10f
                )
            )
            rvCashOutList.adapter = cashOutAdapter
        } else {
            cashOutAdapter?.setNewData(it?.list)
        }
    }

    private fun updateLineChart(list: List<IncomeChartDataResponse>?) {
        // A new marker is built on every update so its list matches the entries being plotted.
        val mv = MyMarkerView(this, this, list?: mutableListOf())
        mv.chartView = lineChart
        lineChart.marker = mv
        // chartDates is refilled before the null check, so a null list clears the axis labels but
        // leaves the previous line data in place.
        chartDates.clear()
        chartDates.addAll(list?: mutableListOf())
        val incomeValue = mutableListOf<Entry>()
        if (list == null) return
        // The x value of each entry is its list index, which both DateAxisFormatter and
        // MyMarkerView use to find the matching date.
        list.forEachIndexed { index: Int, value: IncomeChartDataResponse ->
            incomeValue.add(Entry(index.toFloat(), value.amount.toFloat()))
        }
        // Later updates reuse the existing dataset and notify the data, dataset and chart in turn
        // so the chart recomputes its bounds before redrawing.
        if (incomeDataSet != null) {
            incomeDataSet?.values = incomeValue
            incomeDataSet?.notifyDataSetChanged()
            (lineChart.data as LineData).notifyDataChanged()
            lineChart.notifyDataSetChanged()
            lineChart.invalidate()
            lineChart.animateY(400)
        } else {
            incomeDataSet = LineDataSet(incomeValue, "收入")
            // A 10-unit dash with a 0 gap renders as a continuous line.
            incomeDataSet?.enableDashedLine(10f, 0f, 0f)
            incomeDataSet?.mode = LineDataSet.Mode.LINEAR
            incomeDataSet?.setDrawCircles(false)
            incomeDataSet?.color = ColorUtils.getColor(R.color.redF3726E)
            incomeDataSet?.lineWidth = 1.5f
            incomeDataSet?.setDrawValues(false)
            incomeDataSet?.setDrawCircleHole(false)
            incomeDataSet?.valueTextSize = 10f
            incomeDataSet?.highlightLineWidth = 1f
            incomeDataSet?.setDrawHighlightIndicators(false)
            incomeDataSet?.setDrawVerticalHighlightIndicator(true)
            incomeDataSet?.highLightColor = Color.parseColor("#4DF5F5F5")
            lineChart.data = LineData(listOf(incomeDataSet))
            lineChart.invalidate()
            lineChart.animateY(400)
        }
    }

    private fun updatePieChart() {
        // Slice values are each amount's share of the summed total, e.g. amounts 30 and 70 become
        // 0.3 and 0.7. A total of 0 clears the chart, since dividing by it would give no usable
        // shares.
        if (businessChartData == null || businessChartData?.isEmpty() == true) {
            return
        }

        val mv = MyPieMarkerView(this, this,
            businessChartData?: mutableListOf()
        )
        mv.chartView = pieChart
        pieChart.marker = mv
        val pieList = mutableListOf<PieEntry>()
        var pieTotal = 0.0
        businessChartData?.forEach {
            pieTotal = PreciseMath.addDouble(it.amount, pieTotal)
        }

        if (pieTotal == 0.0) {
            pieChart.clear()
            return
        }

        businessChartData?.forEach {
            pieList.add(
                PieEntry(
                    PreciseMath.divideDouble(it.amount, pieTotal).toFloat(),
                    it.type
                )
            )
        }
        val pieDataSet = PieDataSet(pieList, "业务收入占比")
        pieDataSet.sliceSpace = 0f
        // A tapped slice is pushed outward by 3 units.
        pieDataSet.selectionShift = 3f
        // Slice colours cycle through the shared palette, and the value text below reuses the same
        // palette so labels match their slices.
        pieDataSet.colors = AppConstants.primaryColors
        pieDataSet.valueLinePart1OffsetPercentage = 80f
        pieDataSet.valueLinePart1Length = 0.6f
        pieDataSet.valueLinePart2Length = 0.4f
        pieDataSet.isUsingSliceColorAsValueLineColor = true
        pieDataSet.yValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
        val pieData = PieData(pieDataSet)
        // Outside-slice labels read as the business type followed by its percentage.
        pieData.setValueFormatter(PiePercentFormatter())
        pieData.setValueTextSize(11f)
        pieData.setValueTextColors(AppConstants.primaryColors)
        pieChart.data = pieData
        // Clears any highlight left over from earlier data so the marker does not point at a stale
        // slice.
        pieChart.highlightValues(null)
        pieChart.invalidate()
    }

    inner class DateAxisFormatter(private val dateList: MutableList<IncomeChartDataResponse>) :
        ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            // The chart can ask for labels at x values outside the data, and those get an empty
            // label.
            return if (dateList.size <= value.toInt()) "" else dateList[value.toInt()].date_str
        }

    }

    inner class PiePercentFormatter : PercentFormatter() {
        override fun getPieLabel(value: Float, pieEntry: PieEntry?): String {
            // Prefixes the percent text from PercentFormatter with the slice label; a null entry
            // yields the text "null" before it.
            return pieEntry?.label + super.getFormattedValue(value)
        }
    }

    inner class AmountAxisFormatter : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            // Axis values are formatted as amounts and given a yuan suffix.
            return "${PriceFormatter.formatAmount(value.toDouble())}元"
        }
    }

    /**
     * Tooltip for the line chart that maps a highlighted entry back to its date and amount through
     * the entry's x index.
     */
    class MyMarkerView(
        private val activity: WalletMainActivity,
        context: Context,
        dateList: List<IncomeChartDataResponse>
    ) : MarkerView(
        context,
        R.layout.wallet_store_main_linechart_marker_view
    ) {
        private val dates: List<IncomeChartDataResponse> = dateList
        private val dateText = findViewById<TextView>(R.id.tvTime)
        private val amountText = findViewById<TextView>(R.id.tvContent)
        override fun refreshContent(e: Entry?, highlight: Highlight?) {
            val index = e?.x?.toInt()
            // A null entry leaves the previous text and skips the base refresh.
            if (index != null) {
                dateText.text = dates[index].date
                amountText.text =
                    "收入：${PriceFormatter.formatAmount(dates[index].amount.toDouble())}元"
                super.refreshContent(e, highlight)
            }
        }

        override fun getOffset(): MPPointF {
            // Places the marker 7dp to the right and its own height plus 20px above the touched
            // point, so it sits over the line rather than under the finger.
            return MPPointF(resources.getDimension(R.dimen.dp_7), -height.toFloat() - 20)
        }

    }

    /**
     * Tooltip for the pie chart showing a slice's type, count, amount and share.
     */
    class MyPieMarkerView(
        private val activity: WalletMainActivity,
        context: Context,
        dateList: List<BusinessChartDataResponse>
    ) : MarkerView(
        context,
        R.layout.wallet_store_main_piehart_marker_view
    ) {
        private val businessData: List<BusinessChartDataResponse> = dateList
        private val typeText = findViewById<TextView>(R.id.tvBusType)
        private val ratioText = findViewById<TextView>(R.id.tvBusRatio)
        private val amountText = findViewById<TextView>(R.id.tvBusAmount)
        override fun refreshContent(e: Entry?, highlight: Highlight?) {
            if (highlight != null) {
                // For pie highlights, x is the slice index, which lines up with businessData
                // because slices are added in list order.
                val index = highlight.x.toInt()
                val data = businessData[index]
                typeText.text = "${data.type}:${data.num}笔"
                amountText.text =
                    "收入:${PriceFormatter.formatAmount(data.amount)}元"
                ratioText.text = "占比:${DecimalFormat("###,###,##0.0").format(
                    PreciseMath.multiplyFloat(highlight.y, 100f))}%"
                super.refreshContent(e, highlight)
            }

        }

        override fun getOffset(): MPPointF {
            // Same placement rule as the line-chart marker.
            return MPPointF(resources.getDimension(R.dimen.dp_7), -height.toFloat() - 20)
        }

    }

    // True when the view's top edge is visible inside the scroll view
    private fun isViewVisible(view: View): Boolean {
        val rect = Rect()
        scrollView.getHitRect(rect)
        // Fills rect with the on-screen part of view in the view's own coordinates. Its top is 0
        // only when the view's top edge is not clipped; scrolling 40px past that edge gives a top
        // of 40.
        view.getLocalVisibleRect(rect)
        return rect.top == 0

    }

}
