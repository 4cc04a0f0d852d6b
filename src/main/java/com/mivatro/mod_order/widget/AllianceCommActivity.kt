/*
 * Shows commission entries grouped by project in one list, with each group header followed by its
 * order rows, or a single placeholder row when nothing is loaded. Pulling to refresh clears the
 * rows and asks the view model to load. The "orderAllianceCommissionList" event ends the refresh,
 * rebuilds the adapter and fills the rows. Checking a header or a row recomputes the selected
 * count and the total. Next step passes the checked order ids of the first group that has any
 * checked rows to the confirm screen.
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
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.response.mod_order.AllianceCommListResponse
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration
import com.mivatro.lib_common.utils.CloneUtils2
import com.mivatro.lib_common.utils.PreciseMath
import com.mivatro.mod_order.R
import com.mivatro.mod_order.adapter.AllianceCommContentBinder
import com.mivatro.mod_order.adapter.AllianceCommTitleBinder
import com.mivatro.mod_order.adapter.OrderEmptyBinder
import com.mivatro.mod_order.viewmodel.AllianceCommViewModel
import java.text.DecimalFormat
import kotlinx.android.synthetic.main.order_alliance_commission_activity.*
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

/**
 * 提成结佣页面
 */
@Route(path = "/mod_order/AllianceCommActivity")
class AllianceCommActivity : BaseMvvmActivity<AllianceCommViewModel>() {

    /**
     * Flat list the adapter shows: group headers, their order rows, or one empty-string
     * placeholder; this same instance is handed to each new adapter.
     */
    private val items = Items()
    private var adapter: MultiTypeAdapter? = null
    /**
     * The last loaded groups, kept so getSelectedResponse can read check states after binding;
     * null until the first list arrives.
     */
    private var commissionList: MutableList<AllianceCommListResponse>? = null

    override fun setLayoutId(): Int {
        return R.layout.order_alliance_commission_activity
    }

    override fun initView(savedInstanceState: Bundle?) {
        btnBack.text = "提成结佣"
        val layoutManager = LinearLayoutManager(this@AllianceCommActivity, LinearLayoutManager.VERTICAL, false)
        rvOrderList.layoutManager = layoutManager
        rvOrderList.addItemDecoration(SpaceItemDecoration(2, 5f))
        disableItemAnimations(rvOrderList)
        setupAdapter()
    }

    override fun initEvent() {
        this.setOnClickListener(btnBack, btnNextStep, tvHistory)
        // Clearing first empties the screen at once; the event observer refills the list when the
        // load answers.
        refreshLayout.setOnRefreshListener {
            items.clear()
            adapter?.notifyDataSetChanged()
            viewModel?.loadCommissionList()
        }
    }

    override fun initData() {
        // Starting a refresh runs the listener above, which performs the first load.
        refreshLayout.autoRefresh()
    }

    override fun onSingleClick(v: View?) {
        when (v?.id) {
            R.id.btnBack -> finish()
            R.id.tvHistory -> {
                ARouter.getInstance().build("/mod_order/AllianceCommHistoryActivity").navigation()
            }
            R.id.btnNextStep -> {
                val responses = getSelectedResponse()
                // Null means no row is checked in any group.
                if (responses == null) {
                    ToastUtils.showShort("请选择结佣订单")
                    return
                }
                // Only the first group with checked rows is sent, as comma-separated push_money_id
                // values.
                ARouter.getInstance().build("/mod_order/AllianceCommConfirmActivity").withString("commissionIds", joinPushMoneyIds(responses.list)).navigation()
            }
        }
    }

    /**
     * Joins ids with commas and no trailing comma: ids 7 and 9 give "7,9", and an empty list gives
     * an empty string.
     */
    private fun joinPushMoneyIds(list: List<AllianceCommListResponse.DataBean>): String {

        val builder = StringBuilder()
        list.forEach {
            if(builder.isNotEmpty()){
                builder.append(",")
            }
            builder.append(it.push_money_id)
        }

        return builder.toString()
    }

    override fun dataObserver() {
        registerSubscriber("orderAllianceCommissionList", MutableList::class.java).observe(this, Observer {
            // The refresh is ended for every event, including one whose value is not a list.
            refreshLayout.finishRefresh()
            (it as? MutableList<AllianceCommListResponse>)?.run {
                // After a list arrives, pull-to-refresh is disabled, and a fresh adapter is
                // attached before the rows are added.
                refreshLayout.setEnableRefresh(false)
                setupAdapter()
                bindCommissionList(this)
            }

            // OrderEmptyBinder handles the empty string, so an empty or non-list result shows a
            // placeholder row instead of a blank list.
            if (items.isEmpty()) {
                items.add("")
            }
            adapter?.items = items
            adapter?.notifyDataSetChanged()
        })
    }

