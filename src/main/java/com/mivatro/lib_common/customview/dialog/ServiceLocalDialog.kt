/*
 * Shows a right-docked, full-height panel where the user builds a list of service cities. It has a
 * vertical list of every city from cityListResponse, an IndexBar beside it, and a three-column
 * grid of the cities already picked. initData flattens the response into one list and records in
 * headerList each position where pinyin changes; that one map then drives the floating group
 * headers, the divider lines in LocationAdapter and the IndexBar entries. Tapping a city adds it
 * to CitySelectAdapter unless one with the same name is already there, and unchecking an entry in
 * the grid removes it. cityListResponse and hadSelectList are read in initData, so they must be
 * set before it runs.
 */
package com.mivatro.lib_common.customview.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.CheckBox
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.R
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.bean.response.lib_common.City
import com.mivatro.lib_common.bean.response.lib_common.CityListResponse
import com.mivatro.lib_common.bean.response.lib_common.ServiceCity
import com.mivatro.lib_common.customview.IndexBar
import com.mivatro.lib_common.customview.itemdecoration.FloatingBarItemDecoration
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration

class ServiceLocalDialog(context: Context) : BaseDialog(context, R.style.common_dialog_def_style) {

    /**
     * Source of the city list; when it is null, initData builds nothing and citySelectAdapter
     * stays null.
     */
    var cityListResponse: CityListResponse? = null

    /**
     * 已经选中的城市
     */
    var hadSelectList: List<ServiceCity>? = null

    /**
     * Holds the picked cities; callers read the result through getHadSelectList or getHadSelectStr
     * once initData has created it.
     */
    var citySelectAdapter: CitySelectAdapter? = null
    /**
     * Maps a position in the flattened city list to the pinyin that starts a group there;
     * LinkedHashMap keeps insertion order, which is ascending position, so every consumer sees
     * groups in list order.
     */
    private val headerList = LinkedHashMap<Int, String>()
    private var letterHintView: View? = null
    /**
     * Created on the first touch in showPopuWindow and reused for every later letter.
     */
    private var popupWindow: PopupWindow? = null

    override fun setLayoutId(): Int {
        return R.layout.common_service_location_diaog
    }

    override fun initEvent() {

    }

    override fun initView() {

    }

    /**
     * Docks the dialog on the right edge, dp_225 wide and as tall as the screen.
     */
    override fun initWindow(window: Window) {
        val windowAttributes = window.attributes
        windowAttributes.gravity = Gravity.RIGHT
        windowAttributes.width = context.resources.getDimensionPixelSize(R.dimen.dp_225)
        windowAttributes.height = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = windowAttributes
    }

    override fun initData() {
        if (cityListResponse != null) {
            val allCityList = getCityListFromCLR(cityListResponse!!)
            // Returning here skips all RecyclerView and IndexBar setup; it also keeps
            // allCityList[0] below from throwing on an empty list.
            if (allCityList.size == 0) return

            // 拼音首字母变化的位置作为分组头
            headerList[0] = allCityList[0].pinyin
            // Index 0 is always a header because it is set before the loop. Example: pinyin A, A,
            // B, B, C gives headerList {0=A, 2=B, 4=C}.
            for (i in 1 until allCityList.size) {
                if (allCityList[i - 1].pinyin != allCityList[i].pinyin) {
                    headerList[i] = allCityList[i].pinyin
                }
            }

            val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            initSelectRv()
            setRvAdapter(layoutManager, allCityList)

            initIndexBar()
        }
    }

    private fun initSelectRv() {
        // Grid of the picked cities, three per row, with space on the right of each cell.
        findViewById<RecyclerView>(R.id.rvHadSelect).layoutManager = GridLayoutManager(context, 3)
        findViewById<RecyclerView>(R.id.rvHadSelect).addItemDecoration(SpaceItemDecoration(SpaceItemDecoration.SPACE_ON_RIGHT, 6F))
        citySelectAdapter = CitySelectAdapter(hadSelectList)
        citySelectAdapter?.bindToRecyclerView(findViewById<RecyclerView>(R.id.rvHadSelect))
        citySelectAdapter?.setEmptyView(R.layout.common_empty_view)
        citySelectAdapter?.setOnItemChildClickListener { adapter, view, position ->
            citySelectAdapter?.remove(position)
            citySelectAdapter?.notifyItemRemoved(position)
        }
        findViewById<RecyclerView>(R.id.rvHadSelect).adapter = citySelectAdapter
    }

    private fun initIndexBar() {
        // The IndexBar shows one entry per group, taken from the header pinyin values in ascending
        // position order.
        findViewById<IndexBar>(R.id.indexBar).setNavigators(headerList.values.toList())

        findViewById<IndexBar>(R.id.indexBar).setOnTouchingLetterChangedListener(object : IndexBar.OnTouchingLetterChangeListener {
            override fun onTouchingLetterChanged(s: String) {
                showPopuWindow(s)
                // Scans headers in position order and jumps to the first one whose pinyin contains
                // the touched string; because forEach is inline, the return leaves
                // onTouchingLetterChanged. Example: with {0=A, 5=B}, touching B scrolls to
                // position 5, and a string no header contains leaves the list where it is.
                headerList.keys.forEach {
                    if (headerList[it]?.contains(s) == true) {
                        findViewById<RecyclerView>(R.id.rvServiceLocation).scrollToPosition(it)
                        return
                    }
                }
            }

            override fun onTouchingStart(s: String) {
                showPopuWindow(s)
            }

            override fun onTouchingEnd(s: String) {
                hidePopuWindow()
            }
        })
    }

