/*
 * Shows a confirmation screen for withdrawing alliance commission: the order groups from the
 * launching intent are flattened into one list that feeds both the RecyclerView and the submit
 * request. The bank card label is reloaded on every resume through the view model and filled in by
 * the observer set up in dataObserver. Submitting checks the card label, then the invoice label,
 * then asks for confirmation and passes the chosen image paths and per-order charge flags to the
 * view model. A success event closes this screen and the cash-out list screen, then opens the
 * history screen.
 */
package com.mivatro.mod_wallet.widget

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.request.AllianceCashOutConfirmRequest
import com.mivatro.lib_common.bean.response.mod_wallet.AllianceCashOutListResponse
import com.mivatro.lib_common.bean.response.mod_wallet.HadBindCardInfoResponse
import com.mivatro.lib_common.helper.LoginStore
import com.mivatro.lib_common.customview.CustomToast
import com.mivatro.lib_common.customview.dialog.TipsDialog
import com.mivatro.lib_common.customview.dialog.mod_message.MsgContentDialog
import com.mivatro.lib_common.customview.dialog.mod_wallet.WalletPickBillImgDialog
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration
import com.mivatro.lib_common.platform.picker.ImagePicker
import com.mivatro.mod_wallet.R
import com.mivatro.mod_wallet.adapter.AllianceCashOutConfirmOrderBinder
import com.mivatro.mod_wallet.adapter.AllianceCashOutConfirmTitleBinder
import com.mivatro.mod_wallet.viewmodel.AllianceCashOutConfirmViewModel
import com.zhihu.matisse.Matisse
import kotlinx.android.synthetic.main.wallet_alliance_cash_out_confirm_activity.*
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

/**
 * 盟友提现确认界面
 */
@Route(path = "/mod_wallet/AllianceCashOutComfirmActivity")
class AllianceCashOutConfirmActivity : BaseMvvmActivity<AllianceCashOutConfirmViewModel>() {

    /**
     * Created in setOrderList and bound to rvOrderList there; it stays null until the intent
     * supplies an order list.
     */
    private var adapter: MultiTypeAdapter? = null

    /**
     * Flat list shared by the adapter, the order click handler and submitCashOut, so its layout
     * must stay as addOrderItems builds it.
     */
    private val items = Items()

    /**
     * Kept across clicks so that images added in onActivityResult reach the same dialog that was
     * opened.
     */
    private var billImgDialog: WalletPickBillImgDialog? = null

    /**
     * Filled only by the dialog's result callback and sent as-is with the submit request.
     */
    private var selectedImgs = mutableListOf<String>()

    /**
     * Parsed from the total label; for example "￥120.50" loses the currency sign and becomes
     * 120.5.
     */
    private var totalMoney: Double = 0.0

    override fun setLayoutId(): Int = R.layout.wallet_alliance_cash_out_confirm_activity

    override fun initView(savedInstanceState: Bundle?) {
        val btnTitle = findViewById<Button>(R.id.btnBack)
        btnTitle.text = "提现确认"
        //order_list
        rvOrderList.layoutManager = LinearLayoutManager(
            this@AllianceCashOutConfirmActivity,
            LinearLayoutManager.VERTICAL,
            false
        )
        rvOrderList.addItemDecoration(
            SpaceItemDecoration(2, 5f, true)
        )
        val money = intent.getStringExtra("walletCashOutTotalMoney")
        tvTotalMoney.text = if (TextUtils.isEmpty(money)) "0" else money
        totalMoney = tvTotalMoney.text.toString().replace("￥", "").toDouble()
        // Unlike the total, the fee is shown with a "￥" prefix added here, and a missing extra is
        // not replaced with a default.
        val poundageMoney = intent.getStringExtra("walletCashOutPoundage")
        tvPoundageMoney.text = "￥$poundageMoney"
    }

    override fun initEvent() {
        setOnClickListener(
            btnBack,
            tvCashOutTips,
            tvBindCardNum,
            btnComfirm,
            tvCashOutBill
        )
    }

