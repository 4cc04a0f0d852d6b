/*
 * Shows one order's details to the person handling it. The view model loads the order from the
 * "orderId" extra, and each "orderDetailsWaiter" event stores it in orderDetails and rebuilds the
 * header, the intended-estate text and the procedure list. The procedure adapter reports each
 * step's outcome, and handleProcedureAction or showStatusReasonDialog turns it into a request map
 * of order_id, status and type for the view model: type 2 on the success paths, type 1 on the
 * reject paths. The copy-info and template dialogs read and replace orderDetails.copy_info, and
 * the cooperation button asks for a member list whose "orderWaiterList" reply opens the
 * cooperation dialog with the current orderDetails.
 */
package com.mivatro.mod_order.widget

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.CloneUtils
import com.blankj.utilcode.util.ToastUtils
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.response.mod_order.OrderDetailsResponse
import com.mivatro.lib_common.bean.response.mod_team.SinglePickMemberListResponse
import com.mivatro.lib_common.customview.CustomToast
import com.mivatro.lib_common.customview.dialog.TipsDialog
import com.mivatro.lib_common.customview.dialog.mod_message.MsgContentDialog
import com.mivatro.lib_common.customview.dialog.mod_order.OrderCooperationDialog
import com.mivatro.lib_common.customview.dialog.mod_order.OrderCopyTemplateDialog
import com.mivatro.lib_common.customview.dialog.mod_order.SubscribeInfoDialog
import com.mivatro.lib_common.customview.dialog.mod_order.UnAdoptDialog
import com.mivatro.lib_common.customview.itemdecoration.DividerItemDecoration
import com.mivatro.lib_common.utils.SpanUtils
import com.mivatro.mod_order.R
import com.mivatro.mod_order.adapter.WaiterProcedureAdapter
import com.mivatro.mod_order.viewmodel.WaiterOrderDetailsViewModel

/**
 * 接单人订单详情
 */
