/*
 * Shows a wallet cash-out screen where the user picks orders grouped under projects, sees their
 * total, and submits them for withdrawal. initData stores the "walletType" extra as the view
 * model's pageIndex and starts a refresh, which calls loadList. The "cashOutByEstate" result
 * reaches showResponse, which fills the header and flattens projects and orders into one adapter
 * list. Checkbox callbacks recompute the total. Confirm sends the selected order ids of the first
 * project that has a selection, and the "cashOutByEstateSuccess" event opens the history screen
 * and closes this one.
 */
package com.mivatro.mod_wallet.widget

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.response.mod_wallet.CashOutByEstateResponse
import com.mivatro.lib_common.customview.CustomToast
import com.mivatro.lib_common.customview.dialog.TipsDialog
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration
import com.mivatro.lib_common.utils.CloneUtils2
import com.mivatro.lib_common.utils.PreciseMath
import com.mivatro.mod_wallet.R
import com.mivatro.mod_wallet.adapter.CashOutByEstateOrderBinder
import com.mivatro.mod_wallet.adapter.CashOutByEstateTitleBinder
import com.mivatro.mod_wallet.adapter.EmptyViewBinder
import com.mivatro.mod_wallet.viewmodel.CashOutByEstateViewModel
import java.text.DecimalFormat
import kotlinx.android.synthetic.main.wallet_cash_out_by_estate_activity.*
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

@Route(path = "/mod_wallet/CashOutByEstateActivity")
class CashOutByEstateActivity : BaseMvvmActivity<CashOutByEstateViewModel>() {
    override fun setLayoutId(): Int = R.layout.wallet_cash_out_by_estate_activity

    override fun initView(savedInstanceState: Bundle?) {
        btnBack.text = "提现"
        rvOrderList.run {
            layoutManager = LinearLayoutManager(this@CashOutByEstateActivity, LinearLayoutManager.VERTICAL, false)
            addItemDecoration(SpaceItemDecoration(2, 5.0f, true))
        }
        disableItemAnimations(rvOrderList)
    }

