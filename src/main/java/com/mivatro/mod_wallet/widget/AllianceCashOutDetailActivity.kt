/*
 * Shows the detail of one cash-out record: amounts, status, bank card label, an order list grouped
 * by project, and bill images, and lets a rejected record be reapplied. The cash id from the
 * intent goes to the view model in initData. Results come back as events on string keys, and
 * dataObserver turns them into views. bindCashInfo sets rejected, imageList and rejectNote, and
 * these gate the status reason dialog, the bind-card route, editing in the bill dialog and the
 * confirm button. Picked images gather in selectedImgs and are sent with the old image list on
 * confirm; the success event closes the screen.
 */
package com.mivatro.mod_wallet.widget

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.response.mod_wallet.AllianceCashOutDetailResponse
import com.mivatro.lib_common.bean.response.mod_wallet.HadBindCardInfoResponse
import com.mivatro.lib_common.customview.CustomToast
import com.mivatro.lib_common.customview.dialog.TipsDialog
import com.mivatro.lib_common.customview.dialog.mod_wallet.WalletPickBillImgDialog
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration
import com.mivatro.lib_common.platform.picker.ImagePicker
import com.mivatro.lib_common.utils.DrawableTextUtils
import com.mivatro.lib_common.utils.SpanUtils
import com.mivatro.mod_wallet.R
import com.mivatro.mod_wallet.adapter.AllianceCashOutDetailOrderBinder
import com.mivatro.mod_wallet.adapter.AllianceCashOutDetailTitleBinder
import com.mivatro.mod_wallet.viewmodel.AllianceCashOutDetailViewModel
import kotlinx.android.synthetic.main.wallet_alliance_cash_out_detail_activity.*
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

@Route(path = "/mod_wallet/AllianceCashOutDetailActivity")
class AllianceCashOutDetailActivity: BaseMvvmActivity<AllianceCashOutDetailViewModel>() {

    /**
     * Set from the detail response's status; false until that event arrives, so clicks before it
     * behave as for a record that was not rejected.
     */
    private var rejected = false

    private var billImgDialog: WalletPickBillImgDialog?= null
    /**
     * Bill images from the latest detail response; they feed the bill dialog's URLs and are sent
     * again on reapply.
     */
    private var imageList: MutableList<AllianceCashOutDetailResponse.ImageList> = mutableListOf()
    /**
     * Stays empty unless the record is rejected.
     */
    private var rejectNote = ""

    /**
     * Flat list shared with the adapter; onOrderClick indexes it by adapter position.
     */
    private val items = Items()
    /**
     * Filled only by onResultCallback when a new pick is accepted.
     */
    private val selectedImgs = mutableListOf<String>()

    override fun setLayoutId() = R.layout.wallet_alliance_cash_out_detail_activity

    override fun initView(bundle: Bundle?) {
        btnBack.text = "提现详情"

        rvOrderList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvOrderList.addItemDecoration(SpaceItemDecoration(2, 5f, true))
    }

    override fun initEvent() {
        setOnClickListener(btnBack, btnComfirm, tvStatus, tvCashOutBill, tvBindCardNum)
    }

    override fun initData() {
        // The same extra is read again when submitting, so both calls target the same record.
        viewModel?.loadCashOutDetail(intent.getStringExtra("walletDetailsCashId"))
    }

    override fun onSingleClick(view: View?) {
        when (view?.id) {
            R.id.btnBack -> finish()
            R.id.btnComfirm -> {
                confirmReapply()
            }
            R.id.tvStatus -> {
                // For records that were not rejected the status text is plain and a click does
                // nothing.
                if (rejected) {
                    val dialog = TipsDialog(this)
                    dialog.content = "审核不通过原因：$rejectNote"
                    dialog.isOneBtn = true
                    dialog.cancleText = "好的"
                    dialog.show()
                }
            }
            R.id.tvBindCardNum -> {
                val bindNum = tvBindCardNum.text.toString()
                // The bind-card screen is opened only for rejected records. A non-blank label
                // tells it a card is already bound.
                if (rejected) {
                    ARouter.getInstance()
                        .build("/mod_wallet/WalletBindCardActivity")
                        .withBoolean("WalletBindCard_isHadCard", bindNum.isNotBlank())
                        .withBoolean("WalletBIndCard_finish", true)
                        .withInt("walletType", 3)
                        .navigation()
                }
            }
            R.id.tvCashOutBill -> {
                showBillDialog()
            }
        }
    }