@Route(path = "/mod_order/WaiterOrderDetailsActivity")
class WaiterOrderDetailsActivity :
    BaseMvvmActivity<WaiterOrderDetailsViewModel>() {

    //流程信息
    private var procedureAdapter: WaiterProcedureAdapter? = null

    /**
     * Latest details from the subscriber, replaced on every event; the copy and template dialogs
     * read it, and a confirmed template edit overwrites its copy_info.
     */
    private var orderDetails: OrderDetailsResponse? = null

    /**
     * Kept in a field so the template dialog's confirm can push rebuilt text into the copy dialog
     * that is still open, through setContentText.
     */
    private var msgContentDialog: MsgContentDialog? = null

    //认购书弹窗
    private var subscribeDialog: SubscribeInfoDialog? = null

    //认购书弹窗对应的订单与请求参数
    private var subscribeOrder: OrderDetailsResponse? = null
    /**
     * Snapshot of the request map taken when the subscription dialog is created;
     * showSubscribeDialog compares later maps with it by value to decide whether to reuse the
     * dialog.
     */
    private var subscribeParams: HashMap<String, Any?>? = null

    /**
     * Written by bindOrderInfo and passed to the estate details screen; it stays an empty string
     * until the first details event arrives.
     */
    private var projectId: String? = ""

    override fun setLayoutId() = R.layout.order_waiter_details_activity

    override fun initView(savedInstanceState: Bundle?) {
        // The back button also carries the screen title text.
        val backBtn = findViewById<Button>(R.id.btnBack)
        backBtn.text = getString(R.string.order_details)

        //Procedure Adapter
        findViewById<RecyclerView>(R.id.rvProcedure).apply {
            layoutManager = LinearLayoutManager(this@WaiterOrderDetailsActivity, LinearLayoutManager.VERTICAL, false)
        }
        // The decoration is added once here, so setting a new adapter on each details event does
        // not stack extra dividers.
        findViewById<RecyclerView>(R.id.rvProcedure).addItemDecoration(DividerItemDecoration(this,
            LinearLayoutManager.VERTICAL,
            resources.getDimensionPixelSize(R.dimen.dp_10)
        ))
    }

    override fun initEvent() {
        // The four views registered here are the ids handled by the when in onSingleClick.
        setOnClickListener(
            findViewById(R.id.btnBack),
            findViewById(R.id.tvIntentedEstate),
            findViewById(R.id.btnCopyInfo),
            findViewById(R.id.btnCooperation)
        )
    }

    override fun initData() {
        viewModel?.apply {
            // A missing extra gives a null id, which is passed to getOrderDetails unchanged.
            val id = intent.getStringExtra("orderId")
            getOrderDetails(id)
        }
    }

    override fun onSingleClick(v: View?) {
        // A null view has no id, so it matches no branch and the click is ignored.
        when(v?.id){
            R.id.btnBack -> finish()
            R.id.tvIntentedEstate -> {
                // Uses the projectId from the most recent bindOrderInfo, which is empty before any
                // details have loaded.
                ARouter.getInstance().build("/mod_home/EstateDetailsActivity")
                    .withString("projectId", projectId)
                    .navigation()
            }
            R.id.btnCopyInfo -> { //复制内容
                showCopyInfoDialog()
            }
            R.id.btnCooperation -> {
                // Only requests the member list; the cooperation dialog opens later in the
                // "orderWaiterList" observer.
                viewModel?.loadWaiterList()
            }
        }
    }

    //显示复制内容 Dialog
    private fun showCopyInfoDialog() {
        val copyInfo = orderDetails?.copy_info
        // Each detail becomes "title  value", joined by newlines with no trailing one. For
        // example, entries (A, 1) and (B, 2) give "A  1\nB  2".
        if (copyInfo != null && copyInfo.detail.isNotEmpty()) {
            var infoStr = StringBuilder()
            copyInfo.detail.forEach {
                if (infoStr.isNotEmpty()) {
                    infoStr.append("\n")
                }
                infoStr.append("${it.title}  ${it.value}")
            }

            // A new dialog is built on each call and replaces the field, so a template confirm
            // updates the most recent one.
            msgContentDialog = MsgContentDialog(this, "报备信息")
            msgContentDialog?.apply {
                showRightCloseBtn = true
                comfirmBtnText = "确定复制"
                cancleBtnText = "修改模板"
                isShowCancle = true
                isOnlyOneText = true
                content = infoStr.toString()
                onCancleListener = object : BaseDialog.OnClickListener {
                    override fun onClick(dialog: BaseDialog) {
                        showCopyTemplateDialog()
                    }
                }
                onCofirmListener = object : BaseDialog.OnClickListener {
                    override fun onClick(dialog: BaseDialog) {
                        //复制内容
                        val copyStr = msgContentDialog?.content ?: ""
                        // The toast appears only when the clipboard write succeeds; the dialog is
                        // dismissed either way.
                        if (copyToClipboard(copyStr)) {
                            CustomToast.show(this@WaiterOrderDetailsActivity, "复制成功", 2)
                        }
                        dialog.dismiss()
                    }
                }
            }

            msgContentDialog?.show()
        } else {
            // Reached when copy_info is null or its detail list is empty.
            ToastUtils.showShort("暂无可复制的报备信息")
        }
    }

    //显示修改模板 Dialog
    private fun showCopyTemplateDialog() {
        if (orderDetails != null) {
            // A deep clone is handed to the template dialog, so edits there leave
            // orderDetails.copy_info untouched until the user confirms.
            val orderTemplateDialog = OrderCopyTemplateDialog(this, CloneUtils.deepClone(orderDetails?.copy_info!!, OrderDetailsResponse.Copy::class.java)!!)
            orderTemplateDialog.listener = object : OrderCopyTemplateDialog.OnConfirmClickListener{
                override fun onConfirm(info: OrderDetailsResponse.Copy) {
                    // The edited copy replaces copy_info first, so the rebuilt text and the upload
                    // both use the new values.
                    orderDetails?.copy_info = info

                    //设置内容到msgContentDialog
                    var templateStr = StringBuilder()
                    // If detail is null, neither the text update nor the upload runs.
                    orderDetails?.copy_info?.detail?.let {
                        it.forEach {
                            if (templateStr.isNotEmpty()) {
                                templateStr.append("\n")
                            }
                            templateStr.append("${it.title}  ${it.value}")
                        }

                        // Uses the same "title  value" format as showCopyInfoDialog. After
                        // updating the text, the edited template is uploaded with the order's
                        // project id and name.
                        msgContentDialog?.setContentText(templateStr.toString())

                        //上传信息
                        viewModel?.submitCopyTemplate(orderDetails!!.project_id, orderDetails!!.project_name, orderDetails!!.copy_info)
                    }
                }
            }
            orderTemplateDialog.show()
        }
    }

    override fun dataObserver() {
        // Each event replaces orderDetails and rebuilds every bound view, including a new
        // procedure adapter.
        registerSubscriber("orderDetailsWaiter", OrderDetailsResponse::class.java)
            .observe(this@WaiterOrderDetailsActivity, Observer {
                orderDetails = it

                //显示订单处理信息
                bindOrderInfo(it)

                //流程信息加载
                setupProcedureList(it)

                //合作按钮
                findViewById<Button>(R.id.btnCooperation).visibility =
                    if (it?.assist_data != null && it.assist_data.isNotEmpty()) {
                        // The cooperation button is shown only when assist_data is non-null and
                        // non-empty.
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                // Null when order_history is null or empty; otherwise its last entry.
                val lastHistory = it?.order_history?.run {
                    if (this.isNotEmpty()) {
                        this[this.size - 1]
                    } else {
                        null
                    }
                }

                // Last-history statuses 90, 100 and 94 switch the badge image. The badge is moved
                // only when the procedure list has more than five items.
                if (lastHistory != null && (lastHistory.status == 90 || lastHistory.status == 100 || lastHistory.status == 94)) { //已结佣标识
                    findViewById<ImageView>(R.id.imgComplete).setBackgroundResource(R.mipmap.order_had_commission)
                    //流程列表
                    if ((procedureAdapter?.getItemCount() ?: 0) > 5) {
                        //位置调整
                        var layoutParams = RelativeLayout.LayoutParams(
                            resources.getDimensionPixelOffset(R.dimen.dp_75),
                            resources.getDimensionPixelOffset(R.dimen.dp_75)
                        )
                        // When moved, the badge becomes a 75dp square anchored to the parent's
                        // bottom-right corner with a 5dp right margin.
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                        layoutParams.rightMargin = resources.getDimensionPixelOffset(R.dimen.dp_5)

                        findViewById<ImageView>(R.id.imgComplete).layoutParams = layoutParams
                    }
                }
            })

        // Generic types are erased in List::class.java, so the payload is cast unchecked to
        // List<SinglePickMemberListResponse> below.
        registerSubscriber("orderWaiterList", List::class.java)
            .observe(this, Observer {
                // Takes orderDetails as it stands when the reply arrives, which is null if details
                // have not loaded yet.
                val partResponse = orderDetails
                val orderCoopDialog = OrderCooperationDialog(this, partResponse, it as List<SinglePickMemberListResponse>)
                orderCoopDialog.listener = object : OrderCooperationDialog.onCooperateionListener{
                    override fun onConfirm(orderId: String, assist_user_id: String, assist_type_ids: String) {
                        // Confirm and reset both call grantOrderAssist; reset differs only by
                        // passing true as the fourth argument.
                        viewModel?.grantOrderAssist(orderId, assist_user_id, assist_type_ids)
                    }

                    override fun onCancal(orderId: String) {
                        // Cancel sends only the order id.
                        viewModel?.cancelOrderAssist(orderId)
                    }

                    override fun onReset(orderId: String, assist_user_id: String, assist_type_ids: String) {
                        viewModel?.grantOrderAssist(orderId, assist_user_id, assist_type_ids, true)
                    }
                }

                orderCoopDialog.show()
            })
    }

    private fun bindOrderInfo(res: OrderDetailsResponse?) {
        projectId = res?.project_id

        // Kotlin string templates print "null" for a null res or a null field, so missing values
        // show up literally in these labels.
        findViewById<TextView>(R.id.tvOrderId).text = "订单号：${res?.show_order_sn}"

        findViewById<TextView>(R.id.tvIntentedEstate).text = SpanUtils
            .colorResFrom(
                this,
                R.color.blue1691BA,
                "意向楼盘：${res?.project_name}", 5)

        findViewById<TextView>(R.id.tvComeTime).text = "预约到访时间：${res?.arrive_time}"
        findViewById<TextView>(R.id.tvAgent).text = "经纪人：${res?.send_qmmf_user_name}"
        findViewById<TextView>(R.id.tvAgentMobile).text = "手机号：${res?.send_qmmf_user_mobile}"
        findViewById<TextView>(R.id.tvOrganization).text = "门店：${res?.send_squadron_name}"
        findViewById<TextView>(R.id.tvCustomer).text = "客户：${res?.customer_name}"
        findViewById<TextView>(R.id.tvCusMobile).text = "手机号：${res?.customer_mobile}"
        // Set directly, so a null note clears the text.
        findViewById<TextView>(R.id.tvMark).text = res?.customer_note

        bindIntendedEstate(res)
    }

    /**
     * 绑定意向楼盘信息
     */
    private fun bindIntendedEstate(res: OrderDetailsResponse?) {
        val builder = StringBuilder()
        // Builds the address, then the budget on a new line with the 万 suffix, then house type and
        // door model, each after three spaces. For example, address X, budget 120, type T and
        // model M give "X\n120万   T   M".
        if (TextUtils.isEmpty(res?.project_address).not()) {
            builder.append(res?.project_address)
        }
        if (TextUtils.isEmpty(res?.budget).not()) {
            builder.append("\n").append(res?.budget).append('万')
        }
        builder.append("   ").append(res?.house_type ?: "").append("   ")
            .append(res?.door_model ?: "")
        findViewById<TextView>(R.id.tvIntanted).text =
            "购房意向\n" + builder.toString()

        // Spaces are stripped before the emptiness check. With every field empty the builder holds
        // only six spaces, which become "", so the view is hidden.
        val its = builder.toString().replace(" ", "")
        if (TextUtils.isEmpty(its)) {
            findViewById<TextView>(R.id.tvIntanted).visibility = View.GONE
        }
    }

    //流程信息列表
    private fun setupProcedureList(b: OrderDetailsResponse?) {
        if (b != null) {
            // A new adapter is made per event, and its callbacks capture this event's b.
            procedureAdapter = WaiterProcedureAdapter(this, b, object : WaiterProcedureAdapter.OrderActionListener{
                override fun onResult(success: Boolean) {
                    if (success) {
                        handleProcedureAction(b)
                    } else {
                        // The failure path passes the last history entry, so order_history must be
                        // non-empty here.
                        showStatusReasonDialog(b.order_history.last(), b.id)
                    }
                }

                override fun onResultWithFiles(success: Boolean, imgs: List<String>) {
                    if (success) {
                        handleProcedureAction(b, imgs)
                    } else {
                        showStatusReasonDialog(b.order_history.last(), b.id)
                    }
                }
            })

            findViewById<RecyclerView>(R.id.rvProcedure).adapter = procedureAdapter

            procedureAdapter?.apply {
                val pos = this.getItemCount()
                // Scrolls to the last procedure step.
                findViewById<RecyclerView>(R.id.rvProcedure).scrollToPosition(pos-1)
            }
        }
    }

    //处理接单人订单操作
    private fun handleProcedureAction(b: OrderDetailsResponse, imgs: List<String> = mutableListOf()) {
        // The action depends on the last history status, and these success paths always send type
        // 2.
        val status = b.order_history.last().status
        val requestParams = HashMap<String, Any?>()
        requestParams["order_id"] = b.id
        requestParams["status"] = status
        requestParams["type"] = 2

        when (status) {
            // Statuses 0 and 31 are sent with no extra input.
            0, 31 -> {
                viewModel?.handleWaiterOrder(requestParams)
            }

            41 -> {
                // For a local customer ("1"), the last entry's source choice must be set and not
                // "0"; otherwise a missing choice is sent as "0".
                if (b.is_local_customer == "1" && (b.order_history.last().waiterCheckCustomerSourse == "0" || TextUtils.isEmpty(b.order_history.last().waiterCheckCustomerSourse))) {
                    ToastUtils.showShort("请选择客源类型")
                } else {
                    requestParams["is_local_customer"] = b.order_history.last().waiterCheckCustomerSourse ?: "0"
                    //显示认购书弹窗
                    showSubscribeDialog(requestParams, b)
                }
            }

            else -> {
                // Any other status needs uploaded images. On confirm, the online_info fields are
                // copied into the map (each null if online_info is null) and sent with the images
                // and the last history entry.
                if (imgs.isNotEmpty()) {
                    //Show Tips Dialog
                    showTipsDialog(getString(R.string.order_upload_netsign_tips_dialog_tips), object : BaseDialog.OnClickListener {
                        override fun onClick(dialog: BaseDialog) {
                            val onlineInfo = b.order_history.last().online_info
                            requestParams["house_type"] = onlineInfo?.house_type
                            requestParams["house_number"] = onlineInfo?.house_number
                            requestParams["area"] = onlineInfo?.area
                            requestParams["total_price"] = onlineInfo?.total_price
                            requestParams["time"] = onlineInfo?.time

                            //网签成交接口
                            viewModel?.submitDeveloperCommission(requestParams, imgs,b.order_history.last())
                            dialog.dismiss()
                        }
                    })
                } else {
                    ToastUtils.showShort("请上传开发商结佣表")
                }
            }
        }
    }

    //显示认购书信息
    private fun showSubscribeDialog(requestParams: HashMap<String, Any?>, b: OrderDetailsResponse) {
        //已有未显示的弹窗时直接重新显示
        if (subscribeDialog != null && subscribeDialog?.isShowing == false && subscribeOrder === b && subscribeParams == requestParams) {
            // A reused dialog keeps the listener from the call that created it, so its confirm
            // writes into that first requestParams map, which holds the same values as this one.
            subscribeDialog?.show()
            return
        }

        // Prefills from buy_info; null values become empty strings.
        val buyInfo = b.order_history.last().buy_info
        subscribeOrder = b
        // Stored as a copy, because confirm later writes house fields into requestParams; the
        // snapshot keeps the pre-edit keys that a fresh map for the same order would match.
        subscribeParams = HashMap(requestParams)

        subscribeDialog = SubscribeInfoDialog(
            this,
            buyInfo?.house_type ?: "", buyInfo?.house_number ?: "", buyInfo?.area ?: "",
            buyInfo?.total_price ?: "", buyInfo?.time ?: ""
        )

        subscribeDialog?.onBtnClickListener = object : SubscribeInfoDialog.OnBtnClickListener {
            override fun onClick(
                houseType: String,
                estateNum: String,
                area: String,
                price: String,
                time: String
            ) {
                // A second confirmation comes before the entered values are written into the map
                // and sent.
                showTipsDialog(getString(R.string.order_upload_sub_tips_dialog_tips), object : BaseDialog.OnClickListener {
                    override fun onClick(dialog: BaseDialog) {
                        requestParams["house_type"] = houseType
                        requestParams["house_number"] = estateNum
                        requestParams["area"] = area
                        requestParams["total_price"] = price
                        requestParams["time"] = time
                        viewModel?.handleWaiterOrder(requestParams)
                        dialog.dismiss()
                    }
                })
            }
        }

        subscribeDialog?.show()
    }

    //显示不通过原因弹窗
    private fun showStatusReasonDialog(curStatus: OrderDetailsResponse.OrderHistory?, orderId: String) {
        //状态0，31，61 状态弹窗
        if (curStatus != null && curStatus.status == 0) {
            //报备未受理
            showUnAdoptDialog(curStatus, "报备不受理原因", arrayListOf("预约时间已过期", "客户尚在他人报备保护期", "其他"), orderId)
        } else if (curStatus != null && curStatus.status == 31) {
            //预约到访未通过
            showUnAdoptDialog(
                curStatus,
                "到访不通过原因",
                arrayListOf("客户已超过报备保护期", "客户尚在他人到访保护期", "其他"),
                orderId
            )
        } else if (curStatus != null && curStatus.status == 61) {
            //网签未受理
            showUnAdoptDialog(curStatus, "网签不受理原因", arrayListOf("网签信息有误", "客户银行贷款失败", "其他"), orderId)
        } else {
            //提示未达成条件
            showTipsDialog(getString(R.string.order_upload_sub_faild_tips), object : BaseDialog.OnClickListener {
                override fun onClick(dialog: BaseDialog) {
                    val requestParams = HashMap<String, Any?>()
                    requestParams["order_id"] = orderId
                    // A null curStatus sends a null status.
                    requestParams["status"] = curStatus?.status
                    requestParams["type"] = 1
                    viewModel?.handleWaiterOrder(requestParams)
                    dialog.dismiss()
                }
            })
        }
    }

    //Tips Dialog
    private fun showTipsDialog(s: String, listener: BaseDialog.OnClickListener) {
        // A new dialog is built per call; the listener passed in must dismiss it.
        val tipsDialog = TipsDialog(this)
        tipsDialog.content = s
        tipsDialog.onComfirmListener = listener
        tipsDialog.show()
    }

    //未接订单弹窗
    private fun showUnAdoptDialog(
        item: OrderDetailsResponse.OrderHistory?,
        title: String,
        reasons: ArrayList<String>,
        orderId: String
    ) {
        // Nothing is shown when item is null.
        if (item != null) {
            val rejectDialog = UnAdoptDialog(this)
            rejectDialog.title = title
            rejectDialog.reasons = reasons
            rejectDialog.onComfirmClickListener = object : UnAdoptDialog.OnConfirmClickListener {
                override fun onReasonCallback(reason: String?) {
                    val requestParams = HashMap<String, Any?>()
                    requestParams["order_id"] = orderId
                    requestParams["status"] = item.status
                    requestParams["type"] = 1
                    // Sent as type 1 with the chosen reason as note, which may be null.
                    requestParams["note"] = reason
                    viewModel?.handleWaiterOrder(requestParams)
                }
            }
            rejectDialog.show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any non-null result intent goes to the adapter, whatever the request or result code.
        procedureAdapter?.apply {
            if (data != null) {
                procedureAdapter?.onPickedImages(data)
            }
        }
    }

    /**
     * 复制内容到剪切板
     */
    private fun copyToClipboard(copyStr: String): Boolean {
        return try {
            // Returns false if getting the service or setting the clip throws, otherwise true.
            val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cmb.setPrimaryClip(ClipData.newPlainText("Label", copyStr))
            true
        } catch (e: Exception) {
            false
        }
    }

}
