/*
 * A screen for confirming a commission payout. It loads a summary for the commission IDs passed in
 * the intent, lets the user pick an invoice tax type, a target wallet and billing images, then
 * submits through the view model. Data flows from initData to viewModel.loadAllianceCommConfirm
 * and back through the "orderAllianceCommissionConfirm" subscriber into showConfirmData, which
 * fills the amounts and stores order_json and project_id as view-model params. submit validates
 * the choices, adds the remaining params, and calls submitWithdraw after a confirm dialog. The
 * "orderCommissionUpload" subscriber then closes the flow.
 */
package com.mivatro.mod_order.widget

import android.app.Activity
import android.content.Intent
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
import com.mivatro.lib_common.bean.response.mod_order.AllianceCommConfirmDataResponse
import com.mivatro.lib_common.bean.response.mod_order.AllianceCommListResponse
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
import com.mivatro.mod_order.adapter.AllianceCommConfirmAdapter
import com.mivatro.mod_order.viewmodel.AllianceCommConfirmViewModel
import com.zhihu.matisse.Matisse
import kotlinx.android.synthetic.main.order_alliance_commission_confirm_activity.*
import java.text.DecimalFormat
import java.util.HashMap

@Route(path = "/mod_order/AllianceCommConfirmActivity")
class AllianceCommConfirmActivity : BaseMvvmActivity<AllianceCommConfirmViewModel>() {

    /**
     * Null until a type is picked in showTaxTypes. Its id is sent as invoice_id and to
     * loadAllianceCommConfirm, and an empty string is used while it is null.
     */
    private var taxRate: TaxRateListResponse? = null
    /**
     * Created lazily once and then reused, so images picked earlier stay in the same dialog
     * instance when it is reopened.
     */
    private var billingDialog: OrderPickBillingDialog? = null
    /**
     * Captured in onPickImg so that onActivityResult knows which adapter should receive the picked
     * images.
     */
    private var pickImgAdapter: WalletPickImgAdapter? = null
    private var commissionAdapter:AllianceCommConfirmAdapter? = null
    /**
     * Copied from the intent in initData and reused each time the tax type changes. It stays
     * empty, and nothing loads, when the extra is missing or empty.
     */
    private var commissionIds= ""
    override fun setLayoutId(): Int = R.layout.order_alliance_commission_confirm_activity

    override fun initView(savedInstanceState: Bundle?) {
        // For flexible logins the upload row is hidden, and submit also skips its image check for
        // them.
        if (LoginStore.isFlexible()){
            tvCommissionFile.visibility = View.GONE
        }
        btnBack.text = "结佣确认"
        tvCommissionFile.text = SpanUtils
            .colorResFrom(this, R.color.orangeF19149, "结佣资料：点击上传", 5)
        tvCashOutType.text = SpanUtils
            .colorResFrom(this, R.color.orangeF19149, "到账钱包：点击选择", 5)

        rvOrderList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvOrderList.addItemDecoration(SpaceItemDecoration(2, 5F))
    }

    override fun initEvent() {
        setOnClickListener(
            btnBack, btnComfirm
        )
        setOnClickListener(
            tvTaxType
        )
        setOnClickListener(
            tvCommissionFile, tvCashOutType
        )
    }

    override fun initData() {
        // The first load runs with an empty invoice id, because taxRate is always null at this
        // point.
        if (!TextUtils.isEmpty(intent.getStringExtra("commissionIds"))){
            commissionIds = intent.getStringExtra("commissionIds")
            viewModel?.loadAllianceCommConfirm(commissionIds,(taxRate?.id ?: ""))
        }
    }

    override fun onSingleClick(v: View?) {
        when (v?.id) {
            R.id.btnBack -> {
                onBackPressed()
            }
            R.id.tvTaxType -> {
                viewModel?.loadTaxRates()
            }
            R.id.tvCommissionFile -> {
                showBillingPicker()
            }
            R.id.tvCashOutType -> {
                showCashOutPicker()
            }
            R.id.btnComfirm -> {
                submit()
            }
        }
    }