    /**
     * 提成结佣
     */
    private fun bindCommissionList(list: MutableList<AllianceCommListResponse>) {
        commissionList = list

        list.forEach {
            items.add(it)
            // Index of the header just added; each child row records it together with the group's
            // project id. For example, groups of 2 and 1 rows put their headers at 0 and 3.
            val parentPosition = items.size - 1
            it.list.forEach { bank ->
                bank.parentPosition = parentPosition
                bank.project_id = it.project_id
                items.add(bank)
            }
        }
    }

    private fun setupAdapter() {
        adapter = MultiTypeAdapter()
        // Checking a header or a row both recompute the totals from the whole item list.
        adapter?.register(AllianceCommListResponse::class.java, AllianceCommTitleBinder(object : AllianceCommTitleBinder.OnItemCheckListener {
            override fun onItemChecked(adapterPosition: Int) {
                updateTotals()
            }
        }))
        adapter?.register(AllianceCommListResponse.DataBean::class.java, AllianceCommContentBinder(object : AllianceCommContentBinder.OnItemCheckListener {
            override fun onItemChecked(adapterPosition: Int) {
                updateTotals()
            }

            // This callback opens the order detail screen for the row; the type check skips
            // positions that hold a header or the placeholder.
            override fun onItemUnchecked(adapterPosition: Int) {
                if (items[adapterPosition] is AllianceCommListResponse.DataBean) {
                    val bean = items[adapterPosition] as AllianceCommListResponse.DataBean
                    ARouter.getInstance()
                        .build("/mod_order/TeamOrderDetailsActivity")
                        .withString("orderId", bean.order_id)
                        .navigation()
                }
            }
        }))
        adapter?.register(String::class.java, OrderEmptyBinder())
        rvOrderList.adapter = adapter
    }

    private fun getSelectedResponse(): AllianceCommListResponse? {
        // Works on a deep copy, so removing unchecked rows leaves the bound list and
        // commissionList unchanged.
        val clone = CloneUtils2.deepCopy<AllianceCommListResponse>(commissionList ?: mutableListOf<AllianceCommListResponse>())
        val responses = clone ?: mutableListOf()
        val iterator = responses.iterator()
        while (iterator.hasNext()) {
            val response = iterator.next()
            val datas = response.list as MutableList<AllianceCommListResponse.DataBean>

            val dataIterator = datas.iterator()
            while (dataIterator.hasNext()) {
                val data = dataIterator.next()
                if (!data.isSelect) {
                    dataIterator.remove()
                }
            }
            // Groups left with no checked rows are dropped. For example, if group A has none
            // checked and group B has one, a copy of B holding only that row is returned.
            if (datas.isEmpty()) {
                iterator.remove()
            }
        }

        if (responses.size == 0) {
            return null
        } else {
            return responses[0]
        }
    }

    private fun disableItemAnimations(recyclerView: RecyclerView?) {
        recyclerView?.let {
            recyclerView
                    .itemAnimator?.addDuration = 0L
            recyclerView
                    .itemAnimator?.changeDuration = 0L
            recyclerView
                    .itemAnimator?.moveDuration = 0L
            recyclerView
                    .itemAnimator?.removeDuration = 0L
            (recyclerView
                    .itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
    }

    /**
     * <p>
     * 更新合计
     */
    private fun updateTotals() {
        // Only order rows count, and headers add nothing. Amounts are summed with
        // PreciseMath.addFloat rather than plain float addition.
        var totalMoney = 0f
        var selectedOrderCount = 0
        for (item in items) {
            if (item is AllianceCommListResponse.DataBean) {
                if (item.isSelect) {
                    selectedOrderCount++
                    totalMoney = PreciseMath.addFloat(totalMoney, item.commission_money)
                }
            }
        }

        val countText: String = "已选" + selectedOrderCount + "单，合计:"
        tvOrderCount.text = countText
        // A zero total shows as "￥0", not "￥0.00". Rows of 12.5 and 3 give "￥15.50".
        tvTotalMoney.text = if (totalMoney == 0f) "￥0" else "￥" + formatMoney(totalMoney)
    }

    private fun formatMoney(money: Float): String {
        return if (money != 0f) {
            // The pattern keeps two decimals and a leading zero: 1234.5 gives "1234.50", 0.5
            // gives "0.50".
            DecimalFormat("#######0.00").format(money.toDouble())
        } else {
            "0.00"
        }
    }
}
