/*
 * Lets the user tick commission entries, grouped under title rows, and go on to a confirmation
 * screen. autoRefresh triggers onRefresh, which clears items and calls loadCommissionList. The
 * list arrives through the "orderCommissionList" subscriber, where a new MultiTypeAdapter is
 * built, the groups are flattened into title and entry rows, and pull-to-refresh is switched off.
 * Checkbox callbacks from the binders recompute the selected count and total by scanning items.
 * "Next step" copies commissionList, strips the entries whose isSelect is false, and passes the
 * remaining entries' ids on as one comma-joined string.
 */
package com.mivatro.mod_order.widget

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ToastUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.response.mod_order.CommissionListResponse
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration
import com.mivatro.lib_common.utils.CloneUtils2
import com.mivatro.lib_common.utils.PreciseMath
import com.mivatro.mod_order.R
import com.mivatro.mod_order.adapter.BatchCommContentBinder
import com.mivatro.mod_order.adapter.BatchCommTitleBinder
import com.mivatro.mod_order.adapter.OrderEmptyBinder
import com.mivatro.mod_order.viewmodel.BatchCommissionViewModel

import java.text.DecimalFormat

import kotlinx.android.synthetic.main.order_batch_commission_activity.*

import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

/**
 * @desc 批量结佣
 */
@Route(path = "/mod_order/BatchCommissionActivity")
class BatchCommissionActivity : BaseMvvmActivity<BatchCommissionViewModel>() {

    /**
     * Flat row list that the adapter displays. It holds group titles (CommissionListResponse),
     * each followed by its DataBean entries, or a single "" that OrderEmptyBinder draws when there
     * is nothing to show.
     */
    private val items = Items()
    private var adapter : MultiTypeAdapter? = null

    /**
     * Holds the same group and entry objects that were added to items, so isSelect flags changed
     * through the rows are visible here when getSelectedResponse copies it.
     */
    private var commissionList: List<CommissionListResponse>? = null

    override fun setLayoutId(): Int {
        return R.layout.order_batch_commission_activity
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<Button>(R.id.btnBack).text = getString(R.string.order_light_comm)
        rvOrderList.layoutManager = LinearLayoutManager(this, OrientationHelper.VERTICAL, false)
        rvOrderList.addItemDecoration(SpaceItemDecoration(2, 5f))

        disableItemAnimations(rvOrderList)
        // Gives the list an adapter before the first response arrives; dataObserver replaces it
        // with a new one.
        setupAdapter()
    }