    private fun submit() {
        // The checks run in order: tax type, then wallet, then images. The first one that fails
        // reopens its own picker and stops this submission.
        if (emptyToast(tvTaxType,"请选择发票类型")) {
            viewModel?.loadTaxRates()
        }else if (viewModel?.withdrawMethod == -1) {
            ToastUtils.showShort("请选择提现方式")
            showCashOutPicker()
        } else if (viewModel?.isSubmittable() == false && !LoginStore.isFlexible()){
            ToastUtils.showShort("请上传图片")
            showBillingPicker()
        }else{
            // The amount is read back from the displayed text with the currency sign removed. For
            // example, "￥1234.50" sends "1234.50", and a zero total sends "0" because formatMoney
            // renders zero as "￥0".
            viewModel?.putParam("total_commission", getText(tvCommissionTotal).replace("￥",""))
            viewModel?.putParam("is_charge", "0")
            viewModel?.putParam("deduction", taxRate?.deduction ?: "")
            viewModel?.putParam("invoice_id", taxRate?.id ?: "")
            viewModel?.putParam("withdraw_type", "2")
            // withdraw_apply_id is added only when the intent carries a non-empty value.
            if (!TextUtils.isEmpty(intent.getStringExtra("withdraw_apply_id"))) {
                viewModel?.putParam("withdraw_apply_id", intent.getStringExtra("withdraw_apply_id"))
            }

            // The params are already written before the user confirms. Cancelling the dialog skips
            // only submitWithdraw.
            val tipsDialog = TipsDialog(this)
            tipsDialog.content = "已检查信息无误，确认提交申请结佣？"
            tipsDialog.onComfirmListener = object :BaseDialog.OnClickListener{
                override fun onClick(dialog: BaseDialog) {
                    viewModel?.submitWithdraw()
                    dialog.dismiss()
                }

            }
            tipsDialog.show()
        }
    }

    private fun showCashOutPicker() {
        val dialog = SinglePickerDialog(this)
        dialog.data = listOf("个人钱包", "联盟钱包")
        dialog.title = "选择到账钱包"
        dialog.onSinglePickListener = object :SinglePickerDialog.OnSinglePickListener{
            override fun onPick(dialog: BaseDialog, data: String?, position: Int) {
                tvCashOutType.text = "到账钱包：$data"
                // Position 0 maps to 4 and any other position maps to 6. The label shows the
                // picked string.
                viewModel?.withdrawMethod = if (position == 0) 4 else 6
                dialog.dismiss()
            }
        }
        dialog.show()
    }

    private fun showBillingPicker() {
        if (billingDialog == null) {
            billingDialog = OrderPickBillingDialog(this)
            billingDialog?.setOnPickImgsCallback(object: OrderPickBillingDialog.OnPickImgsCallback{
                override fun onResultCallback(tableData: List<String>, billData: List<String>) {
                    // This replaces the view model's own commissionIds list, which is separate
                    // from this activity's commissionIds string, with tableData. billPics is
                    // replaced with billData in the same way.
                    viewModel?.commissionIds?.clear()
                    viewModel?.commissionIds?.addAll(tableData)
                    viewModel?.billPics?.clear()
                    viewModel?.billPics?.addAll(billData)
                    // The label changes only when both lists are non-empty. Otherwise it keeps its
                    // previous text, even though the lists were still replaced.
                    if (tableData.isNotEmpty() && billData.isNotEmpty()) {
                        tvCommissionFile.text = "结佣资料：已选择"
                    }
                }

                override fun onPickImg(adapter: WalletPickImgAdapter) {
                    pickImgAdapter = adapter
                    ImagePicker.openPicker(this@AllianceCommConfirmActivity, 50)
                }

            })
        }
        billingDialog?.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that were cancelled or that carry no data are ignored. Only request code 10010
        // is handled, and it appends to the adapter captured in onPickImg.
        if (resultCode == Activity.RESULT_OK && data != null) {
            when (requestCode) {
                10010 -> {
                    pickImgAdapter?.addImages(Matisse.obtainPathResult(data))
                }
            }
        }
    }

    override fun dataObserver() {

        // An unchecked cast to the tax-rate list. An empty list opens no picker, because
        // showTaxTypes returns without a dialog.
        registerSubscriber("orderTaxList", List::class.java).observe(this, Observer { it ->
            (it as List<TaxRateListResponse>?)?.let { taxRates ->
                showTaxTypes(taxRates)
            }
        })
        // On success this shows a toast, closes JumpCommissionActivity if it is open, opens the
        // history screen and finishes this activity.
        registerSubscriber("orderCommissionUpload",Any::class.java).observe(this, Observer {
            CustomToast.show(
                this@AllianceCommConfirmActivity,
                "申请成功",
                2
            )
            ActivityUtils.finishActivity(JumpCommissionActivity::class.java)
            ARouter.getInstance().build("/mod_order/AllianceCommHistoryActivity").navigation()
            this@AllianceCommConfirmActivity.finish()
        })

        // The value may be null. showConfirmData ignores a null response, so the screen keeps its
        // previous values.
        registerSubscriber("orderAllianceCommissionConfirm", AllianceCommConfirmDataResponse::class.java).observe(this, Observer { it ->
            it.let { data ->
                showConfirmData(data)
            }
        })
    }