    /**
     * The hint view is built once and afterwards only its text changes. showAtLocation is posted
     * to the decor view's queue, and PopupWindow ignores it while already showing, so repeated
     * touches just retitle the same popup.
     */
    private fun showPopuWindow(s: String) {
        if (popupWindow == null) {
            letterHintView = layoutInflater.inflate(R.layout.common_select_location_letter_hint_popuwindow, null)
            popupWindow = PopupWindow(letterHintView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            popupWindow?.isOutsideTouchable = true
        }
        letterHintView?.findViewById<TextView>(R.id.tvLetterHint)?.text = s

        window.decorView.post {
            popupWindow?.showAtLocation(findViewById<RecyclerView>(R.id.rvServiceLocation), Gravity.CENTER, 0, 0)
        }
    }

    private fun hidePopuWindow() {
        popupWindow?.dismiss()
    }

    /**
     * FloatingBarItemDecoration and ingnoreSet both use headerList, so they agree on which
     * positions start a group.
     */
    private fun setRvAdapter(layoutManager: LinearLayoutManager, allCityList: ArrayList<City>?) {
        findViewById<RecyclerView>(R.id.rvServiceLocation).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rvServiceLocation).addItemDecoration(FloatingBarItemDecoration(context, headerList))

        val locationAdapter = LocationAdapter(allCityList)
        locationAdapter.setOnItemClickListener { _, _, position ->
            locationAdapter.getItem(position)?.let {
                // Duplicates are detected by comparing region_name with the picked city_name
                // values, so two cities with the same name count as one.
                if (citySelectAdapter?.isHadCity(it.region_name) == true) {

                    ToastUtils.showShort("当前服务区域已选中")
                } else {
                    citySelectAdapter?.addData(ServiceCity(it.region_name, it.region_id))
                }
            }
        }
        // keys is a live view of headerList, not a copy.
        locationAdapter.ingnoreSet = headerList.keys
        findViewById<RecyclerView>(R.id.rvServiceLocation).adapter = locationAdapter
    }

    /**
     * Concatenates the twenty-six lists a through z in that order, keeping each list's own order,
     * so every header position depends on this field order.
     */
    private fun getCityListFromCLR(
        cityListResponse: CityListResponse
    ): ArrayList<City> {
        return addAll(
                cityListResponse.a,
                cityListResponse.b,
                cityListResponse.c,
                cityListResponse.d,
                cityListResponse.e,
                cityListResponse.f,
                cityListResponse.g,
                cityListResponse.h,
                cityListResponse.i,
                cityListResponse.j,
                cityListResponse.k,
                cityListResponse.l,
                cityListResponse.m,
                cityListResponse.n,
                cityListResponse.o,
                cityListResponse.p,
                cityListResponse.q,
                cityListResponse.r,
                cityListResponse.s,
                cityListResponse.t,
                cityListResponse.u,
                cityListResponse.v,
                cityListResponse.w,
                cityListResponse.x,
                cityListResponse.y,
                cityListResponse.z
        )
    }

    /**
     * Null lists are skipped; if every argument is null, the result is an empty list, which makes
     * initData return early.
     */
    fun addAll(vararg list: List<City>?): ArrayList<City> {
        val result = arrayListOf<City>()

        list.forEach {
            if (it != null) result.addAll(it)
        }
        return result
    }

    inner class LocationAdapter(data: List<City>?) : BaseQuickAdapter<City, BaseViewHolder>(R.layout.common_select_location_item, data) {

        /**
         * Positions that start a group; while it is null, convert only sets the name.
         */
        var ingnoreSet: Set<Int>? = null

        override fun convert(helper: BaseViewHolder?, item: City?) {
            helper?.also {
                it.setText(R.id.tvCityName, item?.region_name)
            }
            if (ingnoreSet == null || helper == null) return

            // BaseViewHolder.setGone shows the view when passed true, so the line is hidden on
            // rows that start a group and shown on all others.
            helper.setGone(R.id.line, !ingnoreSet!!.contains(helper.adapterPosition))
        }
    }

    /**
     * Grid of picked cities; every row is drawn with its checkbox already checked.
     */
    inner class CitySelectAdapter(data: List<ServiceCity>?) : BaseQuickAdapter<ServiceCity, BaseViewHolder>(R.layout.common_service_location_dialog_item, data) {
        override fun convert(helper: BaseViewHolder?, item: ServiceCity?) {
            helper?.run {
                val cbContent = getView<CheckBox>(R.id.cbContent)
                cbContent.isChecked = true
                cbContent.text = item?.city_name

                // Unchecking removes the row; subtracting headerLayoutCount turns the holder's
                // adapter position into an index into mData.
                cbContent.setOnCheckedChangeListener { buttonView, isChecked ->
                    if (isChecked.not()) {
                        remove(adapterPosition - headerLayoutCount)
                    }
                }
            }
        }

        /**
         * Linear scan of mData by name, used to keep a city from being added twice.
         */
        fun isHadCity(cityName: String): Boolean {
            val iterator = mData.iterator()
            while (iterator.hasNext()) {
                val city = iterator.next()
                if (cityName == city.city_name) return true
            }
            return false
        }

        fun getHadSelectList(): List<ServiceCity> {
            return mData
        }

        /**
         * Joins the picked names with four spaces, so A and B give "A    B"; the result is empty
         * when nothing is picked.
         */
        fun getHadSelectStr(): String {
            val sb = StringBuilder()
            mData.iterator().forEach {
                if (sb.isNotEmpty()) sb.append("    ")
                sb.append(it.city_name)
            }
            return sb.toString()
        }
    }
}
