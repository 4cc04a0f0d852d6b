/*
 * Shows how a wallet's income splits across business types for a chosen day or month, as a pie
 * chart above a three-column list. The chosen period is kept only as the Chinese-formatted text in
 * tvTime. initView, the radio group and the picker dialogs write that text, and initData turns it
 * into a dash-separated date and asks the view model to load. Results come back through the
 * "recevicRatio" subscription, which colours each item, redraws the chart and refreshes the list.
 * The inner marker view and label formatter read the same item list when a slice is tapped or
 * labelled.
 */
package com.mivatro.mod_wallet.widget

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.TimeUtils
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.response.mod_wallet.BusinessChartDataResponse
import com.mivatro.lib_common.customview.PieChartFixCover
import com.mivatro.lib_common.customview.dialog.TimePickerDialog
import com.mivatro.lib_common.shared.AppConstants
import com.mivatro.lib_common.utils.PreciseMath
import com.mivatro.mod_wallet.R
import com.mivatro.mod_wallet.adapter.StoreBusinessRatioAdapter
import com.mivatro.mod_wallet.viewmodel.BusinessRatioDetailViewModel
import kotlinx.android.synthetic.main.wallet_business_ratio_detail_activity.*
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale

@Route(path = "/mod_wallet/BusinessRatioDetailActivity")
class BusinessRatioDetailActivity : BaseMvvmActivity<BusinessRatioDetailViewModel>() {
    private var adapter: StoreBusinessRatioAdapter? = null
    /**
     * Palette copied from AppConstants.primaryColors on each draw. The same list sets both slice
     * colours and value text colours, so each label matches its slice.
     */
    private val colors = mutableListOf<Int>()


    override fun setLayoutId(): Int {
        return R.layout.wallet_business_ratio_detail_activity
    }

    /**
     * 初始化相关UI组件属性
     */
    override fun initView(savedInstanceState: Bundle?) {
        btnBack.text = "业务收入占比"
        // Starts with month-style text. initData parses this string, so the 年 and 月 separators
        // must be present.
        tvTime.text = TimeUtils.getNowString(SimpleDateFormat("yyyy年MM月", Locale.getDefault()))
        rvData.layoutManager = GridLayoutManager(this, 3)

        pieChart.description.isEnabled = false
        pieChart.setUsePercentValues(true)
        pieChart.isDrawHoleEnabled = false
        pieChart.setDrawCenterText(false)

        pieChart.isRotationEnabled = false
        pieChart.isHighlightPerTapEnabled = true
        pieChart.setNoDataTextColor(Color.parseColor("#1691BA"))
        pieChart.setNoDataText("暂无数据")
        pieChart.legend.isEnabled = false
        pieChart.setExtraOffsets(5f, 5f, 5f, 5f)
        pieChart.setDrawEntryLabels(false)
        //设置旋转角度
        pieChart.rotationAngle = 290F
    }

