/*
 * Shows the commission settlement details for one order and lets the user open its uploaded files,
 * see a rejection reason or go on to confirmation. initView sets labels by
 * LoginStore.isFlexible(), and initData asks the view model to load the detail for the "orderId"
 * extra. The result arrives through the "orderCommissionDetail" subscriber in dataObserver, which
 * stores it in commissionDetail, then fills the status line, the amounts and the order list. Every
 * click handler reads commissionDetail afterwards, falling back to empty lists or strings while it
 * is still null.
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
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.response.mod_order.CommissionDetailResponse
import com.mivatro.lib_common.bean.response.mod_order.CommissionListResponse
import com.mivatro.lib_common.helper.LoginStore
import com.mivatro.lib_common.customview.dialog.TipsDialog
import com.mivatro.lib_common.customview.dialog.mod_order.OrderPickBillingDialog
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration
import com.mivatro.lib_common.utils.SpanUtils
import com.mivatro.mod_order.R
import com.mivatro.mod_order.adapter.JumpCommConfirmAdapter
import com.mivatro.mod_order.viewmodel.JumpCommDetailViewModel

@Route(path = "/mod_order/JumpCommissionDetailActivity")
class JumpCommDetailActivity : BaseMvvmActivity<JumpCommDetailViewModel>() {


    override fun setLayoutId(): Int {
        return R.layout.order_jump_commission_detail_activity
    }



    /**
     * Latest detail from the observer; null until the first response, so clicks made before then
     * see empty values.
     */
    private var commissionDetail: CommissionDetailResponse? = null

    /**
     * Kept as a field so the item click listener can read the typed row data.
     */
    private var adapter: JumpCommConfirmAdapter ?= null
    override fun initView(savedInstanceState: Bundle?) {
        // Flexible mode renames two labels and hides llN3_IN and the commission file entry; the
        // file text is still set below but stays hidden.
        var isFlexible = LoginStore.isFlexible()
        findViewById<TextView>(R.id.type).text = if(isFlexible) "服务类型" else "发票类型"
        findViewById<TextView>(R.id.tvKs).text = if(isFlexible) "综合服务费" else "扣税"
        findViewById<LinearLayout>(R.id.llN3_IN).visibility = if(isFlexible) View.GONE else View.VISIBLE
        if(isFlexible){
            findViewById<TextView>(R.id.tvCommissionFile).visibility = View.GONE
        }
        findViewById<Button>(R.id.btnBack).text = "结佣详情"
        // 5 is the character count of the "结佣资料：" prefix, so the span offset falls where "已上传"
        // begins.
        var spanUtils = SpanUtils.colorResFrom(this, R.color.orangeF19149, "结佣资料：已上传，点击查看", 5)
        findViewById<TextView>(R.id.tvCommissionFile).text = spanUtils
        findViewById<RecyclerView>(R.id.rvOrderList).layoutManager = LinearLayoutManager(this,LinearLayout.VERTICAL,false)
        findViewById<RecyclerView>(R.id.rvOrderList).addItemDecoration(
            SpaceItemDecoration(2,5f))

    }

    override fun initEvent() {
        setOnClickListener(findViewById<Button>(R.id.btnBack), findViewById<Button>(R.id.btnComfirm))
        setOnClickListener(findViewById<TextView>(R.id.tvTaxType), findViewById<TextView>(R.id.tvStatus))
        setOnClickListener(findViewById<TextView>(R.id.tvCommissionFile))
    }

    override fun initData() {
        viewModel?.apply {
            // getStringExtra gives null when the extra is absent, and that null is passed on
            // unchanged.
            loadDetail(intent.getStringExtra("orderId"))
        }
    }

    override fun onSingleClick(v: View?) {
        when (v?.id) {
            R.id.btnBack -> {
                finish()
            }
            R.id.tvCommissionFile ->{
                showBillingDialog()
            }
            R.id.btnComfirm ->{
                navigateToConfirm()
            }
            R.id.tvStatus -> {
                // Only status "20", shown as rejected by updateStatusView, opens the reason
                // dialog; a null check_note shows a fixed fallback text.
                if(commissionDetail?.status == "20"){
                    var tipsDialog = TipsDialog(this)
                    tipsDialog.content = commissionDetail?.check_note ?: "暂无拒绝原因"
                    tipsDialog.isOneBtn = true
                    tipsDialog.cancleText = "知道了"
                    tipsDialog.show()

                }
            }
        }
    }
    private var pickBillingDialog: OrderPickBillingDialog?= null
    /**
     * The dialog is built only on the first open, so its image lists come from commissionDetail at
     * that moment and later opens reuse them.
     */
    private fun showBillingDialog() {
        if (pickBillingDialog == null) {
            pickBillingDialog = OrderPickBillingDialog(this)
            pickBillingDialog?.setCanChangeData(false)
            var toImageUrls = toImageUrls(commissionDetail?.commission_pic ?: arrayListOf())
            pickBillingDialog?.setDataTable(toImageUrls)
            var billImageUrls = toImageUrls(commissionDetail?.bill_pic ?: arrayListOf())
            pickBillingDialog?.setDataBill(billImageUrls)
        }
        pickBillingDialog?.show()
    }

    /**
     * Keeps input order, one imgurl per image; an empty list gives an empty list.
     */
    private fun toImageUrls(data: List<CommissionDetailResponse.ImageList>): List<String> {
        val list = arrayListOf<String>()
        data.forEach {
            list.add(it.imgurl)
        }
        return list
    }


    /**
     * Passes "" for withdraw_apply_id when no detail is loaded, then finishes so this screen
     * leaves the back stack.
     */
    private fun navigateToConfirm() {
        ARouter.getInstance()
            .build("/mod_order/JumpCommissionConfirmActivity")
            .withString("withdraw_apply_id",commissionDetail?.withdraw_apply_id ?: "")
            .withString("commissionIds",
                joinCommissionIds(commissionDetail?.list?.toMutableList() ?: arrayListOf()))
            .navigation()
        finish()
    }

    /**
     * Commas go only between ids: ids 7, 9 and 12 give "7,9,12", one id gives just that id, and no
     * rows give "".
     */
    private fun joinCommissionIds(data: List<CommissionListResponse.DataBean>):String{
        val ids = StringBuilder()
        data.forEach {
            if(ids.isNotEmpty()){
                ids.append(",")
            }
            ids.append(it.commission_id)
        }
        return ids.toString()

    }

    override fun dataObserver() {
        registerSubscriber("orderCommissionDetail",CommissionDetailResponse::class.java)
            .observe(this, Observer<CommissionDetailResponse> {
                it?.let {
                    commissionDetail = it
                    updateStatusView(it.status,it.is_charge)
                    bindDetail(it)
                    // The confirm button appears only for statuses other than "30" and "10", and
                    // only if "order_can_ctrl" is absent or true; nothing here hides it again.
                    if(it.status != "30" && it.status != "10" && intent.getBooleanExtra("order_can_ctrl",true)){
                        findViewById<Button>(R.id.btnComfirm).visibility = View.VISIBLE
                    }
                }
            })
    }

    private fun bindDetail(commissionDetail: CommissionDetailResponse) {
        findViewById<TextView>(R.id.tvTaxType).text = commissionDetail.invoice_text
        if(LoginStore.isFlexible()){
            // Despite the name, this holds the bank account number.
            val mobile = commissionDetail.bank.bank_no
            // last four digits of the bank account number
            val lastFourDigits = mobile.substring(mobile.length - 4,mobile.length)
            findViewById<TextView>(R.id.tvCashOutType).text = "到账账户："+commissionDetail.bank.bank_name +"(${lastFourDigits})"
        }else {
            findViewById<TextView>(R.id.tvCashOutType).text = "到账账户："+commissionDetail.withdraw_method_text
        }
        findViewById<TextView>(R.id.tvProjectName).text = "关联的订单（"+commissionDetail.project_name+"）"

        findViewById<TextView>(R.id.tvTotalMoney).text = formatMoney(commissionDetail.invoice_money)
        findViewById<TextView>(R.id.tvRealMoney).text = formatMoney(commissionDetail.real_commission)
        findViewById<TextView>(R.id.tvTax).text = formatMoney(commissionDetail.fee)
        findViewById<TextView>(R.id.tvCommissionTotal).text = formatMoney(commissionDetail.total_commission)
        // A new adapter is built for each response and replaces the previous one on the list.
        adapter = JumpCommConfirmAdapter(commissionDetail.list.toMutableList())
        adapter?.setOnItemClickListener(object :BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                // Reads the row from the activity's typed adapter field rather than the listener's
                // Any-typed parameter; a missing row or order_id sends "".
                val order_id = this@JumpCommDetailActivity.adapter?.data?.get(position)?.order_id ?: ""
                ARouter.getInstance()
                    .build("/mod_order/TeamOrderDetailsActivity")
                    .withString("orderId", order_id)
                    .navigation()
            }
        })
        findViewById<RecyclerView>(R.id.rvOrderList).adapter = adapter

    }

    private fun formatMoney(money: String): String {
        // Removes every ".00", so "120.00" becomes "￥120" while "120.50" stays "￥120.50".
        return "￥"+money?.replace(".00", "")
    }
    /**
     * charge "1" picks "垫", any other value "结"; statuses other than "10", "30" and "20" leave
     * tvStatus unchanged.
     */
    private fun updateStatusView(status:String,charge:String) {
        when (status) {
            // 待审核
            "10" -> {
                findViewById<TextView>(R.id.tvStatus).text = "结佣状态：${if(charge == "1") "垫" else "结"}佣审核中"
            }
            // 审核已通过
            "30" -> {
                // With charge "1" this reads "结佣状态：已垫佣", with the part from offset 5 colored.
                var spanUtils = SpanUtils.colorResFrom(this, R.color.orangeF19149, "结佣状态：已${if(charge == "1") "垫" else "结"}佣", 5)
                findViewById<TextView>(R.id.tvStatus).text = spanUtils
            }
            // 审核被拒
            "20" -> {
                // Offset 11 is the five-character prefix, plus "审核被拒", plus two spaces, so only
                // "查看原因" is colored.
                var spanUtils = SpanUtils.colorResFrom(this, R.color.blue1691BA, "结佣状态：审核被拒  查看原因", 11)
                findViewById<TextView>(R.id.tvStatus).text = spanUtils

            }
        }
    }


}
