/*
 * Builds the confirmation screen for a batch commission payout and submits the request once the
 * user confirms. Two modes come from the intent: with orderIsToLighting it converts an existing
 * withdrawal (withdraw_apply_id) to the fast option, otherwise it previews the commissionIds
 * passed in. Each change of payout option or tax type asks the ViewModel again, and results arrive
 * through registerSubscriber keys, where observers fill the totals and the order list. Those
 * observers also store server values with putParam, so a preview must arrive before submitting.
 * submitConfirm adds the user's choices to those values and calls submitWithdraw only after a
 * confirmation dialog.
 */
package com.mivatro.mod_order.widget

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.response.mod_order.CommissionChangeResponse
import com.mivatro.lib_common.bean.response.mod_order.CommissionConfirmResponse
import com.mivatro.lib_common.bean.response.mod_order.CommissionListResponse
import com.mivatro.lib_common.bean.response.mod_order.TaxRateListResponse
import com.mivatro.lib_common.helper.LoginStore
import com.mivatro.lib_common.customview.CustomToast
import com.mivatro.lib_common.customview.dialog.SinglePickerDialog
import com.mivatro.lib_common.customview.dialog.TipsDialog
import com.mivatro.lib_common.customview.dialog.adapter.WalletPickImgAdapter
import com.mivatro.lib_common.customview.dialog.mod_order.OrderPickBillingDialog
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration
import com.mivatro.lib_common.platform.picker.ImagePicker
import com.mivatro.lib_common.utils.SpanUtils
import com.mivatro.mod_order.R
import com.mivatro.mod_order.adapter.BatchCommConfirmAdapter
import com.mivatro.mod_order.viewmodel.BatchCommConfirmViewModel

import kotlinx.android.synthetic.main.order_batch_commission_confirm_activity.*

import java.text.DecimalFormat
import java.util.HashMap

/**
 * @description: 批量结佣 结佣确认页面
 */
@Route(path = "/mod_order/BatchCommissionComfirmActivity")
class BatchCommConfirmActivity : BaseMvvmActivity<BatchCommConfirmViewModel>() {

    /**
     * Stays null until a rate is picked in the orderTaxList dialog, so earlier requests send an
     * empty invoice id.
     */
    private var selectedTaxRate: TaxRateListResponse? = null

    /**
     * Set only in normal mode from the intent extra, and reused for every later
     * loadCommissionConfirm call.
     */
    private var commissionIds: String = ""

    /**
     * Created on first use and then reused, so images picked earlier stay in the dialog when it is
     * opened again.
     */
    private var billingDialog: OrderPickBillingDialog? = null
    /**
     * Adapter handed over by the billing dialog's onPickImg, kept so onActivityResult can append
     * the chosen images to it.
     */
    private var pickImgAdapter: WalletPickImgAdapter? = null
    private var commConfirmAdapter: BatchCommConfirmAdapter? = null

    override fun setLayoutId(): Int {
        return R.layout.order_batch_commission_confirm_activity
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Flexible users get a server-bound bank account, so labels change and the invoice rows
        // and material upload are hidden.
        val isFlexible = LoginStore.isFlexible()
        type.text = if (isFlexible) {

            "服务类型"
        } else {
            "发票类型"
        }
        tvKs.text = if (isFlexible) {
            "综合服务费："

        } else {
            "扣税"

        }
        llN2_IN.visibility = if (isFlexible) {
            View.GONE
        } else {
            View.VISIBLE
        }
        llN3_IN.visibility = if (isFlexible) {
            View.GONE
        } else {
            View.VISIBLE
        }
        tvCommissionFile.apply {
            if (isFlexible) {
                visibility = View.GONE
            }
        }
        // The back button carries the page title text.
        btnBack.setText("结佣确认")
        //结佣资料
        SpanUtils.colorResFrom(this, R.color.orangeF19149, "结佣资料：点击上传", 5).apply {
            tvCommissionFile.text = this
        }
        //到账钱包
        SpanUtils.colorResFrom(this, R.color.orangeF19149, "到账钱包：点击选择", 5).apply {
            tvCashOutType.text = this
        }
        // Lays out the related orders as a vertical list with spacing decoration.
        rvOrderList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvOrderList.addItemDecoration(SpaceItemDecoration(2, 5f))
        // Fast payout is the default choice before any server response.
        cbLighting.isChecked = true
        // In conversion mode only the fast option is offered, and removing its drawable turns the
        // checkbox into a plain label.
        if (intent.getBooleanExtra("orderIsToLighting", false)) {
            llNormal.visibility = View.GONE
            cbLighting.buttonDrawable = ColorDrawable(0)
            cbLighting.setPadding(0, 0, 0, 0)
        }
    }

