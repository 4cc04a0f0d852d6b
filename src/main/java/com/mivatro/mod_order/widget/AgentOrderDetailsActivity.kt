/*
 * Shows one order's details and runs its procedure steps. initData asks the view model to load the
 * order named by the "orderId" extra. Each "orderDetailsAgent" response is stored in orderDetails,
 * fills the header texts, and builds or refills the procedure list. The procedure adapter reports
 * user input through its listener; the activity checks that input, shows confirmation dialogs and
 * passes the data to the view model. OCR results arrive on their own subscriptions and are pushed
 * into the adapter, and picked images come back through onActivityResult.
 */
package com.mivatro.mod_order.widget

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.CloneUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.VibrateUtils
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.response.mod_order.OcrContractResponse
import com.mivatro.lib_common.bean.response.mod_order.OcrIdCardResponse
import com.mivatro.lib_common.bean.response.mod_order.OrderDetailsResponse
import com.mivatro.lib_common.customview.CustomToast
import com.mivatro.lib_common.customview.DragFrameLayout
import com.mivatro.lib_common.customview.dialog.TipsDialog
import com.mivatro.lib_common.customview.dialog.mod_message.MsgContentDialog
import com.mivatro.lib_common.customview.dialog.mod_order.OrderCopyTemplateDialog
import com.mivatro.lib_common.customview.dialog.mod_order.SubscribeInfoDialog
import com.mivatro.lib_common.customview.itemdecoration.DividerItemDecoration
import com.mivatro.lib_common.utils.SpanUtils
import com.mivatro.mod_order.R
import com.mivatro.mod_order.adapter.AgentProcedureAdapter
import com.mivatro.mod_order.viewmodel.AgentOrderDetailsViewModel

@Route(path = "/mod_order/OrderDetailsActivity")
class AgentOrderDetailsActivity : BaseMvvmActivity<AgentOrderDetailsViewModel>() {

    /**
     * Created on the first non-null response and reused afterwards, so it stays null until data
     * arrives and every use goes through a safe call.
     */
    private var procedureAdapter: AgentProcedureAdapter? = null
    /**
     * Latest response, null until the first load; template edits replace its copy_info in place,
     * and the copy, template and submission dialogs all read it.
     */
    private var orderDetails: OrderDetailsResponse? = null
    /**
     * Kept so the template dialog's confirm can rewrite the text of the copy dialog that is still
     * open, and so that dialog's confirm sends the rewritten text.
     */
    private var copyDialog: MsgContentDialog? = null
    /**
     * Set by a long press on the copy button when the "key_is_demo" preference is true; the
     * subscribe dialog then fills in fixed sample values. Each response with a non-empty history
     * sets it back to false.
     */
    private var demoMode = false
    /**
     * Starts as an empty string and is replaced by each response's project_id, which may be null;
     * the estate-details navigation sends it.
     */
    private var projectId: String? = ""

    override fun setLayoutId(): Int = R.layout.order_details_activity

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<Button>(R.id.btnBack).text = getString(R.string.order_details)

