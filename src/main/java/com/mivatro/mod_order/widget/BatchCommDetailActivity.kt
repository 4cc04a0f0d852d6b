/*
 * Shows the details of one batch commission request and lets the user view its uploaded documents,
 * read a rejection reason, or move on to the confirm screen. initView adjusts labels by
 * LoginStore.isFlexible(), and initData asks the view model to load the detail for the "orderId"
 * extra. The result arrives through the "orderCommissionDetail" subscriber in dataObserver. That
 * observer stores it in commissionDetail, then updates the status text and confirm button and
 * binds the fields and order list. Click handlers read commissionDetail, so taps made before the
 * first response see null and fall back to empty lists, empty ids or no action.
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
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.response.mod_order.CommissionDetailResponse
import com.mivatro.lib_common.bean.response.mod_order.CommissionListResponse
import com.mivatro.lib_common.customview.dialog.TipsDialog
import com.mivatro.lib_common.customview.dialog.mod_order.OrderPickBillingDialog
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration
import com.mivatro.lib_common.helper.LoginStore
import com.mivatro.lib_common.utils.SpanUtils
import com.mivatro.mod_order.R
import com.mivatro.mod_order.adapter.BatchCommConfirmAdapter
import com.mivatro.mod_order.viewmodel.BatchCommDetailViewModel

@Route(path="/mod_order/BatchCommissionDetailActivity")
class BatchCommDetailActivity : BaseMvvmActivity<BatchCommDetailViewModel>() {

    /**
     * Replaced by a new adapter on every bindDetail call; the item click handler reads rows from
     * this field.
     */
    private var adapter:BatchCommConfirmAdapter? = null
    /**
     * Built on the first tap and then reused, so its images keep the values that commissionDetail
     * held at that moment.
     */
    private var billingDialog:OrderPickBillingDialog?= null
    /**
     * Null until the first non-null response reaches the observer; every click handler reads it.
     */
    private var commissionDetail:CommissionDetailResponse?= null

    override fun setLayoutId(): Int {
        return R.layout.order_batch_commission_detail_activity
    }

    override fun initView(savedInstanceState: Bundle?) {
        val isFlexible = LoginStore.isFlexible()

        // In flexible mode the type and tax labels get different wording, and the llN2_IN and
        // llN3_IN rows are hidden.
        findViewById<TextView>(R.id.type).text = if (isFlexible) "服务类型" else "发票类型"
        findViewById<TextView>(R.id.tvKs).text = if (isFlexible) "综合服务费：" else "扣税"
        findViewById<LinearLayout>(R.id.llN2_IN).visibility = when(isFlexible){
            true->View.GONE
            else->View.VISIBLE
        }
        findViewById<LinearLayout>(R.id.llN3_IN).visibility = when(isFlexible){
            true->View.GONE
            else->View.VISIBLE
        }

        if (isFlexible){
            // The file link text below is still set, but in flexible mode the view stays hidden.
            findViewById<TextView>(R.id.tvCommissionFile).visibility = View.GONE
        }

        findViewById<Button>(R.id.btnBack).text = "结佣详情"

        val textTmp = SpanUtils.colorResFrom(this,
            R.color.orangeF19149,
            "结佣资料：已上传，点击查看",
            5)

        findViewById<TextView>(R.id.tvCommissionFile).text = textTmp

        findViewById<RecyclerView>(R.id.rvOrderList).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false)

        findViewById<RecyclerView>(R.id.rvOrderList).addItemDecoration(SpaceItemDecoration(2,5f))

    }

    override fun initEvent() {
        // These registrations route taps to onSingleClick.
        setOnClickListener(findViewById<Button>(R.id.btnBack),findViewById(R.id.btnComfirm))
        setOnClickListener(findViewById<TextView>(R.id.tvTaxType),findViewById(R.id.tvStatus))
        setOnClickListener(findViewById(R.id.tvCommissionFile))
    }

    override fun initData() {

        // Passed to the view model unchanged, even when the extra is absent and this is null.
        val id = intent.getStringExtra("orderId")
        viewModel?.loadCommissionDetail(id)


    }

    override fun onSingleClick(v: View?) {
        when(v?.id){
            R.id.btnBack->{
                finish()
            }
            R.id.tvCommissionFile->{
                showBillingDialog()
            }
            R.id.btnComfirm->{
                navigateToConfirm()

            }
            R.id.tvStatus->{
                // Only status "20" opens the reason dialog; a null check_note falls back to a
                // fixed placeholder text.
                if (commissionDetail?.status=="20"){
                    val dialog = TipsDialog(this)
                    dialog.content = commissionDetail?.check_note?:"暂无拒绝原因"
                    dialog.isOneBtn = true
                    dialog.cancleText = "知道了"
                    dialog.show()
                }
            }
        }
    }

    private fun showBillingDialog(){
        // The dialog is read-only, and its data is filled only when it is first created.
        if (billingDialog ==null){
            billingDialog = OrderPickBillingDialog(this)
            billingDialog?.setCanChangeData(false)
            // Null picture lists become empty; the URL and id lists come from the same source
            // list, so their indexes match.
            billingDialog?.setDataTable((commissionDetail?.commission_pic ?: ArrayList()).collectImageUrls())
            billingDialog?.setDataTableIds((commissionDetail?.commission_pic ?: ArrayList()).collectImageIds())
            billingDialog?.setDataBill((commissionDetail?.bill_pic ?: ArrayList()).collectImageUrls())
            billingDialog?.setDataBillIds((commissionDetail?.bill_pic ?: ArrayList()).collectImageIds())
            // The dialog gets the order id of the first listed order, or an empty string when the
            // list is empty or null.
            billingDialog?.setOrderId(commissionDetail?.list?.firstOrNull()?.order_id.orEmpty())
        }

        billingDialog?.show()
    }

    private fun List<CommissionDetailResponse.ImageList>.collectImageUrls(): List<String> {
        return map { it.imgurl }
    }

    private fun List<CommissionDetailResponse.ImageList>.collectImageIds(): List<String> {
        return map { it.id }
    }

    private fun navigateToConfirm(){
        // Needs both status "10" and is_can_charge "1"; the user must confirm in a dialog before
        // navigating.
        if (commissionDetail?.status == "10" && commissionDetail?.is_can_charge == "1"){
            //待审核
            val tipsDialog = TipsDialog(this)
            tipsDialog.content = "注意，转为闪电结佣，需重新上传结佣资料，当前最新垫佣费率为${commissionDetail?.project_charge}%，是否确定闪电结佣？"
            tipsDialog.onComfirmListener = object : BaseDialog.OnClickListener{
                override fun onClick(dialog: BaseDialog) {

                    // This path sends only the withdraw id with the flag set to true, and no
                    // commission ids.
                    ARouter.getInstance().build("/mod_order/BatchCommissionComfirmActivity")
                        .withBoolean("orderIsToLighting",true)
                        .withString("withdraw_apply_id",commissionDetail?.withdraw_apply_id.orEmpty())
                        .navigation()
                    dialog.dismiss()
                    // The detail screen closes only after the user confirms; dismissing the dialog
                    // keeps it open.
                    finish()
                }
            }
            tipsDialog.show()
            return
        }

        // In every other case it navigates at once with the flag set to false and the joined
        // commission ids.
        ARouter.getInstance().build("/mod_order/BatchCommissionComfirmActivity")
            .withString("withdraw_apply_id",commissionDetail?.withdraw_apply_id.orEmpty())
            .withString("commissionIds",(commissionDetail?.list?.toMutableList() ?: ArrayList()).joinCommissionIds())
            .withBoolean("orderIsToLighting",false)
            .navigation()
        finish()
    }

    /**
     * Inside buildString, isNotEmpty checks the builder, so a comma goes in front of each id once
     * text exists: ids "a", "b", "c" give "a,b,c", and an empty list gives "".
     */
    private fun List<CommissionListResponse.DataBean>.joinCommissionIds(): String {
        return buildString {
            this@joinCommissionIds.forEach {
                if (isNotEmpty()) {
                    append(",")
                }
                append(it.commission_id)
            }
        }
    }

    override fun dataObserver() {
        registerSubscriber("orderCommissionDetail",CommissionDetailResponse::class.java)
            .observe(this, Observer {

                // Null emissions are ignored, so the previous detail and views stay as they were.
                if (it == null) return@Observer

                // This is stored before any view update, so the click handlers use the newest
                // response.
                commissionDetail = it

                updateStatusText(it.status,it.is_charge)
                updateConfirmButton(it.status,it.is_can_charge,it.is_charge)

                bindDetail(it)
            })
    }

    private fun updateConfirmButton(status: String?, isCanCharge:String?, isCharge:String?){
        // For status "30", or when the "order_can_ctrl" extra is false, the button is left as the
        // layout defines it; the extra defaults to true.
        if (status =="30") return
        if (!intent.getBooleanExtra("order_can_ctrl", true)) return
        when{
            // Restyled only when lightning settlement is allowed and not already in use, that is
            // when is_charge is not "1".
            status == "10" && isCanCharge == "1" && isCharge!="1"->{
                //待审核
                findViewById<Button>(R.id.btnComfirm).setBackgroundResource(R.drawable.common_global_btn_orange_shape)
                findViewById<Button>(R.id.btnComfirm).text = "转为闪电结佣"
                findViewById<Button>(R.id.btnComfirm).visibility = View.VISIBLE
            }
            // Here the button only becomes visible and keeps its layout text; a tap still goes
            // through navigateToConfirm.
            status == "20" -> {
                //已拒绝
                findViewById<Button>(R.id.btnComfirm).visibility = View.VISIBLE
            }
        }
    }

    /**
     * 绑定佣金单详情
     */
    private fun bindDetail(detail:CommissionDetailResponse){


        findViewById<TextView>(R.id.tvTaxType).text = detail.invoice_text

        val bankNo = detail.bank.bank_no
        // Flexible users with a bank number see the bank name and the last four digits, so
        // "12345678" shows "5678"; otherwise the withdraw method text is shown.
        if (LoginStore.isFlexible() && !bankNo.isNullOrEmpty()){
            var bankCardLast4 = bankNo.substring(bankNo.length-4,bankNo.length)
            findViewById<TextView>(R.id.tvCashOutType).text = "到账账户：${detail.bank.bank_name}(${bankCardLast4})"
        }else{
            findViewById<TextView>(R.id.tvCashOutType).text = "到账账户：${detail.withdraw_method_text}"
        }

        findViewById<TextView>(R.id.tvProjectName).text = "关联的订单（${detail.project_name}）"

        // Only one of the two option rows is made visible; the other keeps its layout visibility.
        if (detail.is_charge == "1"){
            //垫付费率
            findViewById<LinearLayout>(R.id.llLighting).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvLightingTips).text = "推荐，到账快，2~7天即可到账，费率${detail.project_charge}%"
        }else{
            findViewById<LinearLayout>(R.id.llNormal).visibility = View.VISIBLE
        }

        if (detail.is_must_advance == "1"){
            findViewById<TextView>(R.id.tvDefaultTips).text = "快速结佣，等待时间短"
        }

        // Most amounts go through formatMoney, but cash_prize below is shown raw, without the
        // currency sign.
        findViewById<TextView>(R.id.tvTotalMoney).text = detail.invoice_money.formatMoney()
        findViewById<TextView>(R.id.tvRealMoney).text = detail.real_commission.formatMoney()
        findViewById<TextView>(R.id.tvHadCashMoney).text = detail.cash_prize
        findViewById<TextView>(R.id.tvCashMoney).text = detail.advance_commission.formatMoney()
        findViewById<TextView>(R.id.tvTax).text = detail.fee.formatMoney()
        findViewById<TextView>(R.id.tvCommissionTotal).text = detail.total_commission.formatMoney()

        // The list is copied into a mutable list for the adapter.
        adapter = BatchCommConfirmAdapter(detail.list.toMutableList())

        adapter?.setOnItemClickListener { adapter, _, position ->
            val id  = (this.adapter?.data?.get(position)?.order_id).orEmpty()

            ARouter.getInstance().build("/mod_order/TeamOrderDetailsActivity")
                .withString("orderId",id)
                .navigation()
        }

        findViewById<RecyclerView>(R.id.rvOrderList).adapter = adapter
    }

    private fun updateStatusText(status:String?,isCharge:String?){
        // Any status other than "10", "20" or "30" leaves the status text as it was.
        when(status){
            "10"->{
                //待审核
                findViewById<TextView>(R.id.tvStatus).text = "结佣状态：${if (isCharge =="1") "垫" else "结"}佣审核中"
            }
            "20"->{
                //已拒绝
                val textTmp = SpanUtils.colorResFrom(this,
                    R.color.blue1691BA,
                    "结佣状态：审核被拒  查看原因",
                    11)

                findViewById<TextView>(R.id.tvStatus).text = textTmp
            }
            "30"->{
                //已结佣
                val textTmp = SpanUtils.colorResFrom(this,
                    R.color.orangeF19149,
                    "结佣状态：已${if (isCharge =="1") "垫" else "结"}佣",
                    5)
                findViewById<TextView>(R.id.tvStatus).text = textTmp
            }
        }
    }

    /**
     * Adds the yuan sign and strips ".00": "100.00" gives "￥100", while "100.50" stays "￥100.50".
     */
    private fun String.formatMoney():String{
        return "￥${replace(".00","")}"
    }
}
