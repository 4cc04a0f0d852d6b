/*
 * Drives a commission-settlement confirmation screen that reads commission ids from the launching
 * intent, asks the view model for a confirmation summary, and then lets the user choose an invoice
 * type, a destination wallet and supporting images before applying. Results come back through
 * three named subscriptions registered in dataObserver, which fill the summary fields, stage order
 * data on the view model, and react to the submit outcome. Submitting has two phases: the confirm
 * button validates the choices and stages parameters with putParam, and only the confirmation
 * dialog calls submit. Choosing an invoice type re-runs confirm with that type's id.
 */
package com.mivatro.mod_order.widget

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.response.mod_order.CommissionListResponse
import com.mivatro.lib_common.bean.response.mod_order.JumpCommissionConfirmResponse
import com.mivatro.lib_common.bean.response.mod_order.TaxRateListResponse
import com.mivatro.lib_common.customview.CustomToast
import com.mivatro.lib_common.customview.dialog.SinglePickerDialog
import com.mivatro.lib_common.customview.dialog.TipsDialog
import com.mivatro.lib_common.customview.dialog.adapter.WalletPickImgAdapter
import com.mivatro.lib_common.customview.dialog.mod_order.OrderPickBillingDialog
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration
import com.mivatro.lib_common.helper.LoginStore
import com.mivatro.lib_common.platform.picker.ImagePicker
import com.mivatro.lib_common.utils.SpanUtils
import com.mivatro.mod_order.R
import com.mivatro.mod_order.adapter.JumpCommConfirmAdapter
import com.mivatro.mod_order.viewmodel.JumpCommConfirmViewModel
import com.zhihu.matisse.Matisse
import kotlinx.android.synthetic.main.order_jump_commission_confirm_activity.*
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.HashMap

/**
 * Registered with ARouter under this path, so other screens open it by path string rather than by
 * class reference.
 */
@Route(path = "/mod_order/JumpCommissionConfirmActivity")
class JumpCommConfirmActivity: BaseMvvmActivity<JumpCommConfirmViewModel>() {

    /**
     * Created on the first showBillingDialog call and kept, so later openings reuse the same
     * instance and its callback.
     */
    private var billingDialog: OrderPickBillingDialog? = null

    /**
     * Set by the billing dialog's onPickImg before the picker opens; onActivityResult adds picked
     * paths to whichever adapter asked last.
     */
    private var walletAdapter: WalletPickImgAdapter? = null

    /**
     * Null until an invoice type is picked, and while null its id is sent as an empty string.
     */
    private var taxRate: TaxRateListResponse? = null

    /**
     * Filled once in initData from the intent, then reused whenever a new invoice type re-runs
     * confirm.
     */
    private var commissionIds: String = ""

    override fun setLayoutId(): Int {
        return R.layout.order_jump_commission_confirm_activity
    }

    override fun initView(savedInstanceState: Bundle?) {
        btnBack.text = "结佣确认"
        val tvCommTip = SpanUtils.colorResFrom(this, R.color.orangeF19149, "结佣资料：点击上传", 5)
        tvCommissionFile.text = tvCommTip
        val tvCashOutTip = SpanUtils.colorResFrom(this, R.color.orangeF19149, "到账钱包：点击选择", 5)
        tvCashOutType.text = tvCashOutTip
        // Flexible mode hides the upload row, and the confirm check also skips the image
        // requirement in that mode, so the two must change together.
        if (LoginStore.isFlexible()) {
            tvCommissionFile.visibility = View.GONE
        }
        rvOrderList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvOrderList.addItemDecoration(SpaceItemDecoration(2, 5f))
    }

    override fun initEvent() {
        setOnClickListener(btnBack, btnComfirm)
        setOnClickListener(tvTaxType)
        setOnClickListener(tvCommissionFile, tvCashOutType)
    }

    override fun initData() {
        // The first confirm runs only when the intent carries non-empty commission ids, and
        // because taxRate is still null here it sends an empty invoice id.
        if (!TextUtils.isEmpty(intent.getStringExtra("commissionIds"))) {
            commissionIds = intent.getStringExtra("commissionIds")!!
            viewModel?.confirm(commissionIds, taxRate?.id?: "")
        }
    }