        // Returning true consumes the long press, so no click follows it; returning false lets the
        // press go on to the normal click, which opens the copy dialog.
        findViewById<Button>(R.id.btnCopyInfo).setOnLongClickListener {
            if (SPUtils.getInstance().getBoolean("key_is_demo")) {
                demoMode = true
                // Redraws every row so the adapter can use the new flag; before the first response
                // the adapter is null and only the field changes.
                procedureAdapter?.isDemoMode = demoMode
                procedureAdapter?.notifyDataSetChanged()
                VibrateUtils.vibrate(200)
                true
            } else {
                false
            }
        }

    }

    override fun initEvent() {
        val arrayOf = arrayOf<View>(
            findViewById(R.id.btnBack),
            findViewById<TextView>(R.id.tvIntentedEstate),
            findViewById(R.id.btnCopyInfo)
        )
        // onSingleClick below handles these three view ids.
        setOnClickListener(*arrayOf)
    }

    override fun initData() {
        // With no view model nothing is loaded; a missing extra is passed to the view model as
        // null.
        viewModel?.let {
            val id = intent.getStringExtra("orderId")
            it.loadOrderDetails(id)
        }
    }

    override fun onSingleClick(v: View?) {
        when (v?.id) {
            R.id.btnBack -> {
                finish()
            }

            R.id.tvIntentedEstate -> {
                // Sends the project id from the last bound response, which is still the empty
                // string if nothing has loaded yet.
                ARouter.getInstance().build("/mod_home/EstateDetailsActivity")
                    .withString("projectId", projectId)
                    .navigation()
            }

            R.id.btnCopyInfo -> {
                showCopyInfoDialog()
            }
        }
    }

    private fun showCopyInfoDialog() {
        // Shows the same toast whether copy_info is null (the run branch) or its detail list is
        // empty.
        orderDetails?.copy_info?.let { copy_info ->
            if (copy_info.detail.isEmpty()) {
                ToastUtils.showShort("暂无可复制的报备信息")
                // return@let makes the let result Unit, which is not null, so the ?: run branch
                // does not run and only one toast appears.
                return@let
            }
            val sb = StringBuilder()
            // Each entry becomes "title  value" with two spaces, and entries are joined by
            // newlines; entries A/1 and B/2 give "A  1\nB  2".
            copy_info.detail.forEach {
                if (sb.isNotEmpty()) sb.append("\n")
                sb.append("${it.title}  ${it.value}")
            }
            copyDialog = MsgContentDialog(this, "报备信息").apply {
                showRightCloseBtn = true
                comfirmBtnText = "确定复制"
                cancleBtnText = "修改模板"
                isShowCancle = true
                isOnlyOneText = true
                content = sb.toString()
                // The cancel button opens the template editor without dismissing this dialog, so
                // the editor's confirm can update this dialog's text.
                onCancleListener = object : BaseDialog.OnClickListener {
                    override fun onClick(dialog: BaseDialog) {
                        showCopyTemplateDialog()
                    }
                }
                onCofirmListener = object : BaseDialog.OnClickListener {
                    override fun onClick(dialog: BaseDialog) {
                        // Reads the dialog's current content rather than the text built above, so
                        // text replaced through the template editor is what gets copied.
                        val copyString = copyDialog?.content ?: ""
                        // The toast appears only when the clipboard write succeeds; the dialog is
                        // dismissed in both cases.
                        if (copyToClipboard(copyString)) {
                            CustomToast.show(this@AgentOrderDetailsActivity, "复制成功", 2)
                        }
                        dialog.dismiss()
                    }
                }
            }
            copyDialog?.show()
        } ?: run {
            ToastUtils.showShort("暂无可复制的报备信息")
        }
    }

    /**
     * Gives the editor a deep clone, so edits change nothing until they are confirmed. Requires
     * copy_info to be non-null, which holds when this is opened from the copy dialog.
     */
    private fun showCopyTemplateDialog() {
        orderDetails?.let {
            val copy: OrderDetailsResponse.Copy =
                CloneUtils.deepClone(orderDetails?.copy_info!!, OrderDetailsResponse.Copy::class.java)
            OrderCopyTemplateDialog(this, copy).apply {
                listener = object : OrderCopyTemplateDialog.OnConfirmClickListener {
                    override fun onConfirm(copy: OrderDetailsResponse.Copy) {
                        // The confirmed copy replaces copy_info, and the text is rebuilt in the
                        // same format. The open copy dialog and the view model are updated only
                        // when the new detail list is non-null.
                        orderDetails?.copy_info = copy
                        val sb = StringBuilder()
                        orderDetails?.copy_info?.detail?.let { details ->
                            details.forEach {
                                if (sb.isNotEmpty()) sb.append("\n")
                                sb.append("${it.title}  ${it.value}")
                            }
                            copyDialog?.setContentText(sb.toString())
                            viewModel?.changeCopy(orderDetails!!.project_id, orderDetails!!.project_name, orderDetails!!.copy_info)
                        }
                    }
                }
            }.show()
        }
    }

    /**
     * Any result that carries data goes to the adapter; requestCode and resultCode are not checked
     * here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null) {
            procedureAdapter?.onImagesPicked(data)
        }
    }

    override fun dataObserver() {

        // Runs for every order response, the first load and any reload. The ordering matters:
        // orderDetails is set first, so dialogs started afterwards see the new data.
        registerSubscriber("orderDetailsAgent", OrderDetailsResponse::class.java).observe(this,
            Observer {
                orderDetails = it
                bindOrderInfo(it)
                updateProcedureList(it)

                // The last history entry gives the current status. A status of 90, 100 or 94
                // switches the completion image.
                val processed = it?.order_history ?: emptyList()
                if (processed.isNotEmpty()) {
                    val status = processed.last().status
                    if (status == 90 || status == 100 || status == 94) {
                        findViewById<ImageView>(R.id.imgComplete).setBackgroundResource(R.mipmap.order_had_commission)
                        // With more than five rows the image is given a 75dp square layout pinned
                        // to the parent's bottom-right corner with a 5dp right margin.
                        if ((procedureAdapter?.itemCount ?: 0) > 5) {
                            val lp = RelativeLayout.LayoutParams(
                                resources.getDimensionPixelOffset(R.dimen.dp_75),
                                resources.getDimensionPixelOffset(R.dimen.dp_75)
                            ).apply {
                                addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                                rightMargin = resources.getDimensionPixelOffset(R.dimen.dp_5)
                            }
                            findViewById<ImageView>(R.id.imgComplete).layoutParams = lp
                        }
                    }

                    // Demo mode is reset only when the history is non-empty; an empty history
                    // keeps the current flag.
                    demoMode = false
                }
            })

        registerSubscriber("ocrIdCard", OcrIdCardResponse::class.java).observe(this,
            Observer {
                // Missing OCR fields are passed to the adapter as empty strings.
                procedureAdapter?.notifyIdCardInfo(it?.id_card ?: "", it?.name ?: "")
            })

        registerSubscriber("ocrContract", OcrContractResponse::class.java).observe(this,
            Observer {
                procedureAdapter?.notifyContractNum(it?.contract ?: "")
            })

        registerSubscriber("demoEvent", Any::class.java).observe(this,
            Observer<Any> {
                // The payload is read as a map of strings and must carry "url" and "id".
                val b = it as Map<String, String>
                // Shows the draggable demo panel; tapping its icon hides the panel again, and the
                // copy button puts the "url" value on the clipboard.
                findViewById<DragFrameLayout>(R.id.demoLayout).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.ivDemoIcon).setOnClickListener {
                    findViewById<DragFrameLayout>(R.id.demoLayout).visibility = View.GONE
                }
                findViewById<Button>(R.id.btnDemoCopyUrl).setOnClickListener {
                    (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                        ClipData.newPlainText("Label", b["url"])
                    )
                    ToastUtils.showLong("复制成功！")
                }
                // Uses the order id from the launching intent, not from the response.
                findViewById<TextView>(R.id.tvDemoOrderId).text =
                    "订单id: ${intent.getStringExtra("orderId")}"
                findViewById<TextView>(R.id.tvDemoImgId).text =
                    "图片id: ${b["id"]}"
                findViewById<TextView>(R.id.tvDemoUrl).text =
                    "图片url: ${b["url"]}"
            })

    }

    /**
     * Fills the header texts. String templates print a null response or a null field as "null".
     */
    private fun bindOrderInfo(b: OrderDetailsResponse?) {
        projectId = b?.project_id
        findViewById<TextView>(R.id.tvOrderId).text = "订单号：${b?.show_order_sn}"
        // The 5 passed here equals the length of the "意向楼盘：" prefix.
        findViewById<TextView>(R.id.tvIntentedEstate).text = SpanUtils.colorResFrom(
            this, R.color.blue1691BA, "意向楼盘：${b?.project_name}", 5
        )
        findViewById<TextView>(R.id.tvComeTime).text = "预约到访时间：${b?.arrive_time}"
        findViewById<TextView>(R.id.tvAgent).text = "经纪人：${b?.send_qmmf_user_name}"
        findViewById<TextView>(R.id.tvAgentMobile).text = "手机号：${b?.send_qmmf_user_mobile}"
        findViewById<TextView>(R.id.tvOrganization).text = "门店：${b?.send_squadron_name}"
        findViewById<TextView>(R.id.tvCustomer).text = "客户：${b?.customer_name}"
        findViewById<TextView>(R.id.tvCusMobile).text = "手机号：${b?.customer_mobile}"
        findViewById<TextView>(R.id.tvMark).text = b?.customer_note
        bindProjectAddress(b)
        bindQrCode(b)
    }

    private fun bindQrCode(b: OrderDetailsResponse?) {

        // A paid value of "1" takes priority over any QR code. The safe call makes b?.ecom_paid
        // null for a null response, and the nullable equals then returns false.
        if (b?.ecom_paid.equals("1")) {

            findViewById<TextView>(R.id.tvqrcode).apply {
                text = "已购买团购优惠"
                visibility = View.VISIBLE
            }

        } else if (b?.qrcode.isNullOrEmpty().not()) {

            findViewById<TextView>(R.id.tvqrcode).apply {
                visibility = View.VISIBLE
            }
            findViewById<LinearLayout>(R.id.llqrcode).apply {
                visibility = View.VISIBLE
            }
            // Removes the PNG data-URI prefix before Base64 decoding; a string without the prefix
            // is decoded as it is. The preview listener gets the same stripped string.
            val images = b?.qrcode!!.replace("data:image/png;base64,", "")
            val bitmapArray = Base64.decode(images, Base64.DEFAULT)
            findViewById<ImageView>(R.id.ivqrcode).setImageBitmap(ImageUtils.bytes2Bitmap(bitmapArray))
            findViewById<ImageView>(R.id.ivqrcode).setOnClickListener (
                QrCodePreviewListener(images)
            )
        }
    }

    /**
     * Budget gets 万 appended, and house type and door model each follow three spaces. Address "X",
     * budget "200", type "3室", model "A" gives "X\n200万   3室   A".
     */
    private fun bindProjectAddress(b: OrderDetailsResponse?) {
        val sb = StringBuilder()
        if (!TextUtils.isEmpty(b?.project_address)) {
            sb.append(b?.project_address.toString())
        }
        if (!TextUtils.isEmpty(b?.budget)) {
            sb.append('\n').append(b?.budget).append('万')
        }
        sb.append("   ").append(b?.house_type ?: "").append("   ").append(b?.door_model ?: "")
        findViewById<TextView>(R.id.tvIntanted).text = "购房意向\n${sb.toString()}"
        // Hidden only when everything but spaces is empty, meaning address and budget are empty
        // and house type and door model are empty or null.
        if (TextUtils.isEmpty(sb.toString().replace(" ", ""))) {
            findViewById<TextView>(R.id.tvIntanted).visibility = View.GONE
        }
    }

    /**
     * The first non-null response creates and attaches the adapter; later responses only replace
     * its items. A null response changes nothing.
     */
    private fun updateProcedureList(b: OrderDetailsResponse?) {
        b?.let { orderDetailsResponse ->
            if (procedureAdapter == null) {
                findViewById<RecyclerView>(R.id.rvProcedure).layoutManager =
                    LinearLayoutManager(this, RecyclerView.VERTICAL, false)
                findViewById<RecyclerView>(R.id.rvProcedure).addItemDecoration(
                    DividerItemDecoration(
                        this,
                        1,
                        resources.getDimensionPixelSize(R.dimen.dp_10)
                    )
                )
                // The callbacks below capture the response from the first update. Later updates
                // replace only the adapter items, so most handlers keep using the first
                // response's id. The subscription and net-sign dialogs read the current response.
                procedureAdapter = AgentProcedureAdapter(
                    this,
                    orderDetailsResponse,
                    object : AgentProcedureAdapter.OrderActionListener {
                        override fun onImagesUpdated(imgs: List<String>) {
                            if (imgs.isEmpty()) {
                                ToastUtils.showShort("请选择到访单照片")
                            } else {
                                // Uploads the visit photos against the response captured when the
                                // adapter was created.
                                viewModel?.submitArrivePics(orderDetailsResponse, imgs)
                            }
                        }

                        override fun onSubscribSubmit(
                            subImgs: List<String>,
                            cardImgs1: List<String>,
                            cardImgs2: List<String>,
                            idCard: String,
                            name: String
                        ) {
                            // Opens the dialog only if every check passes, and prefers the current
                            // response over the captured one.
                            if (validateSubscribeInputs(
                                    subImgs,
                                    cardImgs1,
                                    cardImgs2,
                                    idCard,
                                    name
                                )
                            ) {
                                showSubscribeDialog(orderDetails ?: orderDetailsResponse, subImgs, cardImgs1, cardImgs2, idCard, name)
                            }
                        }

                        override fun onNetSignConfirmed(
                            draftImgs: List<String>,
                            formalImgs: List<String>,
                            contractNum: String,
                            voucherImgs: List<String>
                        ) {
                            if (validateContractInputs(
                                    draftImgs,
                                    formalImgs,
                                    contractNum,
                                    voucherImgs
                                )
                            ) {
                                // Opens the confirmation dialog only when the contract inputs
                                // pass, using the current response if there is one.
                                showNetSignDialog(draftImgs, formalImgs, voucherImgs, contractNum, orderDetails ?: orderDetailsResponse)
                            }
                        }

                        override fun onSubmitWithContract(
                            formalImgs: List<String>,
                            contractNum: String
                        ) {
                            if (formalImgs.isEmpty()) {
                                ToastUtils.showShort("请选择网签图片")
                            } else if (TextUtils.isEmpty(contractNum)) {
                                ToastUtils.showShort("请填写合同编号")
                            } else {
                                // Both fields must be set; the upload uses the id from the
                                // captured first response.
                                viewModel?.uploadContract(orderDetailsResponse.id, formalImgs, contractNum)
                            }
                        }

                        override fun onImageSelected(imgs: String, position: Int) {
                            viewModel?.recognizeIdCard(imgs, position)
                        }

                        override fun onNetSignImagesChanged(imgs: List<String>) {
                            viewModel?.recognizeContracts(imgs, orderDetailsResponse.id)
                        }
                    })
                findViewById<RecyclerView>(R.id.rvProcedure).adapter = procedureAdapter
            } else {
                // Items are cleared and the list notified before release() runs and the new
                // history is set, and then the list is notified again.
                procedureAdapter?.run {
                    items?.clear()
                    notifyDataSetChanged()
                    release()
                    setItems(b.order_history)
                    notifyDataSetChanged()
                }
            }
            // Scrolls to the last row, so the newest step is visible.
            procedureAdapter?.itemCount?.let {
                findViewById<RecyclerView>(R.id.rvProcedure).scrollToPosition(
                    it - 1
                )
            }
        }
    }

    /**
     * Requires a non-empty order_history, because last() is called on it. In demo mode the house
     * type, number, area and price are replaced by fixed sample values; the time always comes from
     * buy_info.
     */
    private fun showSubscribeDialog(
        b: OrderDetailsResponse,
        subImgs: List<String>,
        cardImgs1: List<String>,
        cardImgs2: List<String>,
        idCard: String,
        name: String
    ) {
        val buyInfo = b.order_history.last().buy_info
        SubscribeInfoDialog(
            this,
            if (demoMode) "住宅" else buyInfo?.house_type ?: "",
            if (demoMode) "A栋20单元2002室" else buyInfo?.house_number ?: "",
            if (demoMode) "100" else buyInfo?.area ?: "",
            if (demoMode) "2100000" else buyInfo?.total_price ?: "",
            buyInfo?.time ?: "",
            false
        ).apply {
            onBtnClickListener = object : SubscribeInfoDialog.OnBtnClickListener {
                override fun onClick(houseType: String, estateNum: String, area: String, price: String, time: String) {
                    // A tips dialog asks for a second confirmation; the upload starts only after
                    // its confirm button is pressed.
                    showTipsDialog(getString(R.string.order_upload_sub_tips_dialog_tips), object : BaseDialog.OnClickListener{
                        override fun onClick(dialog: BaseDialog) {
                            dialog.dismiss()
                            val map = HashMap<String, Any?>().apply {
                                put("house_type", houseType)
                                put("house_number", estateNum)
                                put("area", area)
                                put("total_price", price)
                                put("time", time)
                                put("order_id", b.id)
                            }
                            // Sends the latest history entry together with the images, the
                            // dialog's values keyed for the request, and the OCR identity fields.
                            viewModel?.uploadBuyAndIdCards(
                                b.order_history.last(),
                                subImgs,
                                cardImgs1,
                                cardImgs2,
                                map,
                                idCard,
                                name
                            )
                        }
                    })
                }
            }
        }.show()
    }

    private fun showNetSignDialog(
        draftImgs: List<String>,
        formalImgs: List<String>,
        voucherImgs: List<String>,
        contractNum: String,
        b: OrderDetailsResponse
    ) {
        // Prefills from buy_info when the latest status is 601; otherwise from online_info. This
        // dialog is opened with true, the subscribe dialog with false.
        val history = b.order_history.last()
        var buyInfo = history.buy_info
        if (history.status != 601) {
            buyInfo = history.online_info
        }
        SubscribeInfoDialog(
            this,
            buyInfo?.house_type ?: "",
            buyInfo?.house_number ?: "",
            buyInfo?.area ?: "",
            buyInfo?.total_price ?: "",
            buyInfo?.time ?: "",
            true
        ).apply {
            onBtnClickListener = object : SubscribeInfoDialog.OnBtnClickListener {
                override fun onClick(houseType: String, estateNum: String, area: String, price: String, time: String) {
                    showTipsDialog(getString(R.string.order_upload_netsign_tips_dialog_tips),  object : BaseDialog.OnClickListener{
                        override fun onClick(dialog: BaseDialog) {
                            dialog.dismiss()
                            val map = HashMap<String, Any?>().apply {
                                put("order_id", b.id)
                                put("contract_no", contractNum)
                                put("house_type", houseType)
                                put("house_number", estateNum)
                                put("area", area)
                                put("total_price", price)
                                put("time", time)
                            }
                            // Submits only after the tips dialog is confirmed, with the contract
                            // number and the order id in the same map.
                            viewModel?.submitNetSign(history, draftImgs, formalImgs, voucherImgs, map)
                        }
                    })
                }
            }
        }.show()
    }

    private fun showTipsDialog(content: String, listener: BaseDialog.OnClickListener) {
        TipsDialog(this).apply {
            this.content = content
            onComfirmListener = listener
        }.show()
    }

    /**
     * Checks run in order, and the first failure shows one toast and returns false. Each card list
     * must have at least two entries. The toasts call slot 0 the front side and slot 1 the back
     * side, so ["", "b.jpg"] in cardImgs1 fails the third branch.
     */
    private fun validateSubscribeInputs(
        subImgs: List<String>,
        cardImgs1: List<String>,
        cardImgs2: List<String>,
        idCard: String,
        name: String
    ): Boolean {
        when {
            subImgs.isEmpty() -> {
                ToastUtils.showShort("请选择认购单照片")
                return false
            }
            TextUtils.isEmpty(cardImgs1[0]) && TextUtils.isEmpty(cardImgs1[1]) &&
                    TextUtils.isEmpty(cardImgs2[0]) && TextUtils.isEmpty(cardImgs2[1]) -> {
                ToastUtils.showShort("请上传客户身份证信息")
                return false
            }
            !TextUtils.isEmpty(cardImgs1[1]) && TextUtils.isEmpty(cardImgs1[0]) -> {
                ToastUtils.showShort("请上传客户的身份证正面照")
                return false
            }
            !TextUtils.isEmpty(cardImgs1[0]) && TextUtils.isEmpty(cardImgs1[1]) -> {
                ToastUtils.showShort("请上传客户的身份证反面照")
                return false
            }
            !TextUtils.isEmpty(cardImgs2[1]) && TextUtils.isEmpty(cardImgs2[0]) -> {
                ToastUtils.showShort("请上传客户的身份证正面照")
                return false
            }
            !TextUtils.isEmpty(cardImgs2[0]) && TextUtils.isEmpty(cardImgs2[1]) -> {
                ToastUtils.showShort("请上传客户的身份证反面照")
                return false
            }
            TextUtils.isEmpty(idCard) -> {
                ToastUtils.showShort("请填写客户身份证号码")
                return false
            }
            TextUtils.isEmpty(name) -> {
                ToastUtils.showShort("请填写客户姓名")
                return false
            }
        }
        return true
    }

    /**
     * The first failing check wins. Example: no vouchers, formal images present and a blank
     * contract number fails the second branch; the same with a contract number filled in fails the
     * third.
     */
    private fun validateContractInputs(
        draftImgs: List<String>,
        formalImgs: List<String>,
        contractNum: String,
        voucherImgs: List<String>
    ): Boolean {
        when {
            voucherImgs.isEmpty() && formalImgs.isEmpty() -> {
                ToastUtils.showShort("请选择草签照片")
                return false
            }
            formalImgs.isNotEmpty() && TextUtils.isEmpty(contractNum) -> {
                ToastUtils.showShort("请填写合同编号")
                return false
            }
            voucherImgs.isEmpty() -> {
                ToastUtils.showShort("请上传首付凭证")
                return false
            }
        }
        return true
    }

    /**
     * Returns false if getting the clipboard service or setting the clip throws; the copy dialog
     * shows its success toast only on true.
     */
    private fun copyToClipboard(text: String?): Boolean {
        return try {
            (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                ClipData.newPlainText("Label", text)
            )
            true
        } catch (e: Exception) {
            false
        }
    }
}
