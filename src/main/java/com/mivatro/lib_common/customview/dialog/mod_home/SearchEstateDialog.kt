/*
 * A side panel that combines keyword search, recent search history, a filter list and result
 * lists. The host assigns data and nowCityName. initView turns data into rawData, a template of
 * filter sections, and hands the filter adapter a deep copy of it, so a reset can restore the
 * defaults. Keywords are saved to the Room history table before the search is reported. Filter
 * maps, tapped projects, keywords and relocation requests go back to the host through
 * SearchEstateListener, and the host returns results through setSearchResultData.
 */
package com.mivatro.lib_common.customview.dialog.mod_home

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.CloneUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.reflect.TypeToken
import com.mivatro.lib_common.R
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.bean.db.SearchHistoryBean
import com.mivatro.lib_common.bean.normal.ScreenEstateZipBean
import com.mivatro.lib_common.bean.normal.SearchHouseBean
import com.mivatro.lib_common.bean.response.lib_common.ScreenCityAreaResponse
import com.mivatro.lib_common.bean.response.lib_common.SearchRecommendResponse
import com.mivatro.lib_common.customview.dialog.adapter.SearchEstateScreenAdapter
import com.mivatro.lib_common.customview.dialog.adapter.SearchHisAdapter
import com.mivatro.lib_common.customview.dialog.adapter.SearchResultAdapter
import com.mivatro.lib_common.platform.room.AppDatabaseManager
import kotlinx.android.synthetic.main.common_search_estate_dialog.*
import java.util.HashMap

