/*
 * Shows alliance cash-out orders as group title rows, each followed by its orders, and lets the
 * user select orders one by one, by group or all at once. initData starts a refresh, and the
 * refresh listener asks the view model to load. The result comes back through the
 * "walletAllianceCashOut" subscriber, which builds the adapter and flattens the groups into items.
 * Check listeners and the select-all box call updateSelectionSummary, which recounts totals from
 * the isSelect flags. submitCashOut then sends the pruned groups from getSelectedOrders to the
 * confirmation screen.
 */
package com.mivatro.mod_wallet.widget

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ToastUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.response.mod_wallet.AllianceCashOutListResponse
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration
import com.mivatro.lib_common.utils.CloneUtils2
import com.mivatro.lib_common.utils.PreciseMath
import com.mivatro.mod_wallet.R
import com.mivatro.mod_wallet.adapter.AllianceCashOutOrderBinder
import com.mivatro.mod_wallet.adapter.AllianceCashOutTitleBinder
import com.mivatro.mod_wallet.adapter.EmptyViewBinder
import com.mivatro.mod_wallet.viewmodel.AllianceCashOutViewModel
import java.io.Serializable
import java.text.DecimalFormat
import kotlinx.android.synthetic.main.wallet_alliance_cash_out_activity.*
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

@Route(path = "/mod_wallet/AllianceCashOutActivity")
class AllianceCashOutActivity : BaseMvvmActivity<AllianceCashOutViewModel>() {

    /**
     * A new adapter is assigned each time a non-null result arrives.
     */
    private var adapter: MultiTypeAdapter? = null
    /**
     * Holds the same group objects that populateItems puts into items, so selection flags set
     * through items are the ones getSelectedOrders reads.
     */
    private var cashOutList : List<AllianceCashOutListResponse>? = null
    /**
     * Fee sum from the most recent updateSelectionSummary run; submitCashOut sends it rounded to
     * two decimals.
     */
    private var totalCharge = 0.00
    /**
     * Flat adapter list: each group row, then its orders; a single empty string when no group was
     * loaded, drawn by EmptyViewBinder.
     */
    private val items = Items()
    override fun setLayoutId(): Int = R.layout.wallet_alliance_cash_out_activity

    override fun initView(savedInstanceState: Bundle?) {
        btnBack.text = "可提现订单"
        rvOrderList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvOrderList.addItemDecoration(SpaceItemDecoration(2, 5f, true))
        disableItemAnimations(rvOrderList)
    }

