/*
 * Shows the details of one received payment. The "paymentId" intent extra is passed to the view
 * model's loadDetail. Each IncomeDetailResponse that arrives on the "incomeDetail" subscription
 * sets the header amount and title, then rebuilds ten label–value rows in a two-column grid.
 */
package com.mivatro.mod_wallet.widget

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.normal.KeyValueBean
import com.mivatro.lib_common.bean.response.mod_wallet.IncomeDetailResponse
import com.mivatro.mod_wallet.R
import com.mivatro.mod_wallet.adapter.KayValueAdapter
import com.mivatro.mod_wallet.viewmodel.IncomeDetailViewModel

import kotlinx.android.synthetic.main.wallet_income_detail_activity.*

import java.text.DecimalFormat

@Route(path = "/mod_wallet/IncomeDetailActivity")
class IncomeDetailActivity : BaseMvvmActivity<IncomeDetailViewModel>() {

    override fun setLayoutId(): Int = R.layout.wallet_income_detail_activity

    override fun initView(savedInstanceState: Bundle?) {
        btnBack.text = "收款详情"
    }

    override fun initEvent() {
        setOnClickListener(btnBack)
    }

    override fun initData() {
        viewModel?.run {
            loadDetail(intent.getStringExtra("paymentId"))
        }
    }

    override fun onSingleClick(v: View?) {
        when(v?.id){
            R.id.btnBack -> finish()
        }
    }

    override fun dataObserver() {
        registerSubscriber("incomeDetail",IncomeDetailResponse::class.java).observe(this, Observer {
            // A null response is ignored, so whatever was shown before stays on screen.
            it?.run {
                tvReveviceMoney.text = "￥${formatAmount(amount)}"
                tvTitle.text = "${product}已收款"

                // All ten rows are added in this fixed order even when a field is null.
                val items = ArrayList<KeyValueBean>()
                items.add(KeyValueBean("交易状态",status_text))
                items.add(KeyValueBean("收款时间",pay_time))
                items.add(KeyValueBean("交易单号",third_order_no))
                items.add(KeyValueBean("商户单号",order_no))
                items.add(KeyValueBean("实际到账","￥${formatAmount(real_amount)}"))
                items.add(KeyValueBean("支付方式",payment_type))
                items.add(KeyValueBean("收款类型",product))
                items.add(KeyValueBean("收款设备",device_name))
                items.add(KeyValueBean("收款编号",device_no))
                items.add(KeyValueBean("收款备注",remark))

                // Only the first response creates the layout manager and adapter; later ones
                // replace the adapter's data.
                if (rvData.adapter == null){
                    rvData.layoutManager = GridLayoutManager(this@IncomeDetailActivity,2)
                    rvData.adapter = KayValueAdapter(items)
                }else {
                    (rvData.adapter as KayValueAdapter).setNewData(items)
                }
            }
        })
    }

    private fun formatAmount(amount: Double?): String {
        // Both null and exactly 0.0 give a bare "0". Other values get thousands grouping and two
        // decimals, e.g. 1234567.891 becomes "1,234,567.89".
        return if (amount == null || amount == 0.0) "0" else DecimalFormat("###,##0.00").format(amount)
    }

}
