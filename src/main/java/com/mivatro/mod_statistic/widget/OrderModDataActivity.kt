/*
 * Shows a paged, searchable list of orders with report, arrival and deal counters, and lets the
 * user narrow it with three filter chips for range, date and status. Intent extras set orderType,
 * which picks the chip labels, the user_type parameter and which member picker opens. Every
 * search, picker choice or activity result goes through reloadOrders, which pushes the parameters
 * into OrderModDataViewModel and starts a refresh. Results come back through the named subscribers
 * in dataObserver. Chip positions are fixed (0 range, 1 date, 2 status), and the handlers write
 * labels into those indices directly.
 */
package com.mivatro.mod_statistic.widget

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.KeyboardUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.normal.StatisticScreenBean
import com.mivatro.lib_common.bean.response.mod_order.StatusScreenTypeResponse
import com.mivatro.lib_common.bean.response.mod_statistic.GatherOrderListResponse
import com.mivatro.lib_common.bean.response.mod_statistic.OrderCountResponse
import com.mivatro.lib_common.bean.response.mod_statistic.ScreenListResponse
import com.mivatro.lib_common.bean.response.mod_team.SinglePickMemberListResponse
import com.mivatro.lib_common.customview.dialog.SinglePickerDialog
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration
import com.mivatro.mod_statistic.R
import com.mivatro.mod_statistic.adapter.OrderModListAdapter
import com.mivatro.mod_statistic.adapter.StatisticScreenAdapter
import com.mivatro.mod_statistic.viewmodel.OrderModDataViewModel
import kotlinx.android.synthetic.main.statistic_order_mod_data_activity.*
import java.io.Serializable

/**
 * Other screens reach this activity through this ARouter path and pass orderType, statisticUserId,
 * statisticProjectId, allianceId, statisticTime and statisticTimeMill as extras.
 */
@Route(path = "/mod_statistic_library/OrderModDataActivity")
class OrderModDataActivity : BaseMvvmActivity<OrderModDataViewModel>() {

    /**
     * The request codes let onActivityResult tell the ScreenTimeActivity result apart from the
     * ScreenRangeActivity result.
     */
    companion object {
        //筛选范围请求码
        const val REQUEST_SCREEN_RANGE = 101

        //筛选时间请求码
        const val REQUEST_SCREEN_TIME = 100
    }

    /**
     * A null adapter means the list must be rebuilt. reloadOrders clears it, and the next
     * "orderList" response then builds a fresh adapter instead of appending to the old rows.
     */
    private var orderListAdapter: OrderModListAdapter? = null

    //业绩筛选条件适配器
    private var screenAdapter: StatisticScreenAdapter? = null

    //最近接收的时间筛选intent
    private var launchIntent: Intent? = null

    //选择团队成员时，数据源
    private var screenRangeList: List<ScreenListResponse>? = null

    //标记当前统计数据展示类型类型
    private var orderType: String = "order_type_default"

    override fun setLayoutId(): Int {
        return R.layout.statistic_order_mod_data_activity
    }

    /**
     * orderType has to be read before setupScreenAdapter, because the label of chip 0 depends on
     * it. When the extra is absent, "order_type_default" stays and the generic range chip is used.
     */
    override fun initView(savedInstanceState: Bundle?) {
        btnBack.text = "订单"
        if (intent.getStringExtra("orderType") != null) {
            orderType = intent.getStringExtra("orderType") ?: ""
        }
        // The chip adapter must exist before initData, which writes the preset range name into
        // chip 0.
        setupScreenAdapter()
        rvOrderList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvOrderList.addItemDecoration(SpaceItemDecoration(2, 5F))
    }

