/*
 * Lists commission orders grouped by project so the user can pick orders for a batch settlement.
 * Each loaded list is flattened into the shared items list: a title row per project, followed by
 * its order rows. That list backs a MultiTypeAdapter whose binders handle titles, orders and an
 * empty placeholder. Check changes recompute the totals over all items. The next-step button sends
 * the selected commission ids of one project to the confirmation screen.
 */
package com.mivatro.mod_order.widget

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.response.mod_order.CommissionListResponse
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration
import com.mivatro.lib_common.utils.CloneUtils2
import com.mivatro.lib_common.utils.PreciseMath
import com.mivatro.mod_order.R
import com.mivatro.mod_order.adapter.JumpCommContentBinder
import com.mivatro.mod_order.adapter.JumpCommTitleBinder
import com.mivatro.mod_order.adapter.OrderEmptyBinder
import com.mivatro.mod_order.viewmodel.JumpCommissionViewModel
import java.text.DecimalFormat
import kotlinx.android.synthetic.main.order_jump_commission_activity.*
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

/**
 * 描述：跳点结佣列表
 */
@Route(path = "/mod_order/JumpCommissionActivity")
class JumpCommissionActivity : BaseMvvmActivity<JumpCommissionViewModel>() {

    override fun setLayoutId(): Int = R.layout.order_jump_commission_activity

    override fun initView(savedInstanceState: Bundle?) {
        btnBack.text = "批量跳点结佣"
        rvOrderList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvOrderList.addItemDecoration(SpaceItemDecoration(2, 5f))
        // With every animation duration set to zero and change animations off, rows update in
        // place without animating.
        disableItemAnimations(rvOrderList)
        // An adapter is attached before any data arrives; dataObserver builds a fresh one again
        // for each non-null list.
        setupAdapter()
    }

