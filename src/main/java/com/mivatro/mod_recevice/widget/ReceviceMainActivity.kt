/*
 * Drives a merchant's payment-collection screen. Each resume asks the view model for the merchant
 * status, and the "merchantsStatus" subscriber then shows the apply, audit, refuse or QR-code
 * panel, or a blocking dialog. Once the QR panel is up, the chosen product, amount and remark live
 * in activity fields, and every change goes through loadQrCode; its reply on "merchantsQRCode"
 * replaces the image. A push listener registered in initEvent and removed in onDestroy turns the
 * QR panel into a success view when a notification carries an amount.
 */
package com.mivatro.mod_recevice.widget

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.lifecycle.Observer

import cn.jpush.android.api.NotificationMessage

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.response.mod_message.NotificationExtrasResponse
import com.mivatro.lib_common.bean.response.mod_recevice.MerchantsInfoResponse
import com.mivatro.lib_common.bean.response.mod_recevice.MerchantsQrCodeResponse
import com.mivatro.lib_common.bean.response.mod_recevice.MerchantsStatusResponse
import com.mivatro.lib_common.bean.response.mod_recevice.TallyDetailsResponse
import com.mivatro.lib_common.customview.dialog.SinglePickerDialog
import com.mivatro.lib_common.customview.dialog.TipsDialog
import com.mivatro.lib_common.customview.dialog.mod_recevice.SetAmountDialog
import com.mivatro.lib_common.helper.LoginStore
import com.mivatro.lib_common.helper.UserPermissionStore
import com.mivatro.lib_common.platform.jpush.PushManager
import com.mivatro.lib_common.utils.BitmapUtils
import com.mivatro.lib_common.utils.PreciseMath
import com.mivatro.lib_common.utils.ViewAnimHelper
import com.mivatro.mod_recevice.R
import com.mivatro.mod_recevice.viewmodel.ReceviceMainViewModel

import kotlinx.android.synthetic.main.recevice_main_activity.*

import java.io.Serializable
import java.text.DecimalFormat

@Route(path = "/mod_recevice_library/ReceviceMainActivity")
class ReceviceMainActivity : BaseMvvmActivity<ReceviceMainViewModel>() {

    override fun setLayoutId() = R.layout.recevice_main_activity

    override fun initView(savedInstanceState: Bundle?) {
        btnBack.text = "商户收款"
    }

    override fun initEvent() {
        // Every view listed here sends its clicks to onSingleClick, which dispatches on the view
        // id.
        setOnClickListener(btnBack, btnApply, btnContinue)
        setOnClickListener(btnSaveQrCode, tvReceviceType, btnSetPayMoney, btnTallyBook, cvQrCode, btnReceviceHistory)
        setOnClickListener(btnSuccessConfirm)
        //收款推送
        PushManager.registerListener(this, object : PushManager.NotificationListener {
            // This acts only when the extras are non-empty, the QR panel is visible and the parsed
            // extras carry an amount. The view changes go through runOnUiThread so they run on the
            // main thread whichever thread delivers the callback.
            override fun onNotificationMessage(message: NotificationMessage) {
                if (!TextUtils.isEmpty(message.notificationExtras)) {
                    val extras = Gson().fromJson(message.notificationExtras, NotificationExtrasResponse::class.java)
                    if (rlPayQrCode.visibility == View.VISIBLE) {
                        if (!TextUtils.isEmpty(extras.amount)) {
                            runOnUiThread { llReceviceSuccess.visibility = View.VISIBLE
                                            rlQrCodeDef.visibility = View.GONE
                                            tvReceviceSuccessMoney.text = formatMoney(extras.amount.toDouble()) }
                        }
                    }
                }
            }
        })
    }

    override fun initData() {
        // When UserPermissionStore.isMerchantBlocked() is true, the QR panel is shown before the
        // status reply arrives.
        if (UserPermissionStore.isMerchantBlocked()) {
            // After this the QR panel is already visible, so a later status "4" reply skips
            // initPayQrCode instead of loading the code twice.
            initPayQrCode()
        }
    }