    override fun initEvent() {
        setOnClickListener(btnBack)
        /*搜索*/
        etSearch.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                // Searching hides the keyboard and reloads from the first page with the current
                // text as the "search" parameter.
                EditorInfo.IME_ACTION_SEARCH -> {
                    KeyboardUtils.hideSoftInput(v)
                    etSearch.clearFocus()
                    reloadOrders("search" to getText(etSearch))
                    true
                }
                else -> false
            }
        }

        /*搜索框输入监听*/
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The clear button is visible only while the field holds text. INVISIBLE keeps its
                // space in the layout, so the search field does not shift when it appears.
                if (!TextUtils.isEmpty(s) && s!!.isNotEmpty()) {
                    ibtnRemove.setVisibility(View.VISIBLE)
                } else {
                    ibtnRemove.setVisibility(View.INVISIBLE)
                }
            }
        })

        // Clearing the text also sends an empty "search" parameter and reloads, so the list stops
        // being filtered.
        ibtnRemove.setOnClickListener {
            etSearch.setText("")
            etSearch.clearFocus()
            reloadOrders("search" to "")
        }

        /*刷新，加载更多*/
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            // autoRefresh in reloadOrders also ends up here. A pull to refresh calls
            // loadPage(true), while load more calls it with no argument.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                viewModel?.loadPage(true)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                viewModel?.loadPage()
            }

        })
    }

    /**
     * Captain and agent views send user_type "2", the waiter view sends "1", and the default view
     * sends no user_type.
     */
    override fun initData() {
        when (orderType) {
            "order_type_captain",
            "order_type_agent" -> {
                viewModel?.updateParams("user_type" to "2")
            }

            "order_type_waiter" -> {
                viewModel?.updateParams("user_type" to "1")
            }
        }

        when {
            // Only the first non-empty preset among user, project and alliance is applied. It sets
            // the matching ids parameter, seeds screenRangeList so that ScreenRangeActivity opens
            // with it preselected, and shows its name on chip 0.
            !TextUtils.isEmpty(intent.getStringExtra("statisticUserId")) -> {
                viewModel?.updateParams("user_ids" to intent.getStringExtra("statisticUserId"))
                screenRangeList = mutableListOf(ScreenListResponse(intent.getStringExtra("statisticUserId"), intent.getStringExtra("statisticUserName")))
                screenAdapter?.data?.get(0)?.content = intent.getStringExtra("statisticUserName")
                screenAdapter?.notifyItemChanged(0)
            }
            !TextUtils.isEmpty(intent.getStringExtra("statisticProjectId")) -> {
                viewModel?.updateParams("project_ids" to intent.getStringExtra("statisticProjectId"))
                screenRangeList = mutableListOf(ScreenListResponse(intent.getStringExtra("statisticProjectId"), intent.getStringExtra("statisticProjectName")))
                screenAdapter?.data?.get(0)?.content = intent.getStringExtra("statisticProjectName")
                screenAdapter?.notifyItemChanged(0)
            }
            !TextUtils.isEmpty(intent.getStringExtra("allianceId")) -> {
                viewModel?.updateParams("alliance_ids" to intent.getStringExtra("allianceId"))
                screenRangeList = mutableListOf(ScreenListResponse(intent.getStringExtra("allianceId"), intent.getStringExtra("allianceName")))
                screenAdapter?.data?.get(0)?.content = intent.getStringExtra("allianceName")
                screenAdapter?.notifyItemChanged(0)
            }
        }
        // This call runs on every start, even without time extras. Through reloadOrders it
        // triggers the first load, with empty start and end times when no range was passed.
        applyIntentFilters(intent)
    }

    override fun onSingleClick(v: View?) {
        if (v?.id == R.id.btnBack) {
            finish()
        }
    }

    override fun dataObserver() {

        registerSubscriber("orderList", GatherOrderListResponse::class.java)
                .observe(this, Observer {
                    // A page with fewer than 10 rows is taken as the last one. For example, 7 rows
                    // turn off load more, while exactly 10 rows keep it on. A missing list counts
                    // as 0 rows.
                    refreshLayout.finishRefresh()
                    val resultSize = it?.list?.size ?: 0
                    if (resultSize < 10) {
                        refreshLayout.finishLoadMoreWithNoMoreData()
                    } else {
                        refreshLayout.finishLoadMore()
                    }

                    // With a null list the current rows are kept. An adapter is created only if
                    // none exists, so the "暂无订单" empty view can appear.
                    if (it?.list == null) {
                        if (orderListAdapter == null) {
                            setupOrderList(arrayListOf())
                        }
                        return@Observer
                    }

                    // After reloadOrders the adapter is null, so the first page of a new query
                    // builds a fresh adapter. Otherwise page "1" replaces the data and later pages
                    // append to it.
                    if (orderListAdapter == null) {
                        setupOrderList(it.list)
                    } else {
                        if (it.current_page == "1") {
                            orderListAdapter?.setNewData(it.list.toMutableList())
                        } else {
                            orderListAdapter?.addData(it.list ?: emptyList())
                        }
                    }
                })

        // The status list is used in place, with a "不限" entry at index 0 whose status is empty.
        // That keeps dialog positions in line with data, so picking "不限" clears the status filter.
        // The entry is not added again if it is already first, and an empty list gets no entry.
        registerSubscriber("orderStatusScreenType", List::class.java)
                .observe(this, Observer {
                    if (it != null) {
                        val data = it as MutableList<StatusScreenTypeResponse>
                        if (data.isNotEmpty() && data[0].name != "不限") {
                            data.add(0, StatusScreenTypeResponse("不限", ""))
                        }
                        val screenList = arrayListOf<String>()
                        data.forEach { screenList.add(it.name) }

                        SinglePickerDialog(this).apply {
                            title = "选择筛选条件"
                            this.data = screenList
                            onSinglePickListener = object : SinglePickerDialog.OnSinglePickListener {
                                override fun onPick(curDialog: BaseDialog, content: String?, position: Int) {
                                    // The picked label goes to chip 2 and the filter value comes
                                    // from data at the same position.
                                    screenAdapter?.data?.get(2)?.content = content
                                            ?: "不限"
                                    screenAdapter?.notifyItemChanged(2)
                                    reloadOrders("status" to data[position].status)
                                    curDialog.dismiss()
                                }
                            }
                        }.show()
                    }
                })

        // Squadron members for the captain view and waiters for the waiter view both end in the
        // same member picker.
        registerSubscriber("teamAllMemberInSquadron", List::class.java)
                .observe(this, Observer {
                    if (it != null) {
                        val data = it as MutableList<SinglePickMemberListResponse>
                        showMemberPicker(data)
                    }
                })

        registerSubscriber("teamWaiterList", List::class.java)
                .observe(this, Observer {
                    if (it != null) {
                        val data = it as MutableList<SinglePickMemberListResponse>
                        showMemberPicker(data)
                    }
                })

        // The counters are overwritten on each response, and a null response leaves the previous
        // numbers.
        registerSubscriber("gatherOrderCount", OrderCountResponse::class.java)
                .observe(this, Observer {
                    if (it != null) {
                        tvReportNum.text = "报备数：${it.report_num}"
                        tvArriveNum.text = "到访数：${it.arrive_num}"
                        tvCompleteNum.text = "成交数：${it.deal_num}"
                    }
                })
    }

    /*选择团队成员dialog*/
    private fun showMemberPicker(data: MutableList<SinglePickMemberListResponse>) {
        // As with status, a "不限" member with an empty id is put at index 0, so picking it sends an
        // empty user_ids and removes the member filter.
        if (data.isNotEmpty() && data[0].name != "不限") {
            data.add(0, SinglePickMemberListResponse("", "不限", ""))
        }
        val memberList = arrayListOf<String>()
        data.forEach { memberList.add(it.name) }

        SinglePickerDialog(this).apply {
            title = "请选择成员"
            onSinglePickListener = object : SinglePickerDialog.OnSinglePickListener {
                override fun onPick(dialog: BaseDialog, content: String?, position: Int) {
                    screenAdapter?.data?.get(0)?.content = content
                            ?: "不限"
                    screenAdapter?.notifyItemChanged(0)
                    reloadOrders("user_ids" to data[position].id)
                    dialog.dismiss()
                }
            }
            this.data = memberList
        }.show()
    }

    /*初始化筛选条件适配器*/
    private fun setupScreenAdapter() {
        // Only chip 0 has a label that depends on orderType. The click handler below decides by
        // icon resource, not by position, so the chip order can change without breaking the
        // dispatch.
        val screenList = mutableListOf<StatisticScreenBean>()
        when (orderType) {
            "order_type_captain" -> screenList.add(StatisticScreenBean(R.mipmap.statistic_screen_range, "门店店员", ""))
            "order_type_waiter" -> screenList.add(StatisticScreenBean(R.mipmap.statistic_screen_range, "联盟小二", ""))
            else -> screenList.add(StatisticScreenBean(R.mipmap.statistic_screen_range, "筛选范围", ""))
        }
        screenList.add(StatisticScreenBean(R.mipmap.statistic_screen_time, "日期范围", ""))
        screenList.add(StatisticScreenBean(R.mipmap.statistic_screen_order_status, "订单状态", ""))

        // The span count equals the number of chips, which is 3, so they all sit in one row.
        rvScreen.layoutManager = GridLayoutManager(this, screenList.size)
        screenAdapter = StatisticScreenAdapter(screenList)
        screenAdapter?.setOnItemClickListener { adapter, view, position ->
            when (screenAdapter?.data?.get(position)?.iconRes) {
            //筛选范围
                R.mipmap.statistic_screen_range -> {
                    // The captain and waiter views open an in-page member picker through the view
                    // model. Every other type opens ScreenRangeActivity and passes the current
                    // selection so that it can be preselected.
                    when (orderType) {
                        "order_type_captain" -> viewModel?.loadSquadronMembers()

                        "order_type_waiter" -> viewModel?.loadWaiterMembers(intent.getStringExtra("allianceId")!!)

                        else -> {
                            val screenRangeArouter = ARouter.getInstance().build("/mod_statistic_library/ScreenRangeActivity")
                            if (screenRangeList != null) {
                                screenRangeArouter.withSerializable("rangeBean", screenRangeList as Serializable)
                            }
                            screenRangeArouter.navigation(this, REQUEST_SCREEN_RANGE)
                        }
                    }
                }

                //日期范围
                R.mipmap.statistic_screen_time -> {
                    val screenTimeArouter = ARouter.getInstance().build("/mod_statistic_library/ScreenTimeActivity")
                    if (launchIntent != null) {
                        // When the last time intent had no statisticViewId (-1), its statisticTime
                        // text is passed on. Otherwise the view id is passed and the text is left
                        // empty. For example, a view id of 3 sends 3 and "", while a missing id
                        // sends -1 and the stored text.
                        val noViewId = launchIntent?.getIntExtra("statisticViewId", -1) == -1
                        screenTimeArouter.withInt("statisticViewId", launchIntent?.getIntExtra("statisticViewId", -1) ?: -1)
                                .withString("statisticTime", if (noViewId) launchIntent?.getStringExtra("statisticTime") else "")
                    }
                    screenTimeArouter.navigation(this@OrderModDataActivity, REQUEST_SCREEN_TIME)
                }

                //订单状态
                R.mipmap.statistic_screen_order_status -> {
                    // The flag is true for every type except the waiter view. The result comes
                    // back through "orderStatusScreenType".
                    viewModel?.loadStatusScreenType(orderType != "order_type_waiter")
                }
            }
        }
        rvScreen.adapter = screenAdapter
    }

    /**
     * The adapter takes a mutable copy of the first page and the empty view. A tap opens the order
     * details, with "" as the id if the row has none.
     */
    private fun setupOrderList(data: List<GatherOrderListResponse.DataBean>) {
        orderListAdapter = OrderModListAdapter(data.toMutableList())
        orderListAdapter?.setOrderType(orderType)
        val emptyView = layoutInflater.inflate(R.layout.statistic_empty_view, null, false)
        emptyView.findViewById<TextView>(R.id.tvEmptyView)?.text = "暂无订单"
        emptyView.findViewById<ImageView>(R.id.imgEmptyView)?.setImageResource(R.mipmap.statistic_order_empty_icon)
        orderListAdapter?.setEmptyView(emptyView)
        orderListAdapter?.setOnItemClickListener { adapter, view, position ->
            val orderId = orderListAdapter?.data?.get(position)?.id ?: ""
            ARouter.getInstance().build("/mod_order/TeamOrderDetailsActivity")
                    .withString("orderId", orderId)
                    .navigation()
        }
        rvOrderList.adapter = orderListAdapter
    }

    /**
     * Dropping the adapter and detaching it from the RecyclerView clears the old rows at once. The
     * response to the refresh then rebuilds the list instead of appending to the old results. The
     * parameters are merged before autoRefresh, so that onRefresh requests with the new filters.
     */
    private fun reloadOrders(vararg params: Pair<String, String>) {
        orderListAdapter = null
        rvOrderList.adapter = null
        viewModel?.updateParams(*params)
        refreshLayout.autoRefresh()
    }


    /*重新接收intent回调结果*/
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result or one without data leaves the filters unchanged.
        if (data != null && resultCode == Activity.RESULT_OK) {
            when (requestCode) {
            //日历选择器回调
                REQUEST_SCREEN_TIME -> applyIntentFilters(data)

            //筛选范围回调
                REQUEST_SCREEN_RANGE -> {
                    // The selected ranges replace screenRangeList. Chip 0 shows their names joined
                    // with commas, and the returned rangeType extra gives the parameter key for
                    // the joined ids.
                    val rangeBean = data.getSerializableExtra("rangeBean")
                    if (rangeBean != null) {
                        screenRangeList = rangeBean as List<ScreenListResponse>
                        screenAdapter?.data?.get(0)?.content = joinNames(screenRangeList ?: arrayListOf())
                        screenAdapter?.notifyItemChanged(0)
                        reloadOrders(data.getStringExtra("rangeType") to joinIds(screenRangeList ?: arrayListOf()))
                    }
                }
            }
        }
    }

    /*设置数据筛选时间*/
    private fun applyIntentFilters(data: Intent?) {
        // The intent is kept as launchIntent, so the next date picker opens with this selection. A
        // missing statisticTime shows an empty chip label.
        if (data != null) {
            launchIntent = data
            screenAdapter?.data?.get(1)?.content = data.getStringExtra("statisticTime")
                    ?: ""
            screenAdapter?.notifyItemChanged(1)
            val timeMill = data.getStringExtra("statisticTimeMill") ?: ""
            // An empty millisecond range clears both bounds. Otherwise the value is read as
            // "start-end", so "1000-2000" gives start_time "1000" and end_time "2000".
            if (TextUtils.isEmpty(timeMill)) {
                reloadOrders("start_time" to "", "end_time" to "")
            } else {
                viewModel?.updateParams()
                reloadOrders("start_time" to timeMill.split("-")[0], "end_time" to timeMill.split("-")[1])
            }
        } else {
            reloadOrders("start_time" to "", "end_time" to "")
        }
    }

    /*拼接数字字符串 以逗号分割*/
    private fun joinIds(list: List<ScreenListResponse>): String {
        // The ids are joined with commas and no trailing separator. For example, ids 3 and 7 give
        // "3,7", and an empty list gives "".
        val idBuilder = StringBuilder()
        list.forEach {
            if (idBuilder.isNotEmpty()) idBuilder.append(",")
            idBuilder.append(it.id)
        }
        return idBuilder.toString()
    }

    /*拼接文字字符串 以逗号分割*/
    private fun joinNames(list: List<ScreenListResponse>): String {
        // The names are joined the same way for the chip label. For example, "A" and "B" give
        // "A,B".
        val nameBuilder = StringBuilder()
        list.forEach {
            if (nameBuilder.isNotEmpty()) nameBuilder.append(",")
            nameBuilder.append(it.name)
        }
        return nameBuilder.toString()
    }
}
