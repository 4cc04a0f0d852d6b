/*
 * Shows a line chart of four daily sales counts: reports, arrivals, deals and net signings, with a
 * row of filter chips above it. A chip tap either asks the view model for picker data or opens the
 * time screen. The chosen value is written into the view model's request params, and then
 * loadSaleTrend is called. Results come back through the "saleTrendCockpit" subscriber into
 * updateChart, which builds the chart's data sets on the first call and refills them on later
 * calls. The checkboxes toggle the visibility of each line. dateList is filled by updateChart and
 * read by the x-axis formatter.
 */
package com.mivatro.mod_statistic.widget

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ColorUtils
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.normal.CockpitSelectParams
import com.mivatro.lib_common.bean.normal.StatisticScreenBean
import com.mivatro.lib_common.bean.response.mod_statistic.OrderSaleTrendResponse
import com.mivatro.lib_common.customview.dialog.SinglePickerDialog
import com.mivatro.lib_common.helper.UserPermissionStore
import com.mivatro.mod_statistic.R
import com.mivatro.mod_statistic.adapter.StatisticScreenAdapter
import com.mivatro.mod_statistic.viewmodel.SaleTrendCockpitViewModel
import kotlinx.android.synthetic.main.statistic_sale_trand_cockpit_activity.*

/**
 * description ：销售统计 - 销售趋势
 */
@Route(path = "/mod_statistic_library/SaleTrendCockpitActivity")
class SaleTrendCockpitActivity : BaseMvvmActivity<SaleTrendCockpitViewModel>() {
    // Holds the filter chips; item 0 is always the date chip, which onActivityResult relabels.
    private var screenAdapter: StatisticScreenAdapter? = null
    // Last accepted result from the time screen, passed back to that screen so it reopens with the
    // previous choice.
    private var resultIntent: Intent? = null

    // The data sets are created once by updateChart and reused afterwards; a null reportSet means
    // the chart has not been built yet.
    private var reportSet: LineDataSet? = null
    private var arriveSet: LineDataSet? = null
    private var completeSet: LineDataSet? = null
    private var netSignSet: LineDataSet? = null
    private var baselineSet: LineDataSet? = null

    // One date string per x index, rebuilt on every update so axis labels line up with entry x
    // values.
    private val dateList = mutableListOf<String>()

    override fun setLayoutId(): Int {
        return R.layout.statistic_sale_trand_cockpit_activity
    }

    override fun initEvent() {
        setOnClickListener(btnBack)
        // Before the first data arrives the sets are null and only the checkbox changes; its state
        // is read later when the sets are created.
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
        cbNetsign.setOnCheckedChangeListener { _, isChecked ->
            netSignSet?.isVisible = isChecked
            lineChart.invalidate()
        }
    }

    override fun initView(bundle: Bundle?) {
        setupScreenList()
        btnBack.text = "销售趋势"
        setupChart()
    }

    override fun initData() {

    }

    override fun onSingleClick(v: View?) {
        when (v?.id) {
            R.id.btnBack -> finish()
        }
    }

    override fun dataObserver() {
        // The list type is erased, so the value is cast with as? and anything that is not a list
        // is ignored.
        registerSubscriber("saleTrendCockpit", List::class.java).observe(this, Observer {
            (it as? List<OrderSaleTrendResponse>)?.let { dataList ->
                updateChart(dataList)
            }
        })

        // The picker list starts with "不限", so a picked position p maps to selectData[p - 1]. For
        // example, with selectData [A, B] the list is ["不限", A, B], and picking position 2 uses
        // B's id and name.
        registerSubscriber("cockpitSelect", CockpitSelectParams::class.java).observe(this, Observer {
            it?.let { params ->
                val data = mutableListOf<String>("不限")
                params.selectData?.forEach { temp -> data.add(temp.name) }
                val dialog = SinglePickerDialog(this)
                dialog.data = data
                dialog.title = "请选择筛选条件"
                dialog.onSinglePickListener = object : SinglePickerDialog.OnSinglePickListener {
                    override fun onPick(dialog: BaseDialog, data: String?, position: Int) {
                        dialog.dismiss()
                        var content = "不限"
                        // Position 0 clears this filter by sending an empty string for its request
                        // key.
                        if (position == 0) {
                            viewModel?.putParams(params.reqKey to "")
                        } else {
                            viewModel?.putParams(params.reqKey to (params.selectData?.get(position - 1)?.id ?: ""))
                            content = params.selectData?.get(position - 1)?.name ?: ""
                        }
                        // The chip is located by its icon resource, and its label is set to the
                        // picked name or "不限".
                        screenAdapter?.setContentByIconRes(params.screenIconRes, content)
                        viewModel?.loadSaleTrend()
                    }
                }
                dialog.show()
            }
        })
    }

