/*
 * Lets the user pick a statistics date range, either one of six preset ranges or a custom start
 * and end day, and returns it to the caller as a result intent. initView fills each preset's label
 * and tag from DateRangeUtils and restores an earlier choice from intent extras. Clicks reach
 * onSingleClick, which switches between presets and custom days while updateSelection keeps the
 * checked preset in selectedView. Custom days come from TimePickerDialog and are held as display
 * text plus an epoch-millis tag on tvStartTime and tvEndTime. confirmSelection checks that state,
 * and setResultAndFinish sends it back under the extra keys initView reads.
 */
package com.mivatro.mod_statistic.widget

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.mivatro.lib_common.base.BaseActivity
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.customview.dialog.TimePickerDialog
import com.mivatro.lib_common.utils.DateRangeUtils
import com.mivatro.lib_common.utils.DrawableTextUtils
import com.mivatro.mod_statistic.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Registered with ARouter under this path so other modules can open it by path; the choice comes
 * back through setResult, so callers need to start it for a result.
 */
@Route(path = "/mod_statistic_library/ScreenTimeActivity")
class ScreenTimeActivity :BaseActivity(){
    /**
     * Parses the day part of custom start and end strings; picker output has its dashes turned
     * into dots to match this pattern.
     */
    private val dayFormat = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
    private val monthFormat = SimpleDateFormat("yyyy.MM", Locale.getDefault())

    /**
     * The preset TextView that is currently checked, or null when none is; confirmSelection
     * returns its tag and text when no custom days are set.
     */
    private var selectedView: TextView? = null

    override fun setLayoutId(): Int {
        return R.layout.statistic_screen_time_activity
    }

    /**
     * Each preset keeps its label as text and its DateRangeUtils range as tag, so confirming a
     * preset needs no further work.
     */
    override fun initView(savedInstanceState: Bundle?) {
        val btnBack = findViewById(R.id.btnBack) as Button
        btnBack.setText("日期范围")
        val tvToday = findViewById(R.id.tvToday) as TextView
        tvToday.setText(DateRangeUtils.getRangeLabel("today"))
        tvToday.setTag(DateRangeUtils.formatDateRange("today"))
        val tvYesterday = findViewById(R.id.tvYesterday) as TextView
        tvYesterday.setText(DateRangeUtils.getRangeLabel("yesterday"))
        tvYesterday.setTag(DateRangeUtils.formatDateRange("yesterday"))
        val tvThisWeek = findViewById(R.id.tvThisWeek) as TextView
        tvThisWeek.setText(DateRangeUtils.getRangeLabel("this_week"))
        tvThisWeek.setTag(DateRangeUtils.formatDateRange("this_week"))
        val tvLastWeek = findViewById(R.id.tvLastWeek) as TextView
        tvLastWeek.setText(DateRangeUtils.getRangeLabel("last_week"))
        tvLastWeek.setTag(DateRangeUtils.formatDateRange("last_week"))
        val tvThisMonth = findViewById(R.id.tvThisMonth) as TextView
        tvThisMonth.setText(DateRangeUtils.getRangeLabel("this_month"))
        tvThisMonth.setTag(DateRangeUtils.formatDateRange("this_month"))
        val tvLastMonth = findViewById(R.id.tvLastMonth) as TextView
        tvLastMonth.setText(DateRangeUtils.getRangeLabel("last_month"))
        tvLastMonth.setTag(DateRangeUtils.formatDateRange("last_month"))

        // Restores the preset passed back from an earlier result; the default -1 leaves every
        // preset unchecked.
        updateSelection(intent.getIntExtra("statisticViewId", -1))

        // A "ThisMonth" key forces the this-month preset even if a view id was also passed.
        if(intent.getStringExtra("statisticTimeKey") == "ThisMonth"){
            updateSelection(R.id.tvThisMonth)
        }
        // A custom range comes back as "start至end" display text; each half becomes the text again,
        // and its tag is rebuilt as start-of-day or end-of-day millis. The day pattern reads only
        // the leading date, so a trailing " 00:00" or " 23:59" is not parsed.
        if (!TextUtils.isEmpty(intent.getStringExtra("statisticTime"))){
            val time = intent.getStringExtra("statisticTime")
            if (time.split("至").size > 1){
                val tvStartTime = findViewById(R.id.tvStartTime) as TextView
                tvStartTime.text = intent.getStringExtra("statisticTime").split("至")[0]
                tvStartTime.tag = startOfDayMillis(TimeUtils.string2Date(intent.getStringExtra("statisticTime").split("至")[0],dayFormat))
                val tvEndTime = findViewById(R.id.tvEndTime) as TextView
                tvEndTime.text = intent.getStringExtra("statisticTime").split("至")[1]
                tvEndTime.tag = endOfDayMillis(TimeUtils.string2Date(intent.getStringExtra("statisticTime").split("至")[1],dayFormat))

            }
        }
    }

