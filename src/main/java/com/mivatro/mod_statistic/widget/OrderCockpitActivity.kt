/*
 * Runs an order statistics screen with summary counts, a four-level funnel chart, a paged order
 * list, a search box, status checkboxes and a row of scope filters. Every control follows the same
 * path: it writes one or more request parameters through viewModel.updateParams and then calls
 * loadPage on the view model. Results come back on the "orderCockpitData" and "cockpitSelect"
 * subscriber channels, which dataObserver turns into views and picker dialogs. The time filter
 * round-trips through a separate screen under request code 100, and lastIntent keeps the last time
 * result. screenAdapter keeps the filter row so later results can rewrite the labels shown in it.
 */
package com.mivatro.mod_statistic.widget

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.KeyboardUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.normal.CockpitSelectParams
import com.mivatro.lib_common.bean.normal.FunnelData
import com.mivatro.lib_common.bean.normal.StatisticScreenBean
import com.mivatro.lib_common.bean.response.mod_statistic.AgentSaleRankResponse
import com.mivatro.lib_common.bean.response.mod_statistic.EstateSaleRankResponse
import com.mivatro.lib_common.bean.response.mod_statistic.OrderCockpitResponse
import com.mivatro.lib_common.bean.response.mod_statistic.StoreSaleRankResponse
import com.mivatro.lib_common.bean.response.mod_statistic.WaiterSaleRankResponse
import com.mivatro.lib_common.customview.dialog.SinglePickerDialog
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration
import com.mivatro.lib_common.helper.UserPermissionStore
import com.mivatro.lib_common.utils.ImageLoader
import com.mivatro.mod_statistic.R
import com.mivatro.mod_statistic.adapter.OrderCockpitAdapter
import com.mivatro.mod_statistic.adapter.StatisticScreenAdapter
import com.mivatro.mod_statistic.viewmodel.OrderCockpitViewModel

import jie.com.funnellib.HalfWidthCallback

import kotlinx.android.synthetic.main.statistic_order_cockpit_activity.*

@Route(path = "/mod_statistic_library/OrderCockpitActivity")
class OrderCockpitActivity : BaseMvvmActivity<OrderCockpitViewModel>() {

    // Filter-row adapter, created in setupScreenFilters. The picker callback and
    // handleScreenResult use it to update the label each item shows, so it is null until that
    // setup has run.
    private var screenAdapter: StatisticScreenAdapter? = null

    // Last OK result from the time screen, kept so the next visit to that screen can open with the
    // previous choice selected.
    private var lastIntent: Intent? = null

    override fun setLayoutId(): Int {
        return R.layout.statistic_order_cockpit_activity
    }

    override fun initView(savedInstanceState: Bundle?) {
        btnBack.text = "订单"

        rvOrderList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvOrderList.addItemDecoration(SpaceItemDecoration(2, 10f))
    }