    override fun initData() {
        val orderList = intent.getSerializableExtra("walletCashOutList")
        if (orderList != null) {
            setOrderList(orderList as MutableList<AllianceCashOutListResponse>)
        }
    }

    /**
     * Reloading on each resume refreshes the card label after returning from the bind card screen.
     */
    override fun onResume() {
        super.onResume()
        viewModel?.loadBankCardInfo()
    }

    override fun onSingleClick(v: View?) {
        when (v?.id) {
            R.id.btnBack -> {
                finish()
            }
            R.id.tvCashOutTips -> {
                val dialog = MsgContentDialog(this@AllianceCashOutConfirmActivity, "提现须知")
                // The limit amount from LoginStore is formatted into the tips string resource as
                // text.
                dialog.content = resources.getString(R.string.wallet_cash_out_tips,
                    LoginStore.getKeyLimitAmount().toString())
                dialog.isOnlyOneText = true
                dialog.showRightCloseBtn = false
                dialog.comfirmBtnText = "我已了解"
                dialog.show()
            }
            R.id.tvBindCardNum -> {
                // A non-blank label means a card is already shown, which is passed to the bind
                // screen as its "had card" flag.
                val bindCardNum = tvBindCardNum.text.toString()
                ARouter.getInstance().build("/mod_wallet/WalletBindCardActivity")
                    .withBoolean("WalletBindCard_isHadCard",
                        bindCardNum.isNotBlank())
                    .withBoolean("WalletBIndCard_finish", true)
                    .withInt("walletType", 3)
                    .navigation()
            }
            R.id.btnComfirm -> {
                submitCashOut()
            }
            R.id.tvCashOutBill -> {
                showBillImgDialog()
            }
        }
    }

