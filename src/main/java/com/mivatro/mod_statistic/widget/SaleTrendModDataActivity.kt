/*
 * Shows a line chart of per-date report, arrive and deal counts, which the user can narrow by a
 * range filter and a time filter. initView styles the chart and builds the filter row. initData
 * sends the launch intent to handleIntent, which puts start_time and end_time into the view model
 * and asks it for the perform trend or the sale trend, chosen by the isFormMsg extra. Results
 * arrive through the "saleTrend" subscriber, and bindChartData turns them into four line data
 * sets. The filter screens are opened for results with request codes 100 (time) and 101 (range),
 * and onActivityResult feeds their replies into the same load path; tvLookOrder forwards the
 * chosen filters to the order screen.
 */
package com.mivatro.mod_statistic.widget

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ColorUtils
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.normal.StatisticScreenBean
import com.mivatro.lib_common.bean.response.mod_statistic.SaleTrendListReponse
import com.mivatro.lib_common.bean.response.mod_statistic.ScreenListResponse
import com.mivatro.lib_common.helper.LoginStore
import com.mivatro.lib_common.helper.UserPermissionStore
import com.mivatro.mod_statistic.R
import com.mivatro.mod_statistic.adapter.StatisticScreenAdapter
import com.mivatro.mod_statistic.viewmodel.SaleTrendModDataViewModel
import kotlinx.android.synthetic.main.statistic_sale_trend_mod_data_activity.*
import java.io.Serializable
import kotlin.math.abs

@Route(path = "/mod_statistic_library/SaleTrendModDataActivity")
class SaleTrendModDataActivity : BaseMvvmActivity<SaleTrendModDataViewModel>() {
    /**
     * Last intent that carried time extras, either the launch intent or a reply from the time
     * screen; its statisticTimeMill, statisticTime and statisticViewId are reused when the time
     * screen or the order screen is opened.
     */
    private var timeIntent: Intent? = null
    private var screenAdapter: StatisticScreenAdapter? = null
    /**
     * Range items from the last range reply; while null, the range screen opens without a preset.
     */
    private var screenList: MutableList<ScreenListResponse>? = null
    /**
     * Key of the chosen range, taken from the rangeType extra; only "alliance_ids" and
     * "project_ids" map to order screen extras, and empty means no range was chosen yet.
     */
    private var rangeType: String = ""
    private var rangeValue: String = ""
    /**
     * The sets are kept so that later results can replace their values in place and the checkboxes
     * can toggle them; all are null until the first bindChartData.
     */
    private var reportSet: LineDataSet? = null
    private var arriveSet: LineDataSet? = null
    private var completeSet: LineDataSet? = null
    private var hiddenSet: LineDataSet? = null
    /**
     * The same list instance is handed to DateValueFormatter in setupChart, so it is cleared and
     * refilled, never replaced.
     */
    private val dateList: MutableList<String> = mutableListOf()

    companion object {}

    override fun setLayoutId(): Int {
        return R.layout.statistic_sale_trend_mod_data_activity
    }

    override fun initView(savedInstanceState: Bundle?) {

        // The isFormMsg flag also hides the range filter and makes every load use loadPerformTrend
        // instead of loadSaleTrend.
        if (intent.getBooleanExtra("isFormMsg", false)){
            btnBack.text = "业绩通知"
            tvSaleTrendTitle.text = "业绩趋势"
        }else{
            btnBack.text = "销售趋势"
        }

        // handleIntent loads data only once screenAdapter exists, so setupScreenList must have run
        // before any intent is handled.
        setupChart()
        setupScreenList()
    }

    override fun initEvent() {
        setOnClickListener(
            btnBack,
            tvLookOrder
        )

        // Each checkbox toggles the visibility of its set and redraws without rebuilding the data;
        // before the first result the set is null and only the redraw happens.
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
    }

    override fun initData() {
        // The launch intent goes through the same path as a reply from the time screen, so its
        // time extras set the first query.
        handleIntent(intent)
    }

