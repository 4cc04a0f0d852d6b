/*
 * Shows one cash-out record. It reads the record id from the launching intent and asks the view
 * model to load it. When a CashOutByEstateDetailResponse arrives on the "cashOutByEstateDetail"
 * subscription, it fills the screen. The views are set up in initView before any data comes in.
 * Tapping a row in the order list opens the order module's batch commission screen for that row.
 */
package com.mivatro.mod_wallet.widget

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.response.mod_wallet.CashOutByEstateDetailResponse
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration
import com.mivatro.mod_wallet.R
import com.mivatro.mod_wallet.viewmodel.CashOutByEstateDetailAdapter
import com.mivatro.mod_wallet.viewmodel.CashOutByEstateDetailViewModel

import java.text.DecimalFormat

import kotlinx.android.synthetic.main.wallet_cash_out_estate_detail_acitivity.*

@Route(path = "/mod_wallet/CashOutByEstateDetailActivity")
class CashOutByEstateDetailActivity : BaseMvvmActivity<CashOutByEstateDetailViewModel>() {
    override fun setLayoutId() = R.layout.wallet_cash_out_estate_detail_acitivity

    // Only prepares the list here; the adapter is attached later, once the detail response
    // arrives.
    override fun initView(bundle: Bundle?) {
        btnBack.text = "提现详情"
        rvOrderList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvOrderList.addItemDecoration(SpaceItemDecoration(2, 5f))
    }

    override fun initEvent() {
        setOnClickListener(btnBack)
    }

    override fun initData() {
        viewModel?.let {
            // The key "id" matches what CashOutByEstateHisActivity passes when a history row is
            // tapped. The load runs only when the view model exists.
            val id = intent.getStringExtra("id")
            it.loadDetail(id)
        }
    }

    override fun onSingleClick(view: View?) {
        when (view?.id) {
            R.id.btnBack -> finish()
        }
    }

    override fun dataObserver() {
        registerSubscriber("cashOutByEstateDetail", CashOutByEstateDetailResponse::class.java).observe(this, Observer {
            it?.let {
                tvStatus.text = it.status_text
                tvTotalMoney.text = "￥${formatMoney(it.money)}"
                tvProjectName.text = it.project_name
                // A new adapter is built on every response, over a mutable copy of the response
                // list.
                val adapter = CashOutByEstateDetailAdapter(it.list.toMutableList())
                adapter.setOnItemClickListener { _, _, pos ->
                    val item = adapter.getItem(pos) as CashOutByEstateDetailResponse.DataBean?
                    val orderId = item?.id ?: ""
                    ARouter.getInstance()
                        .build("/mod_order/BatchCommissionDetailActivity")
                        .withString("orderId", orderId)
                        .navigation()
                }

                rvOrderList.adapter = adapter
                // Bank name followed by the last four digits of the card, without spaces
                if (!TextUtils.isEmpty(it.bank_card) && !TextUtils.isEmpty(it.bank_name) && it.bank_card.length >= 4) {
                    // Spaces are removed from the whole text, not just the card digits, so a name
                    // "A Bank" with a card ending "5678" shows as "ABank(5678)". When the check
                    // fails, the view keeps whatever text it already had.
                    tvBankCardNum.text = "${it.bank_name} (${it.bank_card.substring(it.bank_card.length - 4)})"
                        .replace(" ", "")
                }
            }
        })
    }

    private fun formatMoney(money: Double): String {
        // The pattern gives at least one integer digit and exactly two decimals, so 1234.5 becomes
        // "1234.50" and 0.5 becomes "0.50". Zero skips formatting and returns "0.00".
        return if (money != 0.0) "########0.00".let { f -> DecimalFormat(f).format(money) } else "0.00"
    }
}