    override fun initEvent() {
        setOnClickListener(
            btnBack,
            btnComfirm
        )
        setOnClickListener(
            llLighting,
            llNormal
        )
        setOnClickListener(
            tvTaxType
        )
        setOnClickListener(
            tvCommissionFile,
            tvCashOutType
        )
    }

    override fun initData() {
        // Conversion mode passes no tax id, while normal mode requests a preview only when
        // commissionIds is non-empty, leaving the page blank otherwise.
        if (intent.getBooleanExtra("orderIsToLighting", false)) {
            viewModel?.changeToLighting(intent.getStringExtra("withdraw_apply_id"))
        } else {
            if (!TextUtils.isEmpty(intent.getStringExtra("commissionIds"))) {
                commissionIds = intent.getStringExtra("commissionIds")
                viewModel?.loadCommissionConfirm(
                    commissionIds,
                    cbLighting.isChecked,
                    selectedTaxRate?.id ?: ""
                )
            }
        }
    }

    override fun onSingleClick(v: View?) {
        when (v?.id) {
            R.id.btnBack -> onBackPressed()
            R.id.llLighting, R.id.llNormal -> {
                // The two rows act as one radio group: exactly one box ends up checked, whichever
                // row was tapped.
                cbLighting.isChecked = v.id == R.id.llLighting
                cbNomal.isChecked = v.id == R.id.llNormal
                // Any change of payout option requests fresh figures with the current tax rate,
                // because fees depend on both.
                if (intent.getBooleanExtra("orderIsToLighting", false)) {
                    viewModel?.changeToLighting(intent.getStringExtra("withdraw_apply_id"),
                        selectedTaxRate?.id ?: "")
                } else {
                    viewModel?.loadCommissionConfirm(
                        commissionIds,
                        cbLighting.isChecked,
                        selectedTaxRate?.id ?: ""
                    )
                }
            }
            // Does not open a dialog directly; the orderTaxList observer shows the picker when the
            // rate list arrives.
            R.id.tvTaxType -> viewModel?.loadTaxRates()
            R.id.tvCommissionFile -> {
                showBillingPicker() //显示结佣资料选择框
            }
            R.id.tvCashOutType -> {
                showCashOutTypePicker()
            }
            R.id.btnComfirm -> submitConfirm()
        }
    }

    /**
     * 提交订单
     */
    private fun submitConfirm() {
        // When the tax type check fails, reloading the rates reopens the picker through the
        // orderTaxList observer.
        if (emptyToast(tvTaxType, "请选择服务类型")) {
            viewModel?.loadTaxRates()
            return
        }
        if (!cbLighting.isChecked && !cbNomal.isChecked) {
            ToastUtils.showShort("请选择结佣方式")
            return
        }
        // A withdrawMethod of -1 means no wallet was picked; flexible users skip this because
        // their account comes from the server response.
        if (viewModel?.withdrawMethod == -1 && !LoginStore.isFlexible()) {
            ToastUtils.showShort("请选择提现方式")
            showCashOutTypePicker()
            return
        }
        // Only an explicit false blocks here, so a null ViewModel passes the check.
        if (viewModel?.isSubmittable() == false && !LoginStore.isFlexible()) {
            ToastUtils.showShort("请上传图片")
            showBillingPicker()
            return
        }
        // These user choices join the server values stored by the preview observers; is_charge is
        // "1" for fast payout and "0" for normal.
        viewModel?.putParam("is_charge",if(cbLighting.isChecked) "1" else "0")
        viewModel?.putParam("deduction",if(selectedTaxRate != null) selectedTaxRate!!.deduction else "")
        viewModel?.putParam("invoice_id",selectedTaxRate?.id ?: "")
        viewModel?.putParam("withdraw_type","1")
        if (!TextUtils.isEmpty(intent.getStringExtra("withdraw_apply_id"))) {
            viewModel?.putParam("withdraw_apply_id",intent.getStringExtra("withdraw_apply_id"))
        }
        // is_change marks the request as a conversion of the withdrawal given by
        // withdraw_apply_id.
        if (intent.getBooleanExtra("orderIsToLighting", false)) {
            viewModel?.putParam("is_change","1")
        }

        val dialog = TipsDialog(this)
        dialog.content = "已检查信息无误，确认提交申请结佣？"
        // Nothing is sent until the user confirms; success is handled by the orderCommissionUpload
        // observer.
        dialog.onComfirmListener = object : BaseDialog.OnClickListener {
            override fun onClick(dialog: BaseDialog) {
                viewModel?.submitWithdraw()
                dialog.dismiss()
            }
        }
        dialog.show()
    }