    override fun onSingleClick(v: View?) {
        when(v?.id){
            R.id.btnBack -> finish()

            // The order screen receives time extras from timeIntent, range extras when a range was
            // chosen, an orderType from the first permission check that matches, and the logged-in
            // user's id and name.
            R.id.tvLookOrder -> {
                ARouter.getInstance().build("/mod_statistic_library/OrderModDataActivity")
                    .run {
                        // If no time intent was ever handled, no time extras are added;
                        // statisticViewId falls back to -1.
                        timeIntent?.let {
                            this.withString("statisticTimeMill", it.getStringExtra("statisticTimeMill"))
                                .withString("statisticTime", it.getStringExtra("statisticTime"))
                                .withInt("statisticViewId", it.getIntExtra("statisticViewId", -1))
                        }

                        // Range keys other than the two listed add no range extras.
                        if (rangeType.isNotEmpty()){
                            when(rangeType){
                                "alliance_ids" -> {
                                    this.withString("allianceId", rangeValue)
                                        .withString("allianceName", joinNames(screenList ?: mutableListOf()))
                                }
                                "project_ids" -> {
                                    this.withString("statisticProjectId", rangeValue)
                                        .withString("statisticProjectName", joinNames(screenList ?: mutableListOf()))
                                }
                            }
                        }

                        this.withString(
                            "orderType", when{
                                UserPermissionStore.isSquadron() || UserPermissionStore.isSquadronVice() -> "order_type_captain"
                                UserPermissionStore.isSquadronUser() -> "order_type_agent"
                                UserPermissionStore.isKoji() -> "order_type_waiter"
                                else -> "order_type_default"
                            }
                        ).withString("statisticUserId", LoginStore.getUserId())
                            .withString("statisticUserName", LoginStore.getUserName())
                    }.navigation()
            }
        }
    }



    override fun dataObserver() {
        // Results arrive as an untyped MutableList and are cast to the response type; a null value
        // is ignored.
        registerSubscriber("saleTrend", MutableList::class.java).observe(this, Observer {
            it?.let {
                @Suppress("UNCHECKED_CAST")
                bindChartData(it as MutableList<SaleTrendListReponse>)
            }
        })
    }

    /**
     * 绑定筛选条件列表
     */
    private fun setupScreenList(){
        // The range filter is added only when the page is not opened from a message, and the time
        // filter always comes last; item contents start empty and are filled in from replies.
        val beans = mutableListOf<StatisticScreenBean>().apply {
            if (!intent.getBooleanExtra("isFormMsg", false)){
                this.add(StatisticScreenBean(R.mipmap.statistic_screen_range, "筛选范围", ""))
            }
            this.add(StatisticScreenBean(R.mipmap.statistic_screen_time, "日期范围", ""))
        }

        // There is one column per item, so the filters share a single row: two columns normally,
        // one when opened from a message.
        rvScreen.layoutManager = GridLayoutManager(this, beans.size)
        screenAdapter = StatisticScreenAdapter(beans)
        screenAdapter?.setOnItemClickListener { _, _, position ->
            when(this.screenAdapter?.data?.get(position)?.iconRes){
                R.mipmap.statistic_screen_range -> {
                    ARouter.getInstance().build("/mod_statistic_library/ScreenRangeActivity")
                        .apply {
                            screenList?.let {
                                // The current selection is passed so the range screen can preset
                                // it; the reply comes back with request code 101.
                                this.withSerializable("rangeBean", it as Serializable)
                            }
                        }.navigation(this@SaleTrendModDataActivity, 101)
                }

                R.mipmap.statistic_screen_time -> {
                    ARouter.getInstance().build("/mod_statistic_library/ScreenTimeActivity")
                        .apply {
                            timeIntent?.let {
                                // With statisticViewId -1 the stored statisticTime text is sent;
                                // with any other id an empty text is sent along with that id. For
                                // example, id 3 sends 3 and "", while id -1 sends -1 and the
                                // stored text.
                                val clear = it.getIntExtra("statisticViewId", -1) == -1
                                this.withInt("statisticViewId", it.getIntExtra("statisticViewId", -1))
                                .withString("statisticTime", if (clear) it.getStringExtra("statisticTime") else "")
                            }
                        }.navigation(this@SaleTrendModDataActivity, 100)
                }
            }
        }

        rvScreen.adapter = screenAdapter
    }