    /**
     * A new dialog and callback are built when none exists yet or the current one is showing;
     * otherwise the existing dialog is shown again with its picked images.
     */
    private fun showBillImgDialog() {
        if (null == billImgDialog || billImgDialog!!.isShowing) {
            billImgDialog = WalletPickBillImgDialog(this@AllianceCashOutConfirmActivity)
            billImgDialog!!.tipsText = "请上传本次提现的发票*"
            billImgDialog!!.onPickImgsCallback = object :
                WalletPickBillImgDialog.OnPickImgsCallback {
                override fun onPickImg() {
                    ImagePicker.openPicker(this@AllianceCashOutConfirmActivity, 50)
                }

                // Only this callback writes selectedImgs and changes the invoice label, and
                // submitCashOut tests that label to decide whether an invoice was chosen.
                override fun onResultCallback(imgs: MutableList<String>) {
                    imgs.apply {
                        if (this.size > 1) {
                            selectedImgs.clear()
                            selectedImgs.addAll(this)
                            tvCashOutBill.text = "已上传,点击查看"
                        }
                    }
                }
            }
            billImgDialog?.show()
        } else {
            billImgDialog?.show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Matisse paths from a successful pick are appended to the open dialog; with no dialog the
        // result is dropped.
        if (requestCode == 10010 && resultCode == Activity.RESULT_OK && data != null) {
            val imgs = data.let { Matisse.obtainPathResult(it) }
            billImgDialog?.addImgs(imgs)
        }
    }

    /**
     * The checks run in order: a card must be bound before the invoice is checked, and both labels
     * must be non-empty before any request is built.
     */
    private fun submitCashOut() {
        if (isTextEmpty(tvBindCardNum)) {
            goToBindCard()
        } else if (isTextEmpty(tvCashOutBill)) {
            ToastUtils.showShort("请选择提现发票")
            showBillImgDialog()
        } else {
            // 提交数据
            val submitList = mutableListOf<AllianceCashOutConfirmRequest>()
            // Only order entries become requests; group header entries are skipped, so a list with
            // no orders sends an empty list.
            items.forEachIndexed { _, any ->
                if (any is AllianceCashOutListResponse.DataBean) {
                    // The charge flag is sent as the string "1" when the order uses the charge and
                    // "0" otherwise.
                    submitList.add(AllianceCashOutConfirmRequest(if (any.isUseCharge) "1" else "0",
                        any.order_commission_id))
                }
            }
            val dialog = TipsDialog(this@AllianceCashOutConfirmActivity)
            dialog.content = "确定提交提现申请?"
            dialog.onComfirmListener = object : BaseDialog.OnClickListener {
                override fun onClick(dialog: BaseDialog) {
                    // The request is sent only after the user confirms; the dialog is dismissed
                    // right after the call, without waiting for a reply.
                    viewModel?.submitCashOut(selectedImgs, submitList)
                    dialog.dismiss()
                }
            }
            dialog.show()
        }
    }

    private fun goToBindCard() {
        ToastUtils.showShort("请先绑定银行卡")
        ARouter.getInstance().build("/mod_wallet/WalletBindCardActivity")
            .withBoolean("WalletBindCard_isHadCard", false)
            .withBoolean("WalletBIndCard_finish", true)
            .withInt("walletType", 3)
            .navigation()
    }


    override fun dataObserver() {
        registerSubscriber("walletCashOutBankCardInfo",
            HadBindCardInfoResponse::class.java).observe(this@AllianceCashOutConfirmActivity,
            Observer {
                showBankCardInfo(it)
            })

        // On success the toast is shown, the cash-out list activity is finished and the history
        // screen opens before this screen closes.
        registerSubscriber("walletCashOutSuccess",
            Any::class.java).observe(this@AllianceCashOutConfirmActivity,
            Observer {
                CustomToast.show(this@AllianceCashOutConfirmActivity,
                    "申请成功",
                    2)
                ActivityUtils.finishActivity(AllianceCashOutActivity::class.java)
                ARouter.getInstance()
                    .build("/mod_wallet/AllianceCashOutHistoryActivity")
                    .navigation()
                finish()
            })
    }

    /**
     * The label changes only when name and number are both non-empty and the number has at least
     * four characters; otherwise it keeps its old text, and submitting then leads to the bind card
     * flow.
     */
    private fun showBankCardInfo(data: HadBindCardInfoResponse?) {
        if (!TextUtils.isEmpty(data?.bank_card)
            && !TextUtils.isEmpty(data?.bank_name)) {
            if ((data?.bank_card?.length ?: 0) >= 4) {
                // Builds "name (last four)" and then removes every space, so "ABC Bank" with card
                // "6222 0000 1234" becomes "ABCBank(1234)".
                val res = tvBindCardNum.run {
                    "${data?.bank_name} (${
                        data?.bank_card?.run {
                            this.substring(this.length - 4)
                        }
                    })".replace(" ", "")
                }
                tvBindCardNum.text = res
            }
        }
    }

    private fun setOrderList(dataList: MutableList<AllianceCashOutListResponse>) {
        adapter = MultiTypeAdapter().apply {
            register(AllianceCashOutListResponse::class.java, AllianceCashOutConfirmTitleBinder())
            register(AllianceCashOutListResponse.DataBean::class.java,
                AllianceCashOutConfirmOrderBinder(object : AllianceCashOutConfirmOrderBinder.ConfirmOrderClickListener {
                    // The index is read straight from items, so it must refer to a position in the
                    // flat list built by addOrderItems; header entries at that index are ignored.
                    override fun onOrderClick(index: Int) {
                        val item = items[index]
                        if (item is AllianceCashOutListResponse.DataBean) {
                            val orderId = item.order_id
                            ARouter.getInstance().build("/mod_order/OrderDetailsActivity")
                                .withString("orderId", orderId)
                                .navigation()
                        }
                    }
                }))
        }
        rvOrderList.adapter = adapter
        // Items are added after the adapter is attached, and the notify call afterwards makes the
        // list draw them.
        addOrderItems(dataList)
        adapter?.items = items
        adapter?.notifyDataSetChanged()
    }

    /**
     * Each group header is followed by its orders, and each order records the header's index;
     * groups of two and one orders give [H, D, D, H, D] with parent positions 0, 0 and 3.
     */
    private fun addOrderItems(dataList: MutableList<AllianceCashOutListResponse>) {
        for (data in dataList) {
            items.add(data)
            val parentIndex = items.size - 1
            for (item in data.list) {
                item.parentPosition = parentIndex
                items.add(item)
            }
        }
    }
}
