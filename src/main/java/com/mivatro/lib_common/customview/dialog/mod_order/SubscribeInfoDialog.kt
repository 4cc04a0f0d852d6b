/*
 * A dialog for entering a house subscription or net-signing record, anchored to the right edge. It
 * takes a house type from a popup list, typed number, area and total price, and a date from three
 * linked year, month and day wheels. initView fills the fields and wheels from the constructor
 * values, or from today's date. initEvent links the wheels so that changing the year or month
 * rebuilds the day list for that month's length. selectYear, selectMonth and selectDay hold the
 * chosen date as wheel labels and are read both by the wheel listeners and on confirm.
 */
package com.mivatro.lib_common.customview.dialog.mod_order

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.Window
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.R
import com.mivatro.lib_common.base.BaseDialog

import java.util.Calendar

import jsc.kit.wheel.base.WheelItem
import jsc.kit.wheel.base.WheelView

import kotlinx.android.synthetic.main.common_subscribe_info_dialog.*

/**
 * @Description: 填写认购、网签房源信息的 dialog
 */
class SubscribeInfoDialog(context: Context,
                          var houseType: String = "",
                          var houseNumber: String = "",
                          var area: String = "",
                          var price: String = "",
                          var time: String = "",
                          var isNetSignStyle: Boolean  = false
) : BaseDialog(context, R.style.common_dialog_def_style) {

    // Receives the confirmed values; while null, confirming only closes the dialog.
    var onBtnClickListener: OnBtnClickListener? = null
    // Built on the first showPopuwindow call and reused afterwards, so the list and its click
    // handler are created only once.
    private var popuwindow: PopupWindow? = null
    // The month and day fields keep the wheel's label suffix (e.g. "3月", "5日"), and each reader
    // strips it before toInt or before building the result; selectYear has no suffix. The wheel
    // listeners call selectYear.toInt(), so initView must have set it first, either from time or
    // through getNowYear.
    private var selectMonth = ""//当前选中的月份
    private var selectYear = ""//当前选中的年
    private var selectDay = ""

    override fun setLayoutId(): Int = R.layout.common_subscribe_info_dialog

    override fun initEvent() {
        // A new year resets month and day to the first entries, since the old day may not exist in
        // that year (29 in February).
        wvYear.setOnSelectedListener { _, selectedIndex ->
            selectYear = getYearData()[selectedIndex]
            selectMonth = "1月"
            selectDay = "1日"
            initData(wvMonth, getMonthData(), "1月")
            executeAnimator(wvMonth)

            // The day wheel is rebuilt 100 ms later, so its refresh animation follows the month
            // wheel's. selectMonth is "1月" at this point, so the list always has 31 days.
            wvDay.postDelayed({
                val monthLastDay = getMonthLastDay(selectYear.toInt(), selectMonth.replace("月", "").toInt())
                initData(wvDay, getDayData(monthLastDay), "1日")//填充列表
                executeAnimator(wvDay)
            }, 100)
        }
        // The day list is rebuilt to the new month's length, e.g. 2月 in a leap year gives
        // "1日".."29日", and the day resets to "1日".
        wvMonth.setOnSelectedListener { _, selectedIndex ->
            selectMonth = getMonthData()[selectedIndex]
            selectDay = "1日"

            val monthLastDay = getMonthLastDay(selectYear.toInt(), selectMonth.replace("月", "").toInt())//重新获取这个月的日期跟本月最大天数，然后填充当前滚动控件
            initData(wvDay, getDayData(monthLastDay), "1日")//填充列表
            executeAnimator(wvDay)
        }

        // The day list is regenerated only to map the index back to its label, so index i yields
        // "(i+1)日".
        wvDay.setOnSelectedListener { _, selectedIndex ->
            val monthLastDay = getMonthLastDay(selectYear.toInt(), selectMonth.replace("月", "").toInt())
            selectDay = getDayData(monthLastDay)[selectedIndex]
        }
    }

    override fun initData() {
        tvHouseType.setOnClickListener {
            //弹出房源类型选择框
            showPopuwindow()
        }
        // Only number, area and price are checked for emptiness; house type and date have no check
        // here.
        btnComfirm.setOnClickListener {
            //点击确认

            if(TextUtils.isEmpty(etEstateNum.text.toString())){
                ToastUtils.showShort("请填写房源编号")
                return@setOnClickListener
            }
            if(TextUtils.isEmpty(etArea.text.toString())){
                ToastUtils.showShort("请填写认购面积")
                return@setOnClickListener
            }
            if(TextUtils.isEmpty(etPrice.text.toString())){
                ToastUtils.showShort("请填写认购总价")
                return@setOnClickListener
            }

            // The dialog is dismissed before the listener runs.
            dismiss()
            if(onBtnClickListener != null){
                // The date is joined without zero padding, e.g. year Y with "3月" and "5日" becomes
                // "Y-3-5".
                onBtnClickListener?.onClick(tvHouseType.text.toString(),etEstateNum.text.toString()
                                            ,etArea.text.toString(),etPrice.text.toString()
                                            ,"$selectYear-${selectMonth.replace("月","")}-${selectDay.replace("日","")}"
                )
            }
        }
    }

    override fun initView() {
        if(isNetSignStyle){
            tvTitle.text = "填写网签房源信息"
            tvTimeTips.text = "网签时间"
        }
        tvHouseType.text = houseType
        etEstateNum.setText(houseNumber)
        etArea.setText(area)
        etPrice.setText(price)
        wvYear.setWheelRotationX(10f)
        wvMonth.setWheelRotationX(10f)
        wvDay.setWheelRotationX(10f)
        // Accepts a string with at least three dash-separated parts, such as a year-month-day date
        // optionally followed by a space and a clock time. Leading zeros are trimmed so "03" and
        // "05 10:00" match the labels "3月" and "5日". A value not present in a wheel's list leaves
        // that wheel at index 0.
        if(!TextUtils.isEmpty(time) && time.split("-").size >2){
            selectYear = time.split("-")[0]
            selectMonth = "${time.split("-")[1].trimStart('0')}月"
            selectDay = "${time.split("-")[2].substringBefore(" ").trimStart('0')}日"
            initData(wvYear, getYearData(), selectYear)
            initData(wvMonth, getMonthData(), selectMonth)
            initData(wvDay, getDayData(getMonthLastDay(selectYear.toInt(), selectMonth.replace("月", "").toInt())), selectDay)
        }else{
            // getNowYear, getNowMonth and getNowDay also write the selection fields, which the
            // wheel listeners and the confirm button rely on.
            initData(wvYear, getYearData(), getNowYear())
            initData(wvMonth, getMonthData(), getNowMonth())
            initData(wvDay, getDayData(getCurrentMonthLastDay()), getNowDay())
        }
    }

    // The window takes the dp_225 dimension as its width and the full screen height.
    override fun initWindow(window: Window) {
        val lp = window.attributes
        lp.gravity = Gravity.RIGHT
        lp.width = context.resources.getDimensionPixelSize(R.dimen.dp_225)
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = lp
    }

    private fun showPopuwindow() {
        if (popuwindow == null) {
            // 加载弹出框的布局
            val contentView = layoutInflater.inflate(R.layout.common_sub_dialog_popuwindow, null)

            popuwindow = PopupWindow(contentView, context.resources.getDimensionPixelOffset(R.dimen.dp_53),WRAP_CONTENT)

            popuwindow?.isOutsideTouchable = true
            val rvHouseType = contentView.findViewById<RecyclerView>(R.id.rvHouseType)
            rvHouseType.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            val houseTypeList = context.resources.getStringArray(R.array.houseType).toList()
            val headerview = HouseTypeAdapter(houseTypeList)
            // Picking an entry copies its text into tvHouseType and closes the popup.
            headerview.setOnItemClickListener { _, _, position -> tvHouseType.text = headerview.getItem(position);popuwindow?.dismiss() }
            rvHouseType.adapter = headerview
        }
        // Showing is deferred through the decor view's message queue rather than done directly
        // inside the click handler.
        window.decorView.post {
            popuwindow?.showAsDropDown(tvHouseType, 0, 0, Gravity.RIGHT)
        }
    }

    // The item layout's root view is cast directly to TextView.
    inner class HouseTypeAdapter(houseTypeList: List<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.common_sub_dialog_item, houseTypeList) {
        override fun convert(helper: BaseViewHolder?, item: String?) {
            if (helper != null) {
                (helper.itemView as TextView).text = item
            }
        }
    }

    /**
     * 初始化滚动
     * @param wheel    滚动View
     * @param dataList 要填充的数据
     * @param selectStr 当前选中的值
     */
    private fun initData(wheel: WheelView, dataList: List<String>, selectStr: String = "") {
        // An empty list leaves the wheel's current items untouched.
        if(dataList.size==0) return
        val data = ArrayList<WheelItem>()
        dataList.forEach { data.add(WheelItem(it)) }
        //设置滚动列表
        wheel.setItems(data.toTypedArray())
        //设置默认显示项
        var currentSelect = 0
        // The last matching label wins; with no match, or an empty selectStr, index 0 is selected.
        if (selectStr.isNotEmpty()) {
            dataList.forEachIndexed {index,item ->
                if (item == selectStr){
                    currentSelect = index
                }
            }
        }
        wheel.setSelectedIndex(currentSelect, false)
    }
    /**
     * 获取当前月份最大天数
     */
    fun getCurrentMonthLastDay(): Int {
        // Rolling DAY_OF_MONTH back from 1 wraps within the same month instead of moving into the
        // previous one, giving its last day, e.g. 30 for April.
        val calendar = Calendar.getInstance()/*取得当前月的第一天*/
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        /*回滚一天得到本月最后一天*/
        calendar.roll(Calendar.DAY_OF_MONTH, -1)
        return calendar.get(Calendar.DAY_OF_MONTH)
    }
    /**
     * 从当前时间回溯12年，然后往前推进3年
     * @return
     */
    private fun getYearData(): ArrayList<String> {
        // The result is ascending from 12 years back to 3 years ahead, 16 entries. For current
        // year N it runs N-12..N+3.
        val datas = ArrayList<String>()
        val calendar = Calendar.getInstance()
        val nowDataYear = calendar.get(Calendar.YEAR)
        calendar.add(Calendar.YEAR, 3)
        val maxDataYear = calendar.get(Calendar.YEAR)
        for (i in nowDataYear..maxDataYear) {
            datas.add(i.toString())
        }
        // The calendar already sits at N+3, so subtracting 15 lands on N-12.
        calendar.add(Calendar.YEAR, -15)
        val minDataYear = calendar.get(Calendar.YEAR)
        for (i in nowDataYear downTo minDataYear) {
            // N is already in the list, so it is skipped. Inserting at index 0 while counting down
            // keeps the order ascending.
            if (!datas.contains(i.toString()))
                datas.add(0, i.toString())
        }
        return datas
    }
    /**
     * 初始化月份滚动，1月到12月
     * @return
     */
    private fun getMonthData(): ArrayList<String> {
        val datas = arrayListOf<String>()
        for (i in 1..12) {
            datas.add("${i}月")
        }
        return datas
    }
    /**
     * 获取月份指定年月的最大天数
     * @param year  年份
     * @param month  月份
     * @return int   计算后的月份最大天数
     */
    fun getMonthLastDay(year: Int, month: Int): Int {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.YEAR, year)
        // Calendar.MONTH is zero-based, so month 2 becomes 1. Setting DATE to 1 before rolling
        // keeps the calculation inside the chosen month.
        calendar.set(Calendar.MONTH, month - 1)
        calendar.set(Calendar.DATE, 1)
        calendar.roll(Calendar.DATE, -1)
        return calendar.get(Calendar.DATE)
    }
    /**
     * 获取指定年月的日期数据
     * @return
     */
    fun getDayData(dayCount: Int): ArrayList<String> {
        // Labels match those used by selectDay and getNowDay, e.g. dayCount 30 gives "1日".."30日".
        val datas = arrayListOf<String>()
        for (i in 1..dayCount) {
            datas.add("${i}日")
        }
        return datas
    }

    /**
     * 获取当前月 返回如：10月 这样的月份
     */
    fun getNowMonth():String{
        // Calendar.MONTH is zero-based, hence the +1; selectMonth is overwritten as a side effect.
        selectMonth = "${Calendar.getInstance().get(Calendar.MONTH) + 1}月"
        return selectMonth
    }
    /**
     * 获取当前年份
     */
    fun getNowYear():String{
        // Also overwrites selectYear, which the wheel listeners parse with toInt.
        selectYear = "${Calendar.getInstance().get(Calendar.YEAR)}"
        return selectYear
    }

    /**
     * 获取当前天 返回如：10日 这样的日期
     */
    fun getNowDay():String{
        // Also overwrites selectDay, so an unchanged day wheel still yields today's day on
        // confirm.
        selectDay = "${Calendar.getInstance().get(Calendar.DAY_OF_MONTH)}日"
        return selectDay
    }

    /**
     * 执行属性动画
     */
    private fun executeAnimator(view: View){
        // Over 200 ms, alpha dips from 1 to 0 and back while the scale grows to 1.3 and returns,
        // marking a wheel whose items were just replaced.
        ObjectAnimator.ofPropertyValuesHolder(view,
            PropertyValuesHolder.ofFloat("alpha",1f,0f,1f),
            PropertyValuesHolder.ofFloat("scaleX",1f,1.3f,1f),
            PropertyValuesHolder.ofFloat("scaleY",1f,1.3f,1f)).setDuration(200).start()
    }

    interface OnBtnClickListener{
        /**
         * The time argument is the unpadded "year-month-day" string built on confirm.
         */
        fun onClick(houseType:String,houseNumber:String,area:String,price:String,time:String)
    }

}