    /**
     * Zeroes every animator duration and turns off change animations, so rows redrawn after a
     * checkbox change update in place without a cross-fade.
     */
    private fun disableItemAnimations(recyclerView: RecyclerView?) {
        recyclerView?.also {
            it.itemAnimator?.addDuration = 0
            it.itemAnimator?.changeDuration = 0
            it.itemAnimator?.moveDuration = 0
            it.itemAnimator?.removeDuration = 0
            (it.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
    }

    override fun initEvent() {
        setOnClickListener(btnBack, btnHistory, btnConfirm)
        refreshLayout.setOnRefreshListener {
            viewModel?.loadList()
        }
    }

    override fun initData() {
        // Defaults to 1 when the extra is absent. The same value is passed on to the history
        // screen.
        viewModel?.pageIndex = intent.getIntExtra("walletType", 1)
        refreshLayout.autoRefresh()
    }

    override fun onSingleClick(v: View?) {
        when (v?.id) {
            R.id.btnBack -> finish()
            R.id.btnHistory -> {
                ARouter.getInstance().build("/mod_wallet/CashOutByEstateHisActivity")
                    .withInt("walletType", viewModel?.pageIndex ?: 1)
                    .navigation()
            }
            R.id.btnConfirm -> {
                // With no selected order, the toast is shown and the click ends here.
                val project = getSelectedProject() ?: return ToastUtils.showShort("请选择提现订单")

                TipsDialog(this).apply {
                    content = "是否确认提现？"
                    onComfirmListener = object : BaseDialog.OnClickListener {
                        override fun onClick(dialog: BaseDialog) {
                            // Only the orders of the first project with a selection are sent.
                            // Selections in later projects are dropped.
                            viewModel?.cashOut(joinSelectedIds(project.list))
                            dialog.dismiss()
                        }
                    }
                }.show()
            }
        }
    }

    /** 选择后的提现数据 **/
    private fun getSelectedProject(): CashOutByEstateResponse.Project? {
        // Works on a deep copy so removing unselected orders leaves projects and the on-screen
        // items untouched. A null projects list or a null copy gives an empty list. Example: A(a1
        // selected, a2 not) and B(b1 selected) become [A(a1), B(b1)], and A is returned.
        val projectList = CloneUtils2.deepCopy<CashOutByEstateResponse.Project>(this.projects ?: arrayListOf<CashOutByEstateResponse.Project>()) ?: arrayListOf()
        val projectIterator = projectList.iterator()
        while (projectIterator.hasNext()) {
            val next = projectIterator.next()
            val listIterator = next.list.iterator()
            while (listIterator.hasNext()) {
                val subNext = listIterator.next()
                if (!subNext.isSelect) {
                    listIterator.remove()
                }
            }
            // Projects left with no selected order are removed, so projectList[0] is always a
            // project that has a selection.
            if (next.list.isEmpty()) {
                projectIterator.remove()
            }
        }
        if (projectList.size == 0)
            return null
        return projectList[0]
    }

    /**
     * Builds a comma-separated id list with commas only between entries, e.g. ids 7, 9 and 12 give
     * "7,9,12". An empty list gives "".
     */
    private fun joinSelectedIds(list: List<CashOutByEstateResponse.Project.DataBean>): String {
        val sb = StringBuilder()
        list.forEach {
            if (sb.isNotEmpty()) {
                sb.append(",")
            }
            sb.append(it.id)
        }
        return sb.toString()
    }

    override fun dataObserver() {
        registerSubscriber("cashOutByEstate", CashOutByEstateResponse::class.java).observe(this) {
            showResponse(it)
        }

        registerSubscriber("cashOutByEstateSuccess", Any::class.java).observe(this) {
            CustomToast.show(this, "申请成功", 2)

            ARouter.getInstance().build("/mod_wallet/CashOutByEstateHisActivity")
                .withInt("walletType", viewModel?.pageIndex ?: 1)
                .navigation()

            finish()
        }
    }

    private var adapter: MultiTypeAdapter? = null
    /**
     * Holds the same Project objects that are placed in items, so selection flags the binders set
     * are visible to getSelectedProject.
     */
    private var projects: List<CashOutByEstateResponse.Project>? = null

    private fun showResponse(response: CashOutByEstateResponse?) {
        // Stops the refresh spinner before the null check, so it also stops when the response is
        // null.
        refreshLayout.finishRefresh()
        response ?: return

        tvCanCashOutMoney.text = "￥" + formatMoney(response.balance)
        tvApplyMoney.text = "￥" + formatMoney(response.apply_money)

        // A card needs at least four characters to show its last four digits. Example: name "A
        // Bank" and card "62221234" give "ABank(1234)" once spaces are stripped.
        if (TextUtils.isEmpty(response.bank_card) || TextUtils.isEmpty(response.bank_name) || response.bank_card.length <= 3) {
            tvBankCardNum.text = "暂未绑定"
        } else {
            tvBankCardNum.text = "${response.bank_name} (${response.bank_card.substring(response.bank_card.length - 4)})".replace(" ", "")
        }

        // Pull-to-refresh is turned off once data has arrived.
        refreshLayout.setEnableRefresh(false)

        // Three row types share one list: project titles, order rows, and a String that stands for
        // the empty placeholder.
        adapter = MultiTypeAdapter().apply {
            register(CashOutByEstateResponse.Project::class.java, CashOutByEstateTitleBinder(object : CashOutByEstateTitleBinder.OnTitleCheckListener {
                override fun onItemChecked(position: Int) {
                    updateTotalMoney()
                }
            }))
            register(CashOutByEstateResponse.Project.DataBean::class.java, CashOutByEstateOrderBinder(object : CashOutByEstateOrderBinder.OnItemCheckListener {
                override fun onItemChecked(position: Int) {
                    updateTotalMoney()
                }

                // Opens the order's detail screen, passing "" when the order has no id.
                override fun onItemToggled(position: Int) {
                    (adapter?.items?.get(position) as? CashOutByEstateResponse.Project.DataBean)?.let {
                        val orderId = it.id ?: ""
                        ARouter.getInstance().build("/mod_order/BatchCommissionDetailActivity")
                                .withString("orderId", orderId)
                                .navigation()
                    }
                }
            }))
            register(String::class.java, EmptyViewBinder())
        }
        rvOrderList.adapter = adapter

        populateItems(response.project_list)

        // The placeholder string makes EmptyViewBinder draw the empty state when no project was
        // returned.
        if (items.isEmpty()) {
            items.add("")
        }
        adapter?.setItems(items)
        adapter?.notifyDataSetChanged()
    }

    private val items = Items()

    /**
     * Sums real_commission over the selected orders only, adding through PreciseMath. Example:
     * selected 100.5 and 20 show "￥120.50". No selection shows "￥0" rather than "￥0.00".
     */
    private fun updateTotalMoney() {
        val money = items.filter {
            if (it is CashOutByEstateResponse.Project.DataBean) it.isSelect else false
        }.fold(0.0) { acc, list ->
            PreciseMath.addDouble(acc, (list as CashOutByEstateResponse.Project.DataBean).real_commission)
        }
        tvTotalMoney.text = if (money == 0.0) "￥0" else "￥" + formatMoney(money)
    }

    /**
     * Appends each project followed by its orders, and gives every order the index of its title
     * row. Example: starting empty, a project with two orders puts the title at 0 and the orders
     * at 1 and 2, both with parentPosition 0. The next project goes to 3.
     */
    private fun populateItems(projects: List<CashOutByEstateResponse.Project>) {
        this.projects = projects
        projects.forEach { project ->
            items.add(project)
            val titlePosition = items.size - 1
            project.list.forEach {
                it.parentPosition = titlePosition
                items.add(it)
            }
        }
    }

    private fun formatMoney(price: Double): String {
        if (price == 0.0) {
            return "0.00"
        }
        // The integer part always keeps at least one digit, so 0.5 formats as "0.50". Zero is
        // handled above. 1234.5 gives "1234.50".
        return DecimalFormat("#######0.00").format(price)
    }
}
