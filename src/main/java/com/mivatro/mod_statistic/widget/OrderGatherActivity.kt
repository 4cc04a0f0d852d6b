/*
 * Builds the order statistics dashboard, which has an order summary grid, a sales trend line chart
 * and, depending on the user's role, an alliance or a project ranking list. initView styles the
 * chart and stamps each section with today's date or month. initEvent wires the back button, the
 * four look-more links and three checkboxes that show or hide chart lines. dataObserver subscribes
 * to four keys, and each payload binds its section when it arrives. The chart's data sets are kept
 * in fields so the checkboxes can toggle them after loading, and dateList is shared with the
 * x-axis formatter, which reads it by entry index.
 */
package com.mivatro.mod_statistic.widget

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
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
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.response.mod_statistic.AllianceRankListResponse
import com.mivatro.lib_common.bean.response.mod_statistic.ProjectRankListReponse
import com.mivatro.lib_common.bean.response.mod_statistic.SaleTrendListReponse
import com.mivatro.lib_common.customview.itemdecoration.DividerItemDecoration
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration
import com.mivatro.lib_common.helper.LoginStore
import com.mivatro.lib_common.helper.UserPermissionStore
import com.mivatro.lib_common.utils.DateRangeUtils
import com.mivatro.mod_statistic.R
import com.mivatro.mod_statistic.adapter.AllianceRankAdapter
import com.mivatro.mod_statistic.adapter.GatherOrderDataAdapter
import com.mivatro.mod_statistic.adapter.ProjectRankAdapter
import com.mivatro.mod_statistic.viewmodel.OrderGatherViewModel
import kotlinx.android.synthetic.main.statistic_order_gather_activity.*
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 统计板块
 */
@Route(path = "/mod_statistic_library/OrderGatherActivity")
class OrderGatherActivity : BaseMvvmActivity<OrderGatherViewModel>() {

