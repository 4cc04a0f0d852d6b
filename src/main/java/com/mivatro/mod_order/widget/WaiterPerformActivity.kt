/*
 * Shows a performance screen with two tabs. The personal tab has a paged list of performance
 * records and a monthly earnings line chart. The team tab has a ranking for a chosen month.
 * Requests go to the view model through loadPerformanceList, loadDepartment and loadPerformRank.
 * Replies come back through the subscribers registered in dataObserver, which feed
 * renderPerformance, showOrgDialog and renderRank. List requests use the start and end dates shown
 * on screen plus orderMemberId, and the department dialog can change that id. The month header and
 * its arrow buttons drive the ranking request, and the arrows cannot move past the month held in
 * currentDate.
 */
package com.mivatro.mod_order.widget

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.TimeUtils
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.response.mod_order.PerformRankListResponse
import com.mivatro.lib_common.bean.response.mod_order.PerformanceDepResponse
import com.mivatro.lib_common.bean.response.mod_order.PerformanceListResponse
import com.mivatro.lib_common.customview.dialog.TimePickerDialog
import com.mivatro.lib_common.customview.dialog.mod_order.PerformanceOrgDialog
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration
import com.mivatro.lib_common.utils.ViewAnimHelper
import com.mivatro.mod_order.R
import com.mivatro.mod_order.adapter.PerformRankAdapter
import com.mivatro.mod_order.adapter.WaiterPerformListAdapter
import com.mivatro.mod_order.viewmodel.WaiterPerformViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Registered with ARouter under this path, so other modules open the screen by path string instead
 * of by class.
 */
@Route(path = "/mod_order/PerformanceActivity")
class WaiterPerformActivity : BaseMvvmActivity<WaiterPerformViewModel>() {
    override fun setLayoutId(): Int = R.layout.order_waiter_performance_activity

    /**
     * Today's date as yyyy/MM/dd, set once in initView. shiftMonth splits it on '/' and uses part
     * 0 and part 1 as the upper limit for year and month.
     */
    private var currentDate = ""
    /**
     * Member id sent with every list request. It stays empty until a member is picked in the
     * department dialog, and every later refresh or load-more uses that id.
     */
    private var orderMemberId = ""

    /**
     * Created from the first non-null list response and reused afterwards, so a null value means
     * the list has not been bound yet.
     */
    private var listAdapter: WaiterPerformListAdapter? = null

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<Button>(R.id.btnBack).text = "奖金提成"

        val mRvData = findViewById<RecyclerView>(R.id.rvData)
        mRvData.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mRvData.addItemDecoration(
            SpaceItemDecoration(
                2,
                5F
            )
        )

        val mRankData = findViewById<RecyclerView>(R.id.rvRank)
        mRankData.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mRankData.addItemDecoration(SpaceItemDecoration(2, 5F))

