/*
 * Shows a right-anchored, full-height city picker that lets the user pick a city from an
 * alphabetic list, a grid of hot cities, or name searches backed by a stored search history.
 * initData reads selectLocationZipBean, joins its letter lists into one city list, and records in
 * headerList the adapter positions where each pinyin group starts. The list adapter, the floating
 * bar decoration, the side IndexBar and the letter popup all read headerList. Each pick is
 * reported through locationSelectListener, and each typed search is saved to the Room history
 * table before results are filtered.
 */
package com.mivatro.lib_common.customview.dialog

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageButton
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.R
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.bean.db.CityHistoryBean
import com.mivatro.lib_common.bean.normal.SelectLocationZipBean
import com.mivatro.lib_common.bean.response.lib_common.City
import com.mivatro.lib_common.bean.response.lib_common.CityHotResponse
import com.mivatro.lib_common.bean.response.lib_common.CityListResponse
import com.mivatro.lib_common.customview.IndexBar
import com.mivatro.lib_common.customview.itemdecoration.FloatingBarItemDecoration
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration
import com.mivatro.lib_common.platform.room.AppDatabaseManager

/**
 * 功能描述:选择地址
 */
class SelectLocationDialog(context: Context) : BaseDialog(context, R.style.common_dialog_def_style) {


    /**
     * Callback for a chosen city. The alphabetic list, the hot-city grid and the search results
     * all call it.
     */
    interface LocationSelectListener {
        fun loacationSelect(city: City)
    }


    /**
     * Maps an adapter position to the pinyin that starts a group there. Keys are shifted by one
     * because the hot-city header takes position 0. Since it is a LinkedHashMap, iteration follows
     * insertion order, so keys come out in ascending position order.
     */
    private val headerList = LinkedHashMap<Int, String>()
    var locationSelectListener: LocationSelectListener? = null
    /**
     * Compared by full name to reorder the hot cities and to show the my-location marker.
     */
    var myLocationCity: String? = ""
    /**
     * Supplies both the city lists and the hot cities. If it is null when initData runs, nothing
     * is built.
     */
    var selectLocationZipBean: SelectLocationZipBean? = null
    /**
     * Created on the first search, then reused with new data on later searches.
     */
    private var searchResultAdapter: SearchResultAdapter? = null
    private var letterHintView: View? = null
    /**
     * Created on first use and reused for every letter touched on the index bar.
     */
    private var popupWindow: PopupWindow? = null

    override fun setLayoutId(): Int {
        return R.layout.common_select_location_dialog
    }


