/*
 * Shows a paged list of payment records with pull-to-refresh and load-more, optionally filtered by
 * a date range and an order number. A refresh clears the shared items list and asks the view model
 * for the first page, and load-more asks it for the next page. Each page arrives through the
 * "receviceRecordList" subscription, and onResponse appends it to items. Filters come from the
 * inline date pickers or from the custom query screen (request code 10010), and are pushed into
 * the view model before a refresh. The adapter is built on the first response and keeps the same
 * items list afterwards.
 */
package com.mivatro.mod_recevice.widget

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ToastUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.response.mod_recevice.ReceviceRecordResponse
import com.mivatro.lib_common.customview.dialog.TimePickerDialog
import com.mivatro.mod_recevice.R
import com.mivatro.mod_recevice.adapter.ReceviceEmpty
import com.mivatro.mod_recevice.adapter.ReceviceRecordContentBinder
import com.mivatro.mod_recevice.adapter.ReceviceRecordTitleBinder
import com.mivatro.mod_recevice.viewmodel.ReceviceRecordViewModel
import kotlinx.android.synthetic.main.recevice_record_activity.*
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

@Route(path = "/mod_recevice_library/ReceviceRecordActivity")
class ReceviceRecordActivity: BaseMvvmActivity<ReceviceRecordViewModel>() {

    /**
     * Stays null until the first response reaches setupAdapter, so notify calls made before then
     * do nothing.
     */
    private var adapter: MultiTypeAdapter? = null
    /**
     * Mixes three row types: a String empty marker, DataList headers and Item rows. The adapter
     * holds this same instance, so changing it and then notifying is how the screen updates.
     */
    private val items = Items()

    override fun setLayoutId(): Int {
        return R.layout.recevice_record_activity
    }

    override fun initView(savedInstanceState: Bundle?) {
        btnBack.text = "收款记录"
    }