    private fun confirmReapply() {
        // The bill label gets text only in onResultCallback, so a reapply first needs a new pick
        // through the bill dialog; until then the dialog is opened instead.
        if (isTextEmpty(tvCashOutBill)) {
            ToastUtils.showShort("请选择提现发票")
            showBillDialog()
            return
        }
        val dialog = TipsDialog(this)
        dialog.content = "确定重新申请提现?"
        dialog.onComfirmListener = object : BaseDialog.OnClickListener {
            override fun onClick(dialog: BaseDialog) {
                // The view model gets both the newly picked paths and the earlier image list.
                // Success arrives as the walletCashOutSuccess event, not here.
                viewModel?.submitCashOutBills(
                    selectedImgs,
                    imageList,
                    intent.getStringExtra("walletDetailsCashId")
                )
                dialog.dismiss()
            }
        }
        dialog.show()
    }

    override fun dataObserver() {
        registerSubscriber("walletCashOutBankCardInfo", HadBindCardInfoResponse::class.java).observe(this,
            Observer {
                // Both the card number and the bank name must be present, or the label keeps its
                // last text.
                if (it?.bank_card.isNullOrEmpty() || it?.bank_name.isNullOrEmpty()) return@Observer
                if (it?.bank_card?.length ?: 0 >= 4) {
                    // Shows the bank name and the last four characters of the card, with every
                    // space removed. For example, name "ABC Bank" and card "6222 1234" (length 9)
                    // give substring(5) = "1234", and the label reads "ABCBank(1234)".
                    tvBindCardNum.text = "${it?.bank_name} (${it?.bank_card?.substring(it?.bank_card!!.length - 4)})".replace(
                        " ",
                        ""
                    )
                }
            })
        registerSubscriber("walletCashoutDetails", AllianceCashOutDetailResponse::class.java).observe(this,
            Observer {
                it?.let {
                    // Header data is bound before the list is built.
                    bindCashInfo(it)
                    setupOrderList(it.list)
                }
            })
        registerSubscriber("walletCashOutSuccess", Any::class.java).observe(this,
            Observer {
                CustomToast.show(this, "申请成功", 2)
                finish()
            })
    }

    private fun bindCashInfo(response: AllianceCashOutDetailResponse) {
        tvTotalMoney.text = "￥${response.cash_info.money}"
        tvPoundageMoney.text = "￥${response.cash_info.charge}"
        tvTax.text = "￥${response.cash_info.bill_money}"

        bindStatus(response.cash_info.status)
        // The three codes that bindStatus renders as the clickable rejection text are the ones
        // that set rejected, so the two checks must list the same codes.
        rejected = response.cash_info.status == "30" || response.cash_info.status == "40" || response.cash_info.status == "60"
        // Replaces any earlier list, so a repeated detail event does not merge images.
        imageList = response.cash_info.bill_url.toMutableList()
        if (rejected) {
            // Arrows mark the bill and card labels as editable only in the rejected case.
            DrawableTextUtils.setRightDrawable(this, R.mipmap.wallet_main_arrow_right, tvCashOutBill)
            DrawableTextUtils.setRightDrawable(this, R.mipmap.wallet_main_arrow_right, tvBindCardNum)
            btnComfirm.visibility = View.VISIBLE
            rejectNote = response.cash_info.note_check
        }
    }

    private fun bindStatus(status: String) {
        val statusStr = when (status) {
            "0" -> "待审核"
            "10" -> "审核通过"
            "20" -> "转账成功"
            "30", "40", "60" -> SpanUtils.colorResFrom(
                this,
                R.color.blue1691BA,
                "审核不通过 查看原因",
                6
            )
            "50" -> "财务待审核"
            else -> ""
        }
        tvStatus.text = statusStr
    }

