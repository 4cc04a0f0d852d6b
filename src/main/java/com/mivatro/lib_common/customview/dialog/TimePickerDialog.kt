/*
 * Shows a dialog docked to the right edge at full height, with wheel pickers for year, month, day,
 * half-hour time slot, hour and minute. showType picks which wheels stay visible, and the string
 * built on confirm. initView fills every wheel and seeds the select* fields with the current date
 * through the getNow* helpers. The wheel listeners keep those fields in step and rebuild the day
 * wheel when year or month changes. Confirm joins the fields into one string for
 * onTimePickerListener. The public settings are read in initView and by the listeners, so set them
 * before the view is initialised.
 */
package com.mivatro.lib_common.customview.dialog

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.mivatro.lib_common.R
import com.mivatro.lib_common.base.BaseDialog
import java.util.Calendar
import jsc.kit.wheel.base.WheelItem
import jsc.kit.wheel.base.WheelView
import kotlinx.android.synthetic.main.common_timepicker_dialog.*

/**
 * Description : 时间选择弹窗
 */

class TimePickerDialog(context: Context): BaseDialog(context,R.style.common_dialog_def_style) {

    companion object {
        /**年月日时分都要*/
        const val ALL = 0
        /**年月*/
        const val YEAR_MONTH = 1
        /**年月日*/
        const val YEAR_MONTH_DAY = 2
        /**时分*/
        const val HOUR_MIN = 3
    }
    // Selections are kept as the exact wheel labels, suffixes included (for example "03月" or
    // "05日"). They stay empty until getNowYear, getNowMonth and getNowDay seed them.
    private var selectMonth: String = ""
    private var selectYear: String = ""
    private var selectDay: String = ""
    // Hour and minute start at "00", which matches index 0 of their wheels, where initView places
    // them.
    private var selectHour: String = "00"
    private var selectMin: String = "00"
    private var selectTime: String = ""

    // Applied only when non-empty; otherwise tvTitle keeps the text from the layout.
    var title: String = "";
    var onTimePickerListener: OnTimePickerListener? = null
    /**显示类型*/
    var showType: Int = ALL
    /**是否以中文格式(年月日)输出,否则以"-"分隔*/
    var isFormatCN: Boolean = false
    /**时间间隔*/
    var timeInterval: Int = 12
    /**是否是往前推年份*/
    var isUseOldTime: Boolean = false
    /**是否往前后推年份*/
    var isBetween: Boolean = false


    override fun setLayoutId(): Int {
        return R.layout.common_timepicker_dialog
    }

    override fun initData() {

    }

    // Right gravity with wrap-content width and match-parent height makes the dialog a side panel
    // on the right edge.
    override fun initWindow(window: Window) {
        val params = window.attributes
        params.gravity = Gravity.RIGHT
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = params
    }

    override fun initView() {
        if(!TextUtils.isEmpty(title)){
            tvTitle.text = title
        }
        // ALL has no branch, so every wheel keeps the visibility set in the layout.
        when(showType){
            //年月日都显示
            YEAR_MONTH_DAY->{
                wvTime.visibility = View.GONE
            }
            //年月显示
            YEAR_MONTH->{
                wvDay.visibility = View.GONE
                wvTime.visibility = View.GONE
            }
            HOUR_MIN->{
                wvYear.visibility = View.GONE
                wvMonth.visibility = View.GONE
                wvDay.visibility = View.GONE
                wvTime.visibility = View.GONE
                wvHour.visibility = View.VISIBLE
                wvMin.visibility = View.VISIBLE
            }
        }
        wvYear.wheelRotationX = 10f
        wvMonth.wheelRotationX = 10f
        wvDay.wheelRotationX = 10f
        wvTime.wheelRotationX = 10f
        wvHour.wheelRotationX = 10f
        wvMin.wheelRotationX = 10f
        // Besides returning labels, the getNow* calls store the current year, month and day in the
        // select* fields. The day listener and refreshDays parse those fields, so they must be set
        // here first.
        initData(wvYear,getYearData(),getNowYear())
        initData(wvMonth,getMonthData(),getNowMonth())
        initData(wvDay,getDayData(getCurrentMonthLastDay()),getNowDay())
        initData(wvTime,getTimeData(),getNowHourAndMin())

        initData(wvHour,getHourData(),"00")
        initData(wvMin,getMinData(),"00")
    }

    // Selects the last entry equal to currentData. If none matches, or currentData is empty, index
    // 0 is selected. An empty list returns early and leaves the wheel as it was.
    private fun initData(wheelView: WheelView,dataList: ArrayList<String>,currentData: String = ""){
        if(dataList.size == 0)
            return;
        val contacts = dataList.map {
            WheelItem(it)
        }
        var currentIndex = 0;
        if(currentData.isNotEmpty()){
            for (i in 0 until dataList.size){
                if (dataList[i] == currentData){
                    currentIndex = i;
                }
            }
        }else{
            currentIndex = 0;
        }

        wheelView.setItems(contacts.toTypedArray<WheelItem>())
        wheelView.setSelectedIndex(currentIndex,false)
    }