    private fun showCashOutTypePicker() {
        val singlePickerDialog = SinglePickerDialog(this)
        singlePickerDialog.data = mutableListOf("个人钱包", "门店钱包")
        singlePickerDialog.title = "选择到账钱包"
        singlePickerDialog.onSinglePickListener = object : SinglePickerDialog.OnSinglePickListener {
            override fun onPick(dialog: BaseDialog, text: String?, position: Int) {
                tvCashOutType.text = "到账钱包：$text"
                // Maps the list position to a method code: the personal wallet (position 0) gives
                // 4 and the store wallet (position 1) gives 5.
                viewModel?.withdrawMethod = 4 + position
                dialog.dismiss()
            }
        }
        singlePickerDialog.show()
    }

    //展示信息选择框
    private fun showBillingPicker() {
        if (billingDialog == null) {
            billingDialog = OrderPickBillingDialog(this)
            billingDialog?.setOnPickImgsCallback(object : OrderPickBillingDialog.OnPickImgsCallback {
                override fun onResultCallback(picsList: List<String>, listBill: List<String>) {
                    // Each callback replaces both lists entirely; note that the ViewModel's
                    // commissionIds list receives the picture paths as they stand.
                    viewModel?.commissionIds?.clear()
                    viewModel?.commissionIds?.addAll(picsList)
                    viewModel?.billPics?.clear()
                    viewModel?.billPics?.addAll(listBill)
                    // The label changes only when both lists are non-empty; otherwise it keeps its
                    // earlier text.
                    if (picsList.isNotEmpty() && listBill.isNotEmpty()) {
                        tvCommissionFile.text = "结佣资料：已选择"
                    }
                }

                override fun onPickImg(imgAdapter: WalletPickImgAdapter) {
                    pickImgAdapter = imgAdapter
                    // Opens the image picker; its result comes back through onActivityResult.
                    ImagePicker
                        .openPicker(
                            this@BatchCommConfirmActivity,
                            50
                        )
                }

            })
        }
        billingDialog?.show()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            when (requestCode) {
                // Matisse.obtainPathResult returns the chosen file paths, which are appended to
                // the adapter stored by onPickImg; a cancelled pick or null data is ignored.
                10010 -> {
                    pickImgAdapter?.addImages(
                        com.zhihu.matisse.Matisse.obtainPathResult(data)
                    )
                }

            }
        }
    }


    override fun dataObserver() {
        // An empty or null rate list shows no dialog.
        registerSubscriber("orderTaxList", List::class.java).observe(this, Observer {
            if (it != null && it.isNotEmpty()) {
                // Unchecked cast: the key is registered with the raw List class, so the element
                // type is assumed here.
                val taxRates = it as List<TaxRateListResponse>
                val listTaxRates = arrayListOf<String>()
                for (info in taxRates) {
                    listTaxRates.add(info.des)
                }

                SinglePickerDialog(this@BatchCommConfirmActivity).apply {
                    data = listTaxRates
                    title = "选择类型"
                    onSinglePickListener = object : SinglePickerDialog.OnSinglePickListener {
                        override fun onPick(dialog: BaseDialog, text: String?, position: Int) {
                            dialog.dismiss()
                            // Stores the chosen rate before re-requesting, so the new preview uses
                            // its id.
                            selectedTaxRate = taxRates[position]
                            this@BatchCommConfirmActivity.tvTaxType.text = taxRates[position].des
                            if (intent.getBooleanExtra("orderIsToLighting", false)) {
                                viewModel?.changeToLighting(intent.getStringExtra("withdraw_apply_id"),
                                    selectedTaxRate?.id ?: "")
                            }else {
                                viewModel?.loadCommissionConfirm(commissionIds,
                                    this@BatchCommConfirmActivity.cbLighting.isChecked,
                                    selectedTaxRate?.id ?: "")
                            }
                        }
                    }
                }.show()
            }
        })
        // Handles the preview for conversion mode; it fills the same views as
        // orderCommissionConfirm but has no tips text and no fast-option check.
        registerSubscriber("orderCommissionData", CommissionChangeResponse::class.java).observe(this, Observer {
            it?.let {
                if (LoginStore.isFlexible()) {
                    //用户到账账户
                    val len: Int = it.bank.bank_no.length
                    // Keeps the last four digits of the account number, e.g. "6222001234" (length
                    // 10) gives substring(6, 10) = "1234".
                    val content: String = it.bank.bank_no.substring(len - 4, len)
                    tvCashOutType.text = "到账账户：" + it.bank.bank_name + "(" + content + ")"
                    // The account is fixed for flexible users, so the wallet picker is disabled.
                    tvCashOutType.isClickable = false
                    viewModel?.withdrawMethodText = it.bank.withdraw_method
                }
                tvProjectName.text = "关联的订单（" + it.project_name + "）"
                tvLightingTips.text =
                    "推荐，到账快，2~7天即可到账，费率" + it.project_charge + "%"
                tvTotalMoney.text = formatAmount(it.invoice_money)
                tvRealMoney.text = formatAmount(it.real_commission)
                tvHadCashMoney.text = it.cash_prize
                tvCashMoney.text = formatAmount(it.advance_commission)
                tvTax.text = formatAmount(it.fee)
                tvCommissionTotal.text = formatAmount(it.total_commission)
                // These values are kept in the ViewModel and sent unchanged with submitWithdraw,
                // so every new preview overwrites them.
                viewModel?.putParam("total_commission",it.total_commission)
                viewModel?.putParam("squadron_cash_prize",it.squadron_cash_prize)
                viewModel?.putParam("squadron_cash_prize_done",it.squadron_cash_prize_done)
                viewModel?.putParam("project_id",it.project_id)
                viewModel?.putParam("charge_ratio",it.project_charge)
                // The order list is serialised to a JSON string and sent as one parameter.
                viewModel?.putParam("order_json", toJsonParams(it.list))
                setupOrderList(it.list)
            }
        })
        registerSubscriber("orderCommissionUpload", Any::class.java).observe(this, Observer {
            CustomToast.show(this@BatchCommConfirmActivity, "申请成功", 2)
            // Closes the batch selection screen as well, then opens the history page and finishes
            // this one.
            ActivityUtils.finishActivity(BatchCommissionActivity::class.java)
            ARouter.getInstance().build("/mod_order/BatchCommHistoryActivity").navigation()
            finish()
        })
        // Handles the normal-mode preview, which arrives after each loadCommissionConfirm call.
        registerSubscriber("orderCommissionConfirm", CommissionConfirmResponse::class.java).observe(this, Observer {
            it?.let {
                if (LoginStore.isFlexible()) {
                    //用户到账账户
                    val len: Int = it.bank.bank_no.length
                    val content: String = it.bank.bank_no.substring(len - 4, len)
                    tvCashOutType.text = "到账账户：" + it.bank.bank_name + "(" + content + ")"
                    tvCashOutType.isClickable = false
                    viewModel?.withdrawMethodText = it.bank.withdraw_method
                }

                tvProjectName.text = "关联的订单（" + it.project_name + "）"
                tvLightingTips.text =
                    "推荐，到账快，2~7天即可到账，费率" + it.project_charge + "%"
                // An is_must_advance of "1" only changes the tips text here.
                if (it.is_must_advance == "1") {
                    tvDefaultTips.text = "快速结佣，等待时间短"
                }
                tvTotalMoney.text = formatAmount(it.invoice_money)
                tvRealMoney.text = formatAmount(it.real_commission)
                tvHadCashMoney.text = it.cash_prize
                tvCashMoney.text = formatAmount(it.advance_commission)
                tvTax.text = formatAmount(it.fee)
                tvCommissionTotal.text = formatAmount(it.total_commission)
                viewModel?.putParam("total_commission",it.total_commission)
                viewModel?.putParam("squadron_cash_prize",it.squadron_cash_prize)
                viewModel?.putParam("squadron_cash_prize_done",it.squadron_cash_prize_done)
                viewModel?.putParam("project_id",it.project_id)
                viewModel?.putParam("charge_ratio",it.project_charge)
                viewModel?.putParam("order_json", toJsonParams(it.list))
                setupOrderList(it.list)
                // If the server forbids fast payout in normal mode, the fast row is hidden and
                // normal is forced, overriding the default checked state from initView.
                if (!intent.getBooleanExtra("orderIsToLighting", false) && it.is_can_charge == "0") {
                    llLighting.visibility = View.GONE
                    cbNomal.buttonDrawable = ColorDrawable(0)
                    cbLighting.isChecked = false
                    cbNomal.isChecked = true
                    cbNomal.setPadding(0, 0, 0, 0)
                }
            }
        })
    }

    /**
     * The first call creates the adapter and attaches it, and later calls only swap its data, so
     * the click listener is set once.
     */
    private fun setupOrderList(dataList: MutableList<CommissionListResponse.DataBean>) {
        if (commConfirmAdapter != null) {
            commConfirmAdapter?.setNewData(dataList)
        } else {
            // The adapter gets its own copy of the list.
            commConfirmAdapter = BatchCommConfirmAdapter(dataList.toMutableList())
            commConfirmAdapter?.onItemClickListener =
                BaseQuickAdapter.OnItemClickListener { _, _, position ->
                    ARouter
                        .getInstance()
                        .build("/mod_order/TeamOrderDetailsActivity")
                        .withString(
                            "orderId",
                            commConfirmAdapter?.data?.get(position)?.order_id ?: ""
                        )
                        .navigation()
                }
            rvOrderList.adapter = commConfirmAdapter
        }
    }

    /**
     * Builds one map per order with the fields to send, then lets Gson turn the list of maps into
     * a JSON array; an empty list gives "[]".
     */
    private fun toJsonParams(list: List<CommissionListResponse.DataBean>) : String? {
        val jsonList = arrayListOf<HashMap<String,Any?>?>()
        list.forEach {
            val jsonObje = hashMapOf<String,Any?>()
            jsonObje["order_id"] = it.order_id
            jsonObje["commission_id"] = it.commission_id
            jsonObje["show_order_sn"] = it.show_order_sn
            jsonObje["commission_type"] = it.commission_type
            jsonObje["apply_commission_type"] = it.apply_commission_type
            jsonObje["commission_money"] = it.commission_money
            jsonObje["cash_prize"] = it.cash_prize
            jsonObje["customer_name"] = it.customer_name
            // The value from send_qmmf_user_name is sent under the key send_user_name.
            jsonObje["send_user_name"] = it.send_qmmf_user_name
            jsonObje["ratio"] = it.ratio
            jsonObje["is_done"] = it.is_done
            jsonObje["clearing_form"] = it.clearing_form
            jsonList.add(jsonObje)
        }
        return Gson().toJson(jsonList)
    }

    /**
     * Formats money with two decimals and no grouping, e.g. 1234.5 gives "￥1234.50". Exactly zero
     * gives "￥0", but a non-zero value that rounds down, such as 0.004, gives "￥0.00".
     */
    private fun formatAmount(amount: Float): String {
        return if (amount != 0f) {
            "￥" + DecimalFormat("########0.00").format(amount)
        } else {
            "￥0"
        }
    }

    /**
     * Both the system back key and btnBack come here, so leaving always asks for confirmation
     * first.
     */
    override fun onBackPressed() {
        val dialog = TipsDialog(this)
        dialog.content = "确定退出结佣页面吗？"
        dialog.onComfirmListener = object : BaseDialog.OnClickListener {
            override fun onClick(dialog: BaseDialog) {
                dialog.dismiss()
                finish()
            }
        }
        dialog.show()
    }
}