    override fun initEvent() {

        val views = arrayOf<View>(
                findViewById(R.id.btnBack),
                findViewById(R.id.btnNextStep),
                findViewById(R.id.tvHistory)
        )
        setOnClickListener(*views)

        refreshLayout.setOnRefreshListener(object : OnRefreshListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Clears items before reloading because populateItems only appends and never
                // clears.
                items.clear()
                adapter?.notifyDataSetChanged()
                viewModel?.loadCommissionList()
            }
        })
    }

    override fun initData() {
        refreshLayout.autoRefresh()
    }

    override fun onSingleClick(v: View?) {
        when (v?.id) {
            R.id.btnBack -> {
                finish()
            }
            R.id.btnNextStep -> {
                val response = getSelectedResponse()
                if (response == null) {
                    ToastUtils.showShort("请选择结佣订单")
                } else {
                    ARouter.getInstance()
                            .build("/mod_order/BatchCommissionComfirmActivity")
                            .withString("commissionIds", joinIds(response.list))
                            .navigation()
                }

            }
            R.id.tvHistory -> {
                ARouter.getInstance()
                        .build("/mod_order/BatchCommHistoryActivity")
                        .navigation()
            }
        }

    }

    /**
     * Puts a comma only between ids, so entries 12, 15 and 18 give "12,15,18"; an empty list gives
     * "".
     */
    private fun joinIds(list : List<CommissionListResponse.DataBean>) : String {
        val sb = StringBuilder()
        list.forEach { bean ->
            if (sb.isNotEmpty()) {
                sb.append(",")
            }
            sb.append(bean.commission_id)
        }
        return sb.toString()
    }

    override fun dataObserver() {
        registerSubscriber("orderCommissionList", List::class.java).observe(this, object : Observer<List<*>>{
            override fun onChanged(list: List<*>?) {

                refreshLayout.finishRefresh()
                if (list != null) {
                    // After a non-null list arrives, pull-to-refresh is disabled, so the list
                    // loads once per screen.
                    refreshLayout.setEnableRefresh(false)
                    setupAdapter()
                    populateItems(list as List<CommissionListResponse>)
                }

                // When there are no groups, including after a null emission, the "" placeholder
                // makes OrderEmptyBinder draw the empty row.
                if (items.isEmpty()) {
                    items.add("")
                }

                // The new adapter from setupAdapter is given the shared items before it is
                // notified.
                adapter?.items = items
                adapter?.notifyDataSetChanged()
            }
        })
    }

    private fun populateItems(list : List<CommissionListResponse>) {
        commissionList = list

        // each group title is followed by its entries, which remember the title's position
        list.forEach { item ->
            items.add(item)
            // Index of the title just added. For example, if an earlier title and its two entries
            // fill rows 0–2, this title lands at 3 and its entries get parentPosition 3.
            val index = items.size -1
            item.list.forEach { bean ->
                bean.parentPosition = index
                // Each entry carries its group's project_id.
                bean.project_id = item.project_id
                items.add(bean)
            }
        }

    }

    private fun setupAdapter() {
        this.adapter = MultiTypeAdapter()
        adapter?.register(CommissionListResponse::class.java, BatchCommTitleBinder(object : BatchCommTitleBinder.OnTitleCheckListener{
            override fun onItemChecked(position: Int) {
                updateTotals()
            }
        }))

        adapter?.register(CommissionListResponse.DataBean::class.java, BatchCommContentBinder(object : BatchCommContentBinder.OnContentCheckListener{
            // The binder's onItemUnchecked callback opens the team order details for that row and
            // does not recompute totals.
            override fun onItemUnchecked(position: Int) {
                // position indexes items, so the type check skips title rows and the placeholder.
                val item = items[position]
                if (item is CommissionListResponse.DataBean) {
                    val orderId = item.order_id
                    ARouter.getInstance()
                            .build("/mod_order/TeamOrderDetailsActivity")
                            .withString("orderId", orderId)
                            .navigation()
                }
            }

            override fun onItemChecked(position: Int) {
                updateTotals()
            }

        }))

        adapter?.register(String::class.java, OrderEmptyBinder())
        rvOrderList.adapter = adapter
    }

    private fun getSelectedResponse(): CommissionListResponse? {
        // work on a copy so the displayed data keeps its unselected entries
        val list = CloneUtils2.deepCopy<CommissionListResponse>(commissionList ?: mutableListOf<CommissionListResponse>())

        val listIterator = list?.listIterator()
        while (listIterator?.hasNext() == true) {
            val next = listIterator.next()
            val childList = next?.list

            val childIterator = childList?.listIterator()
            while (childIterator?.hasNext() == true) {
                val data = childIterator.next()

                // Removing an entry from the copy leaves the displayed entry in place.
                if (data.isSelect.not()) {
                    childIterator.remove()
                }

            }

            // A group with no selected entries, or with a null list, is dropped from the copy.
            if (childList.isNullOrEmpty()) {
                listIterator.remove()
            }

        }


        // null means no entry is selected in any group.
        return if (list.isNullOrEmpty()) {
            null
        } else {
            list[0]
        }

    }

    /**
     * Zero durations and no change animations make ticked rows redraw in place.
     */
    private fun disableItemAnimations(recyclerView: RecyclerView?) {
        recyclerView ?: return
        recyclerView.itemAnimator?.addDuration = 0
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.itemAnimator?.moveDuration = 0
        recyclerView.itemAnimator?.removeDuration = 0
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    private fun updateTotals() {
        var money = 0F
        var count = 0

        // Counts selected entries across all groups, while next step sends only the first group's
        // entries.
        items.forEach { item ->
            if (item is CommissionListResponse.DataBean && item.isSelect) {
                count ++
                money = PreciseMath.addFloat(money, item.commission_money)
            }
        }

        findViewById<TextView>(R.id.tvOrderCount).text = "已选$count"+"单，合计:"
        // Zero shows "￥0" without decimals; any other sum goes through formatMoney, so 12.5 shows
        // "￥12.50".
        findViewById<TextView>(R.id.tvTotalMoney).text = if (money == 0F) {
            "￥${0}"
        } else {
            "￥${formatMoney(money)}"
        }

    }

    private fun formatMoney(value : Float) : String {
        // updateTotals handles zero before calling this, so calls from there always take the
        // formatting branch.
        return if (value != 0F) {
            // Always two decimals, with no grouping separators. For example, 1234.5 gives
            // "1234.50" and 0.5 gives "0.50". Rounding uses
            // DecimalFormat's default HALF_EVEN.
            val decimalFormat = DecimalFormat("#######0.00")
            decimalFormat.format(value)
        } else {
            "0.00"
        }
    }
}
