/*
 * Shows the details of an on-site visit order and lets the user copy its report text. onResume
 * asks the view model to load the order by the "orderId" extra. dataObserver receives the
 * response, stores it, fills the text views, rebuilds the procedure list and may place a
 * completion badge. The stored order then drives the copy flow: showCopyDialog builds text from
 * copy_info, the template dialog edits a deep clone and writes it back, and confirming puts the
 * dialog's text on the clipboard.
 */
package com.mivatro.mod_order.widget

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.CloneUtils
import com.blankj.utilcode.util.ToastUtils
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.response.mod_order.OrderDetailsResponse
import com.mivatro.lib_common.customview.CustomToast
import com.mivatro.lib_common.customview.dialog.mod_message.MsgContentDialog
import com.mivatro.lib_common.customview.dialog.mod_order.OrderCopyTemplateDialog
import com.mivatro.lib_common.customview.itemdecoration.DividerItemDecoration
import com.mivatro.lib_common.utils.SpanUtils
import com.mivatro.mod_order.R
import com.mivatro.mod_order.adapter.TheSceneProcedureAdapter
import com.mivatro.mod_order.viewmodel.TheSceneOrderDetailsViewModel

import kotlinx.android.synthetic.main.order_the_scene_details_activity.*

@Route(path = "/mod_order/TheSenceOrderDetailsActivity")
class  TheSceneOrderDetailsActivity: BaseMvvmActivity<TheSceneOrderDetailsViewModel>() {

    // Recreated on every response in setupProcedureList; dataObserver reads its item count to
    // decide where the badge goes.
    private var procedureAdapter: TheSceneProcedureAdapter?= null
    // Latest loaded response, null until the first one arrives, so the copy button only shows the
    // empty toast before then.
    private var orderDetails: OrderDetailsResponse? = null
    // Kept so the template dialog's confirm can update the text of the copy dialog that is already
    // open.
    private var contentDialog: MsgContentDialog?=null
    // Filled by bindOrderInfo and passed to the estate details screen; stays "" until an order has
    // been bound.
    private var projectId: String? = ""

    override fun setLayoutId(): Int {
        return R.layout.order_the_scene_details_activity

    }

    override fun initView(bundle: Bundle?) {
        btnBack.text = getString(R.string.order_details)

        rvProcedure.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvProcedure.addItemDecoration(DividerItemDecoration(this, 1, resources.getDimensionPixelSize(R.dimen.dp_10)))
    }

    override fun initEvent() {
        setOnClickListener(btnBack, tvIntentedEstate, btnCopyInfo)
    }

    override fun initData() {

    }

    // view may be null, in which case no branch matches and nothing happens.
    override fun onSingleClick(view: View?) {
        when(view?.id) {
            R.id.btnBack -> finish()

            R.id.tvIntentedEstate -> ARouter.getInstance().build("/mod_home/EstateDetailsActivity")
                .withString("projectId", projectId).navigation()
            R.id.btnCopyInfo -> {

                showCopyDialog()
            }
        }
    }

    // Each detail entry becomes "title  value" and entries are joined by newlines. For example,
    // two entries A/1 and B/2 give "A  1\nB  2", with no trailing newline.
    private fun showCopyDialog() {
        val copyInfo = orderDetails?.copy_info

        if(copyInfo==null || copyInfo.detail.isEmpty()) {
            ToastUtils.showShort("暂无可复制的报备信息")
            return
        }

        val sb = StringBuilder()

        for(item in copyInfo.detail) {
            // The separator is added only once something has been written, so the first entry
            // starts the text.
            if(sb.isNotEmpty())
                sb.append("\n")

            sb.append(item.title).append("  ").append(item.value)
        }

        contentDialog = MsgContentDialog(this, "报备信息").apply {
            showRightCloseBtn = true
            comfirmBtnText = "确定复制"
            cancleBtnText = "修改模板"
            isShowCancle = true
            isOnlyOneText = true
            content = sb.toString()
            // The cancel button opens the template editor instead of only closing, so the copy
            // dialog stays behind it and can be refreshed.
            onCancleListener = object : BaseDialog.OnClickListener {
                override fun onClick(dialog: BaseDialog) {
                    showTemplateDialog()
                }
            }
            onCofirmListener = object : BaseDialog.OnClickListener {
                override fun onClick(baseDialog: BaseDialog) {

                    // Reads the text back from the dialog rather than using sb, so an edit
                    // confirmed in the template dialog is what gets copied.
                    if(copyToClipboard(contentDialog?.content?:"")) {
                        CustomToast.show(this@TheSceneOrderDetailsActivity, "复制成功", 2)
                    }

                    // Dismissed whether or not the copy worked; only the success toast depends on
                    // the result.
                    baseDialog.dismiss()
                }
            }
            show()
        }
    }