    /**
     * setOnClickListener from the base class routes every listed view to onSingleClick.
     */
    override fun initEvent() {
        val btnBack = findViewById(R.id.btnBack) as Button
        val btnReset = findViewById(R.id.btnReset) as Button
        val btnComfirm = findViewById(R.id.btnComfirm) as Button
        setOnClickListener(btnBack,btnReset,btnComfirm)

        val llStartTime = findViewById(R.id.llStartTime) as LinearLayout
        val llEndTime = findViewById(R.id.llEndTime) as LinearLayout
        setOnClickListener(llStartTime,llEndTime)

        val tvToday = findViewById(R.id.tvToday) as TextView
        val tvYesterday = findViewById(R.id.tvYesterday) as TextView
        val tvThisWeek = findViewById(R.id.tvThisWeek) as TextView
        val tvLastWeek = findViewById(R.id.tvLastWeek) as TextView
        val tvThisMonth = findViewById(R.id.tvThisMonth) as TextView
        val tvLastMonth = findViewById(R.id.tvLastMonth) as TextView
        setOnClickListener(tvToday,tvYesterday,tvThisWeek,tvLastWeek,tvThisMonth,tvLastMonth)
    }

    override fun initData() {

    }

    override fun onSingleClick(v: View?) {
        when(v?.id){
            R.id.btnBack -> {
                finish()
            }
            // Choosing a preset or reset clears both custom days, text and millis tag, so
            // confirmSelection sees only one kind of range.
            R.id.tvToday,R.id.tvYesterday,R.id.tvThisWeek,R.id.tvLastWeek,R.id.tvThisMonth,R.id.tvLastMonth
                ,R.id.btnReset -> {
                    (findViewById(R.id.tvStartTime) as TextView).text = ""
                    (findViewById(R.id.tvStartTime) as TextView).tag = null
                    (findViewById(R.id.tvEndTime) as TextView).text = ""
                    (findViewById(R.id.tvEndTime) as TextView).tag = null
                    // v is non-null here because the when matched on its id; reset passes -1,
                    // which unchecks all presets and clears selectedView.
                    updateSelection(if (v!!.id == R.id.btnReset) -1 else v.id)
            }

            R.id.llStartTime,R.id.llEndTime ->{
                // Each custom-day row opens the picker for the TextView holding that day.
                val selected: TextView = if (v!!.id == R.id.llStartTime) findViewById(R.id.tvStartTime) as TextView else findViewById(R.id.tvEndTime) as TextView
                showTimePicker(selected)
            }

            R.id.btnComfirm -> {
                confirmSelection()
            }
        }
    }

    /**
     * Uses the default time zone; hour, minute and second are zeroed but milliseconds are kept, so
     * 14:30:15.250 becomes 00:00:00.250 on the same day. Dates parsed with dayFormat already have
     * zero milliseconds.
     */
    private fun startOfDayMillis(d: Date):Long {
        val cal = Calendar.getInstance()
        cal.time = d
        cal.set(Calendar.HOUR_OF_DAY, 0)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        return cal.getTimeInMillis()
    }

    /**
     * The counterpart of startOfDayMillis: 14:30:15.250 becomes 23:59:59.250 on the same day, and
     * a dayFormat-parsed date gives 23:59:59.000.
     */
    private fun endOfDayMillis(e: Date): Long {
        val cal2 = Calendar.getInstance()
        cal2.time = e
        cal2.set(Calendar.HOUR_OF_DAY, 23)
        cal2.set(Calendar.MINUTE, 59)
        cal2.set(Calendar.SECOND, 59)
        return cal2.timeInMillis
    }