    /**
     * Every view registered in initEvent is dispatched here by its id.
     */
    override fun onSingleClick(v: View?) {
        when(v?.id) {
            R.id.btnBack ->{
                onBackPressed()
            }
            R.id.tvTaxType ->{
                viewModel?.loadTaxRateList()
            }
            R.id.tvCommissionFile ->{
                showBillingDialog()
            }
            R.id.tvCashOutType ->{
                showCashOutPicker()
            }
            R.id.btnComfirm ->{
                // Read before validation, but the invoice check just below returns before it is
                // used when no type has been picked.
                val invoiceId = taxRate?.id?: ""
                // When the invoice field is judged empty, the tax list is requested again so the
                // picker can reappear once the orderTaxList result arrives.
                if (emptyToast(tvTaxType, "请选择发票类型")) {
                    viewModel?.loadTaxRateList()
                    return
                }
                // -1 means no wallet was picked, and the wallet picker replaces it with 4 or 5.
                if (viewModel?.withdrawMethod == -1) {
                    ToastUtils.showShort("请选择提现方式")
                    showCashOutPicker()
                    return
                }
                // Comparing with false means a null result from a missing view model does not
                // block submission.
                if (viewModel?.canSubmit() == false && !LoginStore.isFlexible()) {
                    ToastUtils.showShort("请上传图片")
                    showBillingDialog()
                    return
                }
                // These fields are only staged here. submit() sends them after the user confirms.
                viewModel?.apply {
                    // The amount comes from the displayed text with the currency sign stripped, so
                    // "￥1234.50" is sent as "1234.50" and a zero total as "0".
                    putParam("total_commission", getText(tvCommissionTotal).replace("￥", ""))
                    putParam("is_charge", "0")
                    putParam("deduction", taxRate?.deduction?: "")
                    putParam("invoice_id", invoiceId)
                    putParam("withdraw_type", "2")
                    // This key is staged only when the launching intent carries a non-empty
                    // withdraw_apply_id.
                    if (!TextUtils.isEmpty(intent.getStringExtra("withdraw_apply_id"))) {
                        putParam("withdraw_apply_id", intent.getStringExtra("withdraw_apply_id"))
                    }
                }
                val tipsDialog = TipsDialog(this)
                tipsDialog.apply {
                    content = "已检查信息无误，确认提交申请结佣？"
                    onComfirmListener = object : BaseDialog.OnClickListener {
                        override fun onClick(dialog: BaseDialog) {
                            // If the dialog is cancelled instead, the staged parameters stay on
                            // the view model unsent.
                            viewModel?.submit()
                            dialog.dismiss()
                        }
                    }
                    show()
                }
            }
        }
    }

    private fun showCashOutPicker() {
        val singlePickerDialog = SinglePickerDialog(this)
        val dataArr: List<String> = listOf("个人钱包", "门店钱包")
        singlePickerDialog.data = dataArr
        singlePickerDialog.title = "选择到账钱包"
        singlePickerDialog.onSinglePickListener = object : SinglePickerDialog.OnSinglePickListener {
            override fun onPick(pickDialog: BaseDialog, pickText: String?, position: Int) {
                tvCashOutType.text = "到账钱包：$pickText"
                // The position is shifted by 4, so "个人钱包" at position 0 stores 4 and "门店钱包" at
                // position 1 stores 5.
                viewModel?.withdrawMethod = position+4
                pickDialog.dismiss()
            }
        }
        singlePickerDialog.show()
    }

