/*
 * A right-anchored, full-height dialog for entering filter criteria: project name, agent name,
 * mobile number and a year and month picked on two wheels. The wheels are filled from generated
 * lists and preselected to the current year and month. Their selection listeners keep selectYear
 * and selectMonth in step with what is shown. Confirm passes the trimmed text fields and a
 * year-month string to onScreenChangeListener. Reset clears the inputs, reselects the current date
 * and reports an empty month string. Both buttons then dismiss the dialog.
 */
package com.mivatro.lib_common.customview.dialog.mod_order

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText

import com.mivatro.lib_common.R
import com.mivatro.lib_common.base.BaseDialog

import java.util.Calendar

import jsc.kit.wheel.base.WheelItem
import jsc.kit.wheel.base.WheelView

class ArriveOrderScreenDialog constructor(context: Context) : BaseDialog(context, R.style.common_dialog_def_style){

    var onScreenChangeListener: OnScreenChangeListener?=null
    /**
     * These hold wheel labels exactly as shown, such as "3月" for the month. getNowYear and
     * getNowMonth also assign them, so they hold valid labels before any wheel is scrolled.
     */
    private var selectYear = ""
    private var selectMonth = ""
    override fun setLayoutId(): Int = R.layout.common_arrive_order_screen_dialog
    override fun initEvent() {
        //重置
        findViewById<Button>(R.id.btnReset).setOnClickListener{
            findViewById<EditText>(R.id.etProjectName).setText("")
            findViewById<EditText>(R.id.etAgentName).setText("")
            findViewById<EditText>(R.id.etMobile).setText("")
            initData(findViewById<WheelView>(R.id.wvYear),getYearData(), getNowYear())
            initData(findViewById<WheelView>(R.id.wvMonth), getMonthData(), getNowMonth())
            // The fields were cleared just above, so all three text arguments are empty, and the
            // month argument is passed as an empty string.
            onScreenChangeListener?.onScreen( findViewById<EditText>(R.id.etProjectName).text.toString().trim(),
                    findViewById<EditText>(R.id.etAgentName).text.toString().trim(),
                    findViewById<EditText>(R.id.etMobile).text.toString().trim(),
                    "")
            dismiss()
        }
        //确定
        findViewById<Button>(R.id.btnComfirm).setOnClickListener{
            // Strips the 月 suffix and pads the month to two digits: "3月" becomes "03" and "11月"
            // stays "11". toInt throws unless selectMonth is a wheel label or getNowMonth's
            // output.
            val month =if (selectMonth.replace("月","").toInt()<10) "0${selectMonth.replace("月","")}" else selectMonth.replace("月","")
            onScreenChangeListener?.onScreen( findViewById<EditText>(R.id.etProjectName).text.toString().trim(),
                    findViewById<EditText>(R.id.etAgentName).text.toString().trim(),
                    findViewById<EditText>(R.id.etMobile).text.toString().trim(),
                    "$selectYear-$month")
            dismiss()
        }

        // The index is looked up in a freshly generated list, which matches the wheel only because
        // it is built in the same order that was passed to initData.
        findViewById<WheelView>(R.id.wvYear).setOnSelectedListener { context, index -> selectYear = getYearData()[index] }
        findViewById<WheelView>(R.id.wvMonth).setOnSelectedListener { context, index -> selectMonth = getMonthData()[index] }

    }

    override fun initData() {

    }

    override fun initView() {
        findViewById<WheelView>(R.id.wvYear).setWheelRotationX(10F)
        findViewById<WheelView>(R.id.wvMonth).setWheelRotationX(10F)

        // getNowYear and getNowMonth also set selectYear and selectMonth here, so confirming
        // without touching the wheels reports the current year and month.
        initData(findViewById<WheelView>(R.id.wvYear), getYearData(),   getNowYear())
        initData(findViewById<WheelView>(R.id.wvMonth), getMonthData(),  getNowMonth())
    }

    /**
     * Loads the items into the wheel and selects defaultSelected. With an empty default or no
     * match, index 0 is selected. If a value repeats, the last match wins. Empty items leave the
     * wheel untouched.
     */
    private fun initData(
            wheelView: WheelView,
            items: List<String>,
            defaultSelected: String = ""
    ) {

        if (items.isNullOrEmpty()) return

        val wheelItems = mutableListOf<WheelItem>()
        for (item in items) {
            wheelItems.add(WheelItem(item))
        }

        var selectedIndex = 0
        if (defaultSelected.isNotEmpty()) {
            items.forEachIndexed() { index, value ->
                if (value == defaultSelected) {
                    selectedIndex = index
                }
            }
        }

        with(wheelView) {
            val array = wheelItems.toTypedArray()
            setItems(array)
            setSelectedIndex(selectedIndex, false)
        }
    }


    /**
     * Returns thirteen years, oldest first: for a current year N, it yields N-12 up to N. The
     * check is always true after subtracting twelve years.
     */
    private fun getYearData(): ArrayList<String> {
        val year = ArrayList<String>()
        val calendar = Calendar.getInstance()
        val nowYears = calendar[Calendar.YEAR]
        calendar.add(Calendar.YEAR, -12)
        val beginYears = calendar[Calendar.YEAR]
        if (calendar[Calendar.YEAR] <= nowYears) {
            for (i in beginYears..nowYears) {
                year.add(i.toString())
            }
        }
        return year
    }
    private fun getMonthData(): ArrayList<String> {
        val month= ArrayList<String>()
        for (i in 1..12) month.add("$i"+"月")
        return month
    }
    /**
     * Calendar.MONTH is zero-based, hence the +1. This also stores the label in selectMonth as a
     * side effect.
     */
    private fun getNowMonth(): String {
        selectMonth=(Calendar.getInstance().get(Calendar.MONTH)+1).toString()+"月"
        return selectMonth
    }
    private fun getNowYear(): String {
        selectYear= Calendar.getInstance().get(Calendar.YEAR).toString()
        return selectYear
    }
    override fun initWindow(window: Window) {
        window.run {
            val attributes = attributes
            attributes.gravity = Gravity.RIGHT
            attributes.width = this@ArriveOrderScreenDialog.context.resources.getDimensionPixelSize(R.dimen.dp_225)
            attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
            setAttributes(attributes)
        }

    }
    /**
     * Receives the filter values. month is either empty after reset, or the year, a hyphen and a
     * two-digit month after confirm.
     */
    interface OnScreenChangeListener{
        fun onScreen(projectName:String,agentName:String,mobile:String,month:String)
    }
}
