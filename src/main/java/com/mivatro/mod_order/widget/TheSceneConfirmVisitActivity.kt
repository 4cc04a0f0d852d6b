/*
 * Runs the on-site visit confirmation screen: it loads the order's visit details for the orderId
 * extra, collects signatures, renders the signed area to a bitmap and submits it, then shows a QR
 * code for the returned arrive_pic. Signatures come back from the signature screen through
 * onActivityResult under request code 10010. clickedViewId records which of the three signature
 * images started that round trip. A signature image stops being clickable once signed, and the
 * submit check reads that flag. Results arrive through two subscribers registered in dataObserver,
 * and the saved signature files are deleted when the activity is destroyed.
 */
package com.mivatro.mod_order.widget

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.response.mod_order.CreateArriveOrderResponse
import com.mivatro.lib_common.bean.response.mod_order.VisitAffirmInfoResponse
import com.mivatro.lib_common.customview.dialog.TipsDialog
import com.mivatro.lib_common.platform.zxing.ScannerUtils
import com.mivatro.lib_common.utils.BitmapUtils
import com.mivatro.lib_common.utils.ImageLoader
import com.mivatro.mod_order.R
import com.mivatro.mod_order.viewmodel.TheSceneConfirmVisitViewModel
import kotlinx.android.synthetic.main.order_the_scene_confirm_visit_activity.*
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Locale

/**
 *   到访确认
 */
@Route(path = "/mod_order/TheSceneVisitComfirmActivity")
class TheSceneConfirmVisitActivity : BaseMvvmActivity<TheSceneConfirmVisitViewModel>() {

    companion object

    /**
     * Read from the isRecommit extra in initData, defaulting to false when absent, and passed
     * unchanged to submitArriveOrder.
     */
    private var isRecommit = false

    /**
     * Id of the signature image that opened the signature screen, or -1 before any tap;
     * onActivityResult routes the returned path by it, so a result arriving while it is -1 changes
     * nothing.
     */
    private var clickedViewId = -1

    /**
     * Local file paths of the returned signatures, empty until that image is signed; onDestroy
     * deletes each of them.
     */
    private var saleSignPath = ""
    private var theSceneSignPath = ""
    private var managerSignPath = ""

    /**
     * Set from the success response; tapping imgQrCode opens it in the image preview as a
     * one-element list at index 0.
     */
    private var arrivePic = ""

    override fun setLayoutId(): Int = R.layout.order_the_scene_confirm_visit_activity

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun initEvent() {
        setOnClickListener(btnBack)
        setOnClickListener(imgSaleSign, imgTheScecnSign, imgManagerSign, btnComfirm)
        setOnClickListener(imgQrCode, btnFinish)
    }

    override fun initData() {
        // 是否重新提交
        isRecommit = intent.getBooleanExtra("isRecommit", false)
        viewModel?.loadVisitInfo(intent.getStringExtra("orderId"))
    }

    override fun onSingleClick(v: View?) {
        when(v?.id) {
            R.id.btnBack, R.id.btnFinish -> finish()
            // 展示签名板
            R.id.imgSaleSign, R.id.imgTheScecnSign, R.id.imgManagerSign -> {
                // Stored before navigating because the result callback only receives the request
                // code, not which image was tapped.
                clickedViewId = v.id
                ARouter.getInstance()
                    .build("/mod_order/TheSceneSighActivity")
                    .navigation(this, 10010)
            }
            // 提交
            R.id.btnComfirm -> {
                // A signature counts as done once its image is no longer clickable; the sale and
                // on-site signatures are required here, the manager signature is not.
                if (imgSaleSign.isClickable || imgTheScecnSign.isClickable) {
                    ToastUtils.showShort("请完善签名信息")
                    return
                }

                // 截取到访确认区域生成图片
                llScreenShot.setBackgroundResource(R.drawable.common_global_bg)
                // The background is applied only for the capture and cleared right after, so the
                // bitmap carries it while the visible layout does not; a null bitmap shows a retry
                // toast and submits nothing.
                val bitmap = BitmapUtils.viewToBitmap(this, llScreenShot)
                llScreenShot.background = null
                if (bitmap == null) {
                    ToastUtils.showShort("生成到访截图失败，请重试")
                } else {
                    viewModel?.submitArriveOrder(bitmap, isRecommit)
                }
            }
            R.id.imgQrCode -> {
                ARouter.getInstance()
                    .build("/mod_home/PreviewImgsActivity")
                    .withSerializable("images", arrayListOf(arrivePic) as Serializable)
                    .withInt("images_index", 0)
                    .withBoolean("isShowGrayStyle", true)
                    .navigation()
            }
        }
    }