    private fun showBillingDialog() {
        if (billingDialog == null) {
            billingDialog = OrderPickBillingDialog(this)
            billingDialog?.setOnPickImgsCallback(object : OrderPickBillingDialog.OnPickImgsCallback {

                // Both image lists on the view model are replaced outright, but the label switches
                // to selected only when both lists are non-empty and otherwise keeps its previous
                // text.
                override fun onResultCallback(tableData: List<String>, billData: List<String>) {
                    viewModel?.commissionPics?.clear()
                    viewModel?.commissionPics?.addAll(tableData)
                    viewModel?.billPics?.clear()
                    viewModel?.billPics?.addAll(billData)
                    if (tableData.isNotEmpty() && billData.isNotEmpty()) {
                        tvCommissionFile.text = "结佣资料：已选择"
                    }
                }

                override fun onPickImg(adapter: WalletPickImgAdapter) {
                    walletAdapter = adapter
                    // onActivityResult forwards results only for request code 10010, passing them
                    // to the adapter stored just above.
                    ImagePicker.openPicker(this@JumpCommConfirmActivity, 50)
                }

            })
        }
        billingDialog?.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && data != null && requestCode == 10010) {
            // obtainPathResult yields the selected file paths, which are appended to the adapter
            // that asked for them.
            walletAdapter?.addImages(Matisse.obtainPathResult(data))
        }
    }

    /**
     * Registers three subscriptions by name, for the tax-rate list, the submit result and the
     * confirmation summary.
     */
    override fun dataObserver() {
        //获取发票选择
        registerSubscriber("orderTaxList", List::class.java).observe(this, androidx.lifecycle.Observer {
            // A null or empty list ends here, so tapping the invoice field shows no picker.
            if (it == null || it.isEmpty()) {
                return@Observer
            }
            //发票选择
            val dataArr: MutableList<String> = ArrayList()
            (it as List<TaxRateListResponse>).forEach {data ->
                dataArr.add(data.des)
            }
            val singlePickerDialog = SinglePickerDialog(this)
            singlePickerDialog.data = dataArr
            singlePickerDialog.title = "选择类型"
            singlePickerDialog.onSinglePickListener = object : SinglePickerDialog.OnSinglePickListener {
                override fun onPick(pickDialog: BaseDialog, pickText: String?, position: Int) {
                    pickDialog.dismiss()
                    taxRate = it[position]
                    tvTaxType.text = it[position].des
                    // Re-running confirm with the new invoice id refreshes the totals and the
                    // staged order data for that rate.
                    viewModel?.confirm(commissionIds, taxRate?.id?: "")
                }
            }
            singlePickerDialog.show()
        })
        //提交结佣申请结果
        registerSubscriber("orderCommissionUpload", Any::class.java).observe(this, androidx.lifecycle.Observer {
            CustomToast.show(this, "申请成功", 2)
            // The payload is ignored: any arrival closes an open JumpCommissionActivity, opens the
            // history screen, then finishes this one.
            ActivityUtils.finishActivity(JumpCommissionActivity::class.java)
            ARouter.getInstance().build("/mod_order/JumpCommHistoryActivity").navigation()
            this.finish()
        })
        // Each response overwrites order_json, charge_ratio and project_id, and because confirm
        // runs again after an invoice change, the latest response decides what submit sends.
        registerSubscriber("orderJumpCommissionConfirm", JumpCommissionConfirmResponse::class.java).observe(this, androidx.lifecycle.Observer {
            it?.run {
                // invoice_money goes through toFloat before formatting, while the other amounts
                // are passed to fmMoney directly.
                tvTotalMoney.text = fmMoney(invoice_money.toFloat())
                tvRealMoney.text = fmMoney(real_commission)
                tvTax.text = fmMoney(fee)
                tvCommissionTotal.text = fmMoney(total_commission)
                tvProjectName.text = "关联的订单（$project_name）"
                // The same list is both serialized for submission and shown in the order list
                // below.
                viewModel?.putParam("order_json", toOrderJson(it.list))
                viewModel?.putParam("charge_ratio", project_charge)
                viewModel?.putParam("project_id", project_id)
                bindOrderList(list)
            }
        })
    }

    /**
     * Builds one map per entry with fixed keys, with send_user_name taken from
     * send_qmmf_user_name, and Gson turns the maps into a JSON array, so two entries give
     * "[{...},{...}]" and an empty list gives "[]".
     */
    private fun toOrderJson(commList: List<CommissionListResponse.DataBean>): String {
        val arrayList: MutableList<HashMap<String, Any?>> = mutableListOf()
        commList.forEach {
            val hashMap = hashMapOf<String, Any?>()
            hashMap["order_id"] = it.order_id
            hashMap["commission_id"] = it.commission_id
            hashMap["show_order_sn"] = it.show_order_sn
            hashMap["commission_type"] = it.commission_type
            hashMap["apply_commission_type"] = it.apply_commission_type
            hashMap["commission_money"] = it.commission_money
            hashMap["customer_name"] = it.customer_name
            hashMap["send_user_name"] = it.send_qmmf_user_name
            hashMap["ratio"] = it.ratio
            hashMap["clearing_form"] = it.clearing_form
            arrayList.add(hashMap)

        }
        return Gson().toJson(arrayList)
    }
    /**
     * Created by the first confirm response, after which later responses only swap its data
     * through setNewData.
     */
    private var commissionAdapter: JumpCommConfirmAdapter? = null
    private fun bindOrderList(commList: List<CommissionListResponse.DataBean>) {
        if (commissionAdapter != null) {
            commissionAdapter?.setNewData(commList)
        } else {
            commissionAdapter = JumpCommConfirmAdapter(commList.toMutableList())
            commissionAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
                override fun onItemClick(
                    adapter: BaseQuickAdapter<*, *>?,
                    view: View?,
                    position: Int
                ) {
                    // Reading from the adapter's current data keeps the position in step after
                    // setNewData, and a missing order id is passed as an empty string.
                    val orderId = commissionAdapter?.data?.get(position)?.order_id?: ""
                    ARouter.getInstance().build("/mod_order/TeamOrderDetailsActivity")
                        .withString("orderId", orderId)
                        .navigation()
                }

            })
            rvOrderList.adapter = commissionAdapter
        }
    }

    /**
     * Zero prints as "￥0". Other values get exactly two decimals and a leading zero, so 1234.5
     * gives "￥1234.50" and 0.5 gives "￥0.50".
     */
    private fun fmMoney(commission: Float): String {
        // The exact comparison with 0f means a tiny nonzero value such as 0.001 prints "￥0.00"
        // rather than "￥0".
        return if (commission != 0f) {
            "￥${DecimalFormat("#######0.00").format(commission)}"
        } else {
            "￥0"
        }
    }

    /**
     * Back presses, including the back button's click, only ask first, and super is not called, so
     * the screen closes only when the dialog is confirmed.
     */
    override fun onBackPressed() {
        val tipsDialog = TipsDialog(this)
        tipsDialog.apply {
            content = "确定退出结佣页面吗？"
            onComfirmListener = object : BaseDialog.OnClickListener{
                override fun onClick(dialog: BaseDialog) {
                    dialog.dismiss()
                    this@JumpCommConfirmActivity.finish()
                }
            }
            show()
        }
    }
}