    override fun initEvent() {
        setOnClickListener(btnBack, btnNextStep, tvHistory)
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                items.clear()
                adapter?.notifyDataSetChanged()
                viewModel?.loadList()
            }
        })
    }

    override fun initData() {
        refreshLayout.autoRefresh()
    }

    override fun onSingleClick(v: View?) {
        when (v?.id) {
            R.id.btnBack -> finish()
            R.id.btnNextStep -> {
                // Only one project's selection is sent: if orders are checked in two projects, the
                // confirmation screen gets the ids of the earlier project alone.
                val response = getSelectedResponse()
                if (response == null) {
                    ToastUtils.showShort("请选择结佣订单")
                } else {
                    ARouter.getInstance()
                        .build("/mod_order/JumpCommissionConfirmActivity")
                        .withString("commissionIds", joinCommissionIds(response.list))
                        .navigation()
                }
            }
            R.id.tvHistory -> {
                ARouter.getInstance().build("/mod_order/JumpCommHistoryActivity").navigation()
            }
        }
    }

    private fun joinCommissionIds(list: List<CommissionListResponse.DataBean>): String {
        val idsBuilder = StringBuilder()
        list.forEach {
            // The separator is added only before the second and later ids, so commission_id values
            // 12 and 15 become "12,15" with no trailing comma.
            if (idsBuilder.isNotEmpty()) idsBuilder.append(",")
            idsBuilder.append(it.commission_id)
        }
        return idsBuilder.toString()
    }

    override fun dataObserver() {
        registerSubscriber("orderCommissionList", List::class.java)
            .observe(this, Observer {response ->
                refreshLayout.finishRefresh()
                response?.let {
                    // After the first non-null list, pull-to-refresh stays off for the rest of
                    // this screen. The adapter is rebuilt before setCommissions appends rows to
                    // items.
                    refreshLayout.setEnableRefresh(false)
                    setupAdapter()
                    setCommissions(it)
                }
                // A list with no projects leaves items empty, so a single String item is added;
                // the adapter maps it to OrderEmptyBinder as the placeholder row.
                if (items.isEmpty()) items.add("")
                adapter?.items = items
                adapter?.notifyDataSetChanged()
            })
    }

    private var commissions: List<CommissionListResponse> ?= null
    private fun setCommissions(it: List<*>?) {
        // The payload is cast unchecked. items holds the same DataBean objects as commissions, so
        // an isSelect change on a row is also seen by getSelectedResponse.
        commissions = it as List<CommissionListResponse>
        commissions!!.forEach {item ->
            items.add(item)

            // children remember the index of their title row
            val position = items.size - 1
            // Example: a project with three orders lands at index 0, with its orders at indexes 1
            // to 3, each with parentPosition 0; the next project's title takes index 4. Each child
            // also copies its project's project_id.
            item.list.forEach { child ->
                child.parentPosition = position
                child.project_id = item.project_id
                items.add(child)
            }
        }
    }

    private val items = Items()
    private var adapter: MultiTypeAdapter ?= null
    private fun setupAdapter() {
        adapter = MultiTypeAdapter()
        adapter?.register(CommissionListResponse::class.java, JumpCommTitleBinder(object : JumpCommTitleBinder.OnItemCheckListener {
            override fun onItemCheckChanged(position: Int) {
                updateTotals()
            }
        }))
        adapter?.register(CommissionListResponse.DataBean::class.java, JumpCommContentBinder(object : JumpCommContentBinder.OnItemCheckListener {
            override fun onItemClicked(position: Int) {
                // The position may point at a title row or the placeholder row, so only order rows
                // open the team order details screen.
                if (items[position] is CommissionListResponse.DataBean) {
                    val bean = items[position] as CommissionListResponse.DataBean
                    ARouter.getInstance()
                        .build("/mod_order/TeamOrderDetailsActivity")
                        .withString("orderId", bean.order_id)
                        .navigation()
                }
            }

            override fun onItemCheckChanged(position: Int) {
                updateTotals()
            }
        }))
        adapter?.register(String::class.java, OrderEmptyBinder())
        rvOrderList.adapter = adapter
    }

    /**
     * Returns a copy of the first project that has selected orders, holding only those orders.
     */
    private fun getSelectedResponse(): CommissionListResponse? {
        // Pruning works on the result of CloneUtils2.deepCopy, not on commissions itself. A null
        // commissions list or a null copy gives an empty list, and so null.
        val list = CloneUtils2.deepCopy<CommissionListResponse>(commissions ?: arrayListOf<CommissionListResponse>())
            ?: arrayListOf()
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            val response = iterator.next()
            val child = response.list
            val removed = child.iterator()
            while (removed.hasNext()) {
                if (!removed.next().isSelect) {
                    removed.remove()
                }
            }
            // Example: with projects A (nothing checked), B (two of three checked) and C (one
            // checked), A is dropped, B keeps two orders and is returned, and C is never used.
            if (child.isEmpty()) {
                iterator.remove()
            }
        }
        return list.let {
            if (it.size == 0) null else it[0]
        }
    }

    private fun disableItemAnimations(recyclerView: RecyclerView?) {
        if (recyclerView != null) {
            recyclerView.itemAnimator?.addDuration = 0
            recyclerView.itemAnimator?.changeDuration = 0
            recyclerView.itemAnimator?.moveDuration = 0
            recyclerView.itemAnimator?.removeDuration = 0
            (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
    }

    /**
     * Counts every checked order across all projects, not just the one getSelectedResponse would
     * pick, and adds money through PreciseMath.addFloat.
     */
    private fun updateTotals() {
        var totalCount = 0
        var totalMoney = 0f
        items.forEach {
            if (it is CommissionListResponse.DataBean && it.isSelect) {
                totalCount++
                totalMoney = PreciseMath.addFloat(totalMoney, it.commission_money)
            }
        }
        tvOrderCount.text = "已选${totalCount}单，合计:"
        // A zero total shows as ￥0; any other total shows two decimals, so 12.5 becomes ￥12.50.
        tvTotalMoney.text = "￥${if (totalMoney == 0f) "0" else formatMoney(totalMoney)}"
    }

    private fun formatMoney(totalMoney: Float): String {
        return if (totalMoney != 0f) {
            // The pattern keeps at least one integer digit and exactly two decimals, so 0.5
            // formats as 0.50.
            val decimalFormat = DecimalFormat( "#######0.00")
            decimalFormat.format(totalMoney)
        } else {
            "0.00"
        }
    }
}