    /**
     * Both custom days empty means a preset or no range is returned; exactly one empty only shows
     * a toast and keeps the screen open.
     */
    private fun confirmSelection(){
        if (TextUtils.isEmpty(getText(findViewById(R.id.tvStartTime) as TextView)) && TextUtils.isEmpty(getText(findViewById(R.id.tvEndTime) as TextView))) {
            if (selectedView == null) {
                setResultAndFinish("", "", -1)
            } else {
                // Returns the preset's DateRangeUtils range as the millis string and its label as
                // the display text.
                val returnStr = selectedView?.getTag().toString()
                val returnTime = getText(selectedView)
                setResultAndFinish(returnStr, returnTime, selectedView?.getId() ?: -1)
            }
        } else if (TextUtils.isEmpty(getText(findViewById(R.id.tvStartTime) as TextView))) {
            ToastUtils.showShort("请设置开始时间")
        } else if (TextUtils.isEmpty(getText(findViewById(R.id.tvEndTime) as TextView))) {
            ToastUtils.showShort("请设置结束时间")
        } else {
            // Produces "startMillis-endMillis" plus "startText至endText", with view id -1 because
            // the range does not belong to any preset.
            val returnStr = (findViewById(R.id.tvStartTime) as TextView).tag.toString() + "-" + (findViewById(R.id.tvEndTime) as TextView).tag.toString()
            val returnTime = (findViewById(R.id.tvStartTime) as TextView).text.toString() + "至" + (findViewById(R.id.tvEndTime) as TextView).text.toString()
            setResultAndFinish(returnStr, returnTime, -1)
        }

    }

    /** 显示选择时间  */
    private fun showTimePicker(view: TextView) {
        // Each tap builds a new dialog; the listener closes over the target view, so one listener
        // serves both start and end.
        val dialog = TimePickerDialog(this)
        dialog.isUseOldTime = true
        dialog.title = "选择时间"
        dialog.showType = 2
        dialog.onTimePickerListener = object : TimePickerDialog.OnTimePickerListener {
            override fun picker(baseDialog: BaseDialog, time: String) {
                // Picking any custom day unchecks the presets and clears selectedView, even when
                // the pick is then rejected below.
                updateSelection(-1)
                val tvStartTime = findViewById(R.id.tvStartTime) as TextView
                if (tvStartTime.tag != null) {
                    if (view.id == (findViewById(R.id.tvEndTime) as TextView).id) {
                        // The start tag holds millis because it is only ever set from
                        // startOfDayMillis or the restore in initView.
                        val startTime = tvStartTime.tag.toString().toLong()
                        val endTime = endOfDayMillis(TimeUtils.string2Date(time.replace("-", "."),dayFormat))
                        if (startTime > endTime) {
                            ToastUtils.showShort("起始时间不能大于结束时间")
                            // Returning before dismiss keeps the dialog open so the user can
                            // choose another end day.
                            return
                        }
                    }
                }

                if (view.id == (findViewById(R.id.tvStartTime) as TextView).id){
                    // The start shows 00:00 and the end 23:59, matching the millis stored in their
                    // tags.
                    view.text = time.replace("-", ".") + " " + "00:00"
                    view.tag = startOfDayMillis(TimeUtils.string2Date(time.replace("-", "."),dayFormat))
                }else{
                    view.text = time.replace("-", ".") + " " + "23:59"
                    view.tag = endOfDayMillis(TimeUtils.string2Date(time.replace("-", "."),dayFormat))
                }

                baseDialog.dismiss()
            }
        }
        dialog.show()
    }

    /**
     * The keys match those read in initView, so this result intent can be passed back in to reopen
     * the screen in the same state.
     */
    private fun setResultAndFinish(statisticTimeMill: String?, statisticTime: String?, viewId: Int) {
        val resultIntent = Intent()
        resultIntent.putExtra("statisticTimeMill", statisticTimeMill)
        resultIntent.putExtra("statisticTime", statisticTime)
        resultIntent.putExtra("statisticViewId", viewId)
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    /**
     * Null unchecks every preset and leaves selectedView as it was; -1 unchecks all and also
     * clears selectedView.
     */
    private fun updateSelection(selectedId: Int?) {
        val items = arrayOf(
            findViewById(R.id.tvToday) as TextView,
            (findViewById(R.id.tvYesterday) as TextView),
            (findViewById(R.id.tvThisWeek) as TextView),
            (findViewById(R.id.tvLastWeek) as TextView),
            (findViewById(R.id.tvThisMonth) as TextView),
            (findViewById(R.id.tvLastMonth) as TextView)
        )
        for (item in items) {
            if (selectedId == null || item.id != selectedId) {
                DrawableTextUtils.setLeftDrawable(this, R.mipmap.statistic_screen_time_uncheck, item)
            } else {
                selectedView = item
                DrawableTextUtils.setLeftDrawable(this, R.mipmap.statistic_screen_time_check, item)
            }
        }
        if (selectedId != null && selectedId == -1) {
            selectedView = null
        }
    }
}