    override fun initEvent() {
        setOnClickListener(btnBack, tvTime)
        // Switching between day and month drops both cached dialogs, so the next tap builds one of
        // the matching type. It also resets the text to now in the matching format and reloads.
        rgTimePick.setOnCheckedChangeListener { _, checkedId ->
            dayDialog = null
            monthDialog = null
            if (checkedId == R.id.rbtnDay) {
                tvTime.text = TimeUtils.getNowString(SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()))
            } else {
                tvTime.text = TimeUtils.getNowString(SimpleDateFormat("yyyy年MM月", Locale.getDefault()))
            }
            initData()
        }
    }

    /**
     * 初始化数据
     */
    override fun initData() {
        // walletType comes from the launching intent and is 1 when absent.
        viewModel?.setPage(intent.getIntExtra("walletType", 1))
        // Each of 年, 月 and 日 becomes a dash, then the trailing dash is cut. "yyyy年MM月dd日" gives
        // "yyyy-MM-dd-" and then "yyyy-MM-dd"; month text ends as "yyyy-MM".
        val dateStr = getText(tvTime).replace("年", "-").replace("月", "-").replace("日","-")
        if (dateStr.isNotEmpty()) {
            viewModel?.loadRatioDetail(dateStr.substring(0, dateStr.length - 1))
        }
    }

    override fun onSingleClick(view: View?) {
        when (view?.id) {
            R.id.btnBack -> {
                finish()
            }
            R.id.tvTime -> {
                // Dialogs are created lazily and reused until the mode changes: type 2 in day
                // mode, type 1 in month mode.
                if (rbtnDay.isChecked) {
                    if (null == dayDialog) {
                        dayDialog = createPickerDialog(2)
                    }
                    dayDialog?.show()
                } else {
                    if (null == monthDialog) {
                        monthDialog = createPickerDialog(1)
                    }
                    monthDialog?.show()
                }
            }
            else -> {
            }
        }
    }

    override fun dataObserver() {
        registerSubscriber("recevicRatio", List::class.java).observe(this, Observer {
            val data = it as? List<BusinessChartDataResponse>
            // The chart is drawn before the adapter is touched because drawPieChart writes each
            // item's color into the same objects the list then shows. A failed cast falls back to
            // an empty list, which hides the chart.
            drawPieChart(data ?: arrayListOf())
            // The adapter is built, bound and given an empty view only once. Later results just
            // replace its data.
            if (adapter == null) {
                adapter = StoreBusinessRatioAdapter(it as? MutableList<Any>)
                adapter?.bindToRecyclerView(rvData)
                adapter?.setEmptyView(R.layout.wallet_empty_view)
                rvData.adapter = adapter
            } else {
                adapter?.setNewData(it as? MutableList<Any>)
            }
        })
    }

    private var dayDialog: TimePickerDialog? = null
    private var monthDialog: TimePickerDialog? = null

    private fun createPickerDialog(type: Int): TimePickerDialog {
        val dialog = TimePickerDialog(this)
        with(dialog) {
            title = "请选择时间"
            isUseOldTime = true
            showType = type
            isFormatCN = true
            onTimePickerListener = object : TimePickerDialog.OnTimePickerListener {
                // The picked text replaces tvTime and reloads. initData strips only 年, 月 and 日, so
                // the picked text must use those separators to parse.
                override fun picker(dialog: BaseDialog, string: String) {
                    this@BusinessRatioDetailActivity.tvTime.text = string
                    this@BusinessRatioDetailActivity.initData()
                    dialog.dismiss()
                }
            }
        }
        return dialog
    }

    private fun drawPieChart(dataList: List<BusinessChartDataResponse>) {
        // With no items the chart is hidden completely, not just emptied.
        if (dataList.isEmpty()) {
            pieChart.visibility = View.GONE
        } else {
            pieChart.visibility = View.VISIBLE
            val markerView = MyPieMarkerView(this, dataList)
            markerView.chartView = pieChart
            pieChart.marker = markerView
            val pieEntries = mutableListOf<PieEntry>()
            val colors = AppConstants.primaryColors
            var amountCount = 0.0
            dataList.forEachIndexed { index, bean ->
                if (colors.size > index) {
                    bean.color = colors[index]
                }
                // The total is summed with PreciseMath so it can serve as the divisor for every
                // slice.
                amountCount = PreciseMath.addDouble(bean.amount, amountCount)
            }
            // When every amount is zero the data is cleared, but the chart stays visible and shows
            // its no-data text.
            if (amountCount == 0.0) {
                pieChart.clear()
            } else {
                dataList.forEach {
                    // Each slice holds its share of the total, labelled with the type. For
                    // example, amounts 30 and 70 give a total of 100 and slices of 0.3 and 0.7.
                    // Entries keep list order, so a slice index is also its list index.
                    pieEntries.add(PieEntry(PreciseMath.divideDouble(it.amount, amountCount).toFloat(), it.type))
                }
                val dataSet = PieDataSet(pieEntries, "业务收入占比")
                with(dataSet) {
                    sliceSpace = 0F
                    selectionShift = 3F
                    this@BusinessRatioDetailActivity.colors.clear()
                    this@BusinessRatioDetailActivity.colors.addAll(colors)
                    setColors(this@BusinessRatioDetailActivity.colors)
                    valueLinePart1OffsetPercentage = 80F
                    valueLinePart1Length = 0.6F
                    valueLinePart2Length = 0.4F
                    isUsingSliceColorAsValueLineColor = true
                    yValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
                }
                val pieData = PieData(dataSet)
                pieData.setValueFormatter(PieLabelFormatter())
                pieData.setValueTextSize(11F)
                pieData.setValueTextColors(this.colors)
                pieChart.data = pieData
                // Clears any earlier highlight so a marker is not left pointing at replaced data.
                pieChart.highlightValues(null)
                pieChart.invalidate()
            }
        }
    }

    inner class MyPieMarkerView : MarkerView {
        private val dataList: List<BusinessChartDataResponse>
        private val typeView: TextView = findViewById(R.id.tvBusType)
        private val ratioView: TextView = findViewById(R.id.tvBusRatio)
        private val amountView: TextView = findViewById(R.id.tvBusAmount)

        constructor(context: Context, list: List<BusinessChartDataResponse>) : super(context, R.layout.wallet_store_main_piehart_marker_view) {
            this.dataList = list
        }

        override fun refreshContent(e: Entry?, highlight: Highlight?) {
            val list = dataList
            highlight?.apply {
                // highlight.x is the slice index into dataList. y is the stored share, so 0.3
                // shows as "占比:30.0%".
                val bean = list[x.toInt()]
                typeView.text = "${bean.type}:${bean.num}笔"
                amountView.text = "收入:${formatAmount(bean.amount)}元"
                ratioView.text = "占比:${DecimalFormat("###,###,##0.0").format(PreciseMath.multiplyFloat(y, 100F))}%"
                super.refreshContent(e, highlight)
            }
        }

        override fun getOffset(): MPPointF {
            // The marker is moved right by dp_7 and lifted by its own height plus 20 px, so it
            // sits above the touched point.
            return MPPointF(resources.getDimension(R.dimen.dp_7), (-height).toFloat() - 20)
        }
    }

    private fun formatAmount(amount: Double?): String {
        // Null or zero gives "0". Any other amount gets grouping and two decimals, so 1234.5
        // becomes "1,234.50".
        return if (amount == null || amount == 0.0) "0"
        else {
            val format = DecimalFormat("###,##0.00")
            format.format(amount)
        }
    }

    inner class PieLabelFormatter : PercentFormatter() {
        override fun getPieLabel(percent: Float, pieEntry: PieEntry?): String {
            // Entry labels are turned off in initView, so the type name appears only here,
            // prefixed to the percentage text.
            return pieEntry?.label + super.getFormattedValue(percent)
        }
    }
}