    // The dialog gets a deep clone of copy_info, so edits touch the stored order only when
    // onConfirm writes the copy back.
    private fun showTemplateDialog() {
        if(orderDetails!=null) {
            OrderCopyTemplateDialog(
                this,
                CloneUtils.deepClone(orderDetails?.copy_info!!, OrderDetailsResponse.Copy::class.java)
            ).apply {
                listener = object : OrderCopyTemplateDialog.OnConfirmClickListener {
                    override fun onConfirm(copy: OrderDetailsResponse.Copy) {
                        // Replaces the stored copy_info first, so later copy dialogs and the
                        // submitted template both use the edited version.
                        orderDetails?.copy_info = copy

                        val sb = StringBuilder()

                        val detail = orderDetails?.copy_info?.detail
                        if(detail != null) {
                            detail.forEach { t ->
                                if(sb.isNotEmpty()) {
                                    sb.append("\n")
                                }

                                sb.append(t.title).append("  ").append(t.value)
                            }

                            // Rebuilds the text in the same "title  value" format as
                            // showCopyDialog.
                            contentDialog?.setContentText(sb.toString())

                            viewModel?.submitCopyTemplate(orderDetails!!.project_id, orderDetails!!.project_name, orderDetails!!.copy_info)
                        }
                    }
                }
                show()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Reloads on every resume, so the screen refreshes after returning from the visit-confirm
        // screen opened by the procedure list.
        viewModel?.getOrderDetails(intent.getStringExtra("orderId"))
    }

    override fun dataObserver() {
        registerSubscriber("orderDetailsTheScene", OrderDetailsResponse::class.java)
            .observe(this, Observer {
                orderDetails = it
                bindOrderInfo(it)
                setupProcedureList(it)



                // A null response or missing history gives an empty list, and the badge logic is
                // skipped.
                val orderHistory = it?.order_history?: emptyList()

                if(orderHistory.isNotEmpty()) {
                    // The last history entry is taken as the current status.
                    val orderHistoryStatus = orderHistory[orderHistory.size-1]

                    // Only these three status codes set the badge image.
                    if(orderHistoryStatus.status == 90 || orderHistoryStatus.status==100 || orderHistoryStatus.status==94) {
                        imgComplete.setBackgroundResource(R.mipmap.order_had_commission)

                        // With more than five procedure items, the badge is moved to a 75dp square
                        // at the bottom right with a 5dp right margin. With five or fewer, it
                        // keeps its layout params.
                        if(procedureAdapter?.itemCount?: 0 > 5) {
                            val complateLayout = RelativeLayout.LayoutParams(resources.getDimensionPixelOffset(R.dimen.dp_75), resources.getDimensionPixelOffset(R.dimen.dp_75))
                            complateLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                            complateLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                            complateLayout.rightMargin = resources.getDimensionPixelOffset(R.dimen.dp_5)

                            imgComplete.layoutParams = complateLayout
                        }
                    }
                }

            });

    }

    // The list scrolls to its last position so the newest step is visible. The adapter's action
    // reopens the visit-confirm screen for the same order with isRecommit set to true.
    private fun setupProcedureList(response: OrderDetailsResponse?) {
        if(response!=null) {
            procedureAdapter = TheSceneProcedureAdapter(this, response, object :
                TheSceneProcedureAdapter.ProcedureListener {
                override fun onAction() {
                    ARouter.getInstance().build("/mod_order/TheSceneVisitComfirmActivity")
                        .withString("orderId", intent.getStringExtra("orderId"))
                        .withBoolean("isRecommit", true).navigation()
                }
            })
            rvProcedure.adapter = procedureAdapter

            procedureAdapter?.apply {

                val itemCount = getItemCount()

                rvProcedure.scrollToPosition(itemCount-1)
            }
        }
    }

    // Kotlin string templates render a missing field as the text "null" in these labels.
    private fun bindOrderInfo(response: OrderDetailsResponse?) {

        projectId = response?.project_id

        // tvOrganization is set without a null-safe call, unlike the views around it.
        tvOrderId?.text = "订单号：${response?.show_order_sn}"
        tvIntentedEstate?.text = SpanUtils.colorResFrom(this@TheSceneOrderDetailsActivity, R.color.blue1691BA,"意向楼盘：${response?.project_name}", 5)
        tvComeTime?.text = "预约到访时间：${response?.arrive_time}"
        tvAgent?.text = "经纪人：${response?.send_qmmf_user_name}"
        tvAgentMobile?.text = "手机号：${response?.send_qmmf_user_mobile}"
        tvOrganization.text = "门店：${response?.send_squadron_name}"
        tvCustomer?.text = "客户：${response?.customer_name}"
        tvCusMobile?.text = "手机号：${response?.customer_mobile}"
        tvMark?.text = response?.customer_note

        bindAddressInfo(response)
    }

    // Builds the address, then the budget with a 万 suffix on a new line, then the house type and
    // door model, each preceded by three spaces.
    private fun bindAddressInfo(response: OrderDetailsResponse?) {
        val sb = StringBuilder()
        if(!TextUtils.isEmpty(response?.project_address)) {
            sb.append(response?.project_address)
        }

        if(!TextUtils.isEmpty(response?.budget)) {
            sb.append("\n${response?.budget}万")
        }

        sb.append("   ${response?.house_type}").append("   ").append("${response?.door_model}")

        tvIntanted?.text = "购房意向\n${sb.toString()}"

        // Spaces are stripped before the check, and the "购房意向" heading is not counted, so the view
        // is hidden only when the built text holds nothing but spaces.
        if(TextUtils.isEmpty(sb.toString().replace(" ",""))) {
            tvIntanted?.visibility = View.GONE
        }
    }

    // Any exception while getting the service or setting the clip returns false, and the caller
    // then skips the success toast.
    private fun copyToClipboard(content: String): Boolean {
        try {
            val cmbCopy = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // 将内容放入剪贴板
            cmbCopy.setPrimaryClip(ClipData.newPlainText("Label", content))

            return true
        } catch (e: Exception) {
            return false
        }
    }
}