    override fun onSingleClick(view: View?) {
        when (view?.id) {
            R.id.btnBack -> finish()
            // The reply arrives on the "merchantsInfo" subscriber, which opens the application
            // screen with it.
            R.id.btnApply, R.id.btnContinue -> viewModel?.fetchMerchantsInfo()//获取最新商户信息
            // The product id and name are the ones last set by the first-product default, the
            // picker or the tally data.
            R.id.btnSaveQrCode -> viewModel?.saveForeverQrCode(productName, productId)
            R.id.tvReceviceType -> showProductPicker() //收款类型
            R.id.btnSetPayMoney -> showSetAmountDialog()//设置收款金额
            // Before the first QR reply there are no products, so an empty list is sent.
            R.id.btnTallyBook -> ARouter.getInstance().build("/mod_recevice_library/TallyBookMainActivity")
                .withSerializable("receviceTypeList", (qrCodeResponse?.products ?: ArrayList<MerchantsQrCodeResponse.Product>()) as Serializable)
                .navigation()//账本
            // The elvis return leaves onSingleClick without navigating when no QR reply or no
            // qr_code is held.
            R.id.cvQrCode -> ARouter.getInstance().build("/mod_home/PreviewBigQrCodeActivity").withString("images", qrCodeResponse?.qr_code ?: return).navigation()//大图预览二维码
            R.id.btnReceviceHistory -> ARouter.getInstance().build("/mod_recevice_library/ReceviceRecordActivity").navigation()//收款记录
            R.id.btnSuccessConfirm -> {//收款成功确认
                // This clears the fixed amount and requests a plain code again; payRemark keeps
                // its last value and is sent with that request.
                llReceviceSuccess.visibility = View.GONE
                rlQrCodeDef.visibility = View.VISIBLE
                btnSetPayMoney.text = "设置金额"
                payAmount = ""
                tvPayMoneyTips.text = payAmount
                loadQrCode()
            }
        }
    }

    /**
     * This holds the latest "merchantsQRCode" reply and stays null until one arrives; the picker,
     * the tally book and the preview all read it.
     */
    private var qrCodeResponse: MerchantsQrCodeResponse? = null
    override fun onResume() {
        super.onResume()
        // The status is queried again on every resume, so returning from the application screen
        // shows the panel for the new status.
        llStatusLoading.visibility = View.VISIBLE
        llStatusApply.visibility = View.GONE
        viewModel?.fetchMerchantsStatus()//获取商户状态
    }

    override fun dataObserver() {
        registerSubscriber("merchantsStatus", MerchantsStatusResponse::class.java).observe(this, Observer {
            // A null reply is stored as status "0".
            UserPermissionStore.setMerchantStatus(it?.merchant_status ?: "0")
            // Every status panel is hidden first, so at most one of them is visible after the when
            // below.
            llStatusLoading.visibility = View.GONE
            llStatusApply.visibility = View.GONE
            llStatusAudit.visibility = View.GONE
            llStatusRefuse.visibility = View.GONE
            when {
                // A null reply takes this branch too, and the button text depends only on whether
                // the status is "1".
                it == null || it.merchant_status == "0" || it.merchant_status == "1" -> {//0:未申请,1:填写中
                    llStatusApply.visibility = View.VISIBLE
                    llStatusApply.animation = ViewAnimHelper.createFadeAnimation(true)
                    btnApply.text = if (it?.merchant_status == "1") "继续填写" else "立即开通"
                }
                it?.merchant_status == "2" || it?.merchant_status == "3" -> {//2、3:审核中
                    llStatusAudit.visibility = View.VISIBLE
                    llStatusAudit.animation = ViewAnimHelper.createFadeAnimation(true)
                }
                it?.merchant_status == "4" -> {//4:通过
                    // The visibility check keeps repeated resumes from reloading the code and
                    // resetting the current selection.
                    if (rlPayQrCode.visibility == View.GONE) {
                        initPayQrCode()
                    }
                }
                it?.merchant_status == "5" -> {//5:被拒绝
                    llStatusRefuse.visibility = View.VISIBLE
                    tvRefuseReason.text = "您提交的申请已被拒绝," + it?.remark
                }
                it?.merchant_status == "6" -> {//6:冻结
                    // This is a single-button dialog; pressing it dismisses the dialog and closes
                    // the activity.
                    val dialog = TipsDialog(this@ReceviceMainActivity)
                    dialog.isOneBtn = true
                    dialog.cancleText = "我知道了"
                    dialog.content = "当前商户的收款功能已被冻结！"
                    dialog.onCancleListener = object : BaseDialog.OnClickListener {
                        override fun onClick(dialog: BaseDialog) {
                            dialog.dismiss()
                            finish()
                        }
                    }
                    dialog.show()
                }
            }
        })
        //商户信息
        registerSubscriber("merchantsInfo", MerchantsInfoResponse::class.java).observe(this, Observer {
            // The reply is passed as a Serializable extra to the application screen.
            ARouter.getInstance().build("/mod_recevice_library/ReceviceApplyActivity").withSerializable("merchantsInfo", it as Serializable?).navigation()
        })
        //收款二维码
        registerSubscriber("merchantsQRCode", MerchantsQrCodeResponse::class.java).observe(this, Observer {
            // The first product is taken only while the type label is empty, so a pick or tally
            // data is never overwritten. For example, products [A, B] with an empty label select
            // A.
            if (isTextEmpty(tvReceviceType)) {//默认使用第一个
                if ((it?.products?.size ?: 0) > 0) {
                    val bean = it?.products?.get(0)
                    tvReceviceType.text = "收款类型：${bean?.name}"
                    productName = bean?.name ?: ""
                    productId = bean?.id ?: ""
                }
            }
            qrCodeResponse = it
            // qr_code is base64 image data; it is decoded to a bitmap and then the card fades in
            // over the loading view.
            imgQrCode.setImageBitmap(BitmapUtils.base64ToBitmap(it?.qr_code))
            llQrCodeLoading.visibility = View.GONE
            cvQrCode.visibility = View.VISIBLE
            cvQrCode.animation = ViewAnimHelper.createFadeAnimation(true)
        })
    }