    /**
     * Every amount goes through formatMoney. A new response, such as one after a tax-type change,
     * overwrites all fields and the order_json and project_id params.
     */
    private fun showConfirmData(data: AllianceCommConfirmDataResponse?) {
        if (data != null){
            tvTotalMoney.text = formatMoney(data.invoice_money)
            tvRealMoney.text = formatMoney(data.real_commission)
            tvTax.text = formatMoney(data.fee)
            tvCommissionTotal.text = formatMoney(data.total_commission)
            tvProjectName.text = "关联的订单（${data.project_name}）"
            // Storing these here lets submit send the order list and project without rereading the
            // response.
            viewModel?.putParam("order_json",serializeOrders(data.list))
            viewModel?.putParam("project_id",data.project_id)
            showOrderList(data.list)
        }
    }

    /**
     * Each order becomes a map of selected fields, and Gson turns the list into a JSON array of
     * objects. Note that the send_qmmf_user_name field is written under the key "send_user_name".
     */
    private fun serializeOrders(list: List<AllianceCommListResponse.DataBean>): String {
        val result = mutableListOf<HashMap<String, Any?>>()
        list.forEach {
            result.add(HashMap<String, Any?>().apply {
                this["order_id"] = it.order_id
                this["commission_id"] =it.commission_id
                this["push_money_id"] = it.push_money_id
                this["show_order_sn"] = it.show_order_sn
                this["commission_type"] = it.commission_type
                this["apply_commission_type"] =it.apply_commission_type
                this["commission_money"] = it.commission_money
                this["customer_name"] =it.customer_name
                this["send_user_name"] = it.send_qmmf_user_name
                this["ratio"] =it.ratio
                this["clearing_form"] = it.clearing_form
            })
        }
        return Gson().toJson(result)
    }

    private fun showOrderList(data: List<AllianceCommListResponse.DataBean>) {
        // Reusing the adapter keeps the click listener. That listener reads commissionAdapter.data
        // at click time, so it still matches the rows after setNewData.
        if (commissionAdapter!=null){
            commissionAdapter?.setNewData(data)
        }else {
            commissionAdapter = AllianceCommConfirmAdapter(data.toMutableList())
            commissionAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
                override fun onItemClick(
                    adapter: BaseQuickAdapter<*, *>?,
                    view: View?,
                    position: Int
                ) {
                    // Falls back to an empty orderId when the row or its order_id is missing.
                    val orderId = (commissionAdapter?.data?.get(position) as AllianceCommListResponse.DataBean?)?.order_id ?: ""
                    ARouter.getInstance().build("/mod_order/TeamOrderDetailsActivity").withString("orderId",orderId).navigation()
                }
            })
            rvOrderList.adapter = commissionAdapter
        }
    }

    /**
     * Zero is special-cased to "￥0". Other values get two decimals and a leading zero, so 0.5
     * gives "￥0.50". For example, 1234.5 gives "￥1234.50".
     */
    private fun formatMoney(money: Float): String {
        return if (money != 0F) {
            "￥" + DecimalFormat("#######0.00").format(money)
        } else {
            "￥0"
        }
    }

    private fun showTaxTypes(taxRates: List<TaxRateListResponse>) {
        if (taxRates.isNotEmpty()) {
            // The names keep the same order as taxRates, so the picked position indexes straight
            // back into taxRates.
            val names = mutableListOf<String>()
            for (t in taxRates) {
                names.add(t.des)
            }
            val dialog = SinglePickerDialog(this)
            dialog.data = names
            dialog.title = "选择发票类型"
            dialog.onSinglePickListener = object :SinglePickerDialog.OnSinglePickListener{
                override fun onPick(dialog: BaseDialog, data: String?, position: Int) {
                    dialog.dismiss()
                    // Picking a type reloads the confirmation with the new invoice id. The
                    // refreshed response then updates the amounts through showConfirmData.
                    taxRate = taxRates[position]
                    tvTaxType.text = taxRates[position].des
                    viewModel?.loadAllianceCommConfirm(commissionIds,(taxRate?.id ?: ""))
                }

            }
            dialog.show()
        }
    }

    /**
     * Leaving always needs confirmation. The btnBack click also routes here.
     */
    override fun onBackPressed() {
        val dialog = TipsDialog(this)
        dialog.content = "确定退出结佣页面吗？"
        dialog.onComfirmListener = object :BaseDialog.OnClickListener{
            override fun onClick(dialog: BaseDialog) {
                dialog.dismiss()
                finish()
            }
        }
        dialog.show()
    }
}