    override fun dataObserver() {

        // 订单到访信息
        registerSubscriber("orderTheSceneVisitInfo", VisitAffirmInfoResponse::class.java).observe(this,
            Observer {
                // A null payload is treated as missing permission: no fields are filled and the
                // one-button dialog closes the screen when tapped.
                if (it == null) {
                    TipsDialog(this).apply {
                        content = "当前用户无此权限"
                        isOneBtn = true
                        cancleText = "我知道了"
                        onCancleListener = object : BaseDialog.OnClickListener {
                            override fun onClick(dialog: BaseDialog) {
                                dialog.dismiss()
                                finish()
                            }
                        }
                        show()
                    }
                    return@Observer
                }

                tvUserName.text = it.customer_name
                tvUserMobile.text = it.customer_mobile
                tvStoreName.text = it.squadron_name
                // The visit time shown is the device's current time in the default locale,
                // formatted year.month.day hour:minute; it is not taken from the response.
                tvVisitTime.text = TimeUtils.getNowString(
                    SimpleDateFormat(
                        "yyyy.MM.dd HH:mm",
                        Locale.getDefault()
                    )
                )
                tvAgentName.text = it.sender_name
                tvAgentMobile.text = it.sender_mobile
                tvProjectName.text = it.project_name
                tvReportTime.text = it.report_time
            })

        // 到访成功
        registerSubscriber("orderTheSceneVisitSuccess", CreateArriveOrderResponse::class.java).observe(this,
            Observer {
                // On success the form, tips and confirm button are hidden and the QR panel shown,
                // so the confirm button cannot be pressed again.
                llScreenShot.visibility = View.GONE
                tvTopTips.visibility = View.GONE
                btnComfirm.visibility = View.GONE
                llQrCode.visibility = View.VISIBLE
                arrivePic = it?.arrive_pic ?: ""

                // A null response or missing arrive_pic yields a QR code of an empty string, sized
                // to the dp_135 dimension in pixels.
                val bitmap = ScannerUtils.createQRCode(it?.arrive_pic ?: "",
                    resources.getDimensionPixelOffset(R.dimen.dp_135)
                )
                imgQrCode.setImageBitmap(bitmap)
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful result for request 10010 with data is used; cancelling the signature
        // screen leaves the image clickable so it can be signed again.
        if (resultCode != RESULT_OK || requestCode != 10010 || data == null)
            return

        val signPath = data.getStringExtra("path")

        when(clickedViewId) {
            R.id.imgSaleSign -> {
                // Turning off the click marks this signature as done for the submit check and
                // blocks signing it again.
                imgSaleSign.isClickable = false
                ImageLoader.loadImage(this, signPath, imgSaleSign)
                saleSignPath = signPath
            }
            R.id.imgTheScecnSign -> {
                imgTheScecnSign.isClickable = false
                ImageLoader.loadImage(this, signPath, imgTheScecnSign)
                theSceneSignPath = signPath
            }
            R.id.imgManagerSign -> {
                imgManagerSign.isClickable = false
                ImageLoader.loadImage(this, signPath, imgManagerSign)
                managerSignPath = signPath
            }
        }
    }

    override fun onDestroy() {
        // Runs before super.onDestroy; paths of unsigned images are still empty strings and are
        // passed as they are.
        FileUtils.delete(saleSignPath)
        FileUtils.delete(theSceneSignPath)
        FileUtils.delete(managerSignPath)
        super.onDestroy()
    }
}
