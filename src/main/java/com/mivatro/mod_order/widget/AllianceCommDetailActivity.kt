/*
 * Shows one commission settlement record and lets the user open its documents, read a rejection
 * note or go on to confirmation. initView sets labels by LoginStore.isFlexible(), and initData
 * asks the view model for the record whose id arrives as the "orderId" extra. The record comes
 * back through the "orderCommissionDetail" subscription; the observer stores it in detailResponse,
 * fills the views and may reveal the confirm button. The click handlers then read detailResponse,
 * so they act on whichever record arrived last.
 */
package com.mivatro.mod_order.widget

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.response.mod_order.AllianceCommDetailResponse
import com.mivatro.lib_common.bean.response.mod_order.AllianceCommListResponse
import com.mivatro.lib_common.customview.dialog.TipsDialog
import com.mivatro.lib_common.customview.dialog.mod_order.OrderPickBillingDialog
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration
import com.mivatro.lib_common.helper.LoginStore
import com.mivatro.lib_common.utils.SpanUtils
import com.mivatro.mod_order.R
import com.mivatro.mod_order.adapter.AllianceCommConfirmAdapter
import com.mivatro.mod_order.viewmodel.AllianceCommDetailViewModel

@Route(path = "/mod_order/AllianceCommDetailActivity")
class AllianceCommDetailActivity : BaseMvvmActivity<AllianceCommDetailViewModel>() {

    /**
     * Stays null until the first non-null record arrives. Before that, tapping the status does
     * nothing, the billing dialog opens with empty lists and confirm sends empty strings.
     */
    private var detailResponse: AllianceCommDetailResponse? = null

    override fun setLayoutId(): Int =
        R.layout.order_alliance_commission_detail_activity

    override fun initView(savedInstanceState: Bundle?) {
        // The same flag is read again in fillDetail, so the labels set here and the account text
        // set there follow one mode. The llN3_IN row is hidden in flexible mode.
        val isFlexible = LoginStore.isFlexible()
        findViewById<TextView>(R.id.type).text = if (isFlexible) "服务类型" else "发票类型"
        findViewById<TextView>(R.id.tvKs).text = if (isFlexible) "综合服务费" else "扣税"
        findViewById<LinearLayout>(R.id.llN3_IN).visibility = if (isFlexible) View.GONE else View.VISIBLE
        findViewById<Button>(R.id.btnBack).text = "结佣详情"
        findViewById<TextView>(R.id.tvCommissionFile).text = SpanUtils.colorResFrom(
            this@AllianceCommDetailActivity,
            R.color.orangeF19149, "结佣资料：已上传，点击查看", 5)
        findViewById<RecyclerView>(R.id.rvOrderList).layoutManager =
            LinearLayoutManager(this@AllianceCommDetailActivity, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rvOrderList).addItemDecoration(SpaceItemDecoration(2, 5f))
    }

    override fun initEvent() {
        setOnClickListener(findViewById(R.id.btnBack), findViewById(R.id.btnComfirm))
        setOnClickListener(findViewById(R.id.tvTaxType), findViewById(R.id.tvStatus))
        setOnClickListener(findViewById(R.id.tvCommissionFile))
    }

    override fun initData() {
        // getStringExtra returns null when the extra is missing, and that null is passed on to the
        // view model unchanged.
        viewModel?.loadCommissionDetail(intent.getStringExtra("orderId"))
    }

    override fun onSingleClick(v: View?) {
        when (v?.id) {
            R.id.btnBack -> finish()
            R.id.tvCommissionFile -> showBillingDialog()
            R.id.btnComfirm -> goToConfirm()
            R.id.tvStatus -> {
                // Only status "20" reacts to a tap; every other status ignores it. A null
                // check_note falls back to the fixed text.
                if (detailResponse?.status == "20") {
                    val tipsDialog = TipsDialog(this@AllianceCommDetailActivity)
                    tipsDialog.content = detailResponse?.check_note ?: "暂无拒绝原因"
                    tipsDialog.isOneBtn = true
                    tipsDialog.cancleText = "知道了"
                    tipsDialog.show()
                }
            }
        }
    }

    /**
     * The dialog is built once and then reused, so its image lists reflect detailResponse as it
     * stood at the first tap. Later records do not refresh it.
     */
    private var billingDialog: OrderPickBillingDialog? = null
    private fun showBillingDialog() {
        if (billingDialog == null) {
            billingDialog = OrderPickBillingDialog(this@AllianceCommDetailActivity).apply {
                setCanChangeData(false)
                setDataTable((detailResponse?.commission_pic ?: mutableListOf()).extractImgUrl())
                setDataBill((detailResponse?.bill_pic ?: mutableListOf()).extractImgUrl())
            }
        }
        billingDialog?.show()
    }

