/*
 * A dialog docked to the right edge lets the user search for estates and pick them. In multi-pick
 * mode each pick goes into a selected list, where every row needs a visit time chosen on four
 * wheels before confirming. When isPickerOneEstate is set, every tap is reported at once through
 * searchOneEstateListener instead. Search terms go out through the listeners, and the caller
 * answers through setSearchResultData, which fills the result list and replaces the recommend
 * list. Past terms are kept as JSON under "EstateHistory" in SPUtils, six at most. dataList and
 * isPickerOneEstate are only read when initData, initView and the text watcher run, so they must
 * be set before those hooks.
 */
package com.mivatro.lib_common.customview.dialog.mod_home

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.reflect.TypeToken
import com.mivatro.lib_common.R
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.bean.response.lib_common.RecommendResponse
import com.mivatro.lib_common.bean.response.lib_common.SearchRecommendResponse
import com.mivatro.lib_common.customview.dialog.adapter.EstatePickDataAdapter
import com.mivatro.lib_common.customview.dialog.adapter.HadSelectDataAdapter
import com.mivatro.lib_common.utils.ViewAnimHelper

import java.util.Calendar

import jsc.kit.wheel.base.WheelItem
import jsc.kit.wheel.base.WheelView

class EstatePickerDialog(context: Context) : BaseDialog(context, R.style.common_dialog_def_style) {
    /**
     * When true, a tap on a recommend or search row is reported straight to
     * searchOneEstateListener and never enters the selected list. initView also hides laytLeft,
     * but only if this is set before it runs.
     */
    var isPickerOneEstate: Boolean = false

    private var hadSelectDataAdapter: HadSelectDataAdapter? = null

    private var recomemdAdapter: EstatePickDataAdapter? = null

    private var searchResultAdapter: EstatePickDataAdapter? = null

    private var historyAdapter: SearchHisAdapter? = null

    /**
     * Index into hadSelectDataAdapter.data of the row whose time is being picked. A tvTime tap
     * sets it, and the time confirm button reads it.
     */
    private var selectListPickPosition: Int = 0

    /**
     * The four select fields hold wheel labels as shown, with their suffixes, such as "3月" and
     * "7日". The suffixes are stripped only when arrive_time is built. The getNow* helpers seed
     * these fields during initView.
     */
    private var selectYear: String = ""

    private var selectMonth: String = ""

    private var selectDay: String = ""

    private var selectTime: String = ""

    /**
     * Source of the recommend list. It is copied back into the recommend adapter whenever the
     * search box is emptied, and its isCheck flags are cleared when a matching project leaves the
     * selection.
     */
    var dataList: MutableList<RecommendResponse>? = null

    var searchEstateListener: SearchEstateListener? = null

    var searchOneEstateListener: SearchOneEstateListener? = null

    override fun setLayoutId(): Int {
        return R.layout.common_select_estate_dialog
    }

