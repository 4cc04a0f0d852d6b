/*
 * Shows the details of one wallet expense. The list-row bean passed in the intent as "walletBean"
 * fills the header and supplies the order number and order type for the view model's loadDetail
 * request. Each ExpendDetailResponse that arrives on the "expendDetail" subscription becomes
 * label–value rows in a two-column grid, and which rows appear depends on whether the bean's
 * order_type is "51".
 */
package com.mivatro.mod_wallet.widget

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.normal.KeyValueBean
import com.mivatro.lib_common.bean.response.mod_wallet.ExpendDetailResponse
import com.mivatro.lib_common.bean.response.mod_wallet.WalletBusinessListResponse
import com.mivatro.mod_wallet.R
import com.mivatro.mod_wallet.adapter.KayValueAdapter
import com.mivatro.mod_wallet.viewmodel.ExpendDetailViewModel

import kotlinx.android.synthetic.main.wallet_expend_detail_activity.*

import java.text.DecimalFormat

@Route(path = "/mod_wallet/ExpendDetailActivity")
class ExpendDetailActivity : BaseMvvmActivity<ExpendDetailViewModel>() {

    /**
     * Set in initView from the intent. It stays null when the extra is missing or of another type;
     * the header is then left unchanged and initData sends empty strings.
     */
    private var bean: WalletBusinessListResponse.DataBean? = null

    override fun setLayoutId(): Int = R.layout.wallet_expend_detail_activity

    override fun initView(savedInstanceState: Bundle?) {
        bean = intent.getSerializableExtra("walletBean") as? WalletBusinessListResponse.DataBean
        bean?.run {
            btnBack.text = type
            tvMoney.text = "￥${formatAmount(this.amount.toString())}"
            tvTitle.text = "${type}金额"
        }
    }

    override fun initEvent() {
        setOnClickListener(btnBack)
    }

    override fun initData() {
        viewModel?.run {
            // Relies on bean having been read in initView; a missing order_no or order_type is
            // sent as an empty string, not null.
            loadDetail(bean?.order_no ?:"",bean?.order_type ?:"")
        }
    }

    override fun onSingleClick(v: View?) {
        when(v?.id){
            R.id.btnBack -> finish()
        }
    }

    override fun dataObserver() {
        registerSubscriber("expendDetail",ExpendDetailResponse::class.java).observe(this, Observer {
            if (it != null) {
                var items = ArrayList<KeyValueBean>()

                // Order type "51" lists the bank-card, payee and status fields. Every other type
                // lists the transaction number, received amount, rate and fee-order rows instead.
                if (bean?.order_type == "51"){
                    items.add(KeyValueBean("交易单号",it.order_no))
                    items.add(KeyValueBean("提现时间",it.created_at))
                    val bankCard = it.bank_card
                    if (!TextUtils.isEmpty(bankCard)){
                        // Keeps the last four characters, e.g. "6222001234" gives "1234", so the
                        // row reads bank_name(1234).
                        val tail = bankCard?.substring(bankCard.length-4,bankCard.length)
                        val name = StringBuilder().append(it.bank_name).append('(').append(tail).append(')').toString()
                        items.add(KeyValueBean("入账银行卡",name))
                    }
                    items.add(KeyValueBean("类型",it.type))
                    items.add(KeyValueBean("收款方",it.bank_user))
                    items.add(KeyValueBean("提现状态",it.status_text))
                }else{
                    items.add(KeyValueBean("交易单号",it.trans_no))
                    items.add(KeyValueBean("提现时间",it.created_at))
                    items.add(KeyValueBean("收款金额","￥${formatAmount(it.money)}"))
                    items.add(KeyValueBean("费率",it.rate))
                    items.add(KeyValueBean("服务费单号",it.order_no))
                    items.add(KeyValueBean("扣费时间",it.created_at))
                    items.add(KeyValueBean("类型",it.type))
                }


                // Only the first response creates the grid layout manager and adapter; later
                // responses just swap the adapter's data.
                if (rvData.adapter == null){
                    rvData.layoutManager = GridLayoutManager(this@ExpendDetailActivity,2)
                    rvData.adapter = KayValueAdapter(items)
                }else {
                    (rvData.adapter as KayValueAdapter).setNewData(items)
                }
            }
        })
    }

    private fun formatAmount(amount: String?): String {
        // Null or empty gives a bare "0" with no decimals. Otherwise the string is parsed as a
        // double and grouped by thousands with two decimals, e.g. "1234.5" becomes "1,234.50" and
        // "0.5" becomes "0.50".
        return if (amount.isNullOrEmpty()) "0" else DecimalFormat("###,##0.00").format(amount.toDouble())
    }

}