    /**
     * Null until the first saleTrend payload is bound; the checkbox listeners use safe calls, so
     * toggling before then only redraws.
     */
    private var reportDataSet: LineDataSet? = null
    private var arriveDataSet: LineDataSet? = null
    private var completeDataSet: LineDataSet? = null
    /**
     * Hidden data set whose entries all sit at x = -1; see showSaleTrend.
     */
    private var placeholderDataSet: LineDataSet? = null
    private val dayFormat = SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault())
    private val monthFormat = SimpleDateFormat("yyyy年MM月", Locale.getDefault())
    /**
     * Same list instance handed to DateAxisFormatter in setupChart, so dates appended in
     * showSaleTrend become the x-axis labels; index i holds the date of the entries drawn at x =
     * i.
     */
    private val dateList = mutableListOf<String>()

    override fun setLayoutId(): Int {
        return R.layout.statistic_order_gather_activity
    }

    override fun initView(savedInstanceState: Bundle?) {
        btnBack.text = "订单数据"
        // Chart styling runs before any data arrives, so the no-data text shows until the
        // saleTrend payload is bound.
        setupChart()
        //初始化模块时间
        tvOrderTime.text = TimeUtils.getNowString(dayFormat)
        tvSaleTrendTime.text = TimeUtils.getNowString(monthFormat)
        tvProRankTime.text = TimeUtils.getNowString(monthFormat)
        tvAllRankTime.text = TimeUtils.getNowString(monthFormat)
        // Super admins get the alliance ranking section and alliance users the project ranking
        // section. A super admin never sees the project section here, and a user with neither role
        // keeps both sections as the layout defines them.
        if (UserPermissionStore.isSuperAdmin()){
            rlAllianceRank.visibility = View.VISIBLE
        }else if (UserPermissionStore.isAlliance()){
            rlProjectRank.visibility = View.VISIBLE
        }
    }

    override fun initEvent() {
        setOnClickListener(btnBack)
        setOnClickListener(tvOrderLookMore, tvSaleLookMore, tvAllRankLookMore, tvProRankLookMore)
        // Each checkbox shows or hides one line; invalidate is called so the chart redraws with
        // the new visibility.
        cbReport.setOnCheckedChangeListener { _, isChecked ->
            reportDataSet?.isVisible = isChecked
            lineChart.invalidate()
        }
        cbArrive.setOnCheckedChangeListener { _, isChecked ->
            arriveDataSet?.isVisible = isChecked
            lineChart.invalidate()
        }
        cbComplete.setOnCheckedChangeListener { _, isChecked ->
            completeDataSet?.isVisible = isChecked
            lineChart.invalidate()
        }
    }

    override fun initData() {}

    override fun onSingleClick(v: View?) {
        when (v?.id) {
            R.id.btnBack -> finish()
            // All four links pass the same this_month range value, its label and the tvThisMonth
            // view id; only this one adds an order type.
            R.id.tvOrderLookMore -> ARouter.getInstance()
                .build("/mod_statistic_library/OrderModDataActivity")
                .withString("statisticTimeMill", DateRangeUtils.formatDateRange("this_month"))
                .withString("statisticTime", DateRangeUtils.getRangeLabel("this_month"))
                .withInt("statisticViewId", R.id.tvThisMonth)
                .withString("orderType","order_type_default")
                .navigation()
            R.id.tvSaleLookMore -> ARouter.getInstance()
                .build("/mod_statistic_library/SaleTrendModDataActivity")
                .withString("statisticTimeMill", DateRangeUtils.formatDateRange("this_month"))
                .withString("statisticTime", DateRangeUtils.getRangeLabel("this_month"))
                .withInt("statisticViewId", R.id.tvThisMonth)
                .navigation()
            R.id.tvAllRankLookMore -> ARouter.getInstance()
                .build("/mod_statistic_library/AllianceRankActivity")
                .withString("statisticTimeMill", DateRangeUtils.formatDateRange("this_month"))
                .withString("statisticTime", DateRangeUtils.getRangeLabel("this_month"))
                .withInt("statisticViewId", R.id.tvThisMonth)
                .navigation()
            // Unlike the alliance rows, this link sends the logged-in user's own alliance id and
            // name, which matches the project section being shown to alliance users.
            R.id.tvProRankLookMore -> ARouter.getInstance()
                .build("/mod_statistic_library/ProjectRankActivity")
                .withString("allianceId", LoginStore.getAllianceId())
                .withString("allianceName", LoginStore.getAllianceName())
                .withString("statisticTimeMill", DateRangeUtils.formatDateRange("this_month"))
                .withString("statisticTime", DateRangeUtils.getRangeLabel("this_month"))
                .withInt("statisticViewId", R.id.tvThisMonth)
                .navigation()
        }
    }

    override fun dataObserver() {
        // The two list keys are registered with the raw List class, so element types are not
        // checked here; refreshSaleTrend casts them later.
        registerSubscriber("gatherOrder", List::class.java).observe(this, Observer { bindGatherOrder(it) })
        registerSubscriber("saleTrend",List::class.java).observe(this,Observer { refreshSaleTrend(it) })
        registerSubscriber("allianceRank",AllianceRankListResponse::class.java).observe(this,Observer { bindAllianceRank(it) })
        registerSubscriber("projectRank",ProjectRankListReponse::class.java).observe(this,Observer { bindProjectRank(it) })
    }

    //绑定页面数据
    private fun bindGatherOrder(gatherList: List<Any?>?) {
        gatherList?.let {
            // Six columns per row; a new adapter is built from each payload's list.
            rvOrderGather.layoutManager = GridLayoutManager(this, 6)
            rvOrderGather.addItemDecoration(
                DividerItemDecoration(
                    this,
                    1,
                    resources.getDimensionPixelOffset(R.dimen.dp_0_5),
                    Color.parseColor("#33F5F5F5")
                )
            )
            rvOrderGather.adapter = GatherOrderDataAdapter(it)
        }
    }

    //刷新销售趋势表格数据
    private fun refreshSaleTrend(trendList: List<Any?>?){
        trendList?.let {
            // Unchecked cast: a list holding other element types only fails when showSaleTrend
            // reads an element as SaleTrendListReponse.
            showSaleTrend(it as List<SaleTrendListReponse>)
        }
    }

    //绑定联盟排名
    private fun bindAllianceRank(rankList: AllianceRankListResponse?){
        rankList?.let {
            rvAllRank.layoutManager = LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)
            rvAllRank.addItemDecoration(SpaceItemDecoration(2, 5f))
            val adapter = AllianceRankAdapter(it.list.toMutableList())
            // The adapter is attached first, then given an empty view inflated without a parent;
            // BaseQuickAdapter shows that view when the ranking list is empty.
            adapter.bindToRecyclerView(rvAllRank)
            val emptyView = layoutInflater.inflate(R.layout.statistic_empty_view, null, false)
            val emptyText = emptyView.findViewById<TextView>(R.id.tvEmptyView)
            emptyText?.text = "暂无联盟数据"
            val imgView = emptyView.findViewById<ImageView>(R.id.imgEmptyView)
            imgView?.setImageResource(R.mipmap.statistic_alliance_empty_icon)
            adapter.emptyView = emptyView
            // The listener indexes this response's list by tapped position, which lines up because
            // the adapter's rows were copied from it.list in the same order.
            adapter.setOnItemClickListener(AllianceRankClickListener(it))
            rvAllRank.adapter = adapter
        }
    }

    //绑定项目排名
    private fun bindProjectRank(rankList: ProjectRankListReponse?){
        rankList?.let {
            rvProRank.layoutManager = LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)
            rvProRank.addItemDecoration(SpaceItemDecoration(2, 5f))
            val adapter = ProjectRankAdapter(it.list.toMutableList())
            adapter.bindToRecyclerView(rvProRank)
            val emptyView = layoutInflater.inflate(R.layout.statistic_empty_view, null, false)
            val emptyText = emptyView.findViewById<TextView>(R.id.tvEmptyView)
            emptyText?.text = "暂无楼盘数据"
            val imgView = emptyView.findViewById<ImageView>(R.id.imgEmptyView)
            imgView?.setImageResource(R.mipmap.statistic_project_empty_icon)
            adapter.emptyView = emptyView
            // This listener reads rows from the adapter's own data instead of the response.
            adapter.setOnItemClickListener(ProjectRankClickListener(adapter))
            rvProRank.adapter = adapter
        }
    }

    //设置销售趋势
    private fun setupChart(){
        lineChart.description.isEnabled = false      //没有描述
        lineChart.setPinchZoom(false)               //禁止触摸缩放
        // Pinch and both axis scalings are off, so the chart stays at one fixed scale.
        lineChart.setScaleXEnabled(false)
        lineChart.setScaleYEnabled(false)
        lineChart.setNoDataText("暂无数据")  //没有数据时图表显示的内容
        lineChart.setNoDataTextColor(ColorUtils.getColor(R.color.blue1691BA))
        val xAxis = lineChart.xAxis
        xAxis.setDrawGridLines(false)               //X轴网格线
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.valueFormatter = DateAxisFormatter(dateList)
        // Granularity 1 keeps x labels on whole values, which DateAxisFormatter truncates to
        // dateList indices.
        xAxis.granularity = 1f
        xAxis.textColor = ColorUtils.getColor(R.color.grayB2B2B2)
        val leftAxis = lineChart.axisLeft
        val rightAxis = lineChart.axisRight
        rightAxis.isEnabled = false
        leftAxis.valueFormatter = CountAxisFormatter()
        leftAxis.textColor = ColorUtils.getColor(R.color.grayB2B2B2)
        // Four left-axis labels, not forced to exact positions; spaceBottom 0 removes padding
        // below the lowest value.
        leftAxis.setLabelCount(4, false)
        leftAxis.spaceBottom = 0f
        val legend = lineChart.legend
        legend.isEnabled = false
    }

    //显示销售趋势数据
    private fun showSaleTrend(trendList: List<SaleTrendListReponse>){
        // The marker gets the full trend list so it can look up all three counts for the touched x
        // index.
        val myMarkerView = MyMarkerView(this,trendList)
        myMarkerView.setChartView(lineChart)
        lineChart.marker = myMarkerView
        val reportEntries = mutableListOf<Entry>()
        val arriveEntries = mutableListOf<Entry>()
        val completeEntries = mutableListOf<Entry>()
        val placeholderEntries = mutableListOf<Entry>()
        // Entry x is the item's position in trendList, so the marker and the axis formatter both
        // map x back to the same item; y is each count converted to Float.
        trendList.forEachIndexed { index, item ->
            dateList.add(item.date)
            reportEntries.add(Entry(index.toFloat(), item.report_num.toFloat()))
            arriveEntries.add(Entry(index.toFloat(), item.arrive_num.toFloat()))
            completeEntries.add(Entry(index.toFloat(), item.deal_num.toFloat()))
        }
        // Builds 31 placeholder entries at x = -1 with y from 0 to 30. The set is hidden but still
        // part of the chart data, which is why DateAxisFormatter blanks negative x and
        // MyMarkerView hides at index -1.
        for (index in 0..30){
            placeholderEntries.add(Entry(-1f, index.toFloat()))
        }
        placeholderDataSet = LineDataSet(placeholderEntries,"")
        styleLineDataSet(placeholderDataSet!!, R.color.tran)
        placeholderDataSet?.isVisible = false

        reportDataSet = LineDataSet(reportEntries, "报备")
        styleLineDataSet(reportDataSet!!, R.color.orangeF19149)
        arriveDataSet = LineDataSet(arriveEntries, "到访")
        styleLineDataSet(arriveDataSet!!, R.color.green80C269)
        completeDataSet = LineDataSet(completeEntries, "成交")
        styleLineDataSet(completeDataSet!!, R.color.redF3726E)

        // The placeholder set comes first; all four sets were just assigned, so listOfNotNull
        // drops none of them.
        lineChart.data =  LineData(listOfNotNull(placeholderDataSet, reportDataSet, arriveDataSet,completeDataSet))
        lineChart.invalidate()               //刷新数据
        // Lines grow vertically over 800 ms after the redraw.
        lineChart.animateY(800)              //动画效果
    }

    //折线样式
    private fun styleLineDataSet(dataSet: LineDataSet, colorId: Int) {
        // A dash length of 10 with a zero gap draws a continuous line.
        dataSet.enableDashedLine(10f, 0f, 0f)
        // HORIZONTAL_BEZIER draws smoothed curves between points instead of straight segments.
        dataSet.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        dataSet.setDrawCircles(false)
        dataSet.color = ColorUtils.getColor(colorId)
        dataSet.lineWidth = 1.5f
        dataSet.setDrawValues(false)
        dataSet.setDrawCircleHole(false)
        dataSet.valueTextSize = 10f
        dataSet.highlightLineWidth = 1f
        // When a point is touched, only the vertical highlight line is drawn, 1 px wide in a
        // translucent light colour.
        dataSet.setDrawHighlightIndicators(false)
        dataSet.setDrawVerticalHighlightIndicator(true) //竖直高亮线
        dataSet.highLightColor = Color.parseColor("#4DF5F5F5")
    }

    class DateAxisFormatter(private val dateList: List<String>) : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            // Negative x comes only from the placeholder's entries, so it gets no label.
            if (value < 0) return ""
            val index = value.toInt()
            // Dates are split on dots: a yyyy.MM.dd value shows as MM.dd and a yyyy.MM value as
            // MM月, while a value without a dot gives an empty label.
            val sp = dateList[index].split(".")
            return if (sp.size > 2) sp[1] + "." + sp[2]
            else if (sp.size > 1) sp[1] + "月"
            else ""
        }
    }

    class CountAxisFormatter : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            // toInt truncates toward zero, so 12.7 shows as 12单.
            val count = value.toInt().toString()
            return "$count" + "单"
        }
    }

    class MyMarkerView(context: Context?, private val dateList: List<SaleTrendListReponse>): MarkerView(context, R.layout.statistic_gather_chart_marker_view) {
        /**
         * The four text views are looked up once from the marker layout and refilled on each
         * highlight.
         */
        private val timeText = findViewById<TextView>(R.id.tvTime)
        private val reportText = findViewById<TextView>(R.id.tvReportNum)
        private val arriveText = findViewById<TextView>(R.id.tvArriveNum)
        private val completeText = findViewById<TextView>(R.id.tvCompleteNum)

        override fun refreshContent(e: Entry?, highlight: Highlight?) {
            val index = e?.x?.toInt()
            // Shows the marker for any index other than -1 (the placeholder's x) up to the list
            // size, and hides it otherwise. A null entry passes the check as 0 but returns before
            // filling the texts or calling super.
            if ((index ?: 0) <= dateList.size && index != -1){
                visibility = VISIBLE
                if (index == null) return
                timeText.text = dateList[index].date
                // Counts are truncated to whole numbers for display.
                reportText.text = "报备数量：${dateList[index].report_num.toInt()}"
                arriveText.text = "到访数量：${dateList[index].arrive_num.toInt()}"
                completeText.text = "成交数量：${dateList[index].deal_num.toInt()}"
            }else{
                visibility = GONE
            }
            super.refreshContent(e, highlight)
        }

        override fun getOffset(): MPPointF {
            // Shifts the marker right by dp_7 and up by its own height plus 20 px, so it sits
            // above the touched point.
            return MPPointF((resources.getDimension(R.dimen.dp_7)), -height.toFloat()-20)
        }

    }

}