    override fun initEvent() {
        btnComfirm.setOnClickListener {
            if(isFormatCN){
                when(showType){
                    ALL ->{
                        // Chinese form joins the raw labels, e.g. year, "年", "03月", "05日", then
                        // the slot "9:30".
                        onTimePickerListener?.picker(this,"$selectYear" + "年" + "$selectMonth$selectDay $selectTime")
                    }
                    YEAR_MONTH_DAY ->{
                        onTimePickerListener?.picker(this,"$selectYear" + "年" + "$selectMonth$selectDay")
                    }

                    YEAR_MONTH ->{
                        onTimePickerListener?.picker(this,"$selectYear" + "年" + "$selectMonth")
                    }
                    HOUR_MIN ->{
                        onTimePickerListener?.picker(this,"$selectHour${":"}$selectMin")
                    }
                }
            }else{
                when(showType){
                    ALL ->{
                        // Dash form strips the 月 and 日 suffixes, so "03月" and "05日" become
                        // "…-03-05 9:30".
                        onTimePickerListener?.picker(this,"$selectYear-${selectMonth.replace("月","")}-${selectDay.replace("日","")} $selectTime")
                    }
                    YEAR_MONTH_DAY ->{
                        onTimePickerListener?.picker(this,"$selectYear-${selectMonth.replace("月","")}-${selectDay.replace("日","")}")
                    }

                    YEAR_MONTH ->{
                        onTimePickerListener?.picker(this,"$selectYear-${selectMonth.replace("月","")}")
                    }
                    HOUR_MIN ->{
                        onTimePickerListener?.picker(this,"$selectHour${":"}$selectMin")
                    }
                }
            }
        }

        btnCancle.setOnClickListener {
            dismiss()
        }

        // Each listener rebuilds its list to map index to label. This holds only while settings
        // such as timeInterval stay unchanged after initView.
        wvYear.setOnSelectedListener { _, index ->
            selectYear = getYearData()[index]
            refreshDays()
        }

        wvMonth.setOnSelectedListener { _, index ->
            selectMonth = getMonthData()[index]
            refreshDays()
        }

        wvDay.setOnSelectedListener { _, index ->
            val monthLastDay = getMonthLastDay(Integer.parseInt(selectYear),Integer.parseInt(selectMonth.replace("月","")))
            selectDay = getDayData(monthLastDay)[index]
        }

        wvTime.setOnSelectedListener { _, index ->
            selectTime = getTimeData()[index]
        }
        wvHour.setOnSelectedListener { _, index ->
            selectHour = getHourData()[index]
        }
        wvMin.setOnSelectedListener { _, index ->
            selectMin = getMinData()[index]
        }
    }

    /** Refills the day wheel for the picked year and month, keeping the day where that month has it, else its last. */
    private fun refreshDays() {
        // Strips 月 before parsing, so "02月" becomes month 2. For example, a selected "31日" moved
        // to a 30-day month becomes "30日".
        val dayData = getDayData(getMonthLastDay(Integer.parseInt(selectYear),Integer.parseInt(selectMonth.replace("月",""))))
        if (!dayData.contains(selectDay)) selectDay = dayData.last()
        initData(wvDay,dayData,selectDay)
    }

    // isUseOldTime wins over isBetween. With timeInterval 12, the default gives 13 years ascending
    // from now. isUseOldTime gives now down to 12 years back. isBetween gives 25 years descending
    // from 12 ahead. A negative timeInterval makes each range empty, and initData then leaves the
    // wheel untouched.
    private fun getYearData():ArrayList<String>{
        val list = ArrayList<String>()
        val cal = Calendar.getInstance()
        if(isUseOldTime){

            val curYear = cal.get(Calendar.YEAR)
            cal.add(Calendar.YEAR,-timeInterval)
            val year = cal[Calendar.YEAR]
            if (curYear >= year) {
                for (YEAR in curYear downTo year) {
                    list.add(YEAR.toString())
                }
            }
        }else if(isBetween){
            cal.add(Calendar.YEAR,timeInterval)
            val year_next = cal[Calendar.YEAR]
            val calBefore = Calendar.getInstance()
            calBefore.add(Calendar.YEAR,-timeInterval)
            val year_before = calBefore[Calendar.YEAR]
            if (year_next >= year_before) {
                for (YEAR in year_next downTo year_before) {
                    list.add(YEAR.toString())
                }
            }
        } else{
            val curYear = cal.get(Calendar.YEAR)
            cal.add(Calendar.YEAR,timeInterval)
            val year = cal[Calendar.YEAR]
            if (curYear <= year) {
                for (YEAR in curYear  .. year) {
                    list.add(YEAR.toString())
                }
            }
        }
        return list
    }