    /**
     * Turns an x value into a label by indexing dateList and splitting that date at dots. Three or
     * more parts give the second and third parts joined by a dot ("Y.M.D" gives "M.D"). Two parts
     * give the second part plus a suffix character ("Y.M" gives "M" plus the suffix). Anything
     * else gives "".
     */
    class DateValueFormatter(private val dateList: MutableList<String>) : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            // x is truncated to an index, so 2.7 reads item 2; negative values, including the
            // hidden set's x = -1, and indexes past the list give an empty label.
            return if (value < 0 || dateList.size <= value.toInt()){
                ""
            }else{
                val split = dateList[value.toInt()].split(".")
                if (split.size > 2){
                    split[1] + "." + split[2]
                }else if (split.size > 1){
                    "${split[1]}月"
                }else{
                    ""
                }
            }
        }
    }

    /**
     * Y-axis labels show the integer part of the value without its sign plus a unit suffix, so
     * 12.8 shows 12 and -3.2 shows 3.
     */
    class UnitValueFormatter : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            return "${abs(value.toInt())}单"
        }
    }

    /**
     * Popup for a touched entry, using the entry's x as an index into the result list given at
     * bind time.
     */
    class MyMarkerView(context: Context, private val dateList: MutableList<SaleTrendListReponse>) : MarkerView(context, R.layout.statistic_gather_chart_marker_view){
        private val timeText: TextView = findViewById(R.id.tvTime)
        private val reportText: TextView = findViewById(R.id.tvReportNum)
        private val arriveText: TextView = findViewById(R.id.tvArriveNum)
        private val completeText: TextView = findViewById(R.id.tvCompleteNum)

        /**
         * An entry at x = -1 (the hidden set) takes the placeholder branch with zero counts. A
         * null entry passes the check but returns at the index lookup, before
         * super.refreshContent.
         */
        override fun refreshContent(e: Entry?, highlight: Highlight?) {
            val index = e?.x?.toInt()
            if ((index ?: 0) <= dateList.size && index != -1){
                visibility = View.VISIBLE
                timeText.text = dateList[index ?: return].date
                reportText.text = "报备数量：${dateList[index].report_num.toInt()}"
                arriveText.text = "到访数量：${dateList[index].arrive_num.toInt()}"
                completeText.text = "成交数量：${dateList[index].deal_num.toInt()}"
            }else{
                timeText.text = "暂无数据"
                reportText.text = "报备数量：0"
                arriveText.text = "到访数量：0"
                completeText.text = "成交数量：0"
            }
            super.refreshContent(e, highlight)
        }

        /**
         * Moves the marker right by the dp_7 dimension and up by its full height plus 20 px, so it
         * sits above the touched point.
         */
        override fun getOffset() = MPPointF(resources.getDimension(R.dimen.dp_7), -height.toFloat() - 20)
    }

    /**
     * Styling only: no data is set here, so the chart shows its no-data text until the first
     * result is bound.
     */
    private fun setupChart(){
        lineChart.description.isEnabled = false
        lineChart.setNoDataText("暂无数据")
        lineChart.setNoDataTextColor(ColorUtils.getColor(R.color.blue1691BA))
        lineChart.xAxis.apply {
            this.setDrawGridLines(false)
            this.position = XAxis.XAxisPosition.BOTTOM
            this.valueFormatter = DateValueFormatter(dateList)
            // A granularity of 1 keeps one label per whole x value, matching one entry per result
            // item.
            this.granularity = 1f
            this.textColor = ColorUtils.getColor(R.color.grayB2B2B2)
        }

        lineChart.axisLeft.apply {
            lineChart.axisRight.isEnabled = false
            this.valueFormatter = UnitValueFormatter()
            this.textColor = ColorUtils.getColor(R.color.grayB2B2B2)
            // The left axis starts at 0 with no bottom spacing and about four labels; the right
            // axis and the legend are turned off.
            this.mAxisMinimum = 0f
            this.setLabelCount(4, false)
            this.spaceBottom = 0f
        }

        lineChart.legend.isEnabled = false
    }

    /**
     * Each result item at index i becomes x = i, with y = report_num, arrive_num and deal_num in
     * three entry lists, and its date is appended to dateList. A new marker is bound on every call
     * so it indexes the latest result.
     */
    private fun bindChartData(result: MutableList<SaleTrendListReponse>){
        lineChart.marker = MyMarkerView(this, result).apply {
            this.setChartView(lineChart)
        }

        val reList = mutableListOf<Entry>()
        val arList = mutableListOf<Entry>()
        val conList = mutableListOf<Entry>()
        val hidList = mutableListOf<Entry>()
        //清空旧数据
        dateList.clear()
        for (index in 0 until result.size) {
            val statisticDateUnified = result[index]
            dateList.add(statisticDateUnified.date)
            reList.add(Entry(index.toFloat(), statisticDateUnified.report_num.toFloat()))
            arList.add(Entry(index.toFloat(), statisticDateUnified.arrive_num.toFloat()))
            conList.add(Entry(index.toFloat(), statisticDateUnified.deal_num.toFloat()))
        }

        // Adds 31 points at x = -1, with y from 0 to 30, to a set that is kept hidden; the date
        // formatter and the marker both treat x = -1 as "no item".
        for (i in 0..30){
            hidList.add(Entry(-1f, i.toFloat()))
        }

        when{
            // Once the chart holds the four sets built below, later results replace values in
            // place, keeping each set's style and its checkbox visibility. The data and the chart
            // are both notified so ranges are recalculated before the redraw and the 400 ms Y
            // animation.
            lineChart.data != null && lineChart.data.dataSetCount > 2 -> {
                reportSet?.values = reList
                reportSet?.notifyDataSetChanged()
                arriveSet?.values = arList
                arriveSet?.notifyDataSetChanged()
                completeSet?.values = conList
                completeSet?.notifyDataSetChanged()
                hiddenSet?.values = hidList
                hiddenSet?.notifyDataSetChanged()
                lineChart.data.notifyDataChanged()
                lineChart.notifyDataSetChanged()
                lineChart.invalidate()
                lineChart.animateY(400)
            }

            else -> {
                // First result: the sets are created with the hidden set first in the list, then
                // report, arrive and complete, each styled with its own colour resource.
                hiddenSet = LineDataSet(hidList, "")
                hiddenSet?.let { dataSet -> styleDataSet(dataSet, R.color.tran) }
                hiddenSet?.isVisible = false

                reportSet = LineDataSet(reList, "报备")
                reportSet?.let { dataSet -> styleDataSet(dataSet, R.color.orangeF19149) }

                arriveSet = LineDataSet(arList, "到访")
                arriveSet?.let { dataSet -> styleDataSet(dataSet, R.color.green80C269) }

                completeSet = LineDataSet(conList, "成交")
                completeSet?.let { dataSet -> styleDataSet(dataSet, R.color.redF3726E) }

                lineChart.data = LineData(listOf(hiddenSet, reportSet, arriveSet, completeSet))
                lineChart.invalidate()
                lineChart.animateY(400)
            }
        }
    }

    /**
     * Shared style: horizontal Bezier curves, no circles or value labels, the given colour
     * resource, and only a vertical highlight line on touch. The dash has length 10 and gap 0, so
     * the line draws solid.
     */
    private fun styleDataSet(dataSet: LineDataSet, color: Int) {
        dataSet.apply {
            this.enableDashedLine(10f, 0f, 0f)
            this.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
            this.setDrawCircles(false)
            this.color = ColorUtils.getColor(color)
            this.lineWidth = 1.5f
            this.setDrawValues(false)
            this.setDrawCircleHole(false)
            this.valueTextSize = 10f
            this.highlightLineWidth = 1f
            this.setDrawHighlightIndicators(false)
            this.setDrawVerticalHighlightIndicator(true)
            this.highLightColor = Color.parseColor("#4DF5F5F5")
        }
    }

    /**
     * Replies are used only when the result is RESULT_OK and data is present. Code 100 comes from
     * the time screen and is handled like the launch intent; code 101 comes from the range screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        data?.also {
            when(resultCode){
                RESULT_OK -> {
                    when(requestCode){
                        100 -> handleIntent(data)

                        101 -> {
                            // The returned list replaces screenList, its joined names fill the
                            // range filter's label, and the trend is reloaded with the new range
                            // parameter.
                            it.getSerializableExtra("rangeBean")?.let { rangeBean ->
                                screenList = rangeBean as MutableList<ScreenListResponse>
                                this.screenAdapter?.data?.let {
                                    for(index in it.indices){
                                        val statisticScreenBean = screenAdapter?.data?.get(index) ?: return
                                        when(statisticScreenBean.iconRes){
                                            R.mipmap.statistic_screen_range -> {
                                                statisticScreenBean.content = joinNames(screenList ?: mutableListOf())
                                                screenAdapter?.notifyItemChanged(index)
                                            }
                                        }
                                    }

                                    //分别传递id、name至下个页面查看详情使用
                                    rangeType = data.getStringExtra("rangeType")
                                    // For example, ids 4 and 9 give "4,9", which is put into the
                                    // view model under the rangeType key.
                                    rangeValue = joinIds(screenList ?: mutableListOf())
                                    viewModel?.putParams(rangeType to rangeValue)
                                    when {
                                        intent.getBooleanExtra("isFormMsg", false) -> viewModel?.loadPerformTrend()
                                        else -> viewModel?.loadSaleTrend()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A null intent only reloads with the parameters already held. Otherwise the intent becomes
     * timeIntent, its statisticTime text labels the time filter, and statisticTimeMill sets the
     * query.
     */
    private fun handleIntent(intent: Intent?){
        when {
            intent == null -> {
                when {
                    this.intent.getBooleanExtra("isFormMsg", false) -> viewModel?.loadPerformTrend()
                    else -> viewModel?.loadSaleTrend()
                }
            }

            else -> {
                timeIntent = intent
                this.screenAdapter?.data?.let {
                    for(index in it.indices){
                        // The return exits handleIntent altogether, skipping the load below.
                        val statisticScreenBean = screenAdapter?.data?.get(index) ?: return
                        when(statisticScreenBean.iconRes){
                            R.mipmap.statistic_screen_time -> {
                                statisticScreenBean.content = intent.getStringExtra("statisticTime") ?: ""
                                screenAdapter?.notifyItemChanged(index)
                            }
                        }
                    }

                    val timeMill = intent.getStringExtra("statisticTimeMill") ?: ""
                    // An empty statisticTimeMill clears start_time and end_time to empty strings
                    // before reloading.
                    if (TextUtils.isEmpty(timeMill)){
                        viewModel?.putParams(
                            "start_time" to "",
                            "end_time" to "")
                        when {
                            this.intent.getBooleanExtra("isFormMsg", false) -> viewModel?.loadPerformTrend()
                            else -> viewModel?.loadSaleTrend()
                        }
                    }else{
                        // The value is split at '-', so "1000-2000" gives start_time "1000" and
                        // end_time "2000".
                        val split = timeMill.split("-")
                        viewModel?.putParams(
                            "start_time" to split[0],
                            "end_time" to split[1])
                        when {
                            this.intent.getBooleanExtra("isFormMsg", false) -> viewModel?.loadPerformTrend()
                            else -> viewModel?.loadSaleTrend()
                        }
                    }
                }
            }
        }
    }

    /**
     * Joins the ids with commas in list order; an empty list gives "". A comma is added only once
     * the builder already holds text.
     */
    private fun joinIds(list: MutableList<ScreenListResponse>): String {
        val builder = StringBuilder()
        for (property in list) {
            if (builder.isNotEmpty()){
                builder.append(",")
            }
            builder.append(property.id)
        }

        return builder.toString()
    }

    /**
     * Joins the names the same way; the result labels the range filter and is sent to the order
     * screen as the alliance or project name.
     */
    private fun joinNames(list: MutableList<ScreenListResponse>): String {
        val builder = StringBuilder()
        for (property in list) {
            if (builder.isNotEmpty()){
                builder.append(",")
            }
            builder.append(property.name)
        }

        return builder.toString()
    }
}