    override fun initEvent() {
        setOnClickListener(*arrayOf(btnBack, btnNextStep, tvCashOutHistory))
        // Refreshing is the only load path; the subscriber disables refresh after the first
        // non-null result, so a later pull cannot start another load.
        refreshLayout.setOnRefreshListener(object : OnRefreshListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                cbSelectAll.isClickable = false //刷新的时候禁止全选按钮的点击回调
                viewModel?.loadCashOutList()
            }
        })
        cbSelectAll.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Copies the box's new state onto every group and order; the empty-string
                // placeholder matches neither type and is left alone.
                items.forEach {
                    if (it is AllianceCashOutListResponse){
                        it.isSelectAll = cbSelectAll.isChecked
                    }else if (it is AllianceCashOutListResponse.DataBean){
                        it.isSelect = cbSelectAll.isChecked
                    }
                }
                adapter?.notifyDataSetChanged()
                updateSelectionSummary()
            }
        })
    }

    override fun initData() {
        refreshLayout.autoRefresh()
    }

    /**
     * Handles the three views registered in initEvent.
     */
    override fun onSingleClick(v: View?) {
        when(v?.id){
            R.id.btnBack ->{
                finish()
            }

            R.id.btnNextStep ->{
                submitCashOut()
            }

            R.id.tvCashOutHistory ->{
                //历史提现记录
                ARouter.getInstance().build("/mod_wallet/AllianceCashOutHistoryActivity").navigation()
            }
        }
    }

    override fun dataObserver() {
        registerSubscriber("walletAllianceCashOut", List::class.java).observe(this, Observer<List<*>> {
            // Refresh ends and select-all becomes clickable even when the result is null; only
            // non-null data rebuilds the list.
            refreshLayout.finishRefresh()
            cbSelectAll.isClickable = true
            if (it != null){
                refreshLayout.setEnableRefresh(false)
                adapter = MultiTypeAdapter()
                adapter?.register(
                    AllianceCashOutListResponse::class.java,
                    AllianceCashOutTitleBinder(object :AllianceCashOutTitleBinder.TitleCheckListener{
                        override fun onCheckChanged(position: Int) {
                            updateSelectionSummary()
                        }
                    })
                )
                adapter?.register(
                    AllianceCashOutListResponse.DataBean::class.java,
                    AllianceCashOutOrderBinder(object : AllianceCashOutOrderBinder.OrderItemCheckListener{
                        override fun onItemClicked(position: Int) {
                            // position indexes items directly, which works because items is the
                            // list given to the adapter; non-order rows are ignored.
                            if (items[position] is AllianceCashOutListResponse.DataBean){
                                var orderId = (items[position] as AllianceCashOutListResponse.DataBean).order_id
                                ARouter.getInstance().build("/mod_order/OrderDetailsActivity").withString("orderId",orderId).navigation()
                            }
                        }

                        override fun onCheckChanged(position: Int) {
                            updateSelectionSummary()
                        }
                    })
                )
                adapter?.register(
                    String::class.java,
                    EmptyViewBinder()
                )

                val rv = rvOrderList
                rv.adapter = adapter
                populateItems(it)
                // Only true when the response held no groups; a group with no orders still adds
                // its title row.
                if (items.isEmpty() == true){
                    items.add("")
                }
                adapter?.items = items
                adapter?.notifyDataSetChanged()
            }
        })
    }

    private fun populateItems(data: List<*>?) {
        // Each element must be an AllianceCashOutListResponse. Example: groups of two and one
        // orders give [G0, o, o, G1, o]; the first two orders get parentPosition 0, the last gets
        // 3.
        cashOutList = data as List<AllianceCashOutListResponse>
        for (group in cashOutList!!) {
            items.add(group)
            val parentPosition = items.size - 1
            for (child in group.list) {
                child.parentPosition = parentPosition
                items.add(child)
            }
        }
    }

    /**
     *  关闭局部刷新时的动画
     */
    private fun disableItemAnimations(rv:RecyclerView?){
        if (rv != null) {
            rv.itemAnimator?.addDuration = 0
            rv.itemAnimator?.changeDuration = 0
            rv.itemAnimator?.moveDuration = 0
            rv.itemAnimator?.removeDuration = 0
            val animator = rv.itemAnimator as SimpleItemAnimator
            animator.supportsChangeAnimations = false
        }
    }

    /**
     * Walks items and uses only order rows. Group rows, placeholders and totals from earlier runs
     * are ignored, so the result depends only on the current isSelect flags.
     */
    private fun updateSelectionSummary() {
        var selectMoneySum = 0.00
        totalCharge = 0.00
        var checkStatus = true
        var selectCount = 0
        items.forEach{
            if (it is AllianceCashOutListResponse.DataBean){
                // Stays true only if every order is selected; with no orders at all it stays true,
                // so select-all ends up checked.
                checkStatus = if (checkStatus && it.isSelect){
                    true
                }else {
                    false
                }
                if(it.isSelect){
                    selectCount++
                    selectMoneySum = PreciseMath.addDouble(selectMoneySum,it.money)    //单笔订单的总金额
                    if (it.isUseCharge){ //计算使用信用额度的相关钱数
                        // ratio is the percentage of the full amount that money represents.
                        // Example: money 60, ratio 60, charge 5 gives fullMoney 100, creditMoney
                        // 40, chargeMoney 2; the sum becomes 60 + 38 = 98 and totalCharge 2.
                        val fullMoney = PreciseMath.divideDouble(it.money,PreciseMath.divideDouble(it.ratio,100.00))
                        val creditRatio = PreciseMath.subtractDouble(100.00,it.ratio)
                        val creditMoney = PreciseMath.divideDouble(PreciseMath.multiplyDouble(fullMoney,creditRatio),100.00) //信用额度
                        val chargeMoney = PreciseMath.divideDouble(PreciseMath.multiplyDouble(creditMoney,it.charge.toDouble()),100.00) //手续费
                      //计算总手续费
                        totalCharge = PreciseMath.addDouble(chargeMoney,totalCharge)
                        selectMoneySum = PreciseMath.addDouble(selectMoneySum,PreciseMath.subtractDouble(creditMoney,chargeMoney))
                    }
                }
            }
        }
        tvSelectTips.text = "已选${selectCount}单，合计:"
        // A zero sum shows "￥0"; any other sum shows two decimals, as in "￥98.00".
        tvTotalMoney.text = if(selectMoneySum == 0.00) "￥0" else "￥${formatMoney(selectMoneySum)}"
        // Setting isChecked directly does not fire the OnClickListener, so this does not trigger
        // the select-all loop.
        cbSelectAll.isChecked = checkStatus
    }

    //点击下一步
    private fun submitCashOut() {
        val selectOrders = getSelectedOrders()
        if(selectOrders.isEmpty()){
            ToastUtils.showShort("请选择订单")
        }else{
            // The total is passed as the displayed text, with its ￥ prefix. The fee is passed as a
            // plain two-decimal string.
            ARouter.getInstance().build("/mod_wallet/AllianceCashOutComfirmActivity")
                .withString("walletCashOutTotalMoney",tvTotalMoney.text.toString().trim())
                .withSerializable("walletCashOutList",selectOrders as Serializable)
                .withString("walletCashOutPoundage",formatMoney(PreciseMath.roundDouble(totalCharge,2)))
                .navigation()
        }
    }

    private fun getSelectedOrders(): MutableList<AllianceCashOutListResponse>{
        // The list from CloneUtils2.deepCopy is pruned in place. If it returns null, the result is
        // empty, and submitCashOut treats that as nothing selected.
        val selectList = CloneUtils2.deepCopy<AllianceCashOutListResponse>(cashOutList ?: arrayListOf<AllianceCashOutListResponse>()) ?: arrayListOf<AllianceCashOutListResponse>()
        var iterator = selectList.iterator()
        while (iterator.hasNext()){
            val next = iterator.next()
            // The cast to MutableList lets the iterator remove unselected orders. A group left
            // with no orders is then dropped, so only groups with a selection are returned.
            var listIterator = (next.list as MutableList<AllianceCashOutListResponse.DataBean>).iterator()
            while (listIterator.hasNext()){
                val child = listIterator.next()
                if (!child.isSelect){
                    listIterator.remove()
                }
            }
            if (next.list.isEmpty()){
                iterator.remove()
            }
        }
        return selectList
    }

    /**
     * Two decimals with no grouping separators. For example, 98.5 becomes "98.50" and 0 becomes
     * "0.00". DecimalFormat rounds half-even by default.
     */
    private fun formatMoney(money:Double):String = "${if (money != 0.00) DecimalFormat("#######0.00").format(money) else "0.00"}"
}