    private fun setupChart() {
        /** chart */
        lineChart.description.isEnabled = false
        // Zoom and scaling are turned off, so the x range always spans the whole dataList.
        lineChart.setPinchZoom(false)
        lineChart.isScaleXEnabled = false
        lineChart.isScaleYEnabled = false
        lineChart.setNoDataText("暂无数据")
        lineChart.setNoDataTextColor(ColorUtils.getColor(R.color.blue1691BA))

        /** xAxis */
        lineChart.xAxis.apply {
            setDrawGridLines(false)
            // A minimum of 0 and a granularity of 1 keep the labels on integer x values, which are
            // the dateList indices.
            axisMinimum = 0f
            position = XAxis.XAxisPosition.BOTTOM
            granularity = 1f
            valueFormatter = XAxisDateFormatter()
            textColor = ColorUtils.getColor(R.color.grayB2B2B2)
        }

        /** yAxis */
        val yAxis = lineChart.axisLeft
        lineChart.axisRight.isEnabled = false
        yAxis.apply {
            valueFormatter = IntegerValueFormatter()
            textColor = ColorUtils.getColor(R.color.grayB2B2B2)
            // Asks for about four labels, not an exact count; IntegerValueFormatter prints them as
            // whole numbers.
            setLabelCount(4, false)
            granularity = 1f
            spaceBottom = 0f
        }

        /** legend */
        lineChart.legend.isEnabled = false
    }

    private fun updateChart(dataList: List<OrderSaleTrendResponse>) {
        // The marker is replaced on every update so its tooltip reads the same rows the entries
        // are built from.
        val marker = MyMarkerView(this, dataList)
        marker.chartView = lineChart
        lineChart.marker = marker

        val reportEntryList = mutableListOf<Entry>()
        val arriveEntryList = mutableListOf<Entry>()
        val completeEntryList = mutableListOf<Entry>()
        val netSignEntryList = mutableListOf<Entry>()
        val baselineEntryList = mutableListOf<Entry>()

        // dateList is refilled before the chart redraws, so XAxisDateFormatter sees the new dates.
        dateList.clear()
        dataList.forEach {
            dateList.add(it.date)
        }
        // The x value is the row index; the third row gets x = 2 on all four lines.
        dataList.forEachIndexed { index, temp ->
            reportEntryList.add(Entry(index.toFloat(), temp.report_num.toFloat()))
            arriveEntryList.add(Entry(index.toFloat(), temp.arrive_num.toFloat()))
            // The "成交" line plots buy_num and the "网签" line plots deal_num.
            completeEntryList.add(Entry(index.toFloat(), temp.buy_num.toFloat()))
            netSignEntryList.add(Entry(index.toFloat(), temp.deal_num.toFloat()))
        }

        // Reuse path: swap the entry lists, then notify each set, the LineData and the chart, so
        // min/max and the axes are recalculated before the redraw.
        if (reportSet != null) {
            reportSet?.values = reportEntryList
            reportSet?.notifyDataSetChanged()

            arriveSet?.values = arriveEntryList
            arriveSet?.notifyDataSetChanged()

            completeSet?.values = completeEntryList
            completeSet?.notifyDataSetChanged()

            netSignSet?.values = netSignEntryList
            netSignSet?.notifyDataSetChanged()

            (lineChart.data).notifyDataChanged()
            lineChart.notifyDataSetChanged()
            lineChart.invalidate()
            lineChart.animateY(800)
        } else {
            // Nothing is added to baselineEntryList, so this hidden set sits first in LineData
            // with no entries.
            baselineSet = LineDataSet(baselineEntryList, "")
            styleLineSet(baselineSet!!, R.color.tran)
            baselineSet?.isVisible = false

            reportSet = LineDataSet(reportEntryList, "报备")
            styleLineSet(reportSet!!, R.color.orangeF19149)
            // The initial visibility of each line follows its checkbox at creation time; later
            // changes go through the listeners in initEvent.
            reportSet?.isVisible = cbReport.isChecked

            arriveSet = LineDataSet(arriveEntryList, "到访")
            styleLineSet(arriveSet!!, R.color.green80C269)
            arriveSet?.isVisible = cbArrive.isChecked

            completeSet = LineDataSet(completeEntryList, "成交")
            styleLineSet(completeSet!!, R.color.redF3726E)
            completeSet?.isVisible = cbComplete.isChecked

            netSignSet = LineDataSet(netSignEntryList, "网签")
            styleLineSet(netSignSet!!, R.color.blue2FA5DB)
            netSignSet?.isVisible = cbNetsign.isChecked

            // The order of the sets here is their data-set index inside LineData.
            lineChart.data = LineData(listOf(baselineSet, reportSet, arriveSet, completeSet, netSignSet))
            lineChart.invalidate()
            lineChart.animateY(800)
        }
    }

