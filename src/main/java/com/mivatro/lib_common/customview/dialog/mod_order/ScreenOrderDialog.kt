/*
 * A filter panel that slides in from the right. The user picks a year and a month on two wheels
 * and one status in a three-column grid, and a listener receives a "year-MM" string plus the
 * chosen status key. initView fills the wheels and seeds selectYear/selectMonth with the current
 * year and month through getNowYear/getNowMonth. It also builds the grid adapter from list, so
 * list and isCanSelectTime only take effect if they are set before initView reads them. Wheel
 * scrolls overwrite the selected labels, and the two buttons hand the result or a reset to the
 * listener.
 */
package com.mivatro.lib_common.customview.dialog.mod_order

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.CheckBox

import androidx.recyclerview.widget.GridLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.R
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.bean.response.mod_order.StatusScreenTypeResponse

import java.util.ArrayList
import java.util.Calendar

import jsc.kit.wheel.base.WheelItem
import jsc.kit.wheel.base.WheelView

import kotlinx.android.synthetic.main.common_screen_order_dialog.*

class ScreenOrderDialog(
    context: Context
): BaseDialog(context, R.style.common_dialog_def_style) {

    // These hold the wheel labels exactly as shown, e.g. "3月" for the month, and confirm sends
    // them on.
    private var selectYear = ""
    private var selectMonth = ""
    var isCanSelectTime = true
    var list: List<StatusScreenTypeResponse>? = null
    private var screenOrderAdapter: ScreenOrderAdapter? = null

    var onScreenOrderClickListener: OnScreenOrderClickListener? = null

    override fun setLayoutId() = R.layout.common_screen_order_dialog

    override fun initEvent() {
        wvYear.setOnSelectedListener { _, position ->
            selectYear = getYearData()[position]
        }
        wvMonth.setOnSelectedListener { _, position ->
            selectMonth = getMonthData()[position]
        }

        // Example: "3月" becomes "03" and "11月" stays "11", joined to the year with a dash.
        btnComfirm.setOnClickListener {
            // month label without the "月" suffix, zero-padded to two digits
            val tmpMonth = if(selectMonth.replace("月", "").toInt() < 10){
                "0${selectMonth.replace("月", "")}"
            }else{
                selectMonth.replace("月", "")
            }
            // The dialog stays open after confirm, unlike reset. The key is an empty string when
            // no status is checked.
            onScreenOrderClickListener?.onClick(this, "$selectYear-$tmpMonth", screenOrderAdapter?.getCheckKey())
        }

        btnReset.setOnClickListener {
            onScreenOrderClickListener?.onReset()
            this.dismiss()
        }
    }

    override fun initView() {
        // INVISIBLE rather than GONE, so the panel keeps its layout space while the time pickers
        // are hidden.
        if(!isCanSelectTime){
            tvScreenTimeTips.visibility = View.INVISIBLE
            flScreenTime.visibility = View.INVISIBLE
        }
        wvYear.wheelRotationX = 10f
        wvMonth.wheelRotationX = 10f
        initData(wvYear, getYearData(), getNowYear())
        initData(wvMonth, getMonthData(), getNowMonth())
        rvScreen.layoutManager = GridLayoutManager(context, 3)
        screenOrderAdapter = ScreenOrderAdapter(list)
        screenOrderAdapter?.setOnItemClickListener { _, _, position ->
            screenOrderAdapter?.setCheck(position)
        }
        rvScreen.adapter = screenOrderAdapter
    }

    override fun initData() {}

    override fun initWindow(window : Window) {
        val layoutParams = window.attributes
        layoutParams.apply {
            gravity = Gravity.RIGHT
            width = context.resources.getDimensionPixelSize(R.dimen.dp_225)
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        window.attributes = layoutParams
    }

    inner class ScreenOrderAdapter(
        data: List<StatusScreenTypeResponse>?
    ): BaseQuickAdapter<StatusScreenTypeResponse, BaseViewHolder>(R.layout.common_screen_order_dialog_item, data){

        /**
         * Index of the last tapped item. It starts at 0, so the first tap on another item also
         * clears item 0.
         */
        private var selectPosition = 0

        override fun convert(helper: BaseViewHolder?, item: StatusScreenTypeResponse?){
            helper?.run {
                getView<CheckBox>(R.id.cbContent).apply {
                    isChecked = item!!.isCheck
                    text = item.name
                }
            }
        }

        /**
         * Keeps at most one item checked. Tapping item 2 after item 0 turns 2 on, clears 0 and
         * stores 2. Tapping 2 again toggles it off and leaves nothing checked.
         */
        fun setCheck(position: Int){
            data[position].toggle()

            if(selectPosition != position) {
                data[selectPosition].isCheck = false
                selectPosition = position
            }

            notifyDataSetChanged()
        }

        /**
         * Returns the status of the first checked item in list order, or an empty string if none
         * is checked.
         */
        fun getCheckKey(): String {
            data.forEach {
                if(it.isCheck){
                    return it.status
                }
            }
            return ""
        }
    }

    // Wraps each label in a WheelItem and selects the position of nowValue, falling back to index
    // 0 when nothing matches. An empty list leaves the wheel as it is.
    private fun initData(wheelView: WheelView, list: List<String>, nowValue: String = "") {
        if (list.isEmpty()) return

        //init data
        val itemList = mutableListOf<WheelItem>()
        for (kv in list) {
            itemList += WheelItem(kv)
        }
        //current value
        var index = 0
        if (nowValue.isNotEmpty()) {
            for (i in list.indices) {
                // The loop does not stop early, so a repeated label would resolve to its last
                // occurrence.
                index = if (list[i] == nowValue) i else index
            }
        }

        wheelView.items = itemList.toTypedArray()
        wheelView.setSelectedIndex(index, false)
    }

    // Builds 13 labels in ascending order, from twelve years ago up to the current year, so the
    // current year sits at index 12.
    private fun getYearData(): ArrayList<String>{
        val data = ArrayList<String>()
        val calendar = Calendar.getInstance()
        val thisYear = calendar.get(Calendar.YEAR)
        calendar.add(Calendar.YEAR, -12)
        var startYear = calendar.get(Calendar.YEAR)
        if(startYear <= thisYear){
            while(true){
                data.add(startYear.toString())
                if(startYear == thisYear)   break
                startYear++
            }
        }
        return data
    }

    // Labels run from "1月" to "12月", so a wheel position equals the month minus one.
    private fun getMonthData(): ArrayList<String>{
        val data = ArrayList<String>()
        for(month in 1 .. 12){
            data.add("${month}月")
        }
        return data
    }

    // This is public and also resets selectYear to the current year, overriding any earlier wheel
    // choice.
    fun getNowYear(): String{
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        selectYear = year.toString()
        return selectYear
    }

    private fun getNowMonth(): String{
        val calendar = Calendar.getInstance()
        // Calendar.MONTH is zero-based, so 1 is added to match the labels built by getMonthData.
        val month = calendar.get(Calendar.MONTH)+1
        selectMonth = "${month}月"
        return selectMonth
    }

    // onClick receives this dialog so the listener can dismiss it, and onReset fires just before
    // the dialog dismisses itself.
    interface OnScreenOrderClickListener{
        fun onClick(dialog : BaseDialog, date: String, checkKey: String?)
        fun onReset()
    }
}
