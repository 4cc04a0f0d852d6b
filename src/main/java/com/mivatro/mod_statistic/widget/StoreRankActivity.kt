/*
 * Shows a paged store ranking list whose headers, search hint and data source depend on the
 * "userType" extra: super_admin, alliance or waiter, and loadData treats any other value like
 * waiter. A date-range cell, a search box and two sortable column titles all feed request
 * parameters into the view model through applyFilters. applyFilters drops the current adapter and
 * starts a refresh, and refresh or load-more calls loadData. Three subscribers fill the list: each
 * builds an adapter on its first data, then replaces or appends pages. Tapping a row drills down:
 * super-admin rows reopen this screen as alliance, alliance rows reopen it as waiter, and waiter
 * rows open a store detail screen.
 */
package com.mivatro.mod_statistic.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.KeyboardUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.normal.StatisticScreenBean
import com.mivatro.lib_common.bean.response.mod_statistic.StoreOfAllianceResponse
import com.mivatro.lib_common.bean.response.mod_statistic.StoreOfSuperAdminResponse
import com.mivatro.lib_common.bean.response.mod_statistic.StoreOfWaiterResponse
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration
import com.mivatro.lib_common.utils.DrawableTextUtils
import com.mivatro.mod_statistic.R
import com.mivatro.mod_statistic.adapter.StatisticScreenAdapter
import com.mivatro.mod_statistic.adapter.StoreOfAllianceAdapter
import com.mivatro.mod_statistic.adapter.StoreOfSuperAdminAdapter
import com.mivatro.mod_statistic.adapter.StoreOfWaiterAdapter
import com.mivatro.mod_statistic.viewmodel.StoreRankViewModel

/**
 * The item click handlers in setupSuperAdminAdapter and setupAllianceAdapter build this same path
 * to reopen this screen with a narrower userType.
 */
@Route(path = "/mod_statistic_library/StoreRankActivity")
class StoreRankActivity : BaseMvvmActivity<StoreRankViewModel>(){

    companion object {}

    /**
     * Holds the single date-range cell; handleIntent rewrites item 0's content to the chosen range
     * text.
     */
    private var screenAdapter : StatisticScreenAdapter? = null
    /**
     * Read in initView to pick the header layout, and again on every loadData call to choose the
     * request.
     */
    private var userType : String = ""
    /**
     * The intent that carries the current time filter: first the launch intent, later the picker
     * result. It stays null until handleIntent receives a non-null intent, and it is read when
     * opening the picker and when drilling down.
     */
    private var launchIntent : Intent? = null
    /**
     * Each of these three adapters is null until its subscriber receives data; applyFilters nulls
     * all three so the next response builds a fresh adapter instead of appending.
     */
    private var allianceAdapter : StoreOfAllianceAdapter? = null
    private var waiterAdapter : StoreOfWaiterAdapter? = null
    private var superAdminAdapter : StoreOfSuperAdminAdapter? = null

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        val statistic_title = findViewById<Button>(R.id.btnBack)
        statistic_title.text = "门店数据"

        // Only the three known roles change the views; any other value keeps the layout defaults.
        userType = intent.getStringExtra("userType")
        if(userType == "waiter"){
            (findViewById<EditText>(R.id.etSearch)).hint = "门店名称/姓名"
            (findViewById<TextView>(R.id.tvStoreTitle)).text = "已开通门店"
            (findViewById<LinearLayout>(R.id.llTitleOfAllAndSup)).visibility = View.GONE
            (findViewById<LinearLayout>(R.id.llTitleOfWaiter)).visibility = View.VISIBLE
        }else if(userType == "alliance"){
            (findViewById<EditText>(R.id.etSearch)).hint = "手机号/姓名"
            (findViewById<TextView>(R.id.tvStoreTitle)).text  = intent.getStringExtra("allianceName")
            (findViewById<TextView>(R.id.tvAllianceTitle)).visibility = View.GONE
            (findViewById<TextView>(R.id.tvWaiterTitle)).visibility = View.VISIBLE
        }else if(userType == "super_admin"){
            (findViewById<EditText>(R.id.etSearch)).hint = "联盟名称/盟主手机号"
            (findViewById<TextView>(R.id.tvStoreTitle)).text  = "联盟开通门店排行(0个)"
            (findViewById<TextView>(R.id.tvUnSignNum)).visibility = View.GONE
        }
        // Built before the list so handleIntent, run from initData, can write the range text into
        // cell 0.
        setupScreenAdapter()