    private fun getMonthData(): ArrayList<String> {
        val list: ArrayList<String> = ArrayList<String>()
        for (month in 1..12) {
            list.add(if (month < 10) "0${month}月" else "${month}月")
        }
        return list
    }

    // Builds 48 half-hour slots with unpadded hours: even index 2k gives "k:00", odd gives "k:30".
    // For example, index 29 gives (29-1)/2 = 14, so "14:30".
    private fun getTimeData(): ArrayList<String> {
        val list: ArrayList<String> = ArrayList<String>()
        for (time in 0..47) {
            list.add(if (time % 2 == 0) "${time / 2}${":00"}" else "${(time - 1) / 2}${":30"}")
        }
        return list
    }
    // Zero-padded to two digits, so the default "00" matches index 0.
    private fun getHourData(): ArrayList<String> {
        val list: ArrayList<String> = ArrayList<String>()
        for (time in 0..23) {
            list.add(if (time < 10) "0$time" else "$time")
        }
        return list
    }
    private fun getMinData(): ArrayList<String> {
        val list: ArrayList<String> = ArrayList<String>()
        for (time in 0..59) {
            list.add(if (time < 10) "0$time" else "$time")
        }
        return list
    }
    // Labels are zero-padded with 日 so they equal the strings built by getNowDay.
    fun getDayData(days: Int): ArrayList<String> {
        val list: ArrayList<String> = ArrayList<String>()
        for (day in 1..days) {
            list.add(if (day < 10) "0${day}日" else "${day}日")
        }
        return list
    }

    /**
     * 当前月的天数
     */
    fun getCurrentMonthLastDay(): Int {
        // roll on DATE wraps within the month without changing the month, so day 1 rolled back by
        // one lands on the month's last day. add would move into the previous month instead.
        val ca = Calendar.getInstance()
        ca[Calendar.DATE] = 1
        ca.roll(Calendar.DATE, -1)
        return ca[Calendar.DATE]
    }

    /**
     * 根据提交的月份 获取对应的天数
     */
    fun getMonthLastDay(year: Int, month: Int): Int {
        // month is 1-based here and converted to Calendar's 0-based MONTH. The same day-1 roll
        // then gives the length, e.g. 29 for month 2 of a leap year.
        val ca = Calendar.getInstance()
        ca[Calendar.YEAR] = year
        ca[Calendar.MONTH] = month - 1
        ca[Calendar.DATE] = 1
        ca.roll(Calendar.DATE, -1)
        return ca[Calendar.DATE]
    }

    /**
     * 获取当前月份
     */
    fun getNowMonth(): String {
        // Pads to the "0x月" label form so initData can find it in getMonthData.
        val cal: Calendar = Calendar.getInstance()
        val month: Int = cal.get(Calendar.MONTH) + 1
        selectMonth = if (month < 10) "0" + month + "月" else month.toString() + "月"
        return selectMonth
    }

    /**
     * 获取当前日期
     */
    fun getNowDay(): String {
        val cal: Calendar = Calendar.getInstance()
        val day: Int = cal.get(Calendar.DAY_OF_MONTH)
        selectDay = if (day < 10) "0${day}日" else "${day}日"
        return selectDay;
    }

    /**
     * 获取当前年份
     */
    fun getNowYear(): String {
        val cal: Calendar = Calendar.getInstance()
        val year: Int = cal.get(Calendar.YEAR)
        selectYear = year.toString()
        return selectYear
    }

    // Rounds up to the next half-hour slot. Minutes 0 to 30 give "h:30", and 31 to 59 give
    // "(h+1):00". For example, 14:40 gives "15:00". At 23:45 the hour 24 is clamped, giving
    // "23:00".
    private fun getNowHourAndMin():String{
        val cal: Calendar = Calendar.getInstance()
        var min = cal.get(Calendar.MINUTE)
        min = if(min in (31..59)) 1 else 0
        var hour = if(min == 1) cal.get(Calendar.HOUR_OF_DAY) +1 else cal.get(Calendar.HOUR_OF_DAY)
        hour = if(hour == 24) 23 else hour
        selectTime ="$hour${":"}${if(min==1) "00" else "30"}"
        return selectTime
    }

    // Fades alpha 1 to 0 to 1 and scales both axes to 1.3 and back over 200 ms.
    private fun executeAnimator(view: View) {
        ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat("alpha", 1f, 0f, 1f),
            PropertyValuesHolder.ofFloat("scaleX", 1f, 1.3f, 1f),
            PropertyValuesHolder.ofFloat("scaleY", 1f, 1.3f, 1f)
        ).setDuration(200).start()
    }


    // The confirm handler does not dismiss the dialog. It passes itself here along with the
    // formatted string.
    interface OnTimePickerListener{
        fun picker(dialog: BaseDialog, time: String)
    }
}