    override fun initEvent() {
        findViewById<EditText>(R.id.etEstateSearch).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // Non-empty text only reveals the clear button. Empty text switches back from results
            // to history and restores the recommend list from dataList, undoing any
            // recommendations that setSearchResultData put there.
            override fun onTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if (!TextUtils.isEmpty(text) && text!!.isNotEmpty()) {
                    findViewById<ImageButton>(R.id.iBtnSearchTextClear).visibility = View.VISIBLE
                } else {
                    findViewById<RecyclerView>(R.id.rvSearchResult).visibility = View.GONE
                    findViewById<TextView>(R.id.tvSearchResultTitle).visibility = View.GONE
                    findViewById<TextView>(R.id.tvHisTitle).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.rvSearchHistory).visibility = View.VISIBLE
                    findViewById<ImageButton>(R.id.iBtnSearchTextClear).visibility = View.GONE

                    // toMutableList builds a new list, so adapter edits don't change dataList's
                    // size, but the elements are shared, so their isCheck flags stay in step.
                    recomemdAdapter?.setNewData(dataList?.toMutableList<Any>())
                }
            }

            override fun afterTextChanged(p0: Editable?) {
            }

        })

        // Only IME_ACTION_SEARCH is handled. The listener returns true only when a search was
        // actually started, so any other action falls through to the default handling.
        findViewById<EditText>(R.id.etEstateSearch).setOnEditorActionListener { textView, actionId, p2 ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    KeyboardUtils.hideSoftInput(textView)
                    if (TextUtils.isEmpty(textView?.text.toString())) {
                        ToastUtils.showShort("请输入您要搜索的内容")
                        return@setOnEditorActionListener false
                    } else {
                        val type = object : TypeToken<ArrayList<String>>() {
                        }.type
                        // A missing or unparsable history yields null, which becomes a fresh list.
                        var list1: MutableList<String>? = GsonUtils.fromJson<ArrayList<String>>(SPUtils.getInstance().getString("EstateHistory"), type)

                        if (list1 == null) {
                            list1 = mutableListOf()
                        }

                        // The newest term goes first and duplicates are not removed. For example,
                        // six stored terms plus a new one make seven, and subList keeps the first
                        // six, dropping the oldest.
                        list1.add(0, textView?.text.toString())
                        // keep only the six most recent searches
                        val listx = if (list1.size > 6) {
                            list1.subList(0, 6)
                        } else {
                            list1
                        }

                        historyAdapter?.setNewData(listx)
                        SPUtils.getInstance().put("EstateHistory", GsonUtils.toJson(listx))

                        // Both listeners receive the term. The caller is expected to answer with
                        // setSearchResultData.
                        searchOneEstateListener?.startSearch(textView?.text.toString())

                        searchEstateListener?.startSearch(textView?.text.toString())

                        return@setOnEditorActionListener true

                    }
                }
            }
            return@setOnEditorActionListener false
        }

        findViewById<ImageButton>(R.id.iBtnSearchTextClear).setOnClickListener {
            findViewById<EditText>(R.id.etEstateSearch).setText("")
        }

        findViewById<Button>(R.id.btnCancle).setOnClickListener {
            // Reports how many projects were selected, or 0 when the adapter is absent, then
            // closes without passing the selection on.
            searchEstateListener?.onCancle(hadSelectDataAdapter?.data?.size ?: 0)
            dismiss()
        }

        findViewById<Button>(R.id.btnComfirm).setOnClickListener {
            // Confirming needs at least one selected project, and it stops when the adapter
            // reports that some row has no time yet. Only then is the adapter's live list handed
            // to onComplete.
            if ((hadSelectDataAdapter?.data?.size ?: 0) == 0) {
                ToastUtils.showShort("请选择一个或多个意向楼盘")
                return@setOnClickListener
            }

            if (hadSelectDataAdapter?.isAllDataTimeHadPick() == false) {
                ToastUtils.showShort("请为所选中的楼盘选择预约时间")
                return@setOnClickListener
            }

            searchEstateListener?.onComplete(hadSelectDataAdapter?.data ?: mutableListOf())

            dismiss()

        }

        // Closing the time panel without confirming writes nothing; the wheel values stay in the
        // select fields for the next time the panel opens.
        findViewById<Button>(R.id.btnPickTimeCancle).setOnClickListener {
            findViewById<Button>(R.id.btnCancle).visibility = View.VISIBLE
            findViewById<Button>(R.id.btnComfirm).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llSelectTime).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llSelectTime).animation = ViewAnimHelper.createSlideInSet(false, 200)
        }

        findViewById<Button>(R.id.btnPickTimeComfirm).setOnClickListener {
            findViewById<Button>(R.id.btnCancle).visibility = View.VISIBLE
            findViewById<Button>(R.id.btnComfirm).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llSelectTime).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llSelectTime).animation = ViewAnimHelper.createSlideInSet(false, 200)

            // Strips the suffixes without zero padding. For example, year Y, "3月", "7日" and "9:30"
            // give "Y-3-7 9:30:00".
            hadSelectDataAdapter?.data?.get(selectListPickPosition)?.arrive_time = "$selectYear-${selectMonth.replace("月", "")}-${selectDay.replace("日", "")} $selectTime:00"

            hadSelectDataAdapter?.notifyItemChanged(selectListPickPosition)
        }

        // Choosing a year resets month and day to the first entries and rebuilds both wheels. The
        // day wheel is rebuilt 100 ms later, using the year and month stored at that moment, so
        // the two pulse animations are staggered.
        findViewById<WheelView>(R.id.wvYear).setOnSelectedListener(object : WheelView.OnSelectedListener {
            override fun onSelected(p0: Context?, position: Int) {
                this@EstatePickerDialog.selectYear = getYearData()[position]
                this@EstatePickerDialog.selectMonth = "1月"
                this@EstatePickerDialog.selectDay = "1日"
                resetData(findViewById(R.id.wvMonth), getMonthData(), "1月")
                executeAnimator(findViewById(R.id.wvMonth))

                findViewById<WheelView>(R.id.wvDay).postDelayed({
                    val dayCount = getMonthLastDay(selectYear.toInt(), selectMonth.replace("月", "").toInt())
                    resetData(findViewById(R.id.wvDay), getDayData(dayCount), "1日")
                    executeAnimator(findViewById(R.id.wvDay))
                }, 100)
            }

        })

        // Choosing a month resets the day to "1日" and rebuilds the day wheel to the month's
        // length; for example, "2月" gives 28 or 29 labels depending on the year.
        findViewById<WheelView>(R.id.wvMonth).setOnSelectedListener(object : WheelView.OnSelectedListener {
            override fun onSelected(p0: Context?, position: Int) {
                this@EstatePickerDialog.selectMonth = getMonthData()[position]
                this@EstatePickerDialog.selectDay = "1日"
                val dayCount = getMonthLastDay(selectYear.toInt(), selectMonth.replace("月", "").toInt())
                resetData(findViewById(R.id.wvDay), getDayData(dayCount), "1日")
                executeAnimator(findViewById(R.id.wvDay))
            }
        })

        findViewById<WheelView>(R.id.wvDay).setOnSelectedListener(object : WheelView.OnSelectedListener {
            override fun onSelected(p0: Context?, position: Int) {
                // Rebuilds the same day list the wheel was filled with, so that position maps to the
                // right label.
                val dayCount = getMonthLastDay(selectYear.toInt(), selectMonth.replace("月", "").toInt())
                this@EstatePickerDialog.selectDay = getDayData(dayCount)[position]
            }

        })

        // Maps the position back through the same 48 labels the wheel was filled with.
        findViewById<WheelView>(R.id.wvTime).setOnSelectedListener(object : WheelView.OnSelectedListener {
            override fun onSelected(p0: Context?, position: Int) {
                this@EstatePickerDialog.selectTime = getTimeData()[position]
            }
        })

    }


    /**
     * Builds the selected, recommend and history adapters. The search result adapter is only
     * created later, by setSearchResultData.
     */
    override fun initData() {

        // The selected list always starts empty, and every project picked here is added to it at
        // index 0.
        val test = mutableListOf<SearchRecommendResponse.Project>()

        hadSelectDataAdapter = HadSelectDataAdapter(
                test
        )

        // A tvProjectName tap removes that row from the selection, and a tvTime tap opens the time
        // panel for it.
        hadSelectDataAdapter?.setOnItemChildClickListener { adapter, view, position ->
            when (view?.id) {
                R.id.tvProjectName -> {
                    if ((hadSelectDataAdapter?.data?.size ?: 0) == 0) {
                        return@setOnItemChildClickListener
                    }
                    // Removal is blocked while the time panel is open, because shifting rows would
                    // make selectListPickPosition point at a different project when the time is
                    // confirmed.
                    if (findViewById<LinearLayout>(R.id.llSelectTime).visibility == View.VISIBLE) {
                        return@setOnItemChildClickListener
                    }

                    val t = hadSelectDataAdapter?.data?.get(position)

                    // Clears the check mark by project id in dataList and in both lists, so the
                    // project can be picked again; the add handlers skip rows that are already
                    // checked.
                    dataList?.forEach {
                        if (it.id == t?.project_id) {
                            it.isCheck = false
                        }
                    }

                    val id = t?.project_id ?: ""
                    recomemdAdapter?.setUnCheckById(id)
                    searchResultAdapter?.setUnCheckById(id)

                    hadSelectDataAdapter?.data?.removeAt(position)
                    hadSelectDataAdapter?.notifyItemRemoved(position)

                    findViewById<TextView>(R.id.tvSelectNum).text = "已选楼盘${hadSelectDataAdapter?.data?.size ?: 0}个"
                }
                R.id.tvTime -> {
                    // Remembered so that the time confirm button writes into this row.
                    selectListPickPosition = position
                    findViewById<LinearLayout>(R.id.llSelectTime).visibility = View.VISIBLE
                    findViewById<Button>(R.id.btnCancle).visibility = View.GONE
                    findViewById<Button>(R.id.btnComfirm).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.llSelectTime).animation = ViewAnimHelper.createSlideInSet(true, 250)
                }
            }
        }
        findViewById<RecyclerView>(R.id.rvSelectEstate).adapter = hadSelectDataAdapter


        // Rows start as RecommendResponse from dataList but become SearchRecommendResponse.Project
        // once setSearchResultData replaces them, so the click handler accepts both kinds.
        recomemdAdapter = EstatePickDataAdapter(dataList?.toMutableList<Any>())
        recomemdAdapter?.setOnItemClickListener { adapter, view, position ->
            val item = recomemdAdapter?.data?.get(position)

            if (item is RecommendResponse || item is SearchRecommendResponse.Project) {

                if (isPickerOneEstate) {
                    when (item) {
                        is RecommendResponse -> {
                            // One-estate mode wraps a RecommendResponse in a new Project with
                            // isCheck set to true. Neither the row nor the dialog's visibility
                            // changes here.
                            searchOneEstateListener?.onComplete(SearchRecommendResponse.Project(
                                    item.lat,
                                    item.lng,
                                    item.id,
                                    item.name,
                                    isCheck = true
                            ))
                        }
                        is SearchRecommendResponse.Project -> {
                            searchOneEstateListener?.onComplete(item)
                        }
                    }
                } else {
                    when (item) {
                        is RecommendResponse -> {
                            // Already-checked rows are ignored, so a project cannot be added twice
                            // from this list.
                            if (item.isCheck) {
                                return@setOnItemClickListener
                            }
                            item.isCheck = true
                            recomemdAdapter?.notifyItemChanged(position)

                            // The selected row is a new object built from the recommendation, so
                            // later unchecking has to match it by id rather than by reference.
                            hadSelectDataAdapter?.addData(0, SearchRecommendResponse.Project(
                                    item.lat,
                                    item.lng,
                                    item.id,
                                    item.name,
                                    isCheck = true
                            ))
                        }
                        is SearchRecommendResponse.Project -> {
                            if (item.isCheck) {
                                return@setOnItemClickListener
                            }
                            item.isCheck = true
                            recomemdAdapter?.notifyItemChanged(position)
                            // Here the same Project object sits in both lists, so its isCheck flag
                            // is shared between them.
                            hadSelectDataAdapter?.addData(0, item)
                        }
                    }

                    findViewById<TextView>(R.id.tvSelectNum).text = "已选楼盘${hadSelectDataAdapter?.data?.size ?: 0}个"
                }

            }
        }
        // The adapter is bound first so that setEmptyView can inflate the empty layout into this
        // RecyclerView.
        recomemdAdapter?.bindToRecyclerView(findViewById<RecyclerView>(R.id.rvRecommend))
        recomemdAdapter?.setEmptyView(R.layout.common_empty_view)

        findViewById<RecyclerView>(R.id.rvRecommend).adapter = recomemdAdapter

        val type = object : TypeToken<ArrayList<String>>() {
        }.type
        // Null when nothing has been stored yet; the adapter then starts with no rows and shows
        // the empty view.
        val list1 = GsonUtils.fromJson<ArrayList<String>>(SPUtils.getInstance().getString("EstateHistory"), type)

        historyAdapter = SearchHisAdapter(list1)
        // Tapping a past term fills the box, which also shows the clear button through the
        // watcher, and searches at once without adding the term to history again.
        historyAdapter?.setOnItemClickListener { _, _, position ->
            historyAdapter?.data?.get(position)?.let {
                findViewById<EditText>(R.id.etEstateSearch).setText(it)
                searchOneEstateListener?.startSearch(it)
                searchEstateListener?.startSearch(it)

            }
        }
        historyAdapter?.bindToRecyclerView(findViewById<RecyclerView>(R.id.rvSearchHistory))
        historyAdapter?.setEmptyView(R.layout.common_empty_view)

    }

    /**
     * Sets up the list layouts and fills the wheels at the current date and time. The getNow*
     * calls also seed the select fields, so confirming without scrolling uses the current date and
     * time.
     */
    override fun initView() {
        if (isPickerOneEstate) {
            findViewById<LinearLayout>(R.id.laytLeft).visibility = View.INVISIBLE
        }

        findViewById<RecyclerView>(R.id.rvRecommend).layoutManager = LinearLayoutManager(context, OrientationHelper.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rvSelectEstate).layoutManager = LinearLayoutManager(context, OrientationHelper.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rvSearchHistory).layoutManager = GridLayoutManager(context, 3)


        val yearList = getYearData()
        initWheelRv(findViewById(R.id.wvYear), yearList, getNowYear())

        val monthList = getMonthData()
        initWheelRv(findViewById(R.id.wvMonth), monthList, getNowMonth())

        // The day wheel's initial length comes from the current month.
        val dayCount = getCurrentMonthLastDay()
        val dayList = getDayData(dayCount)
        initWheelRv(findViewById(R.id.wvDay), dayList, getNowDay())

        val timeList = getTimeData()
        initWheelRv(findViewById(R.id.wvTime), timeList, getNowHourAndMin())


    }

    /**
     * Docks the window to the right at a fixed width and full height.
     */
    override fun initWindow(window: Window) {
        val params = window.attributes

        params.gravity = Gravity.RIGHT

        params.width = context.resources.getDimensionPixelSize(R.dimen.dp_451)
        params.height = ViewGroup.LayoutParams.MATCH_PARENT

        window.attributes = params
    }

    /**
     * 搜索结果处理,并且把返回的推荐项目赋值
     */
    fun setSearchResultData(searchResultData: SearchRecommendResponse?) {
        if (searchResultData == null) {
            searchResultAdapter?.data?.clear()
            searchResultAdapter?.notifyDataSetChanged()
            ToastUtils.showShort("暂无搜索结果")
            return
        }

        findViewById<RecyclerView>(R.id.rvSearchResult).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvSearchResultTitle).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvHisTitle).visibility = View.GONE
        findViewById<RecyclerView>(R.id.rvSearchHistory).visibility = View.GONE
        if (searchResultAdapter == null) {
            findViewById<RecyclerView>(R.id.rvSearchResult).layoutManager = LinearLayoutManager(context, OrientationHelper.VERTICAL, false)

            searchResultAdapter = EstatePickDataAdapter(searchResultData.project_list.toMutableList())
            searchResultAdapter?.setOnItemClickListener { adapter, view, position ->

                val item = searchResultAdapter?.data?.get(position)

                if (item is SearchRecommendResponse.Project) {
                    // Same rules as the recommend list: one-estate mode reports the tap, and multi
                    // mode adds the project only if it is not yet checked.
                    if (isPickerOneEstate) {
                        searchOneEstateListener?.onComplete(item)
                    } else if (!item.isCheck) {
                        item.isCheck = true
                        searchResultAdapter?.notifyItemChanged(position)
                        hadSelectDataAdapter?.addData(0, item)

                        findViewById<TextView>(R.id.tvSelectNum).text = "已选楼盘${hadSelectDataAdapter?.data?.size ?: 0}个"
                    }
                }

            }

            searchResultAdapter?.bindToRecyclerView(findViewById<RecyclerView>(R.id.rvSearchResult))
            searchResultAdapter?.setEmptyView(R.layout.common_empty_view)

            findViewById<RecyclerView>(R.id.rvSearchResult).adapter = searchResultAdapter

        } else {
            searchResultAdapter?.setNewData(searchResultData.project_list.toMutableList<Any>())
        }

        // From here on the recommend rows are Project objects until the search text is cleared.
        recomemdAdapter?.setNewData(searchResultData.project_recommend.toMutableList<Any>())
    }


    /**
     * Returns every year from five before the current one to twelve after it, inclusive. A current
     * year N gives 18 labels, from N-5 to N+12.
     */
    private fun getYearData(): ArrayList<String> {
        val yearList = ArrayList<String>()

        val c = Calendar.getInstance()

        val startYear = if (c[Calendar.YEAR] > 5) {
            c[Calendar.YEAR] - 5
        } else {
            c[Calendar.YEAR]
        }

        c.add(Calendar.YEAR, 12)
        val endYear = c[Calendar.YEAR]

        for (i in startYear..endYear) {
            yearList.add("$i")
        }

        return yearList
    }

    private fun getMonthData(): ArrayList<String> {
        val monthList = ArrayList<String>()

        for (i in 1..12) {
            monthList.add("${i}月")
        }

        return monthList
    }

    /**
     * Day labels from "1日" to the given count; a count of 0 or less gives an empty list.
     */
    fun getDayData(dayCount: Int): ArrayList<String> {
        val monthList = ArrayList<String>()

        for (i in 1..dayCount) {
            monthList.add("${i}日")
        }

        return monthList
    }

    /**
     * 48 half-hour labels from "0:00" to "23:30", with hours not zero-padded. For example, i=19
     * gives "9:30" and i=20 gives "10:00".
     */
    private fun getTimeData(): ArrayList<String> {
        val timeList = ArrayList<String>()

        for (i in 0..47) {
            timeList.add(if (i % 2 == 0) {
                (i / 2).toString() + ":" + "00"
            } else {
                ((i - 1) / 2).toString() + ":" + "30"
            }
            )
        }

        return timeList
    }

    /**
     * Setting the day to 1 and rolling back one day wraps within the same month to its last day,
     * because roll never changes the larger fields. A 30-day month gives 30.
     */
    private fun getCurrentMonthLastDay(): Int {
        val a = Calendar.getInstance()
        a[Calendar.DATE] = 1
        a.roll(Calendar.DATE, -1)
        return a.get(Calendar.DATE)
    }

    /**
     * The month parameter is 1-based. The day is set to 1 before any field is read, so a current
     * day of 31 cannot push a short month into the next. For example, month 2 gives 29 in a leap
     * year and 28 otherwise.
     */
    fun getMonthLastDay(year: Int, month: Int): Int {
        val a = Calendar.getInstance()
        a.set(Calendar.YEAR, year)
        a.set(Calendar.MONTH, month - 1)
        a.set(Calendar.DATE, 1)
        a.roll(Calendar.DATE, -1)
        return a.get(Calendar.DATE)
    }

    /**
     * Each getNow* helper both returns the label and stores it in the matching select field, so
     * the wheels and the stored values start out in agreement.
     */
    private fun getNowYear(): String {
        selectYear = "${Calendar.getInstance().get(Calendar.YEAR)}"
        return selectYear
    }

    private fun getNowMonth(): String {
        selectMonth = "${Calendar.getInstance().get(Calendar.MONTH) + 1}月"
        return selectMonth
    }

    private fun getNowDay(): String {
        selectDay = "${Calendar.getInstance().get(Calendar.DAY_OF_MONTH)}日"
        return selectDay
    }

    /**
     * Rounds the current time onto the half-hour grid of getTimeData. Minutes up to 30, and any
     * minute of hour 23, give the same hour at ":30", and later minutes give the next hour at
     * ":00". For example, 14:10 gives
     * "14:30" and 14:45 gives "15:00". It also stores the result in selectTime, so confirming
     * without touching the wheel writes this value.
     */
    private fun getNowHourAndMin(): String {
        val calendar = Calendar.getInstance()
        val minute = calendar.get(Calendar.MINUTE)
        //四舍五入取事件
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val roundUp = minute > 30 && hour < 23
        selectTime = "${if (roundUp) hour + 1 else hour}:${if (roundUp) "00" else "30"}"

        return selectTime
    }


    /**
     * @param rv 滚轮的recycleView
     * @param datalist  列表数据
     * @param currentData 当前项
     */
    private fun initWheelRv(rv: WheelView, datalist: ArrayList<String>, currentData: String = "") {

        rv.setWheelRotationX(10.toFloat())

        // An empty list leaves the wheel's items unchanged.
        if (datalist.size != 0) {
            resetData(rv, datalist, defSelect = currentData)
        }

    }

    /**
     * Wraps each label in a WheelItem and selects the first exact match of defSelect, or index 0
     * when there is none or defSelect is empty. Matching is by exact text, so "9:30" matches but
     * "09:30" would not. The select fields are not touched here; callers set them.
     */
    fun resetData(wv: WheelView, data: kotlin.collections.List<String>, defSelect: String = "") {
        val itemsList = ArrayList<WheelItem>()

        data.forEachIndexed { index, item ->
            itemsList.add(WheelItem(item))
        }

        var i = 0

        if (defSelect.isNotEmpty()) {
            i = data.indices.find { data[it] == defSelect }.let {
                it ?: 0
            }
        }

        wv.setItems(itemsList.toTypedArray())
        wv.setSelectedIndex(i, false)

    }

    /**
     * A 200 ms pulse that fades the view out and back in while scaling it to 1.3 times its size
     * and back.
     */
    fun executeAnimator(o: View) {
        ObjectAnimator
                .ofPropertyValuesHolder(
                        o,
                        PropertyValuesHolder.ofFloat("alpha", 1f, 0f, 1f),
                        PropertyValuesHolder.ofFloat("scaleX", 1f, 1.3f, 1f),
                        PropertyValuesHolder.ofFloat("scaleY", 1f, 1.3f, 1f)
                )
                .setDuration(200)
                .start()
    }

    /**
     * 搜索结果的监听
     */
    interface SearchEstateListener {
        /**
         * Receives each term from the search box or from history; the answer is expected through
         * setSearchResultData.
         */
        fun startSearch(keyWord: String)

        /**
         * Receives the adapter's live selected list, with arrive_time set by the time panel.
         */
        fun onComplete(list: MutableList<SearchRecommendResponse.Project>)

        fun onCancle(hadDataSize: Int)
    }

    /**
     * In one-estate mode onComplete fires on every tap; the dialog does not dismiss itself after
     * it.
     */
    interface SearchOneEstateListener {
        fun startSearch(keyWord: String)

        fun onComplete(item: SearchRecommendResponse.Project?)
    }


    /**
     * 内部类
     */
    inner class SearchHisAdapter(list: MutableList<String>?) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.common_search_history_item, list) {
        override fun convert(helper: BaseViewHolder, item: String?) {
            // Only the first six positions get text, matching the six-entry cap applied when
            // history is saved.
            if (helper.adapterPosition <= 5)
                helper.setText(R.id.tvSearchHistory, item)
        }

    }

}