class SearchEstateDialog(fragmentActivity: FragmentActivity)
    : BaseDialog(fragmentActivity, R.style.common_dialog_def_style) {

    /**
     * Template of filter sections that no adapter touches directly; each adapter gets its own deep
     * copy from getDataFromScreenResponse.
     */
    private val rawData = arrayListOf<SearchHouseBean>()//数据来源

    private var screenAdapter: SearchEstateScreenAdapter? = null
    private var searchResultAdapter: SearchResultAdapter? = null

    /**
     * Read only by initRawData, so assigning it after the view is built does not change the panel;
     * use refreshDialogData for that.
     */
    var data: ScreenEstateZipBean? = null

    var searchEstateListener: SearchEstateListener? = null
    private var recommendAdapter: SearchResultAdapter? = null
    /**
     * Copied into screenAdapter once in setAdapter, so assigning it later does not reach the
     * adapter.
     */
    var nowCityName: String = ""

    /**
     * onScreen gets the current filter map, or null after a reset; searchResult gets a tapped
     * result or recommendation; startSearch gets the keyword from the keyboard or from a history
     * item.
     */
    interface SearchEstateListener {
        fun onScreen(map: HashMap<String, String>?)
        fun resetLocation()
        fun searchResult(project: SearchRecommendResponse.Project)
        fun startSearch(text: String)
    }

    /**
     * initRawData must run before setAdapter, because the adapter is built from a copy of rawData.
     */
    override fun initView() {
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rvScreen.layoutManager = layoutManager

        rvSearchResult.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rvRecommend.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        // Three columns, and getSearchHistory shows at most six entries, so the history fills at
        // most two rows.
        rvSearchHistory.layoutManager = GridLayoutManager(context, 3)

        initRawData()
        setAdapter()

        getSearchHistory()
    }

    /**
     * 设置窗口位置与尺寸
     */
    override fun initWindow(window: Window) {
        // Puts the dialog at the right edge at full height with a fixed width, so it appears as a
        // side panel.
        val params = window.attributes
        params.gravity = Gravity.RIGHT
        params.width = context.resources.getDimensionPixelSize(R.dimen.dp_451)
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = params
    }

    override fun setLayoutId(): Int {
        return R.layout.common_search_estate_dialog
    }

    override fun initData() {

    }

    override fun initEvent() {
        etEstateSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(text: Editable?) {

            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {//显示或隐藏清空按钮
                // The isEmpty check rejects null before the !!, so the clear button shows only
                // when there is at least one character.
                iBtnSearchTextClear.visibility = if (!TextUtils.isEmpty(text) && text!!.isNotEmpty()) View.VISIBLE else View.GONE
            }
        })

        etEstateSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {

            override fun onEditorAction(view: TextView?, actionid: Int, event: KeyEvent?): Boolean {
                // Only the search action is handled; any other action returns false and keeps its
                // default handling.
                if (actionid == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(view!!)

                    // Empty input shows a toast and returns false, so nothing is saved and no
                    // search is reported.
                    if (TextUtils.isEmpty(view?.text.toString())) {
                        ToastUtils.showShort("请输入您要搜索的内容")
                        return false
                    }

                    //保存搜索关键字
                    AppDatabaseManager
                            .database
                            .searchHistoryDao()
                            .insert(SearchHistoryBean(view?.text.toString(), System.currentTimeMillis()))

                    //开始搜索
                    getSearchHistory()
                    searchEstateListener?.startSearch(view?.text.toString())

                    return true
                }
                return false
            }
        })

        iBtnSearchTextClear.setOnClickListener {//清空输入框
            etEstateSearch.setText("")
        }

        btnReset.setOnClickListener {//重置选项

            // A fresh copy of rawData replaces the adapter data and drops every selection, and
            // onScreen(null) tells the host that the filters are cleared.
            val list = getDataFromScreenResponse()
            screenAdapter?.setNewData(list)

            searchEstateListener?.onScreen(null)
        }

        // Only closes the dialog; the filter choices were already sent through startScreen as they
        // were made.
        btnComfirm.setOnClickListener {//关闭弹窗
            dismiss()
        }
    }

    /**
     * 获取搜索历史
     */
    private fun getSearchHistory() {
        // Builds a new adapter on each call, which replaces the previous one, and keeps the first
        // six rows in the order getAll returns them.
        val list = AppDatabaseManager.database.searchHistoryDao().getAll()

        val adapter = SearchHisAdapter(list.take(6).toMutableList())
        adapter.bindToRecyclerView(rvSearchHistory)
        adapter.setEmptyView(R.layout.common_empty_view)
        // A tapped history entry fills the input and starts a search but is not inserted again.
        adapter.setOnItemClickListener { _, _, position ->

            val data = adapter.getItem(position)
            data?.content?.let {
                etEstateSearch.setText(it)
                searchEstateListener?.startSearch(it)
            }
        }

        rvSearchHistory.adapter = adapter
    }

    /**
     * 设置搜索结果
     */
    fun setSearchResultData(response: SearchRecommendResponse?) {
        // A null response empties the result list, if it exists, and shows a toast; the
        // recommendation list and its visibility stay as they were.
        if (response == null) {
            searchResultAdapter?.data?.clear()
            searchResultAdapter?.notifyDataSetChanged()
            //未找到
            ToastUtils.showShort("暂无搜索结果")
        } else {

            //设置数据源
            if (searchResultAdapter == null) {
                searchResultAdapter = SearchResultAdapter(response.project_list.toMutableList())
                searchResultAdapter?.setOnItemClickListener { _, _, position ->
                    searchResultAdapter?.getItem(position)?.apply {
                        this@SearchEstateDialog.searchEstateListener?.searchResult(this)
                    }
                }
                rvSearchResult.adapter = searchResultAdapter
            } else {
                searchResultAdapter?.setNewData(response.project_list.toMutableList())
            }


            //设置推荐
            laytRecommend.visibility = if (response.project_recommend.isNotEmpty()) View.VISIBLE else View.GONE
            if (recommendAdapter == null) {
                recommendAdapter = SearchResultAdapter(response.project_recommend.toMutableList())
                recommendAdapter?.setOnItemClickListener { _, _, position ->
                    recommendAdapter?.getItem(position)?.apply {
                        this@SearchEstateDialog.searchEstateListener?.searchResult(this)
                    }
                }
                rvRecommend.adapter = recommendAdapter
            } else {
                recommendAdapter?.setNewData(response.project_recommend.toMutableList())
            }
        }
    }

    /**
     * 初始化筛选adapter
     */
    private fun setAdapter() {
        //设置数据源
        screenAdapter = SearchEstateScreenAdapter(getDataFromScreenResponse())

        // Of the child views, only btnReLocation is handled, and it asks the host to relocate.
        screenAdapter?.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.btnReLocation -> {
                    searchEstateListener?.resetLocation()
                }
            }
        }

        screenAdapter?.nowCityName = nowCityName
        // Every time the adapter starts a filter, the host gets the map that getScreenSearchMap
        // builds at that moment.
        screenAdapter?.onScreenStartListerner = object : SearchEstateScreenAdapter.OnScreenStartListerner {
            override fun startScreen() {
                searchEstateListener?.onScreen(screenAdapter?.getScreenSearchMap())
            }
        }

        rvScreen.adapter = screenAdapter
    }

    /**
     * 深度拷贝数据
     */
    private fun getDataFromScreenResponse(): java.util.ArrayList<SearchHouseBean> {
        // The TypeToken keeps the generic element type, so the deep clone yields real
        // SearchHouseBean objects that are separate from rawData.
        val typeToken = object : TypeToken<ArrayList<SearchHouseBean>>() {}.type
        return CloneUtils.deepClone<java.util.ArrayList<SearchHouseBean>>(rawData, typeToken)
    }

    /**
     * 初始化数据源
     */
    private fun initRawData() {
        // Clearing first lets repeated calls rebuild rawData instead of adding duplicate sections.
        rawData.clear()

        // The district section is always first and always added, even with an empty list when
        // district_data is missing. For example, two entries in data.list give three sections in
        // total.
        val disList = data?.screenCityAreaResponse?.district_data ?: arrayListOf()
        val districtBean = SearchHouseBean("区域", "district_code", disListToDataList(disList), 0, false)
        districtBean.isShowLocation = true
        rawData.add(districtBean)

        val list = data?.list ?: arrayListOf()

        list.forEach {
            val bean = SearchHouseBean(it.text, it.key, stringListToDataList(it.values))
            rawData.add(bean)
        }
    }

    /**
     * Each string becomes one DataBean, with the same string passed as both constructor arguments.
     */
    private fun stringListToDataList(values: List<String>): MutableList<SearchHouseBean.DataBean> {
        val list = arrayListOf<SearchHouseBean.DataBean>()
        values.forEach {
            val data = SearchHouseBean.DataBean(it, it)
            list.add(data)
        }

        return list
    }

    /**
     * Each district becomes one DataBean built from its region_name and region_id.
     */
    private fun disListToDataList(disList: List<ScreenCityAreaResponse.DistrictData>): MutableList<SearchHouseBean.DataBean> {
        val list = arrayListOf<SearchHouseBean.DataBean>()

        disList.forEach {
            val bean = SearchHouseBean.DataBean(it.region_name, it.region_id)

            list.add(bean)
        }

        return list
    }

    /**
     * Updates the adapter's city name and rebuilds the sections, which discards current
     * selections. The dialog's own nowCityName field is left as it was. Before setAdapter has run,
     * screenAdapter is null, so only rawData is rebuilt.
     */
    fun refreshDialogData(nowCityName: String, data: ScreenEstateZipBean?) {
        screenAdapter?.nowCityName = nowCityName
        this.data = data
        initRawData()
        val list = getDataFromScreenResponse()
        screenAdapter?.setNewData(list)
    }
}