        // The header starts at today as yyyy/MM/dd, and shiftMonth later rewrites it as yyyy/MM.
        // Both forms split on '/' with the year first and the month second, so shiftMonth ignores
        // the day part.
        currentDate = TimeUtils.date2String(Date(), SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()))
        findViewById<TextView>(R.id.tvTime).text = currentDate
        // The forward arrows start dimmed because today is already the latest month allowed.
        // initEvent also makes them unclickable.
        findViewById<ImageButton>(R.id.ibtnAfterMonth).alpha = 0.4F
        findViewById<ImageButton>(R.id.ibtnAfterYear).alpha = 0.4F

        initChart()
    }

    override fun initEvent() {
        setOnClickListener(
            findViewById<Button>(R.id.btnBack),
            findViewById<TextView>(R.id.tvTeamDepartment),
            findViewById<Button>(R.id.btnPersonal),
            findViewById<Button>(R.id.btnTeamRank)
        )

        setOnClickListener(
            findViewById<ImageButton>(R.id.ibtnBeforeMonth),
            findViewById<ImageButton>(R.id.ibtnBeforeYear),
            findViewById<ImageButton>(R.id.ibtnAfterMonth),
            findViewById<ImageButton>(R.id.ibtnAfterYear)
        )
        // Both forward arrows stay unclickable until shiftMonth moves the header before the
        // current month. shiftMonth recomputes both flags on every arrow press.
        findViewById<ImageButton>(R.id.ibtnAfterMonth).isClickable = false
        findViewById<ImageButton>(R.id.ibtnAfterYear).isClickable = false

        setOnClickListener(
            findViewById<TextView>(R.id.tvStartTime),
            findViewById<TextView>(R.id.tvEndTime)
        )

        // Both callbacks read the date range and orderMemberId at call time, so a newly picked
        // range or member applies to the next request. The first argument is true for a pull
        // refresh and false for load-more.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                viewModel?.loadPerformanceList(true,findViewById<TextView>(R.id.tvStartTime).text.toString(),findViewById<TextView>(R.id.tvEndTime).text.toString(),orderMemberId)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                viewModel?.loadPerformanceList(false,findViewById<TextView>(R.id.tvStartTime).text.toString(),findViewById<TextView>(R.id.tvEndTime).text.toString(),orderMemberId)
            }
        })
    }

    override fun initData() {
        // Starts the first load by triggering the refresh listener set in initEvent, so page one
        // goes through the same path as a manual pull.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
    }

    override fun onSingleClick(view: View?) {
        if (view == null) return
        when (view.id) {
            R.id.btnBack -> finish()
            R.id.tvTeamDepartment -> viewModel?.loadDepartment()
            R.id.btnPersonal, R.id.btnTeamRank -> switchTab(view.id)
            // shiftMonth rewrites the header first, and the ranking is then requested for the new
            // month. The '/' is turned into '-', so yyyy/MM becomes yyyy-MM.
            R.id.ibtnBeforeMonth, R.id.ibtnBeforeYear, R.id.ibtnAfterMonth, R.id.ibtnAfterYear -> {
                shiftMonth(view.id)
                viewModel?.loadPerformRank(findViewById<TextView>(R.id.tvTime).text.toString().replace("/","-"))
            }

            R.id.tvStartTime, R.id.tvEndTime -> showTimePicker(view)
        }
    }

    override fun dataObserver() {
        // Each subscriber key is paired with the response class its observer receives. All three
        // observers use this activity as lifecycle owner.
        registerSubscriber("settingPerformanceList",PerformanceListResponse::class.java)
            .observe(this@WaiterPerformActivity, Observer { renderPerformance(it) })

        registerSubscriber("orderDepartment",PerformanceDepResponse::class.java)
            .observe(this@WaiterPerformActivity,Observer { showOrgDialog(it) })

        registerSubscriber("orderPerformRank",PerformRankListResponse::class.java)
            .observe(this@WaiterPerformActivity, Observer { renderRank(it) })
    }

    /**
     * Copy of the latest chart data. MonthValueFormatter reads it for x-axis labels, so
     * updateSaleChart refills it before the chart redraws.
     */
    private val saleMoneyList = mutableListOf<PerformanceListResponse.SaleMoney>()

    /**
     * Stays null until the first ranking response arrives. switchTab checks this null to decide
     * whether the ranking still has to be requested.
     */
    private var rankAdapter: PerformRankAdapter? = null
    /**
     * Runs for every list response, including null. Layout visibility, the user name, refresh
     * state and the chart are updated first, and only then does a null result return before the
     * list is touched.
     */
    private fun renderPerformance(result: PerformanceListResponse?) {
        with(findViewById<LinearLayout>(R.id.laytContent)) {
            visibility = View.VISIBLE
        }

        with(findViewById<TextView>(R.id.tvTeamDepartment)) {
            // is_framework equal to "1" shows both the department picker and the ranking frame.
            // Any other value, or a null result, hides both.
            visibility = if(result?.is_framework == "1"){
                View.VISIBLE
            }else{
                View.GONE
            }
        }

        with(findViewById<FrameLayout>(R.id.flayRank)) {
            visibility = if(result?.is_framework == "1"){
                View.VISIBLE
            }else{
                View.GONE
            }
        }

        with(findViewById<TextView>(R.id.tvUserName)) {
            text = result?.user_name
        }

        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        updateSaleChart(result?.sale_money ?: arrayListOf())
        // Fewer than ten rows is read as the last page, so load-more is closed with no more data.
        // For example, a page of 7 rows stops paging and a page of 10 allows another request. A
        // null result counts as 0 rows.
        if((result?.list?.size ?: 0) < 10){
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMoreWithNoMoreData()
        }else{
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        }

        if(result == null)return
        // The first response creates and binds the adapter with its rows, whatever page they
        // belong to. After that, page "1" replaces the rows and any other page is appended.
        if(listAdapter == null){
            listAdapter = WaiterPerformListAdapter(result.list)
            // The target screen depends on the clicked child view. Three ids have their own
            // routes, and any other child id falls back to the detail route. The row's
            // performance_id is passed as id, and order_member_id is copied from the intent that
            // opened this activity.
            listAdapter?.setOnItemChildClickListener { adapter, view, position ->
                var goTo = "/mod_order/PerformanceDetailActivity"
                // If the adapter has no data list, the click does nothing.
                var data = listAdapter?.data?.get(position) ?: return@setOnItemChildClickListener
                when(view.id){
                    R.id.tvRealMoney -> {
                        goTo = "/mod_order/RoyaltyDetailActivity"
                    }
                    R.id.tvOrderNum -> {
                        goTo = "/mod_order/OrderCountDetailActivity"
                    }
                    R.id.tvOrderMoney -> {
                        goTo = "/mod_order/PredictCommDetailActivity"
                    }
                }
                ARouter.getInstance()
                    .build(goTo)
                    .withString("id",data.performance_id)
                    .withString("order_member_id",intent.getStringExtra("order_member_id") ?: "")
                    .navigation()
            }
            listAdapter?.bindToRecyclerView(findViewById<RecyclerView>(R.id.rvData))
            listAdapter?.setEmptyView(R.layout.order_empty_view)
        }else{
            if(result.current_page == "1"){
                listAdapter?.setNewData(result.list.toMutableList())
            }else{
                listAdapter?.addData(result.list)
            }
        }
    }

    /**
     * A null response opens no dialog. Picking a member stores its id, starts a refresh so page
     * one reloads for that member, and closes the dialog.
     */
    private fun showOrgDialog(result: PerformanceDepResponse?){
        val dialog = PerformanceOrgDialog(this,result ?: return)
        dialog.onMemberCheckListener = object : PerformanceOrgDialog.OnMemberCheckListener {
            override fun onMemberCheckListener(memberId: String) {
                orderMemberId = memberId
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
                dialog.dismiss()
            }
        }

        dialog.show()
    }

    /**
     * Totals are copied straight from the response, so a null result blanks them. The ranking
     * adapter is created once, and later responses replace its rows.
     */
    private fun renderRank(result: PerformRankListResponse?){
        with(findViewById<TextView>(R.id.tvTotalOrder)) {
            text = result?.order_num_total
        }

        with(findViewById<TextView>(R.id.tvTotalComm)) {
            text = result?.expected_commission_total
        }

        if(rankAdapter == null){
            rankAdapter = PerformRankAdapter(result?.list?.toMutableList())
            rankAdapter?.bindToRecyclerView(findViewById<RecyclerView>(R.id.rvRank))
            rankAdapter?.setEmptyView(R.layout.order_empty_view)
        }else{
            rankAdapter?.setNewData(result?.list)
        }

    }

    /**
     * Opens a picker for whichever date view was tapped and writes the picked time into it. A
     * refresh starts only when the other date is already filled. If the new date falls on the
     * wrong side of the other one, the two texts are swapped so the start never comes after the
     * end.
     */
    private fun showTimePicker(view : View){
        val timePickerDialog = TimePickerDialog(this)
        timePickerDialog.showType = 2
        timePickerDialog.isUseOldTime = true
        timePickerDialog.onTimePickerListener = object : TimePickerDialog.OnTimePickerListener{
            override fun picker(dialog: BaseDialog, time: String) {
                dialog.dismiss()
                // Both dates are parsed as yyyy-MM-dd, so the picked text and the other view's
                // text must use that pattern for the comparison to work.
                val simpleFormat = SimpleDateFormat("yyyy-MM-dd",Locale.getDefault())
                if(view.id == R.id.tvStartTime){
                    findViewById<TextView>(R.id.tvStartTime).text = time
                    if(!findViewById<TextView>(R.id.tvEndTime).text.isNullOrEmpty()){
                        // Swap the two dates when the start is after the end
                        if(simpleFormat.parse(time)
                                .compareTo(simpleFormat.parse(findViewById<TextView>(R.id.tvEndTime).text.toString())) > 0){
                            // rightMonth keeps the end text before it is overwritten. The later
                            // start date therefore becomes the end, and the old end becomes the
                            // start.
                            val rightMonth = findViewById<TextView>(R.id.tvEndTime).text.toString()
                            findViewById<TextView>(R.id.tvEndTime).text = findViewById<TextView>(R.id.tvStartTime).text.toString()
                            findViewById<TextView>(R.id.tvStartTime).text = rightMonth
                        }
                        // Reached only when both ends of the range exist. If one end is still
                        // empty, the pick is stored but nothing loads.
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
                    }
                }else{
                    findViewById<TextView>(R.id.tvEndTime).text = time
                    if(!findViewById<TextView>(R.id.tvStartTime).text.isNullOrEmpty()){
                        // Mirror of the start branch: picking an end earlier than the start swaps
                        // the two, so the picked date becomes the start.
                        if(simpleFormat.parse(time)
                                .compareTo(simpleFormat.parse(findViewById<TextView>(R.id.tvStartTime).text.toString())) < 0){
                            val rightMonth = findViewById<TextView>(R.id.tvEndTime).text.toString()
                            findViewById<TextView>(R.id.tvEndTime).text = findViewById<TextView>(R.id.tvStartTime).text.toString()
                            findViewById<TextView>(R.id.tvStartTime).text = rightMonth
                        }
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
                    }
                }
            }
        }
        timePickerDialog.show()
    }

    /**
     * The personal button's tag records which tab is showing, as "true" or "false", and a tap on
     * the tab already shown returns early. A null tag means no tab has been chosen yet, so the
     * first tap always goes through.
     */
    private fun switchTab(id : Int){
        val personSelected = id == R.id.btnPersonal
        if(findViewById<Button>(R.id.btnPersonal).tag != null){
            if(findViewById<Button>(R.id.btnPersonal).tag.toString().toBoolean() == personSelected)
                return
        }
        findViewById<Button>(R.id.btnPersonal).tag = "$personSelected"
        findViewById<RelativeLayout>(R.id.rlayPersonal).visibility = if(personSelected){
            View.VISIBLE
        }else{
            View.GONE
        }

        findViewById<RelativeLayout>(R.id.rlayTeamRank).visibility = if(personSelected){
            View.GONE
        }else{
            View.VISIBLE
        }

        findViewById<Button>(R.id.btnPersonal).setTextColor(ColorUtils.getColor(if (personSelected) R.color.white else R.color.gray999999))
        findViewById<Button>(R.id.btnTeamRank).setTextColor(ColorUtils.getColor(if (personSelected) R.color.gray999999 else R.color.white))
        // The highlight background slides over 150 ms. It moves to x 0 under the personal tab, or
        // to dp_110 under the team tab, starting from the opposite position.
        val oldX = if(personSelected){
            resources.getDimension(R.dimen.dp_110)
        }else{
            0F
        }
        val currentX = if(personSelected){
            0F
        }else{
            resources.getDimension(R.dimen.dp_110)
        }
        ViewAnimHelper.translateXAnimator(
            oldX,
            currentX,
            150,
            findViewById<View>(R.id.rankBg)
        )?.start()

        // Any switch made before a ranking has arrived requests one for the header month. Once
        // rankAdapter exists, only the arrow buttons request new months.
        if(rankAdapter == null){
            viewModel?.loadPerformRank(findViewById<TextView>(R.id.tvTime).text.toString().replace("/","-"))
        }
    }

    /**
     * Splits the header text on '/', with index 0 as year and index 1 as month. Back arrows move
     * freely. Forward-year is clamped to the current month when it lands in the current year. Both
     * forward arrows are then enabled or dimmed against currentDate, and the header is written
     * back as yyyy/MM.
     */
    private fun shiftMonth(id : Int){
        var timeArray = findViewById<TextView>(R.id.tvTime).text.toString().split("/")
        var year = timeArray[0].toInt()
        var month = timeArray[1].toInt()
        when (id) {
            R.id.ibtnBeforeYear -> {
                year -= 1
            }
            R.id.ibtnBeforeMonth -> {
                // Stepping back from month 1 wraps to month 12 of the previous year.
                if (month == 1) {
                    year -= 1
                    month = 12
                } else {
                    month -= 1
                }
            }
            R.id.ibtnAfterYear -> {
                year += 1
                // Moving forward into the current year clamps the month. For example, if today is
                // month 5 and the header shows month 9 of last year, the result is month 5 of this
                // year.
                if (year == currentDate.split("/")[0].toInt() && month > currentDate.split("/")[1].toInt()) {
                    month = currentDate.split("/")[1].toInt()
                }
            }
            else -> {
                // This else branch covers ibtnAfterMonth. Month 12 wraps to month 1 of the next
                // year.
                if (month == 12) {
                    year += 1
                    month = 1
                } else {
                    month += 1
                }
            }
        }

        // Forward-year is usable only while the header year differs from the current year.
        // Otherwise it is dimmed to 0.4 alpha.
        findViewById<ImageButton>(R.id.ibtnAfterYear).isClickable = year != currentDate.split("/")[0].toInt()
        findViewById<ImageButton>(R.id.ibtnAfterYear).alpha = if (findViewById<ImageButton>(R.id.ibtnAfterYear).isClickable) {
            1.toFloat()
        } else {
            0.4F
        }

        // The after-month arrow is enabled in past years and, inside the current year, before the
        // current month.
        findViewById<ImageButton>(R.id.ibtnAfterMonth).isClickable = year < currentDate.split("/")[0].toInt() || (year == currentDate.split("/")[0].toInt() &&
                month < currentDate.split("/")[1].toInt()
                )
        findViewById<ImageButton>(R.id.ibtnAfterMonth).alpha = if (findViewById<ImageButton>(R.id.ibtnAfterMonth).isClickable) {
            1.toFloat()
        } else {
            0.4F
        }

        // Months under 10 get a leading zero, so month 3 is written as 03 and month 11 as 11.
        findViewById<TextView>(R.id.tvTime).text = "$year/${if(month > 9) month else "0$month"}"
    }

    /**
     * Configures the chart once, and data arrives later through updateSaleChart. The x-axis steps
     * by 1 so each index maps to one entry of saleMoneyList. The left axis has four forced labels,
     * and the right axis, legend and description are turned off.
     */
    private fun initChart(){
        val lineChart = findViewById<LineChart>(R.id.lineChart)
        with(lineChart.description) {
            isEnabled = false
        }
        with(findViewById<LineChart>(R.id.lineChart)){
            setNoDataText("暂无数据")
            setNoDataTextColor(ColorUtils.getColor(R.color.blue1691BA))
        }

        val lineChartXAxis = findViewById<LineChart>(R.id.lineChart).xAxis
        with(lineChartXAxis){
            setDrawGridLines(false)
            position = XAxis.XAxisPosition.BOTTOM
            valueFormatter = MonthValueFormatter()
            granularity = 1f
            setLabelCount(12,false)
            setAvoidFirstLastClipping(true)
            textColor = ColorUtils.getColor(R.color.grayB2B2B2)
        }

        val leftAxis = findViewById<LineChart>(R.id.lineChart).axisLeft
        val rightAxis = findViewById<LineChart>(R.id.lineChart).axisRight
        with(rightAxis) {
            isEnabled = false
        }

        with(leftAxis) {
            valueFormatter = YAxisMoneyFormatter()
            textColor = ColorUtils.getColor(R.color.grayB2B2B2)
            // The minimum is pinned at 0 with no bottom space, so the lowest value of the axis
            // sits on the x-axis line.
            mAxisMinimum = 0F
            setLabelCount(4, true)
            setSpaceBottom(0F)
        }

        with(findViewById<LineChart>(R.id.lineChart).legend) {
            isEnabled = false
        }
    }

    /**
     * Both datasets are kept so later updates can replace their values in place instead of
     * building a new LineData.
     */
    private var moneyDataSet: LineDataSet? = null
    private var placeholderDataSet: LineDataSet? = null
    /**
     * Truncates the value to an integer and drops its sign before adding the unit suffix. For
     * example, 1234.7 shows as 1234 and -50 shows as 50.
     */
    class YAxisMoneyFormatter: ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            return "${Math.abs(value.toInt())}元"
        }
    }

    /**
     * Declared inner so it can read saleMoneyList. An x at or beyond the list size gives an empty
     * label, because the hidden series reaches x 11 even when fewer months exist. Other x values
     * show that month's date text with 月 removed.
     */
    inner class MonthValueFormatter : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            return if (value >= saleMoneyList.size) {
                ""
            } else {
                saleMoneyList[value.toInt()].date.replace("月","")
            }
        }
    }

    /**
     * Refills saleMoneyList and installs a new marker bound to the same data. It then builds two
     * series: the money values at x equal to their index, and a placeholder with y equal to x for
     * x 0 to 11.
     */
    private fun updateSaleChart(data: List<PerformanceListResponse.SaleMoney>) {
        saleMoneyList.clear()
        saleMoneyList.addAll(data)
        findViewById<LineChart>(R.id.lineChart).marker = MyMarkerView(this, data).apply {
            chartView = findViewById<LineChart>(R.id.lineChart)
        }

        val valuesBlue = mutableListOf<Entry>()
        val valuesWhite = mutableListOf<Entry>()
        data.forEachIndexed { index, it ->
            valuesBlue.add(Entry(index.toFloat(), it.money))
        }

        // Hidden series that spans twelve x positions
        for (i in 0..11) {
            valuesWhite.add(Entry(i.toFloat(), i.toFloat()))
        }

        // The LineData holds the placeholder first and the money series second, so dataSetCount is
        // 2 once built. No data, or one dataset or fewer, rebuilds both series.
        if (findViewById<LineChart>(R.id.lineChart).data == null || (findViewById<LineChart>(R.id.lineChart).data?.dataSetCount ?: 0) <= 1){
            placeholderDataSet = LineDataSet(valuesWhite, "").apply {
                styleDataSet(this, R.color.tran)
                isVisible = false
            }
            moneyDataSet = LineDataSet(valuesBlue,"").apply {
                styleDataSet(this,R.color.redF3726E)
            }

            // A minimum x scale of 1.5 makes the chart open zoomed in, so only part of the x range
            // is visible and the rest is reached by scrolling.
            findViewById<LineChart>(R.id.lineChart).setScaleMinima(1.5F, 1F)
            findViewById<LineChart>(R.id.lineChart).data = LineData(listOf(placeholderDataSet, moneyDataSet))
            findViewById<LineChart>(R.id.lineChart).invalidate()
            findViewById<LineChart>(R.id.lineChart).animateY(400)
        } else {
            moneyDataSet?.values = valuesBlue
            moneyDataSet?.notifyDataSetChanged()
            placeholderDataSet?.values = valuesWhite
            placeholderDataSet?.notifyDataSetChanged()
            // More than 12 entries raises the minimum x zoom to 2, and otherwise it stays at 1.5.
            // For example, 13 months give 2 and 12 months give 1.5.
            val visibleXRange = if (valuesBlue.size > 12) {
                (2).toFloat()
            } else {
                (1.5).toFloat()
            }
            findViewById<LineChart>(R.id.lineChart).setScaleMinima(visibleXRange, 1F)
            (findViewById<LineChart>(R.id.lineChart).data as LineData).notifyDataChanged()
            findViewById<LineChart>(R.id.lineChart).notifyDataSetChanged()
            findViewById<LineChart>(R.id.lineChart).invalidate()
            findViewById<LineChart>(R.id.lineChart).animateY(400)
        }
    }

    /**
     * Applies one color resource to the line, circles and value labels. A touch shows only the
     * vertical highlight line, in a translucent light color.
     */
    private fun styleDataSet(lineDataSet: LineDataSet, colorRes: Int) {
        lineDataSet.apply {
            enableDashedLine(10f, 0f, 0f)
            lineDataSet.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
            lineDataSet.setDrawCircles(true)
            lineDataSet.setCircleColor(ColorUtils.getColor(colorRes))
            lineDataSet.color = ColorUtils.getColor(colorRes)
            lineDataSet.lineWidth = 1.5f
            lineDataSet.setDrawValues(true)
            lineDataSet.valueTextColor = ColorUtils.getColor(colorRes)
            lineDataSet.setDrawCircleHole(false)
            lineDataSet.valueTextSize = 10f
            lineDataSet.highlightLineWidth = 1f
            lineDataSet.setDrawHighlightIndicators(false)
            lineDataSet.setDrawVerticalHighlightIndicator(true)
            lineDataSet.setHighLightColor(Color.parseColor("#4DF5F5F5"))
        }
    }

    /**
     * Popup drawn over a highlighted point. It uses the entry's x as an index into dateList, the
     * list passed in by updateSaleChart.
     */
    class MyMarkerView(
        context: Context,
        private val dateList: List<PerformanceListResponse.SaleMoney>
    ) : MarkerView(context, R.layout.order_agent_perform_markerview) {
        private val timeText: TextView = findViewById(R.id.tvTime)
        private val moneyText: TextView = findViewById(R.id.tvMoney)
        private val projectText: TextView = findViewById(R.id.tvProject)

        override fun refreshContent(e: Entry?, highlight: Highlight?) {
            val infoIndex = e?.x?.toInt()
            // An x at or past the list size, or exactly -1, hides the marker. Any other x fills
            // the texts from that month's entry.
            if ((infoIndex ?: 0) >= dateList.size || infoIndex == -1) {

                visibility = View.GONE
            } else {

                visibility = View.VISIBLE
                timeText.text = "${dateList[infoIndex ?: return].date}提成"
                moneyText.text = "￥${dateList[infoIndex].money}"

                // With three or fewer projects, each one ends with its own newline. With four or
                // more, items are joined by commas with a newline after every second item. After
                // the fifth item, ",..." is added and the loop stops. For example, six items a to
                // f give "a,b\n,c,d\n,e,...".
                val projectStrBuilder = StringBuilder()
                for(i in dateList[infoIndex].project_data.indices){
                    if(projectStrBuilder.isNotEmpty() && dateList[infoIndex].project_data.size > 3){
                        projectStrBuilder.append(",")
                    }
                    projectStrBuilder.append(dateList[infoIndex].project_data[i])
                    if(dateList[infoIndex].project_data.size < 4){
                        projectStrBuilder.append("\n")
                    }else{
                        if(i >= 4){
                            projectStrBuilder.append(",")
                            projectStrBuilder.append("...")
                            break
                        }
                        if((i + 1) % 2 == 0){
                            projectStrBuilder.append("\n")
                        }
                    }
                }
                projectText.text = projectStrBuilder.toString()
            }
            // Called after the texts are set, so the base MarkerView measures and lays out the new
            // content.
            super.refreshContent(e, highlight)
        }

        /**
         * Moves the marker right by dp_7, and up by its own height plus 20 pixels, so it sits
         * above the touched point.
         */
        override fun getOffset(): MPPointF {
            return MPPointF((resources.getDimension(R.dimen.dp_7)), (-height).toFloat() - 20f)
        }
    }
}