    override fun initEvent() {
        setOnClickListener(btnBack)
        // Load-more calls loadPage without the true flag that every filter change passes; the
        // order observer then appends or replaces rows based on current_page.
        refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                viewModel?.loadPage()
            }
        })

        etSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                var consumed = false

                // Only the keyboard search action is consumed; any other action returns false so
                // the default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(v!!)
                    etSearch.clearFocus()

                    // Hides the keyboard, stores the current text as the "search" parameter and
                    // reloads with the true flag.
                    viewModel?.updateParams("search" to getText(etSearch))
                    viewModel?.loadPage(true)
                    consumed = true
                }

                return consumed
            }

        })

        etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The clear button shows only while the box holds text; INVISIBLE rather than GONE
                // keeps its space in the layout.
                ibtnRemove.visibility = if (!TextUtils.isEmpty(s) && s!!.length > 0) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
            }
        })

        ibtnRemove.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Setting empty text also fires onTextChanged, which hides this button again
                // before the search parameter is cleared.
                etSearch.setText("")
                etSearch.clearFocus()

                viewModel?.updateParams("search" to "")
                viewModel?.loadPage(true)
            }

        })

        bindStatusFilters(cbReport, cbArrive, cbComplete, cbNetsign)
    }

    // Every checkbox gets the same listener, and that listener rebuilds the whole "status" value
    // from all boxes, not just the one toggled. Codes follow the vararg order: with cbReport and
    // cbComplete checked the value is "0,60", and with none checked it is an empty string.
    private fun bindStatusFilters(vararg boxes: CheckBox) {
        for (item in boxes) {
            item.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                    val sb = java.lang.StringBuilder()

                    for (chk in boxes) {
                        if (chk.isChecked) {
                            if (sb.isNotEmpty()) sb.append(",")

                            when(chk.id) {
                                R.id.cbReport -> sb.append("0")
                                R.id.cbArrive -> sb.append("40")
                                R.id.cbComplete -> sb.append("60")
                                R.id.cbNetsign -> sb.append("70")
                            }
                        }
                    }

                    viewModel?.updateParams("status" to sb.toString())
                    viewModel?.loadPage(true)
                }

            })
        }
    }

    // Filters are built first so the scope id taken from the launch intent is already a parameter
    // when the first page is requested.
    override fun initData() {
        setupScreenFilters()

        viewModel?.loadPage(true)
    }

    override fun onSingleClick(v: View?) {
        when(v?.id) {
            R.id.btnBack -> finish()
        }
    }

    override fun dataObserver() {
        registerSubscriber("orderCockpitData", OrderCockpitResponse::class.java)
            .observe(this, Observer {
                // The content layout is made visible once the first response arrives.
                coordLayout.visibility = View.VISIBLE

                val orderList = it?.list
                val orderListSize = orderList?.size ?: 0

                // The count is of the outer groups in list, each holding its own inner orders, not
                // of individual orders. Nine or fewer groups end paging, for example 9 gives no
                // more data while 10 allows another load.
                if (orderListSize <= 9) {
                    refreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    refreshLayout.finishLoadMore()
                }


                // Each count is written twice, once in the summary row and once beside the funnel;
                // a null response sets the text to null.
                tvReportNum.text = it?.report_num
                tvReportChartNum.text = it?.report_num

                tvArriveNum.text = it?.arrive_num
                tvArriveChartNum.text = it?.arrive_num

                tvCompleteNum.text = it?.buy_num
                tvCompleteChartNum.text = it?.buy_num

                tvNetSignNum.text = it?.deal_num
                tvNetSignChartNum.text = it?.deal_num

                /*漏斗图*/
                val funnelData = ArrayList<FunnelData>()
                // Levels go to the chart in the order buy, deal, arrive, report, and any missing
                // count becomes an empty string.
                funnelData.add(FunnelData(R.color.blue2FA5DB, "认购", it?.buy_num ?: ""))
                funnelData.add(FunnelData(R.color.redF3726E, "成交", it?.deal_num ?: ""))
                funnelData.add(FunnelData(R.color.green80C269, "到访", it?.arrive_num ?: ""))
                funnelData.add(FunnelData(R.color.yellowF1AC49, "报备", it?.report_num ?: ""))

                funneView.setHasLabel(false)
                funneView.setChartData(funnelData, object : HalfWidthCallback {
                    override fun getHalfStrategy(level: Float, maxLevel: Int, curLevel: Int): Float {
                        // Each level's half width is the dp_25 dimension in pixels plus the level
                        // value from the library. If dp_25 resolves to 75px and level is 20, the
                        // result is 95.
                        return (resources.getDimension(R.dimen.dp_25) + level)
                    }

                })

                /*订单列表*/
                val allOrderList = ArrayList<OrderCockpitResponse.OrderList.ListData>()
                // The nested groups are flattened into one list of orders for the adapter.
                val rspOrderList = orderList ?: arrayListOf()

                for (item in rspOrderList) {
                    allOrderList.addAll(item.list)
                }

                // The adapter is created and bound only on the first response. Later responses
                // replace the rows when current_page is 1 and append them otherwise, so a null
                // response appends an empty list.
                if (rvOrderList.adapter == null) {
                    val orderAdapter = OrderCockpitAdapter(allOrderList)
                    orderAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                        override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                            // The tapped row's id is read from the adapter's current data by
                            // position and passed as "orderId" to the order details route.
                            ARouter.getInstance()
                                .build("/mod_order/TeamOrderDetailsActivity")
                                .withString("orderId", orderAdapter.data[position].id)
                                .navigation()
                        }

                    })
                    // The empty view, with its icon and message, appears while the adapter holds
                    // no orders.
                    val emptyView = layoutInflater.inflate(R.layout.statistic_empty_view, null)
                    ImageLoader.loadImage(this@OrderCockpitActivity, R.mipmap.statistic_order_empty_icon, emptyView.findViewById(R.id.imgEmptyView))
                    emptyView.findViewById<TextView>(R.id.tvEmptyView).text = "暂无订单数据哦~"
                    orderAdapter.setEmptyView(emptyView)
                    orderAdapter.bindToRecyclerView(rvOrderList)
                } else {
                    val adapter = rvOrderList.adapter as OrderCockpitAdapter
                    if (it != null && it.current_page == 1) {
                        adapter.setNewData(allOrderList)
                    } else {
                        adapter.addData(allOrderList)
                    }
                }
            })

        // Each selection payload opens a single-choice picker. A leading no-limit entry comes
        // before the names in selectData, and the pick is written to the parameter named by
        // reqKey.
        registerSubscriber("cockpitSelect", CockpitSelectParams::class.java)
            .observe(this, Observer {
                if (it != null) {
                    val list = mutableListOf<String>("不限")
                    val data = it?.selectData
                    for (item in data ?: emptyList()) {
                        list.add(item.name)
                    }

                    val dialog = SinglePickerDialog(this)
                    dialog.data = list
                    dialog.title = "请选择筛选条件"
                    dialog.onSinglePickListener = object : SinglePickerDialog.OnSinglePickListener {
                        override fun onPick(host: BaseDialog, value: String?, position: Int) {
                            host.dismiss()
                            var showValue = "不限"

                            if(position == 0) {
                                // The no-limit entry clears the parameter rather than removing it.
                                viewModel?.updateParams(it.reqKey to "")
                            } else {
                                // Positions are shifted by one to skip the leading entry, so
                                // position 3 maps to selectData[2]; a missing entry sends an empty
                                // id.
                                val postId = it?.selectData?.get(position - 1)?.id ?: ""

                                viewModel?.updateParams(it.reqKey to postId)
                                showValue = it.selectData?.get(position- 1)?.name ?: ""
                            }

                            // 更新数据
                            screenAdapter?.setContentByIconRes(it.screenIconRes, showValue)
                            // The row's label is updated from screenIconRes before the reload, so
                            // the shown value follows the new filter.
                            viewModel?.loadPage(true)
                        }

                    }
                    dialog.show()
                }
            })
    }

    // The "rangeBean" extra from the caller sets the starting scope. Its runtime type picks the
    // key: estate gives project_id, store gives squadron_id, and waiter or agent gives user_id.
    // Any other value or a missing extra adds no parameter, and the chosen name becomes that
    // filter's initial label.
    private fun setupScreenFilters() {
        val intent = intent
        val rangeBean = intent.getSerializableExtra("rangeBean")

        var estateBean: EstateSaleRankResponse.Order? = null
        var storeBean: StoreSaleRankResponse.Order? = null
        var waiterBean: WaiterSaleRankResponse.Order? = null
        var agentBean: AgentSaleRankResponse.Order? = null

        when (rangeBean) {
            is EstateSaleRankResponse.Order -> { // 楼盘
                estateBean = rangeBean
                viewModel?.updateParams("project_id" to estateBean.id)
            }

            is StoreSaleRankResponse.Order -> { // 门店
                storeBean = rangeBean
                viewModel?.updateParams("squadron_id" to storeBean.id)
            }

            is WaiterSaleRankResponse.Order -> { // 小二
                waiterBean = rangeBean
                viewModel?.updateParams("user_id" to waiterBean.id)
            }

            is AgentSaleRankResponse.Order -> { // 经纪人
                agentBean = rangeBean
                viewModel?.updateParams("user_id" to agentBean.id)
            }
        }

        // Time and estate are always the first two items, and handleScreenResult relies on time
        // being index 0. Role checks run in order and only the first match adds its items.
        val items = arrayListOf<StatisticScreenBean>()
        items.add(StatisticScreenBean(R.mipmap.statistic_screen_time, "日期范围", "本月"))
        items.add(StatisticScreenBean(R.mipmap.statistic_screen_estate, "楼盘筛选", estateBean?.name ?: ""))

        if (UserPermissionStore.isAlliance()) {
            items.add(StatisticScreenBean(R.mipmap.statistic_screen_waiter, "小二筛选",waiterBean?.name ?: ""))
            items.add(StatisticScreenBean(R.mipmap.statistic_screen_store, "门店筛选",storeBean?.name ?: ""))
        } else if (UserPermissionStore.isSquadron()) {
            items.add(StatisticScreenBean(R.mipmap.statistic_screen_range, "经纪人筛选",agentBean?.name ?: ""))
        } else if (UserPermissionStore.isKoji()) {
            items.add(StatisticScreenBean(R.mipmap.statistic_screen_store, "门店筛选",storeBean?.name ?: ""))
        }

        // The span count equals the item count, so all two to four filters sit on one row.
        rvScreen.layoutManager = GridLayoutManager(this, items.size)
        screenAdapter = StatisticScreenAdapter(items)
        screenAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                // Clicks are dispatched by icon resource, not position, because the item positions
                // differ per role.
                val rangeIcon = screenAdapter?.data?.get(position)?.iconRes

                when(rangeIcon) {
                    R.mipmap.statistic_screen_time -> { // 时间范围
                        val postcard = ARouter.getInstance()
                            .build("/mod_statistic_library/ScreenTimeActivity")

                        // When the stored view id is -1, the previous time text is sent back;
                        // otherwise an empty string is sent. The first visit preselects
                        // tvThisMonth.
                        if (lastIntent != null) {
                            val isViewIdInvalid = lastIntent?.getIntExtra("statisticViewId", -1) == -1
                            postcard.withInt("statisticViewId", lastIntent?.getIntExtra("statisticViewId", -1) ?: -1)
                                .withString("statisticTime", if(isViewIdInvalid)  lastIntent?.getStringExtra("statisticTime") else "")
                        } else {
                            postcard.withInt("statisticViewId", R.id.tvThisMonth)
                        }

                        // Request code 100 must match the branch in onActivityResult, or the
                        // picked range is ignored.
                        postcard.navigation(this@OrderCockpitActivity, 100)
                    }

                    R.mipmap.statistic_screen_estate -> { // 楼盘筛选
                        // The project, waiter, agent and store loaders here lead to a
                        // "cockpitSelect" payload, which dataObserver shows as a picker.
                        viewModel?.loadProjectSelect()
                    }

                    R.mipmap.statistic_screen_waiter -> { // 小二筛选
                        viewModel?.loadWaiterSelect()
                    }

                    R.mipmap.statistic_screen_range -> { // 经纪人筛选
                        viewModel?.loadAgentSelect()
                    }

                    R.mipmap.statistic_screen_store -> { // 门店筛选
                        viewModel?.loadStoreSelect()
                    }
                }
            }

        })
        rvScreen.adapter = screenAdapter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only OK results with data are handled, so a cancelled time screen leaves the current
        // range unchanged.
        if (data != null && resultCode == Activity.RESULT_OK) {
            when(requestCode) {
                100 -> handleScreenResult(data)
            }
        }
    }

    private fun handleScreenResult(resultIntent: Intent?) {
        if (resultIntent == null) {
            // With no result intent, both time bounds are cleared and the first page is reloaded.
            viewModel?.updateParams("start_time" to "", "end_time" to "")
            viewModel?.loadPage(true)
        } else {
            lastIntent = resultIntent

            // Index 0 is the time item, so its label becomes the returned "statisticTime" text.
            val allData = screenAdapter?.data?.get(0)
            allData?.content = resultIntent.getStringExtra("statisticTime") ?: ""
            screenAdapter?.notifyItemChanged(0)

            val statisticTimeMill = resultIntent.getStringExtra("statisticTimeMill") ?: ""

            // An empty range value clears both bounds, so the next request carries no time limit.
            if (TextUtils.isEmpty(statisticTimeMill)) {
                viewModel?.updateParams("start_time" to "", "end_time" to "")
                viewModel?.loadPage(true)
            } else {
                // The value is split on "-". For example "100-200" gives start_time "100" and
                // end_time "200", and any further pieces are ignored.
                val timeRange = statisticTimeMill.split("-")

                viewModel?.updateParams(
                    "start_time" to timeRange[0],
                    "end_time" to timeRange[1]
                )
                viewModel?.loadPage(true)
            }
        }
    }
}