    override fun initEvent() {
        findViewById<EditText>(R.id.etEstateSearch).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Shows the clear button only while the field has text. Clearing the text through the
            // clear button also comes through here and hides the button again.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                findViewById<ImageButton>(R.id.iBtnSearchTextClear).visibility = if (TextUtils.isEmpty(s) || s?.length ?: 0 <= 0) {
                    View.GONE
                } else {
                    View.VISIBLE
                }

            }
        })

        // Only the keyboard search action is handled. Any other action returns false and is not
        // consumed.
        findViewById<EditText>(R.id.etEstateSearch).setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftInput(v)

                // Empty input only raises a toast and is not saved to history.
                if (TextUtils.isEmpty(v?.text.toString())) {
                    ToastUtils.showShort("请输入您要搜索的内容")
                    return@setOnEditorActionListener false
                }
                // Saves the query with the current time, then rebuilds the history grid so the new
                // entry can appear before the results are filtered.
                AppDatabaseManager.database
                        .cityHistoryDao()
                        .insert(CityHistoryBean(v?.text.toString(), System.currentTimeMillis()))
                getSearchHistory()
                setSearchResultData(v?.text.toString())
                return@setOnEditorActionListener true
            }
            false

        }

        findViewById<ImageButton>(R.id.iBtnSearchTextClear).setOnClickListener {
            findViewById<EditText>(R.id.etEstateSearch).setText("")
        }

    }

    override fun initData() {
        // The list is only built when both the city list and the hot-city list are present.
        selectLocationZipBean?.let {
            val cityListResponse = it.cityListResponse
            val cityHotResponses = it.cityHotResponses
            if (cityListResponse == null || cityHotResponses == null) {
                return
            }
            val cityListFromCLR = getCityListFromCLR(cityListResponse)
            if (cityListFromCLR.size == 0) {
                return
            }
            // The first group header is keyed to position 1, just below the header view.
            headerList[1] = cityListFromCLR[0].pinyin

            // A new key is added wherever the pinyin changes from the previous city. For example,
            // pinyin [A, A, B] gives {1: A, 3: B}: at i = 2 the change stores key i + 1 = 3.
            for (i in 1 until cityListFromCLR.size) {
                if (cityListFromCLR[i - 1].pinyin != cityListFromCLR[i].pinyin) {
                    headerList[i + 1] = cityListFromCLR[i].pinyin
                }
            }
            val linearLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            setRvAdapter(linearLayoutManager, cityListFromCLR)
            initIndexBar(linearLayoutManager)
            getSearchHistory()
        }
    }

    /**
     * Gives the IndexBar one navigator per group, taken from the headerList values in order.
     */
    private fun initIndexBar(layoutManager: LinearLayoutManager) {
        findViewById<IndexBar>(R.id.indexBar).setNavigators(ArrayList(headerList.values))
        findViewById<IndexBar>(R.id.indexBar).setOnTouchingLetterChangedListener(object : IndexBar.OnTouchingLetterChangeListener {
            override fun onTouchingLetterChanged(str: String) {
                showPopuWindow(str)
                // Scrolls to the first group, in ascending position order, whose pinyin contains
                // the touched string. Offset 0 puts that group's first city at the top of the
                // list.
                for (i in headerList.keys) {
                    if (headerList.getValue(i).contains(str)) {
                        layoutManager.scrollToPositionWithOffset(i, 0)
                        break
                    }
                }

            }

            override fun onTouchingStart(str: String) {
                showPopuWindow(str)
            }

            override fun onTouchingEnd(str: String) {
                hidePopuWindow()
            }

        })
    }

    /**
     * The decoration and the adapter's line toggling both use headerList. The adapter gets the
     * live key set, not a copy of it.
     */
    private fun setRvAdapter(linearLayoutManager: LinearLayoutManager, list: ArrayList<City>) {
        findViewById<RecyclerView>(R.id.rvSelectLocation).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.rvSelectLocation).addItemDecoration(FloatingBarItemDecoration(context, headerList))
        val locationAdapter = LocationAdapter(list)
        // A list pick also puts the city name in the search field, which shows the clear button.
        // It does not run a search.
        locationAdapter.setOnItemClickListener { _, _, position ->
            locationAdapter.getItem(position)?.let {
                findViewById<EditText>(R.id.etEstateSearch).setText(it.region_name)
                locationSelectListener?.loacationSelect(it)
            }
        }
        locationAdapter.setHeaderViewAsFlow(true)
        locationAdapter.addHeaderView(initHeaderView())
        locationAdapter.ingnoreSet = headerList.keys
        findViewById<RecyclerView>(R.id.rvSelectLocation).adapter = locationAdapter
    }

    /**
     * Builds the hot-city grid used as the list's header view. A hot city whose name equals
     * myLocationCity is moved to the front of a copy of the list.
     */
    private fun initHeaderView(): View {
        //热门城市
        val cityHotResponses = selectLocationZipBean?.cityHotResponses
        val toMutableList = cityHotResponses?.toMutableList()
        toMutableList?.let {
            // Only the first match is moved. The loop breaks at once, so the removal never shifts
            // an index that is still to be visited.
            for (index in 0 until it.size) {
                if (it[index].region_name == myLocationCity) {
                    val remove = it.removeAt(index)
                    it.add(0, remove)
                    break
                }
            }
        }
        val headerView = layoutInflater.inflate(R.layout.common_select_location_headerview_layout, null)
        headerView.findViewById<RecyclerView>(R.id.rvHotLocation).layoutManager = GridLayoutManager(context, 3)
        headerView.findViewById<RecyclerView>(R.id.rvHotLocation).addItemDecoration(SpaceItemDecoration(SpaceItemDecoration.SPACE_ON_RIGHT, 6f))
        val hotLocationAdapter = HotLocationAdapter(toMutableList)
        // Binding comes before setEmptyView because the empty layout is inflated against the bound
        // RecyclerView.
        hotLocationAdapter.bindToRecyclerView(headerView.findViewById(R.id.rvHotLocation))
        hotLocationAdapter.setEmptyView(R.layout.common_empty_view)
        // Clicks arrive as child clicks on btnLocation, which the adapter registers in convert.
        hotLocationAdapter.setOnItemChildClickListener { _, _, position ->
            hotLocationAdapter.getItem(position)?.let {
                findViewById<EditText>(R.id.etEstateSearch).setText(it.region_name)
                // Builds a City from the hot entry's fields, so the listener gets the same type as
                // list picks.
                locationSelectListener?.loacationSelect(City(it.lat, it.lng, it.region_id, "#", it.region_id, it.region_name))
            }
        }

        headerView.findViewById<RecyclerView>(R.id.rvHotLocation).adapter = hotLocationAdapter
        return headerView
    }

    /**
     * Only sets up the search field hint and the layout managers. Adapters are attached later, by
     * initData and by searches.
     */
    override fun initView() {
        findViewById<EditText>(R.id.etEstateSearch).hint = "请输入城市名"
        findViewById<RecyclerView>(R.id.rvSearchResult).layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rvSearchHistory).layoutManager = GridLayoutManager(context, 3)

    }

    /**
     * Docks the dialog to the right edge with a fixed width of dp_451 and the full screen height.
     */
    override fun initWindow(window: Window) {
        val attributes = window.attributes
        attributes.gravity = Gravity.RIGHT
        attributes.width = context.resources.getDimensionPixelSize(R.dimen.dp_451)
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = attributes
    }

    /**
     * Updates the hint text on the shared popup each time it is called.
     */
    private fun showPopuWindow(str: String) {
        if (popupWindow == null) {
            letterHintView = layoutInflater.inflate(R.layout.common_select_location_letter_hint_popuwindow, null)
            popupWindow = PopupWindow(letterHintView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            popupWindow?.isOutsideTouchable = true
        }

        letterHintView?.findViewById<TextView>(R.id.tvLetterHint)?.text = str

        // Showing is posted to the decor view, so it runs after the current touch event. The popup
        // is shifted right by half of dp_225 from the centre of the city list.
        window.decorView.post {
            val offsetX = context.resources.getDimensionPixelSize(R.dimen.dp_225) / 2
            popupWindow?.showAtLocation(findViewById<RecyclerView>(R.id.rvSelectLocation), Gravity.CENTER, offsetX, 0)
        }

    }

    private fun hidePopuWindow() {
        popupWindow?.dismiss()
    }


    /**
     * Joins the a through z lists in that order into a new list. Because a new list is made on
     * every call, callers can filter the result freely.
     */
    private fun getCityListFromCLR(cityListResponse: CityListResponse): ArrayList<City> {

        return addAll(cityListResponse.a
                , cityListResponse.b
                , cityListResponse.c
                , cityListResponse.d
                , cityListResponse.e
                , cityListResponse.f
                , cityListResponse.g
                , cityListResponse.h
                , cityListResponse.i
                , cityListResponse.j
                , cityListResponse.k
                , cityListResponse.l
                , cityListResponse.m
                , cityListResponse.n
                , cityListResponse.o
                , cityListResponse.p
                , cityListResponse.q
                , cityListResponse.r
                , cityListResponse.s
                , cityListResponse.t
                , cityListResponse.u
                , cityListResponse.v
                , cityListResponse.w
                , cityListResponse.x
                , cityListResponse.y
                , cityListResponse.z)
    }

    /**
     * Null lists are skipped, so missing letters add nothing and no null elements enter the
     * result.
     */
    fun addAll(vararg list: List<City>?): ArrayList<City> {
        val target = ArrayList<City>()
        for (cities in list) {
            if (cities != null)
                target.addAll(cities)
        }
        return target
    }

    /**
     * Makes a new adapter on every call, showing at most the first six rows that getAll returns.
     */
    private fun getSearchHistory() {
        val all = AppDatabaseManager.database.cityHistoryDao().getAll()
        val searchHisAdapter = SearchHisAdapter(all.take(6).toMutableList())
        searchHisAdapter.bindToRecyclerView(findViewById(R.id.rvSearchHistory))
        searchHisAdapter.setEmptyView(R.layout.common_empty_view)
        // Picking a history entry fills the field and filters the results, but it does not add a
        // new history row.
        searchHisAdapter.setOnItemClickListener { _, _, position ->
            val item = searchHisAdapter.getItem(position)?.content
            item?.let {
                findViewById<EditText>(R.id.etEstateSearch).setText(item)
                setSearchResultData(item)
            }

        }
        findViewById<RecyclerView>(R.id.rvSearchHistory).adapter = searchHisAdapter
    }

    /**
     * Keeps the cities whose region_name contains the query anywhere. For example, "州" keeps every
     * name that includes that character. An empty list is shown as an empty result.
     */
    private fun setSearchResultData(name: String) {

        selectLocationZipBean?.let {

            val cityListResponse = it.cityListResponse
            if (cityListResponse == null) {
                return
            }
            val cityListFromCLR = getCityListFromCLR(cityListResponse)

            // The iterator removes non-matches in place, so the list is never changed while a
            // for-each loop is reading it.
            val iterator = cityListFromCLR.iterator()
            while (iterator.hasNext()) {
                if (iterator.next().region_name.indexOf(name) == -1)
                    iterator.remove()
            }

            if (searchResultAdapter == null) {
                searchResultAdapter = SearchResultAdapter(cityListFromCLR.toMutableList())
                searchResultAdapter?.setOnItemClickListener { _, _, position ->
                    searchResultAdapter?.getItem(position)?.let {
                        locationSelectListener?.loacationSelect(it)
                    }
                }
                findViewById<RecyclerView>(R.id.rvSearchResult).adapter = searchResultAdapter
            } else {
                searchResultAdapter?.setNewData(cityListFromCLR.toMutableList())
                searchResultAdapter?.notifyDataSetChanged()
            }
        }
    }

    inner class LocationAdapter(list: List<City>?) : BaseQuickAdapter<City, BaseViewHolder>(R.layout.common_select_location_item, list) {
        /**
         * The header-start positions. A row shows its divider line or hides it depending on
         * whether its adapter position is in this set.
         */
        var ingnoreSet: Set<Int>? = null

        override fun convert(helper: BaseViewHolder?, item: City?) {
            helper?.setText(R.id.tvCityName, item?.region_name)
            ingnoreSet?.let {
                // adapterPosition counts the header view, which matches the shifted keys in
                // headerList.
                helper?.setGone(R.id.line, !ingnoreSet!!.contains(helper.adapterPosition))
            }
        }
    }

    inner class HotLocationAdapter(list: List<CityHotResponse>?) : BaseQuickAdapter<CityHotResponse, BaseViewHolder>(R.layout.common_select_hot_location_item, list) {
        override fun convert(helper: BaseViewHolder?, item: CityHotResponse?) {
            // The displayed name drops "市", while the marker test still compares the full,
            // unmodified name with myLocationCity.
            helper?.setText(R.id.btnLocation, item?.region_name?.replace("市", ""))
                    ?.setVisible(R.id.imgMyLocation, item?.region_name.equals(myLocationCity))
            helper?.addOnClickListener(R.id.btnLocation)
        }
    }


    inner class SearchHisAdapter(list: List<CityHistoryBean>?) : BaseQuickAdapter<CityHistoryBean, BaseViewHolder>(R.layout.common_search_history_item, list) {
        override fun convert(helper: BaseViewHolder, item: CityHistoryBean?) {
            // Positions past 5 are left unbound. With take(6) in getSearchHistory, only positions
            // 0 to 5 exist.
            if (helper.adapterPosition > 5) {
                return
            }
            helper.setText(R.id.tvSearchHistory, item?.content)
        }
    }

    /**
     * Shows each matching city's region_name. Its click handler is set once, when
     * setSearchResultData first creates it.
     */
    inner class SearchResultAdapter(list: List<City>?) : BaseQuickAdapter<City, BaseViewHolder>(R.layout.common_select_estate_result_item, list) {
        override fun convert(helper: BaseViewHolder?, item: City?) {
            helper?.setText(R.id.tvEstateName, item?.region_name)
        }

    }


}
