/*
 * Shows a full-height panel anchored to the right where the user searches for a company or picks
 * one from a recommended list. A search from the keyboard passes the query to
 * `searchListener.startSearch`, saves it to a Room history table and rebuilds the history list.
 * The caller then pushes results back through `setSearchResult`. The view toggles between the
 * initial panel (history plus recommendations) and the result list. Picking a company from either
 * list reports it through `onDecorateCompanyPicker` and dismisses the dialog. `recommendData` is
 * read only inside `setRecommendData`, so it must be assigned before that runs.
 */
package com.mivatro.lib_common.customview.dialog.mod_order

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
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
import com.mivatro.lib_common.bean.db.DecorateCompanyHistoryBean
import com.mivatro.lib_common.bean.response.mod_order.DecorateCompanyListResponse
import com.mivatro.lib_common.platform.room.AppDatabaseManager

/**
 *@description:选择装修公司弹框
 */
class PickDecorateCompanyDialog(context: Context) : BaseDialog(context, R.style.common_dialog_def_style) {
    override fun setLayoutId(): Int {
        return R.layout.common_pick_decotate_company_dialog
    }

    override fun initEvent() {

        findViewById<EditText>(R.id.etSearch).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The clear button is shown only while the field holds text. The inner length
                // check repeats the `isEmpty` test.
                findViewById<ImageButton>(R.id.iBtnSearchTextClear).visibility = if (!TextUtils.isEmpty(s)) {
                    if (s?.length!! > 0)
                        View.VISIBLE
                    else View.GONE
                } else View.GONE

                // Emptying the field switches back to the initial panel. It leaves the last
                // results in the adapter, so they reappear on the next search.
                if (TextUtils.isEmpty(s)) {
                    findViewById<LinearLayout>(R.id.llInitLayout).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.rvResult).visibility = View.GONE
                }


            }

        })

        findViewById<EditText>(R.id.etSearch).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only editor action id 3 is handled. Any other action returns false, so the
                // editor's default handling still runs.
                if (actionId == 3) {
                    KeyboardUtils.hideSoftInput(v!!)
                    // An empty query shows a toast and returns without searching or storing
                    // history.
                    if (TextUtils.isEmpty(v?.text.toString())) {
                        ToastUtils.showShort("请输入您要搜索的内容")
                        return false
                    }
                    searchListener?.startSearch(v?.text.toString())

                    findViewById<LinearLayout>(R.id.llInitLayout).visibility = View.GONE
                    findViewById<RecyclerView>(R.id.rvResult).visibility = View.VISIBLE

                    // Each submitted query is stored with the current time in milliseconds,
                    // repeated queries included. `getSearchHistory` then rebuilds the list so the
                    // new entry can appear.
                    AppDatabaseManager.database.decorateCompanyHistoryDao().insert(DecorateCompanyHistoryBean(v?.text.toString(), System.currentTimeMillis()))
                    getSearchHistory()
                    return true
                }

                return false
            }

        })

        // Clearing the text also fires the watcher's empty branch. The visibility lines below
        // repeat what that branch does.
        findViewById<ImageButton>(R.id.iBtnSearchTextClear).setOnClickListener {
            findViewById<EditText>(R.id.etSearch).setText("")
            findViewById<LinearLayout>(R.id.llInitLayout).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rvResult).visibility = View.GONE
        }
    }

    override fun initData() {

        getSearchHistory()

        setRecommendData()
    }

    override fun initView() {
        findViewById<RecyclerView>(R.id.rvSearchHistory).layoutManager = GridLayoutManager(context, 3)

    }

    override fun initWindow(window: Window) {

        val attributes = window.attributes
        attributes.gravity = Gravity.RIGHT
        attributes.width = context.resources.getDimensionPixelSize(R.dimen.dp_225)
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = attributes
    }

    /**
     * 获取搜索历史数据
     */
    private fun getSearchHistory() {
        // Only the first six rows, in the order the DAO returns them, are shown. Each call builds
        // a fresh adapter and click listener.
        var list = AppDatabaseManager.database.decorateCompanyHistoryDao().getAll()
        var searchHisAdapter = SearchHisAdapter(list.take(6).toMutableList())
        searchHisAdapter.bindToRecyclerView(findViewById<RecyclerView>(R.id.rvSearchHistory))
        searchHisAdapter.setEmptyView(R.layout.common_empty_view)

        // Tapping a history item fills the field and starts a search but adds no new history row,
        // unlike the keyboard path. The `setText` call also fires the watcher, which only shows
        // the clear button because the text is not empty.
        searchHisAdapter.setOnItemClickListener { adapter, view, position ->
            searchHisAdapter.getItem(position)?.let {

                it.content?.let {
                    findViewById<EditText>(R.id.etSearch).setText(it)
                    searchListener?.startSearch(it)

                    findViewById<LinearLayout>(R.id.llInitLayout).visibility = View.GONE
                    findViewById<RecyclerView>(R.id.rvResult).visibility = View.VISIBLE
                }
            }
        }

        findViewById<RecyclerView>(R.id.rvSearchHistory).adapter = searchHisAdapter
    }

    /**
     * A null value gives the recommended list an empty adapter, which shows the empty view.
     * Changes made after `setRecommendData` has run are not picked up.
     */
    var recommendData: List<DecorateCompanyListResponse>? = null
    private fun setRecommendData() {
        findViewById<RecyclerView>(R.id.rvRecommended).layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        var adapter = OnlyTextAdapter(recommendData?.toMutableList())
        adapter.bindToRecyclerView(findViewById<RecyclerView>(R.id.rvRecommended))
        adapter.setEmptyView(R.layout.common_empty_view)
        // If `getItem` returns null, the handler returns early without reporting anything and
        // without dismissing.
        adapter.setOnItemClickListener { _, view, position ->
            searchListener?.onDecorateCompanyPicker(adapter.getItem(position) ?: return@setOnItemClickListener)
            dismiss()
        }


        findViewById<RecyclerView>(R.id.rvRecommended).adapter = adapter
    }


    /**
     * The adapter's presence marks whether setup has happened. The first call builds the layout
     * manager, adapter and click handler. Later calls only swap the data through `setNewData`.
     */
    fun setSearchResult(list: List<DecorateCompanyListResponse>?) {
        if (null == findViewById<RecyclerView>(R.id.rvResult).adapter) {
            findViewById<RecyclerView>(R.id.rvResult).layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            var result_adapter = OnlyTextAdapter(list?.toMutableList())
            result_adapter.bindToRecyclerView(findViewById<RecyclerView>(R.id.rvResult))
            result_adapter.setEmptyView(R.layout.common_empty_view)
            result_adapter.setOnItemClickListener { _, view, position ->
                searchListener?.onDecorateCompanyPicker(result_adapter.getItem(position) ?: return@setOnItemClickListener)
                dismiss()
            }


            findViewById<RecyclerView>(R.id.rvResult).adapter = result_adapter
        } else {
            (findViewById<RecyclerView>(R.id.rvResult).adapter as OnlyTextAdapter).setNewData(list)
        }
    }


    inner class SearchHisAdapter : BaseQuickAdapter<DecorateCompanyHistoryBean, BaseViewHolder> {
        constructor(list: MutableList<DecorateCompanyHistoryBean>?) : super(R.layout.common_search_history_item, list)

        override fun convert(helper: BaseViewHolder?, item: DecorateCompanyHistoryBean?) {

            // Positions 0 to 5 cover the six rows that `getSearchHistory` trims the list to.
            if (helper?.adapterPosition!! <= 5) {//最多显示6条
                helper?.setText(R.id.tvSearchHistory, item?.content)
            }

        }

    }

    inner class OnlyTextAdapter : BaseQuickAdapter<DecorateCompanyListResponse, BaseViewHolder> {
        constructor(list: MutableList<DecorateCompanyListResponse>?) : super(R.layout.common_only_one_text_item, list)

        /**
         * The item layout's root is cast to `TextView` and shows the company `name`.
         */
        override fun convert(helper: BaseViewHolder?, item: DecorateCompanyListResponse?) {
            if (helper != null) {
                (helper.itemView as TextView).text = item?.name
            }
        }

    }

    /**
     * While this is null, searches and picks are not delivered anywhere, but the panels still
     * switch and history is still saved.
     */
    var searchListener: SearchListener? = null

    /**
     * `startSearch` receives the trimmed-down query text as typed, and its results return through
     * `setSearchResult`. `onDecorateCompanyPicker` receives the chosen company just before the
     * dialog dismisses.
     */
    interface SearchListener {
        fun startSearch(keyWord: String)

        fun onDecorateCompanyPicker(item: DecorateCompanyListResponse)
    }
}
