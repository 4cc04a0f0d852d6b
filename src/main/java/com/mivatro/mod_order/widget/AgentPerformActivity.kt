/*
 * Shows an agent's commission performance: a paged list of performance records above a line chart
 * of commission per period, plus a team-ranking tab for a chosen month. SmartRefresh refresh and
 * load-more call the view model with the two date fields and the selected member id. Results come
 * back through subscriptions keyed "settingPerformanceList", "orderDepartment" and
 * "orderPerformRank", and their observers fill the adapters and chart. The chart's x-axis
 * formatter and marker both read the latest sale_money list, which updateChart stores before
 * redrawing. currentTime, set once in initView, is the upper limit for month navigation.
 */
package com.mivatro.mod_order.widget

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.TimeUtils
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.response.mod_order.AgentPerformInfoResponse
import com.mivatro.lib_common.bean.response.mod_order.PerformRankListResponse
import com.mivatro.lib_common.bean.response.mod_order.PerformanceDepResponse
import com.mivatro.lib_common.customview.dialog.TimePickerDialog
import com.mivatro.lib_common.customview.dialog.mod_order.PerformanceOrgDialog
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration
import com.mivatro.lib_common.utils.ViewAnimHelper
import com.mivatro.mod_order.R
import com.mivatro.mod_order.adapter.AgentPerformListAdapter
import com.mivatro.mod_order.adapter.PerformRankAdapter
import com.mivatro.mod_order.viewmodel.AgentPerformViewModel
import kotlinx.android.synthetic.main.order_agent_performance_activity.*
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs

/**
 * Describe: 个人/团队业绩-提成
 */
@Route(path = "/mod_order/AgentPerformActivity")
class AgentPerformActivity : BaseMvvmActivity<AgentPerformViewModel>() {

    /**
     * Created on the first non-null list result; later results replace or append its data
     * depending on current_page.
     */
    private var listAdapter: AgentPerformListAdapter? = null
    private var rankAdapter: PerformRankAdapter? = null
    /**
     * Both data sets are built on the first updateChart call and afterwards only have their values
     * replaced.
     */
    private var moneyDataSet: LineDataSet? = null
    private var baselineDataSet: LineDataSet? = null
    /**
     * Today's month in "yyyy/MM" form, fixed at start; changeMonth compares against it to stop
     * navigation past the current month.
     */
    private var currentTime: String = ""
    /**
     * Empty until a member is picked in the department dialog; sent as userId with every list
     * load.
     */
    private var selectedMemberId: String = ""
    /**
     * XAxisDateFormatter indexes this list by x value, so it must hold the same points the chart
     * draws.
     */
    private val saleMoneyList: MutableList<AgentPerformInfoResponse.SaleMoney> = arrayListOf()

    override fun setLayoutId(): Int = R.layout.order_agent_performance_activity

    override fun initView(savedInstanceState: Bundle?) {
        btnBack.text = "奖金提成"
        rvData.layoutManager = LinearLayoutManager(this@AgentPerformActivity, RecyclerView.VERTICAL, false)
        rvData.addItemDecoration(SpaceItemDecoration(2, 5f))
        rvRank.layoutManager = LinearLayoutManager(this@AgentPerformActivity, RecyclerView.VERTICAL, false)
        rvRank.addItemDecoration(SpaceItemDecoration(2, 5f))
        currentTime = TimeUtils.date2String(Date(), SimpleDateFormat("yyyy/MM", Locale.getDefault()))
        tvTime.text = currentTime
        // The shown month starts as the current month, so both forward buttons start dimmed.
        ibtnAfterMonth.alpha = 0.4f
        ibtnAfterYear.alpha = 0.4f
        setupChart()
    }