    /**
     * Registers one binder for project headers and one for order rows, so both types can share one
     * list.
     */
    private fun setupOrderList(data: List<AllianceCashOutDetailResponse.Project>) {
        val adapter = MultiTypeAdapter()
        adapter.register(
            AllianceCashOutDetailResponse.Project::class.java,
            AllianceCashOutDetailTitleBinder()
        )
        adapter.register(
            AllianceCashOutDetailResponse.Project.DataBean::class.java,
            AllianceCashOutDetailOrderBinder(object : AllianceCashOutDetailOrderBinder.DetailOrderClickListener{
                override fun onOrderClick(position: Int) {
                    // Headers and orders share the list, so a position may point to a header. That
                    // position is ignored rather than cast.
                    if (items[position] !is AllianceCashOutDetailResponse.Project.DataBean)  return
                    ARouter.getInstance()
                        .build("/mod_order/OrderDetailsActivity")
                        .withString("orderId", (items[position] as AllianceCashOutDetailResponse.Project.DataBean).order_id)
                        .navigation()
                }
            })
        )
        rvOrderList.adapter = adapter
        // Items must be filled before they are handed to the adapter and refreshed.
        addOrderItems(data)
        adapter.items = items
        adapter.notifyDataSetChanged()
    }

    /**
     * Flattens each project followed by its orders. For example, projects with 2 and 1 orders give
     * [P1, o, o, P2, o], so position 4 is P2's only order.
     */
    private fun addOrderItems(data: List<AllianceCashOutDetailResponse.Project>) {
        for (item in data) {
            items.add(item)
            for (detail in item.list) {
                items.add(detail)
            }
        }
    }

    private fun showBillDialog() {
        // A hidden dialog that already exists is shown again and keeps its picked state. When none
        // exists yet, null does not equal false, so a new one is built.
        if (billImgDialog?.isShowing == false) {
            billImgDialog?.show()
            return
        }
        billImgDialog = WalletPickBillImgDialog(this)
        // Only rejected records may change their bills, and the dialog text tells the user which
        // case applies.
        billImgDialog?.isCanChangeData = rejected
        billImgDialog?.data = collectImageUrls()
        billImgDialog?.tipsText = if (rejected) "请检查或重新上传本次提现的发票*" else "本次提现上传的发票*"
        billImgDialog?.onPickImgsCallback = object : WalletPickBillImgDialog.OnPickImgsCallback {
                override fun onPickImg() {
                    // If nothing has been picked yet, the user must confirm that the uploaded
                    // images will be cleared. Once a pick exists, the picker opens directly.
                    if (selectedImgs.isEmpty()) {
                        val dialog2 = TipsDialog(this@AllianceCashOutDetailActivity)
                        dialog2.content = "以下操作将会清空当前已上传的图片并需要重新选择图片，确认清空吗？"
                        dialog2.onComfirmListener = object : BaseDialog.OnClickListener {
                                override fun onClick(
                                    dialog: BaseDialog
                                ) {
                                    // The dialog's images are reset before the picker opens, so
                                    // the new pick does not mix with the old ones.
                                    billImgDialog?.reSelectImgs()
                                    dialog.dismiss()
                                    ImagePicker.openPicker(this@AllianceCashOutDetailActivity, 50)
                                }
                            }
                        dialog2.show()
                    } else {
                        ImagePicker.openPicker(this@AllianceCashOutDetailActivity, 50)
                    }

                }

                override fun onResultCallback(imgs: MutableList<String>) {
                    // A result with more than one entry replaces the whole selection. Otherwise
                    // the label is cleared, which makes confirmReapply open the dialog again.
                    if (imgs.size > 1) {
                        selectedImgs.clear()
                        selectedImgs.addAll(imgs)
                        tvCashOutBill.text = "已重新选择"
                    } else {
                        tvCashOutBill.text = ""
                    }
                }
            }
        billImgDialog?.show()
    }

    /**
     * Reads imageList and rejected, so it gives correct results only after bindCashInfo has run.
     * The URLs keep the order of imageList.
     */
    private fun collectImageUrls(): MutableList<String> {
        val list = mutableListOf<String>()
        for (url in imageList) {
            list.add(url.imgurl)
        }
        // an empty entry is appended when the bills may be changed
        if (rejected) {
            list.add("")
        }
        return list
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including after returning from the bind-card screen, so the card
        // label is refreshed.
        viewModel?.loadBankCardInfo()
    }
}