    override fun initEvent() {
        setOnClickListener(btnBack, btnCustomQuery, llStartTime, llEndTime, btnQuery)
        refreshLayout.run {
            setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // false asks for the next page and keeps the rows already loaded.
                    viewModel?.loadReceviceRecords(false)
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // Clearing before the true load makes the first page replace the old rows
                    // instead of being appended to them.
                    items.clear()
                    adapter?.notifyDataSetChanged()
                    viewModel?.loadReceviceRecords(true)
                }

            })
        }
    }

    override fun initData() {
        // autoRefresh fires onRefresh, so the first load takes the same path as a manual pull.
        refreshLayout.autoRefresh()
    }

    override fun onSingleClick(v: View?) {
        when (v?.id) {
            R.id.btnBack -> {
                finish()
            }

            R.id.btnCustomQuery -> {
                // 10010 must match the request code that onActivityResult checks.
                ARouter.getInstance().build("/mod_recevice_library/ReceviceCustomQueryActivity")
                    .navigation(this, 10010)
            }

            R.id.llStartTime, R.id.llEndTime -> {
                // v cannot be null here, because its id matched one of these ids.
                showTimePicker(v!!)
            }

            R.id.btnQuery -> {
                applyQueryFilters()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 10010 && resultCode == Activity.RESULT_OK) {
            // Making rlCustomQuery visible also switches buildItems to the filtered layout with a
            // summary header.
            rlCustomQuery.visibility = View.VISIBLE
            tvStartTime.text = data?.getStringExtra("startTime")
            tvEndTime.text = data?.getStringExtra("endTime")
            etOrderNo.setText(data?.getStringExtra("orderNo"))
            applyQueryFilters()
        }
    }

    /**
     * All three params are set from the current field text, then a refresh reloads from page one
     * using them.
     */
    private fun applyQueryFilters() {
        viewModel?.putQueryParam("started_date", getText(tvStartTime))
        viewModel?.putQueryParam("ended_date", getText(tvEndTime))
        viewModel?.putQueryParam("order_no", getText(etOrderNo))
        refreshLayout.autoRefresh()
    }

    private fun showTimePicker(v: View) {
        TimePickerDialog(this)
            .run {
                showType = 2
                isUseOldTime = true
                title = "请选择时间"
                onTimePickerListener = object : TimePickerDialog.OnTimePickerListener {
                    override fun picker(baseDialog: BaseDialog, string: String) {
                        // Dates (yyyy-MM-dd) are compared as text; a rejected pick returns before dismiss,
                        // so the dialog stays open for another choice.
                        if (v.id == R.id.llStartTime) {
                            if (!isTextEmpty(this@ReceviceRecordActivity.tvEndTime)) {
                                // This text comparison orders dates correctly only while both
                                // values share the same fixed-width format.
                                if (getText(this@ReceviceRecordActivity.tvEndTime) < string) {
                                    ToastUtils.showShort("开始时间不能大于结束时间")
                                    return
                                }
                            }
                            this@ReceviceRecordActivity.tvStartTime.text = (string)
                        } else {
                            if (!isTextEmpty(this@ReceviceRecordActivity.tvStartTime)) {
                                if (getText(this@ReceviceRecordActivity.tvStartTime) > string) {
                                    ToastUtils.showShort("结束时间不能小于开始时间")
                                    return
                                }
                            }
                            this@ReceviceRecordActivity.tvEndTime.text = (string)
                        }

                        baseDialog.dismiss()
                    }
                }
                show()
            }
    }

    override fun dataObserver() {
        registerSubscriber("receviceRecordList", ReceviceRecordResponse::class.java)
            .observe(this, Observer {

                onResponse(it)

            })
    }

    private fun onResponse(response: ReceviceRecordResponse?) {
        refreshLayout.finishRefresh()
        // A page with fewer than 10 rows is treated as the last one, and a null list counts as 0.
        // With 7 rows, load-more is turned off. With exactly 10, it stays on, so a final full page
        // leads to one more request that returns an empty page.
        if ((response?.list?.size ?: 0) < 10) {
            refreshLayout.finishLoadMoreWithNoMoreData()
        } else {
            refreshLayout.finishLoadMore()
        }
        // Replacing a null list with an empty one keeps the list!! in buildItems from throwing.
        if (response?.list == null) {
            response?.list = arrayListOf()
        }
        // The "" entry is drawn by the ReceviceEmpty binder, so an empty first page shows the
        // empty view. An empty later page adds nothing.
        if (response?.list?.isEmpty() == true && response?.current_page == "1") {
            items.add("")
        }
        // The adapter not yet being set is used as the sign of the first response; later responses
        // only append and notify.
        if (rvData.adapter == null) {
            setupAdapter(response)
        } else {
            buildItems(response)
            adapter?.notifyDataSetChanged()
        }
    }

    private fun setupAdapter(response: ReceviceRecordResponse?) {
        rvData.visibility = View.VISIBLE
        rvData.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        adapter = MultiTypeAdapter().apply {
            register(String::class.java, ReceviceEmpty())
            register(
                ReceviceRecordResponse.DataList::class.java, ReceviceRecordTitleBinder()
            )
            register(
                ReceviceRecordResponse.DataList.Item::class.java, ReceviceRecordContentBinder(object : ReceviceRecordContentBinder.OnItemClickListener {
                    override fun onItemClick(position: Int) {
                        // position indexes the shared items list, which relies on the binder
                        // reporting adapter positions into that same list.
                        val item = items[position] as ReceviceRecordResponse.DataList.Item
                        ARouter.getInstance().build("/mod_wallet/IncomeDetailActivity")
                            .withString("paymentId", item.id)
                            .navigation()
                    }

                })
            )
        }
        rvData.adapter = adapter
        buildItems(response)
        adapter?.setItems(items)
        adapter?.notifyDataSetChanged()
    }

    private fun buildItems(response: ReceviceRecordResponse?) {
        response?.run {
            val list = list!!
            // In filtered mode, page 1 gets one DataList built from total_money and total,
            // followed by flat Item rows with no per-group headers. Otherwise each DataList header
            // comes directly before its own Items.
            if (rlCustomQuery.visibility == View.VISIBLE) {
                // Only page 1 adds the summary, so loading more pages does not repeat it.
                if (this.current_page == "1") items.add(
                    ReceviceRecordResponse.DataList(
                        this.total_money,
                        "",
                        arrayListOf(),
                        this.total,
                        ""
                    )
                )
                list.forEach {
                    it.items.forEach {
                        items.add(it)
                    }
                }
            } else {
                list.forEach {
                    items.add(it)
                    it.items.forEach {
                        items.add(it)
                    }
                }
            }
        }
    }

}