    // Gives a set one color for its line and circles, a curved line, no value labels, and a thin
    // vertical highlight line.
    private fun styleLineSet(dataSet: LineDataSet, @ColorRes colorRes: Int) {
        dataSet.apply {
            // A space length of 0 makes the dashes join into a solid line.
            enableDashedLine(10f, 0f, 0f)
            mode = LineDataSet.Mode.HORIZONTAL_BEZIER
            setDrawCircles(true)
            setCircleColor(ColorUtils.getColor(colorRes))
            color = ColorUtils.getColor(colorRes)
            lineWidth = 2f
            setDrawValues(false)
            setDrawCircleHole(false)
            valueTextSize = 10f
            highlightLineWidth = 1.0f
            // This turns both highlight indicators off, then turns the vertical one back on. The
            // order matters, because the first call resets both.
            setDrawHighlightIndicators(false)
            setDrawVerticalHighlightIndicator(true)
            // A semi-transparent ARGB color for the vertical highlight line.
            highLightColor = Color.parseColor("#4DF5F5F5")
        }
    }

    /**
     * 配置筛选框
     */
    private fun setupScreenList() {
        // The date chip must stay first: onActivityResult updates position 0.
        val dataList = mutableListOf<StatisticScreenBean>()
        dataList.apply {
            add(StatisticScreenBean(R.mipmap.statistic_screen_time, "日期范围", "本月"))
            add(StatisticScreenBean(R.mipmap.statistic_screen_estate, "楼盘筛选", ""))
            // The checks run in order and only the first matching role adds chips; a user with
            // none of the roles gets just the date and project chips.
            if (UserPermissionStore.isAlliance()) {
                add(StatisticScreenBean(R.mipmap.statistic_screen_waiter, "小二筛选", ""))
                add(StatisticScreenBean(R.mipmap.statistic_screen_store, "门店筛选", ""))
            } else if (UserPermissionStore.isSquadron()) {
                add(StatisticScreenBean(R.mipmap.statistic_screen_range, "经纪人筛选", ""))
            } else if (UserPermissionStore.isKoji()) {
                add(StatisticScreenBean(R.mipmap.statistic_screen_store, "门店筛选", ""))
            }
        }

        // The span count equals the item count, so every chip sits in a single row.
        rvScreen.layoutManager = GridLayoutManager(this, dataList.size)
        screenAdapter = StatisticScreenAdapter(dataList)
        screenAdapter?.setOnItemClickListener { _, _, position ->
            when (screenAdapter?.data?.get(position)?.iconRes) {
                R.mipmap.statistic_screen_estate -> {
                    viewModel?.loadProjectSelect()
                }
                R.mipmap.statistic_screen_time -> {
                    val postcard = ARouter.getInstance().build("/mod_statistic_library/ScreenTimeActivity")
                    // The previous view id is passed back, and the time text is sent only when
                    // that id is -1; otherwise an empty string is sent.
                    if (resultIntent != null) {
                        postcard.withInt("statisticViewId", resultIntent?.getIntExtra("statisticViewId", -1)
                                ?: -1)
                                .withString("statisticTime", if (resultIntent?.getIntExtra("statisticViewId", -1) == -1) resultIntent?.getStringExtra("statisticTime") else "")
                    } else {
                        // First open: preselects this month, matching the chip's initial "本月"
                        // label.
                        postcard.withInt("statisticViewId", R.id.tvThisMonth)
                    }
                    // Request code 100 is matched in onActivityResult.
                    postcard.navigation(this, 100)
                }
                R.mipmap.statistic_screen_waiter -> {
                    viewModel?.loadWaiterSelect()
                }
                R.mipmap.statistic_screen_store -> {
                    viewModel?.loadStoreSelect()
                }
                R.mipmap.statistic_screen_range -> {
                    viewModel?.loadAgentSelect()
                }
            }
        }
        rvScreen.adapter = screenAdapter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and results without an Intent change nothing.
        if (data == null || resultCode != Activity.RESULT_OK) {
            return
        }

        when (requestCode) {
            100-> {
                //日期结果
                if (data == null) {
                    viewModel?.putParams("start_time" to "", "end_time" to "")
                    viewModel?.loadSaleTrend()
                    return
                }
                resultIntent = data
                // Relabels the date chip with the display text from the result.
                screenAdapter?.data?.get(0)?.content = data.getStringExtra("statisticTime") ?: ""
                screenAdapter?.notifyItemChanged(0)

                // Expected as "start-end" and split on "-"; "100-200" gives start_time "100" and
                // end_time "200".
                val timeStr = data.getStringExtra("statisticTimeMill") ?: ""
                // An empty string clears both bounds before reloading.
                if (TextUtils.isEmpty(timeStr)) {
                    viewModel?.putParams("start_time" to "", "end_time" to "")
                    viewModel?.loadSaleTrend()
                } else {
                    viewModel?.putParams("start_time" to timeStr.split("-")[0], "end_time" to timeStr.split("-")[1])
                    viewModel?.loadSaleTrend()
                }
            }
        }
    }