    override fun initEvent() {
        setOnClickListener(btnBack, tvTeamDepartment, btnPersonal, btnTeamRank)
        setOnClickListener(ibtnBeforeMonth, ibtnBeforeYear, ibtnAfterMonth, ibtnAfterYear)
        // Set after the listeners are registered because setOnClickListener makes a view clickable
        // again.
        ibtnAfterMonth.isClickable = false
        ibtnAfterYear.isClickable = false
        setOnClickListener(tvStartTime, tvEndTime)

        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Load-more asks for the next page with the same date range and member as the last
                // refresh; the date fields may still be empty.
                viewModel?.loadPersonPerformInfo(isRefresh = false, startTime = tvStartTime.text.toString(),
                        endTime = tvEndTime.text.toString(), userId = selectedMemberId)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                viewModel?.loadPersonPerformInfo(isRefresh = true, startTime = tvStartTime.text.toString(),
                        endTime = tvEndTime.text.toString(), userId = selectedMemberId)
            }

        })
    }

    override fun initData() {
        // autoRefresh fires onRefresh, which issues the first page load.
        refreshLayout.autoRefresh()
    }

    override fun onSingleClick(v: View?) {
        // A null view ends the handler without doing anything.
        when (v?.id ?: return) {
            R.id.btnBack -> finish()
            R.id.tvTeamDepartment -> viewModel?.loadPerformDepartment()
            R.id.btnPersonal, R.id.btnTeamRank -> switchTab(v.id)
            R.id.ibtnBeforeYear, R.id.ibtnBeforeMonth, R.id.ibtnAfterYear, R.id.ibtnAfterMonth -> {
                changeMonth(v.id)
                // Every month step reloads the ranking, turning "yyyy/MM" into "yyyy-MM" for the
                // request.
                viewModel?.loadPerformRank(tvTime.text.toString().replace("/", "-"))
            }
            R.id.tvStartTime, R.id.tvEndTime -> showTimePicker(v)
        }
    }

    override fun dataObserver() {
        //个人业绩列表
        registerSubscriber("settingPerformanceList", AgentPerformInfoResponse::class.java).observe(this, Observer {
            laytContent.visibility = View.VISIBLE
            // The department picker and ranking tab are shown only when is_framework is "1"; a
            // null response hides both.
            tvTeamDepartment.visibility = if (it?.is_framework == "1") View.VISIBLE else View.GONE
            flayRank.visibility = if (it?.is_framework == "1") View.VISIBLE else View.GONE
            tvUserName.text = it?.user_name
            // Refresh finishing and the chart update run even for a null response, in which case
            // the chart gets an empty list.
            refreshLayout.finishRefresh()
            updateChart(it?.sale_money ?: arrayListOf())
            // A page with fewer than 10 items, or a null response, is treated as the last page and
            // disables load-more.
            if ((it?.list?.size ?: 0) < 10) {
                refreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                refreshLayout.finishLoadMore()
            }
            if (it == null) return@Observer
            if (listAdapter == null) {
                listAdapter = AgentPerformListAdapter(it.list)
                listAdapter?.setOnItemChildClickListener { adapter, view, position ->
                    val data = listAdapter?.data?.get(position) as AgentPerformInfoResponse.DataBean?
                    data?.let {
                        // Tapping the order count or order money cell opens its own screen, any
                        // other child view the general detail; all receive performance_id, isAgent
                        // true and this screen's order_member_id extra, or an empty string.
                        var routerPath = "/mod_order/PerformanceDetailActivity"
                        when (view.id) {
                            R.id.tvOrderNum -> routerPath = "/mod_order/OrderCountDetailActivity"
                            R.id.tvOrderMoney -> routerPath = "/mod_order/PredictCommDetailActivity"
                        }
                        ARouter.getInstance().build(routerPath).withString("id", data.performance_id)
                                .withBoolean("isAgent", true)
                                .withString("order_member_id", intent.getStringExtra("order_member_id") ?: "")
                                .navigation()
                    }
                }
                listAdapter?.bindToRecyclerView(rvData)
                listAdapter?.setEmptyView(R.layout.order_empty_view)
            } else {
                // Page "1" means a refresh, so the list is replaced; any other page is appended.
                if (it.current_page == "1") {
                    listAdapter?.setNewData(it.list?.toMutableList<Any>())
                } else {
                    listAdapter?.addData(it.list)
                }
            }
        })
        //业绩部门列表
        registerSubscriber("orderDepartment", PerformanceDepResponse::class.java).observe(this, Observer {
            // A null response opens no dialog.
            val departmentDialog = PerformanceOrgDialog(this@AgentPerformActivity, it ?: return@Observer)
            departmentDialog.onMemberCheckListener = object : PerformanceOrgDialog.OnMemberCheckListener {
                override fun onMemberCheckListener(memberId: String) {
                    // The new member id is stored before autoRefresh so the reload from page one
                    // uses it.
                    this@AgentPerformActivity.selectedMemberId = memberId
                    refreshLayout.autoRefresh()
                    departmentDialog.dismiss()
                }
            }
            departmentDialog.show()
        })
        //团队排行
        registerSubscriber("orderPerformRank", PerformRankListResponse::class.java).observe(this, Observer {
            tvTotalOrder.text = it?.order_num_total
            tvTotalComm.text = it?.expected_commission_total
            // The first ranking response creates and binds the adapter; later ones just replace
            // its list.
            if (rankAdapter == null) {
                rankAdapter = PerformRankAdapter(it?.list?.toMutableList())
                rankAdapter?.bindToRecyclerView(rvRank)
                rankAdapter?.setEmptyView(R.layout.order_empty_view)
            } else {
                rankAdapter?.setNewData(it?.list)
            }
        })
    }

    /**
     * 时间选择框
     */
    private fun showTimePicker(v: View) {
        val timePicker = TimePickerDialog(this@AgentPerformActivity)
        timePicker.showType = 2
        timePicker.isUseOldTime = true
        timePicker.onTimePickerListener = object : TimePickerDialog.OnTimePickerListener {
            override fun picker(dialog: BaseDialog, dateTime: String) {
                dialog.dismiss()
                // Both fields hold the picker's text, which is parsed with this pattern to compare
                // the two ends.
                val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                if (v.id == R.id.tvStartTime) {
                    tvStartTime.text = dateTime
                    // A reload happens only once both ends are set; if the new start is after the
                    // end, the two texts are swapped, so picking a start later than the end leaves
                    // start earlier than end.
                    if (tvEndTime.text.toString().isNotEmpty()) {
                        if (sdf.parse(dateTime).compareTo(sdf.parse(tvEndTime.text.toString())) > 0) {
                            val endTime = tvEndTime.text.toString()
                            tvEndTime.text = tvStartTime.text.toString()
                            tvStartTime.text = endTime
                        }
                        refreshLayout.autoRefresh()
                    }
                } else {
                    tvEndTime.text = dateTime
                    if (tvStartTime.text.toString().isNotEmpty()) {
                        // Mirror of the start case: an end earlier than the start swaps the two
                        // texts before reloading.
                        if (sdf.parse(dateTime).compareTo(sdf.parse(tvStartTime.text.toString())) < 0) {
                            val endTime = tvEndTime.text.toString()
                            tvEndTime.text = tvStartTime.text.toString()
                            tvStartTime.text = endTime
                        }
                        refreshLayout.autoRefresh()
                    }
                }
            }
        }
        timePicker.show()
    }

    /**
     *
     * 切换标签
     */
    private fun switchTab(checkedId: Int) {
        val isPersonal = checkedId == R.id.btnPersonal
        // The button's tag stores the last applied state as "true" or "false"; re-tapping the
        // active tab does nothing, while a null tag lets the first tap apply.
        if (btnPersonal.tag == null || btnPersonal.tag.toString().toBoolean() != isPersonal) {
            btnPersonal.tag = isPersonal.toString()
            rlayPersonal.visibility = if (isPersonal) View.VISIBLE else View.GONE
            rlayTeamRank.visibility = if (!isPersonal) View.VISIBLE else View.GONE
            btnPersonal.setTextColor(ColorUtils.getColor(if (isPersonal) R.color.white else R.color.gray999999))
            btnTeamRank.setTextColor(ColorUtils.getColor(if (isPersonal) R.color.gray999999 else R.color.white))
            // The same two values, dp_110 and 0, are passed in opposite order for the two tabs to
            // move rankBg under the chosen button, with 150 as the timing argument.
            val transX = if (isPersonal) resources.getDimension(R.dimen.dp_110) else 0f
            val transY = if (isPersonal) 0f else resources.getDimension(R.dimen.dp_110)
            ViewAnimHelper.translateXAnimator(transX, transY, 150, rankBg)?.start()
            // The ranking is loaded lazily on the first switch; after that only the month buttons
            // reload it.
            if (rankAdapter == null) {
                viewModel?.loadPerformRank(tvTime.text.toString().replace("/", "-"))
            }
        }
    }

    /**
     * 切换年月
     */
    private fun changeMonth(checkId: Int) {
        // Relies on tvTime holding "yyyy/MM", which initView and the end of this method both keep.
        val timeStr = tvTime.text.toString().split("/")
        var year = timeStr[0].toInt()
        var month = timeStr[1].toInt()
        val currentTimeList = currentTime.split("/")
        when (checkId) {
            R.id.ibtnBeforeYear -> year -= 1
            // Going back from January moves to December of the previous year; backward steps have
            // no lower limit.
            R.id.ibtnBeforeMonth -> if (month == 1) {
                year -= 1
                month = 12
            } else {
                month -= 1
            }
            R.id.ibtnAfterYear -> {
                year += 1
                // Landing on the current year clamps the month: from month 8 of the previous year
                // with current month 5, the result is month 5 of this year.
                if (year == currentTimeList[0].toInt() && month > currentTimeList[1].toInt()) month = currentTimeList[1].toInt()
            }
            else -> if (month == 12) {
                month = 1
                year += 1
            } else {
                month += 1
            }
        }
        // Forward by year is enabled only when the shown year differs from the current year.
        // Forward by month is enabled only in earlier years or before the current month of the
        // current year, so the current month is the upper limit.
        ibtnAfterYear.isClickable = year != currentTimeList[0].toInt()
        ibtnAfterYear.alpha = if (ibtnAfterYear.isClickable) 1F else 0.4F
        ibtnAfterMonth.isClickable = year < currentTimeList[0].toInt() || (currentTimeList[0].toInt() == year
                && month < currentTimeList[1].toInt())
        ibtnAfterMonth.alpha = if (ibtnAfterMonth.isClickable) 1F else 0.4F
        // Single-digit months are zero-padded so the text keeps the "yyyy/MM" shape read by the
        // next call and by the rank request.
        tvTime.text = "$year/${if (month > 9) month else "0$month"}"
    }

    /**
     * Tooltip for a tapped chart point: the entry's x value is used as an index into dateList to
     * show that period's date, money and projects.
     */
    class MyMarkerView(context: Context, private val dateList: List<AgentPerformInfoResponse.SaleMoney>)
        : MarkerView(context, R.layout.order_agent_perform_markerview) {

        private val timeView: TextView = findViewById(R.id.tvTime)
        private val moneyView: TextView = findViewById(R.id.tvMoney)
        private val projectView: TextView = findViewById(R.id.tvProject)

        override fun refreshContent(e: Entry?, highlight: Highlight?) {
            val positionStr = e?.x?.toInt()
            // An index at or past the list size, or -1, hides the marker instead of indexing out
            // of range.
            if (positionStr?.compareTo(dateList.size) ?: -1 >= 0 || positionStr == (-1)) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                timeView.text = "${dateList[positionStr ?: return].date}提成"
                moneyView.text = "￥${dateList[positionStr].money}"
                val projectSb = StringBuilder()
                // Up to 3 projects print one per line; with more, names are comma-joined two per
                // line and the fifth is followed by ",..." and the loop stops, so A,B,C,D,E,F
                // gives "A,B\n,C,D\n,E,...".
                for ((index, project) in dateList[positionStr].project_data.withIndex()) {
                    if (projectSb.isNotEmpty() && dateList[positionStr].project_data.size > 3) {
                        projectSb.append(",")
                    }
                    projectSb.append(project)
                    if (dateList[positionStr].project_data.size < 4) {
                        projectSb.append("\n")
                    } else if (index < 4) {
                        if ((index + 1) % 2 == 0) {
                            projectSb.append("\n")
                        }
                    } else {
                        projectSb.append(",")
                        projectSb.append("...")
                        break
                    }
                }
                projectView.text = "$projectSb"
            }
            super.refreshContent(e, highlight)
        }

        override fun getOffset(): MPPointF {
            // Places the marker dp_7 to the right and its own height plus 20 px above the touched
            // point.
            return MPPointF(resources.getDimension(R.dimen.dp_7), -height.toFloat() - 20f)
        }
    }

    private fun updateChart(list: List<AgentPerformInfoResponse.SaleMoney>) {
        // Stored first so the x-axis formatter labels match the points about to be drawn.
        saleMoneyList.clear()
        saleMoneyList.addAll(list)
        // A new marker is made on each update so it indexes the new list.
        val marker = MyMarkerView(this@AgentPerformActivity, list)
        marker.setChartView(lineChart)
        lineChart.marker = marker
        val moneyValues: MutableList<Entry> = ArrayList()
        val baselineValues: MutableList<Entry> = ArrayList()
        list.forEachIndexed { index: Int, saleMoney: AgentPerformInfoResponse.SaleMoney ->
            moneyValues.add(Entry(index.toFloat(), saleMoney.money))
        }
        (0..11).toMutableList().forEach {
            baselineValues.add(Entry(it.toFloat(), it.toFloat()))
        }
        // After the first call the chart holds both data sets, so their values are swapped in
        // place; otherwise they are created.
        if (lineChart.data != null && lineChart.data.dataSetCount > 1) {
            moneyDataSet?.values = moneyValues
            moneyDataSet?.notifyDataSetChanged()
            baselineDataSet?.values = baselineValues
            baselineDataSet?.notifyDataSetChanged()
            ///多于12个点时放大x轴，滚动显示
            if (moneyValues.size > 12) lineChart.setScaleMinima(2f, 1f) else lineChart.setScaleMinima(1.5f, 1f)
            lineChart.data.notifyDataChanged()
            lineChart.notifyDataSetChanged()
            lineChart.invalidate()
            lineChart.animateY(400)
        } else {
            ///初始化基线，控制x坐标轴的个数，去掉还是根据数据源设置x轴
            baselineDataSet = LineDataSet(baselineValues, "").also {
                styleDataSet(it, R.color.tran)
                it.isVisible = false
            }
            ///初始化提成金额线
            moneyDataSet = LineDataSet(moneyValues, "").also {
                styleDataSet(it, R.color.redF3726E)
            }
            lineChart.setScaleMinima(1.5f, 1f)
            // The baseline is added first and the money line second, so dataSetCount is 2 on later
            // calls.
            lineChart.data = LineData(baselineDataSet, moneyDataSet)
            lineChart.invalidate()
            lineChart.animateY(400)
        }
    }

    /**
     * 线条样式设置
     */
    private fun styleDataSet(lineDataSet: LineDataSet, color: Int) {
        // A zero space length makes the dash pattern draw as a solid line.
        lineDataSet.enableDashedLine(10f, 0f, 0f)
        lineDataSet.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        lineDataSet.setDrawCircles(true)
        lineDataSet.circleColor = ColorUtils.getColor(color)
        lineDataSet.color = ColorUtils.getColor(color)///线条颜色
        lineDataSet.lineWidth = 1.5f///线条大小
        lineDataSet.setDrawValues(true)
        lineDataSet.valueTextColor = ColorUtils.getColor(color)
        lineDataSet.setDrawCircleHole(false)
        lineDataSet.valueTextSize = 10f
        lineDataSet.highlightLineWidth = 1f
        lineDataSet.setDrawHighlightIndicators(false)
        lineDataSet.setDrawVerticalHighlightIndicator(true)
        lineDataSet.highLightColor = Color.parseColor("#4DF5F5F5")
    }

    /**
     * 设置MPAndroid折线图配置
     */
    private fun setupChart() {
        lineChart.description.isEnabled = false
        ///设置图标为空时提示文字
        lineChart.setNoDataText("暂无数据")
        ///设置图标为空时提示文字颜色
        lineChart.setNoDataTextColor(ColorUtils.getColor(R.color.blue1691BA))
        ///x坐标轴设置
        lineChart.xAxis.run {
            setDrawGridLines(false)
            position = XAxis.XAxisPosition.BOTTOM
            valueFormatter = XAxisDateFormatter()
            // Whole-number steps keep labels on integer x values, which the formatter uses as list
            // indexes.
            granularity = 1f
            setAvoidFirstLastClipping(true)
            setLabelCount(12, false)
            textColor = ColorUtils.getColor(R.color.grayB2B2B2)
        }
        ///y坐标轴左
        lineChart.axisLeft.run {
            lineChart.axisRight.isEnabled = false
            valueFormatter = YAxisMoneyFormatter()
            textColor = ColorUtils.getColor(R.color.grayB2B2B2)
            mAxisMinimum = 0F//起始点设置0，负数采用绝对值的刻度值
            // Forces exactly 4 evenly spaced labels on the left axis.
            setLabelCount(4, true)
            spaceBottom = 0f
        }
        ///图例
        lineChart.legend.run {
            isEnabled = false
        }
    }

    inner class XAxisDateFormatter : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            // x values at or past the data count get a blank label, and 月 and 日 are stripped from
            // the stored date.
            return if (value >= saleMoneyList.size) {
                ""///避免默认添加数据后X轴出现额外的刻度值
            } else {
                saleMoneyList[value.toInt()].date
                        .replace("月", "").replace("日", "")
            }
        }
    }

    class YAxisMoneyFormatter : ValueFormatter() {
        /**
         * Drops the fraction and sign, so -350.7 becomes "350元".
         */
        override fun getFormattedValue(value: Float): String = "${abs(value.toInt())}元"
    }
}