        findViewById<RecyclerView>(R.id.rvData).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rvData).addItemDecoration(SpaceItemDecoration(2, 5f))
    }

    /**
     * The grid's span count is list.size, so with one cell the row has one column; adding cells
     * widens the grid to match.
     */
    private fun setupScreenAdapter(){
        val list = mutableListOf<StatisticScreenBean>()
        list.add(StatisticScreenBean(R.mipmap.statistic_screen_time, "日期范围", ""))
        findViewById<RecyclerView>(R.id.rvScreen).layoutManager = GridLayoutManager(this@StoreRankActivity, list.size)
        screenAdapter = StatisticScreenAdapter(list)
        screenAdapter?.setOnItemClickListener { adapter, view, position ->
            val postcard = ARouter.getInstance()
                .build("/mod_statistic_library/ScreenTimeActivity")
            // Pre-fills the picker from the current filter. statisticViewId defaults to -1, and
            // statisticTime is sent only when that id is -1: id 3 sends "", while id -1 sends the
            // stored text.
            if(launchIntent != null){
                postcard.withInt("statisticViewId", launchIntent?.getIntExtra("statisticViewId", -1) ?: -1)
                    .withString("statisticTime", if(launchIntent?.getIntExtra("statisticViewId", -1) == -1) launchIntent?.getStringExtra("statisticTime") else "")
            }
            // Request code 100 is the value onActivityResult matches to apply the chosen range.
            postcard.navigation(this@StoreRankActivity, 100)
        }
        findViewById<RecyclerView>(R.id.rvScreen).adapter = screenAdapter
    }

    override fun initEvent() {
        // Clicks on these views end up in onSingleClick, which switches on their ids.
        setOnClickListener(findViewById(R.id.btnBack))
        setOnClickListener(findViewById(R.id.llOpenTitle), findViewById(R.id.llSignTitle))

        (findViewById<SmartRefreshLayout>(R.id.refreshLayout)).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            // Load-more passes false, and loadData forwards that flag to the view model fetch.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadData(false)
            }

            // Also reached by autoRefresh in applyFilters, so every filter change reloads with
            // isRefresh true.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                loadData(true)
            }
        })

        (findViewById<EditText>(R.id.etSearch)).setOnEditorActionListener(object : TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the keyboard's search action applies the typed text; returning false for
                // other actions leaves their default handling in place.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){/** 隐藏软键盘 */
                    KeyboardUtils.hideSoftInput(v!!)
                    (findViewById<EditText>(R.id.etSearch)).clearFocus()
                    // Sends the box's current text as the "search" parameter; an empty box sends
                    // an empty search.
                    applyFilters("search" to getText(findViewById<EditText>(R.id.etSearch)))
                    return true
                }
                return false
            }
        })

        (findViewById<EditText>(R.id.etSearch)).addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The clear button shows only while there is text; INVISIBLE rather than GONE
                // keeps its space so the layout does not shift.
                if(!TextUtils.isEmpty(s) && s?.length!! > 0){
                    (findViewById<ImageButton>(R.id.ibtnRemove)).visibility = View.VISIBLE
                }else{
                    (findViewById<ImageButton>(R.id.ibtnRemove)).visibility = View.INVISIBLE
                }
            }
        })

        (findViewById<ImageButton>(R.id.ibtnRemove)).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                (findViewById<EditText>(R.id.etSearch)).setText("")
                (findViewById<EditText>(R.id.etSearch)).clearFocus()
                // Clearing the box also resets "search" to "" and reloads, so the list never stays
                // filtered by text no longer shown.
                applyFilters("search" to "")
            }
        })
    }

    /**
     * Picks the request by role. The alliance and waiter paths first copy their id extra into the
     * params on every call, so a refresh keeps the same owner.
     */
    private fun loadData(isRefresh : Boolean){
        if(userType == "super_admin"){
            viewModel?.fetchStoreOfSuperAdmin(isRefresh)
        }else if(userType == "alliance"){
            // The id is written only when the extra is non-empty; otherwise whatever value the
            // view model holds is left as is.
            if(!TextUtils.isEmpty(intent.getStringExtra("allianceId"))){
                viewModel?.updateParams("alliance_id" to intent.getStringExtra("allianceId"))
            }
            viewModel?.fetchStoreOfWaiter(isRefresh)
        }else{
            if(!TextUtils.isEmpty(intent.getStringExtra("userID"))){
                viewModel?.updateParams("koji_id" to intent.getStringExtra("userID"))
            }
            viewModel?.fetchStoreList(isRefresh)
        }
    }

    /**
     * Resets the list before reloading. Nulling the adapters sends the next response through the
     * setup path, and clearing the RecyclerView hides old rows during the load. The filters are
     * stored before autoRefresh so onRefresh fetches with them.
     */
    private fun applyFilters(vararg filters: Pair<String, String>){
        allianceAdapter = null
        waiterAdapter = null
        superAdminAdapter = null
        findViewById<RecyclerView>(R.id.rvData).adapter = null
        viewModel?.updateParams(*filters)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
    }

    override fun initData() {
        // Applies the launch intent's time range, which also starts the first load through
        // applyFilters.
        handleIntent(intent)
    }

    override fun onSingleClick(view: View?) {
        when(view?.id){
            R.id.btnBack -> this@StoreRankActivity.finish()
            // Each sortable title maps to its server sort field and to the TextView whose tag
            // holds its sort state.
            R.id.llOpenTitle -> toggleSort("squadron_num", R.id.tvOpenTitle)
            R.id.llSignTitle -> toggleSort("deal_num", R.id.tvSignTitle)
        }
    }

    /**
     * The tag cycles "0" to "1" to "2" and back. "1" sorts desc by this field, "2" sorts asc, and
     * "0" clears the sort. Tapping the open title twice from "0" therefore ends at "2" with
     * sort_type squadron_num and sort_status asc.
     */
    private fun toggleSort(field : String, res : Int){
        // Ignored while a refresh or load-more is in progress, so a sort change cannot start a
        // second request over a running one.
        if(findViewById<SmartRefreshLayout>(R.id.refreshLayout).state != RefreshState.Refreshing && findViewById<SmartRefreshLayout>(R.id.refreshLayout).state != RefreshState.Loading)
            listOf(findViewById<TextView>(R.id.tvOpenTitle), findViewById<TextView>(R.id.tvSignTitle)).forEach {
            // A title with no tag is skipped entirely and never joins the sort cycle.
            if (it.tag != null) {
                if (res == it.id) {
                    // Sets sort_type for the tapped field; sort_status is then set by the branch
                    // below.
                    applyFilters("sort_type" to field)
                    when (it.tag.toString()) {
                        "0" -> {
                            it.tag = "1"
                            DrawableTextUtils.setRightDrawable(this, R.mipmap.statistic_sort_desc, it)
                            viewModel?.updateParams("sort_status" to "desc")
                        }
                        "1" -> {
                            it.tag = "2"
                            DrawableTextUtils.setRightDrawable(this, R.mipmap.statistic_sort_asc, it)
                            viewModel?.updateParams("sort_status" to "asc")
                        }
                        "2" -> {
                            it.tag = "0"
                            DrawableTextUtils.setRightDrawable(this, R.mipmap.statistic_sort_default, it)
                            // Back to the neutral state: both sort parameters are emptied, so the
                            // server default order applies.
                            viewModel?.updateParams("sort_status" to "")
                            applyFilters("sort_type" to "")
                        }
                    }
                } else {
                    // The other title is reset to neutral, so only one column shows a sort arrow
                    // at a time.
                    it.tag = "0"
                    DrawableTextUtils.setRightDrawable(this, R.mipmap.statistic_sort_default, it)
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun dataObserver() {
        // The three subscribers follow the same steps, differing only in response type, adapter
        // and header text.
        registerSubscriber("storeOfSuperAdmin", StoreOfSuperAdminResponse::class.java).observe(this@StoreRankActivity, Observer {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            // The page size is treated as 10. A null response or list counts as 0 items, so fewer
            // than 10, such as 7, marks the end of the data; exactly 10 allows another load-more.
            if(it?.list?.size ?: 0 < 10){
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMoreWithNoMoreData()
            }else{
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            }
            // On missing data an empty adapter is built only if none exists, so the empty view
            // shows without wiping rows already loaded.
            if(it == null || it.list == null){
                if(superAdminAdapter == null) setupSuperAdminAdapter(ArrayList())
            }else{
                (findViewById<TextView>(R.id.tvStoreTitle)).text = "联盟开通门店排行(" + it.total + "个)"
                // Super admin has no unsigned count; "" is passed, and initView hides that label
                // for this role.
                updateCounts(it.open_squadron_num, it.deal_squadron_num, "", it.active_squadron_num)

                if(superAdminAdapter == null){
                    setupSuperAdminAdapter(it.list)
                }else{
                    // current_page is compared as the string "1". Page one replaces the rows, e.g.
                    // after pull-to-refresh, and any other page is appended.
                    if(it.current_page == "1"){
                        superAdminAdapter?.setNewData(it.list.toMutableList())
                    }else{
                        superAdminAdapter?.addData(it.list ?: listOf())
                    }
                }
            }
        })

        // Same steps as the super-admin subscriber, and it also fills the unsigned-store count.
        registerSubscriber("storeOfAlliance", StoreOfAllianceResponse::class.java).observe(this@StoreRankActivity, Observer {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            if(it?.list?.size ?: 0 < 10){
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMoreWithNoMoreData()
            }else{
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            }
            if(it == null || it.list == null){
                if(allianceAdapter == null) setupAllianceAdapter(ArrayList())
            }else{
                updateCounts(it.open_squadron_num, it.deal_squadron_num, it.undeal_squadron_num, it.active_squadron_num)

                if(allianceAdapter == null){
                    setupAllianceAdapter(it.list)
                }else{
                    if(it.current_page == "1"){
                        allianceAdapter?.setNewData(it.list.toMutableList())
                    }else{
                        allianceAdapter?.addData(it.list ?: listOf())
                    }
                }
            }
        })

        // Same steps as the alliance subscriber, filling the waiter adapter.
        registerSubscriber("storeOfWaiter", StoreOfWaiterResponse::class.java).observe(this@StoreRankActivity, Observer {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            if(it?.list?.size ?: 0 < 10){
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMoreWithNoMoreData()
            }else{
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            }
            if(it == null || it.list == null){
                if(waiterAdapter == null) setupWaiterAdapter(ArrayList())
            }else{
                updateCounts(it.open_squadron_num, it.deal_squadron_num, it.undeal_squadron_num, it.active_squadron_num)

                if(waiterAdapter == null){
                    setupWaiterAdapter(it.list)
                }else{
                    if(it.current_page == "1"){
                        waiterAdapter?.setNewData(it.list.toMutableList())
                    }else{
                        waiterAdapter?.addData(it.list ?: listOf())
                    }
                }
            }
        })
    }

    @SuppressLint("InflateParams")
    private fun setupSuperAdminAdapter(list : List<StoreOfSuperAdminResponse.DataBean>){
        // The list is copied into a new mutable list, so the adapter does not share the caller's
        // list.
        superAdminAdapter = StoreOfSuperAdminAdapter(list.toMutableList())
        superAdminAdapter?.bindToRecyclerView(findViewById<RecyclerView>(R.id.rvData))
        // Inflated with a null parent, so its root layout params come from the adapter rather than
        // from a parent.
        val emptyView = layoutInflater.inflate(R.layout.statistic_empty_view, null, false)
        (emptyView.findViewById<TextView>(R.id.tvEmptyView))?.text = "暂无数据"
        emptyView.findViewById<ImageView>(R.id.imgEmptyView)?.setImageResource(R.mipmap.statistic_alliance_empty_icon)
        superAdminAdapter?.setEmptyView(emptyView)
        superAdminAdapter?.setOnItemClickListener { adapter, view, position ->
            val item = superAdminAdapter?.data?.get(position)
            val postcard = ARouter.getInstance()
                .build("/mod_statistic_library/StoreRankActivity")
                .withString("userType", "alliance")
                .withString("allianceId", item?.alliance_id)
                .withString("allianceName", item?.alliance_name)
            // Forwards the current time filter so the drill-down screen opens with the same range;
            // with no launchIntent the child gets no time extras.
            if(launchIntent != null){
                postcard.withString("statisticTimeMill", launchIntent?.getStringExtra("statisticTimeMill"))
                    .withString("statisticTime", launchIntent?.getStringExtra("statisticTime"))
                    .withInt("statisticViewId", launchIntent?.getIntExtra("statisticViewId", -1) ?: -1)
            }
            postcard.navigation()
        }
        findViewById<RecyclerView>(R.id.rvData).adapter = superAdminAdapter
    }

    @SuppressLint("InflateParams")
    private fun setupAllianceAdapter(list : List<StoreOfAllianceResponse.DataBean>){
        // Same setup as the super-admin adapter, but rows drill down as waiter using the row's
        // user_id, or "" if it is null.
        allianceAdapter = StoreOfAllianceAdapter(list.toMutableList())
        allianceAdapter?.bindToRecyclerView(findViewById<RecyclerView>(R.id.rvData))
        val emptyView = layoutInflater.inflate(R.layout.statistic_empty_view, null, false)
        (emptyView.findViewById<TextView>(R.id.tvEmptyView))?.text = "暂无数据"
        emptyView.findViewById<ImageView>(R.id.imgEmptyView)?.setImageResource(R.mipmap.statistic_alliance_empty_icon)
        allianceAdapter?.setEmptyView(emptyView)
        allianceAdapter?.setOnItemClickListener { adapter, view, position ->
            val item = allianceAdapter?.data?.get(position)
            val postcard = ARouter.getInstance()
                .build("/mod_statistic_library/StoreRankActivity")
                .withString("userType", "waiter")
                .withString("userID", item?.user_id ?: "")
            if(launchIntent != null){
                postcard.withString("statisticTimeMill", launchIntent?.getStringExtra("statisticTimeMill"))
                    .withString("statisticTime", launchIntent?.getStringExtra("statisticTime"))
                    .withInt("statisticViewId", launchIntent?.getIntExtra("statisticViewId", -1) ?: -1)
            }
            postcard.navigation()
        }
        findViewById<RecyclerView>(R.id.rvData).adapter = allianceAdapter
    }

    @SuppressLint("InflateParams")
    private fun setupWaiterAdapter(list : MutableList<StoreOfWaiterResponse.DataBean>){
        // Same setup as the other adapters, but a row opens the store detail screen instead of
        // this one.
        waiterAdapter = StoreOfWaiterAdapter(list.toMutableList())
        waiterAdapter?.bindToRecyclerView(findViewById<RecyclerView>(R.id.rvData))
        val emptyView = layoutInflater.inflate(R.layout.statistic_empty_view, null, false)
        (emptyView.findViewById<TextView>(R.id.tvEmptyView))?.text = "暂无数据"
        emptyView.findViewById<ImageView>(R.id.imgEmptyView)?.setImageResource(R.mipmap.statistic_alliance_empty_icon)
        waiterAdapter?.setEmptyView(emptyView)
        waiterAdapter?.setOnItemClickListener { adapter, view, position ->
            val item = waiterAdapter?.data?.get(position)
            // Passes the row id as team_squadron_id, or "" when the row or id is null.
            ARouter.getInstance()
                .build("/mod_mediun_library/StoreDetailActivity")
                .withString("team_squadron_id", item?.id ?: "")
                .navigation()
        }
        findViewById<RecyclerView>(R.id.rvData).adapter = waiterAdapter
    }

    @SuppressLint("SetTextI18n")
    private fun updateCounts(openNum : String, signNum : String, unSignNum : String, aliveNum : String){
        (findViewById<TextView>(R.id.tvOpenNum)).text = "开通门店：" + openNum
        (findViewById<TextView>(R.id.tvSignNum)).text = "签约门店：" + signNum
        (findViewById<TextView>(R.id.tvUnSignNum)).text = "未签约门店：" + unSignNum
        (findViewById<TextView>(R.id.tvAliveNum)).text = "活跃门店：" + aliveNum
    }

    override fun setLayoutId(): Int {
        return R.layout.statistic_store_rank_activity
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result with data is applied; a cancelled picker leaves the current
        // filter unchanged.
        if(data != null && resultCode == Activity.RESULT_OK){
            when(requestCode){
                // Request code 100 is the one used when the date-range cell opens the picker.
                100 -> {
                    handleIntent(data)
                }
            }
        }
    }

    /**
     * Stores the intent as launchIntent, shows its range text in cell 0, then applies its
     * millisecond range. A null intent or an empty range clears both bounds and reloads.
     */
    private fun handleIntent(intent: Intent?){
        if(intent == null){
            applyFilters("start_time" to "" , "end_time" to "")
        }else{
            launchIntent = intent
            // Missing text becomes "", which leaves the cell blank.
            screenAdapter?.data?.get(0)?.content = intent.getStringExtra("statisticTime") ?: ""
            screenAdapter?.notifyItemChanged(0)

            val timeMill = intent.getStringExtra("statisticTimeMill") ?: ""
            if(TextUtils.isEmpty(timeMill)){
                applyFilters("start_time" to "" , "end_time" to "")
            }else{
                // statisticTimeMill is split on "-": "100-200" gives start_time "100" and end_time
                // "200".
                applyFilters("start_time" to timeMill.split("-")[0] , "end_time" to timeMill.split("-")[1])
            }
        }
    }
}