    private var productId: String = "" //选择的收款类型ID
    private var productName: String = "" //选择的收款类型名称
    /**
     * An empty payAmount means no fixed amount is requested; the set-amount button and formatMoney
     * both depend on this.
     */
    private var payAmount: String = ""//收款价格
    private var payRemark: String = ""//收款备注

    /**
     * 设置金额
     */
    private fun showSetAmountDialog() {
        // The button works as a toggle: when an amount is set, a tap clears it and reloads the
        // code instead of opening the dialog.
        if (payAmount.isNotEmpty()) {
            btnSetPayMoney.text = "设置金额"
            payAmount = ""
            tvPayMoneyTips.text = payAmount
            loadQrCode()
            return
        }
        SetAmountDialog(this).apply {
            listener = object : SetAmountDialog.OnAmountConfirmListener {
                override fun onConfirm(amount: String, remark: String) {
                    payAmount = amount
                    payRemark = remark
                    // A confirmed amount is parsed as a double for display. The code is then
                    // requested again with the new amount and remark.
                    this@ReceviceMainActivity.tvPayMoneyTips.text = formatMoney(amount.toDouble())
                    this@ReceviceMainActivity.btnSetPayMoney.text = "清除金额"
                    loadQrCode()
                }
            }
        }.show()
    }

    /**
     * The pattern groups thousands and keeps two decimals, so 1234.5 becomes "￥1,234.50" and 0.0
     * becomes an empty string.
     */
    private fun formatMoney(money: Double): String {
        return "${if (money != 0.toDouble()) {
            ("￥" + DecimalFormat("###,##0.00").format(money))
        } else ""}"
    }

    /**
     * 选择产品
     */
    private fun showProductPicker() {
        // Without a QR reply there is no product list to pick from.
        if (qrCodeResponse == null) {
            ToastUtils.showShort("获取收款类型失败,请重新打开页面")
            return
        }
        val list = ArrayList<String>()
        qrCodeResponse?.products?.forEach {
            list.add(it.name)
        }
        SinglePickerDialog(this).apply {
            data = list
            title = "请选择收款类型"
            onSinglePickListener = object : SinglePickerDialog.OnSinglePickListener {
                override fun onPick(dialog: BaseDialog, text: String?, position: Int) {
                    this@ReceviceMainActivity.tvReceviceType.text = "收款类型：${text}"
                    // position indexes the same products list that built the names, and !! throws
                    // if that list is null.
                    val bean = qrCodeResponse?.products!![position]
                    productId = bean.id
                    productName = bean.name
                    loadQrCode()
                    dialog.dismiss()
                }
            }
        }.show()
    }

    /**
     * 加载二维码
     */
    private fun loadQrCode() {
        // INVISIBLE keeps the card's space in the layout while the loading view shows until the
        // next "merchantsQRCode" reply.
        llQrCodeLoading.visibility = View.VISIBLE
        cvQrCode.visibility = View.INVISIBLE
        viewModel?.createReceiveQrCode(payAmount, productName, productId, payRemark)
    }

    private fun initPayQrCode() {
        tvCompanyName.text = LoginStore.getSquadronName()
        rlReceviceApply.visibility = View.GONE
        rlPayQrCode.visibility = View.VISIBLE
        //  点击记一笔带过来得初始化信息
        if (intent.getSerializableExtra("tallyData") != null) {
            val tallyData = intent.getSerializableExtra("tallyData") as TallyDetailsResponse
            tvReceviceType.text = "收款类型：" + tallyData.product
            productId = tallyData.product_id
            productName = tallyData.product
            // The amount is the receivable minus the amount already received. For example, 100 and
            // 30 give 70, shown as ￥70.00.
            payAmount = PreciseMath.subtractDouble(tallyData.receivable_money, tallyData.real_money).toString()
            payRemark = tallyData.remark
            tvPayMoneyTips.text = formatMoney(payAmount.toDouble())
            btnSetPayMoney.text = "清除金额"
        }
        // The request uses the tally values if present, otherwise whatever the fields already
        // hold.
        loadQrCode()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This removes the listener registered in initEvent so later pushes no longer touch this
        // activity's views.
        PushManager.removeListener(this)
    }
}