    /**
     * Maps each image entry to its imgurl and keeps the order; an empty list gives an empty list.
     */
    private fun List<AllianceCommDetailResponse.ImageList>.extractImgUrl(): List<String> {
        val dataSource = mutableListOf<String>()
        for (item in this) {
            dataSource.add(item.imgurl)
        }
        return dataSource
    }

    private fun goToConfirm() {
        ARouter.getInstance().build("/mod_order/AllianceCommConfirmActivity")
            .withString("withdraw_apply_id", detailResponse?.withdraw_apply_id ?: "")
            .withString("commissionIds", (detailResponse?.list?.toMutableList() ?: mutableListOf()).joinPushMoneyIds())
            .navigation()
        // Closes this screen once the confirm screen has been requested, so going back skips it.
        finish()
    }

    /**
     * Joins the push_money_id values with commas and adds no separator at either end. For example,
     * ids 11 and 12 give "11,12", one id gives "11" and an empty list gives "".
     */
    private fun MutableList<AllianceCommListResponse.DataBean>.joinPushMoneyIds(): String {
        val result = StringBuilder()
        for (item in this) {
            if (result.isNotEmpty()) {
                result.append(",")
            }
            result.append(item.push_money_id)
        }
        return result.toString()
    }

    override fun dataObserver() {
        registerSubscriber("orderCommissionDetail", AllianceCommDetailResponse::class.java)
            .observe(this@AllianceCommDetailActivity, Observer {
                // Null emissions are ignored, which keeps the previous record and views.
                if (it == null) return@Observer
                detailResponse = it
                findViewById<TextView>(R.id.tvStatus).text = "结佣状态：${it.status_text}"
                fillDetail(it)
                // Shows the button when the status is neither "30" nor "10" and the caller did not
                // pass order_can_ctrl = false; a missing extra counts as true. This observer only
                // ever makes the button visible and never hides it again.
                if (it.status != "30" && it.status != "10" && intent.getBooleanExtra("order_can_ctrl", true)) {
                    findViewById<Button>(R.id.btnComfirm).visibility = View.VISIBLE
                }
            })
    }

    private var confirmAdapter: AllianceCommConfirmAdapter? = null
    private fun fillDetail(data: AllianceCommDetailResponse) {
        findViewById<TextView>(R.id.tvTaxType).text = data.invoice_text
        if (LoginStore.isFlexible()) {
            // Keeps the last four characters of bank_no, so "12345678" shows as "5678".
            val cardNo = data.bank.bank_no.substring(data.bank.bank_no.length - 4, data.bank.bank_no.length)
            findViewById<TextView>(R.id.tvCashOutType).text = "到账账户：${data.bank.bank_name}($cardNo)"
        } else {
            findViewById<TextView>(R.id.tvCashOutType).text = "到账账户：${data.withdraw_method_text}"
        }
        findViewById<TextView>(R.id.tvProjectName).text = "关联的订单（${data.project_name}）"
        // replace removes every ".00" in the string, so "1200.00" becomes "1200" while "15.50" is
        // left unchanged.
        findViewById<TextView>(R.id.tvTotalMoney).text = "￥${data.invoice_money.replace(".00", "")}"
        findViewById<TextView>(R.id.tvRealMoney).text = "￥${data.real_commission.replace(".00", "")}"
        findViewById<TextView>(R.id.tvTax).text = "￥${data.fee.replace(".00", "")}"
        findViewById<TextView>(R.id.tvCommissionTotal).text = "￥${data.total_commission.replace(".00", "")}"
        //list
        confirmAdapter = AllianceCommConfirmAdapter(data.list.toMutableList())
        confirmAdapter?.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                // The row is read back from the adapter's own data at the tapped position. A null
                // order_id opens the order detail screen with an empty string.
                val item = confirmAdapter?.data?.get(position) as AllianceCommListResponse.DataBean?
                ARouter.getInstance().build("/mod_order/TeamOrderDetailsActivity")
                    .withString("orderId", item?.order_id ?: "")
                    .navigation()
            }
        }
        findViewById<RecyclerView>(R.id.rvOrderList).adapter = confirmAdapter
    }
}