    // An inner class, so it can read the activity's current dateList.
    inner class XAxisDateFormatter : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            // Positions outside dateList get no label.
            if (value < 0 || value >= dateList.size) return ""
            // "Y.M.D" becomes "M.D", a two-part string is shown whole, and a string with no dot
            // gets no label.
            val dates = dateList[value.toInt()].split(".")
            return if (dates.size > 2) {
                "${dates[1]}.${dates[2]}"
            } else if (dates.size > 1) {
                dateList[value.toInt()]
            } else {
                ""
            }
        }
    }

    // Tooltip that shows the date and the four counts of the row under the highlighted point.
    class MyMarkerView(context: Context?, private val dateList: List<OrderSaleTrendResponse>) : MarkerView(context, R.layout.statistic_sale_cockpit_linechart_marker_view) {
        private val timeText = findViewById<TextView>(R.id.tvTime)
        private val reportNumText = findViewById<TextView>(R.id.tvReportNum)
        private val arriveNumText = findViewById<TextView>(R.id.tvArriveNum)
        private val completeNumText = findViewById<TextView>(R.id.tvCompleteNum)
        private val netSignText = findViewById<TextView>(R.id.tvNetSign)

        override fun refreshContent(e: Entry?, highlight: Highlight?) {
            // The entry's x value is its row index in the list passed in.
            val index = e?.x?.toInt()
            if ((index ?: 0) > dateList.size || index == -1) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                if (index == null) return
                timeText.text = dateList[index].date
                reportNumText.text = "报备数量：${dateList[index].report_num.toInt()}"
                arriveNumText.text = "到访数量：${dateList[index].arrive_num.toInt()}"
                completeNumText.text = "成交数量：${dateList[index].buy_num.toInt()}"
                netSignText.text = "网签数量：${dateList[index].deal_num.toInt()}"
            }

            // The base call runs after the texts are set, so the marker is measured with the new
            // content.
            super.refreshContent(e, highlight)
        }

        override fun getOffset(): MPPointF {
            // Moves the marker right by dp_7 and up by its own height plus 20 px, so it sits above
            // the touched point.
            return MPPointF(resources.getDimension(R.dimen.dp_7), -height.toFloat() - 20)
        }
    }
}
