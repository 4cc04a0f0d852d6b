/*
 * The portrait version of the card share dialog. Its fields, its binding in initView and its share
 * flow match the landscape dialog. It uses its own layout, a ConstraintLayout as the captured
 * container, and a window sized from the screen height. As before, the fields must hold their
 * values before initView copies them into the views.
 */
package com.mivatro.lib_common.customview.dialog.mod_card

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.Window
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.mivatro.lib_common.R
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.helper.LoginStore
import com.mivatro.lib_common.platform.init.PlatformInitializer
import com.mivatro.lib_common.platform.zxing.ScannerUtils
import com.mivatro.lib_common.utils.BitmapUtils
import com.mivatro.lib_common.utils.ImageLoader
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX

/**
 * 卡片分享 dialog_V  竖版
 */
class CardShare_V_Dialog(context: Context) : BaseDialog(context, R.style.common_tips_dialog_style) {

    var title = ""
    var content = ""
    var longImgUrl = ""
    var qrCodeUrl = ""
    var satisfyPoint = "" //满意积分
    var customNum = ""
    /**
     * Runs after the share request and before dismiss. By default it does nothing.
     */
    var shareCallBack = {}

    override fun setLayoutId(): Int  = R.layout.common_card_share_dialog_v

    override fun initEvent() {
        findViewById<ImageButton>(R.id.ibtnClose).setOnClickListener { dismiss() }
        findViewById<Button>(R.id.btnShare).setOnClickListener {
            // The container keeps the same id as in the landscape dialog, but here it is a
            // ConstraintLayout. The type argument has to match this layout.
            var bitmap = BitmapUtils.viewToBitmap(context,findViewById<ConstraintLayout>(R.id.rlayContent))
            PlatformInitializer.newShareBuilder().setScene(SendMessageToWX.Req.WXSceneSession).setImage(bitmap).shareImage()
            shareCallBack()
            dismiss()
        }
    }

    override fun initData() {


    }

    override fun initView() {
        findViewById<TextView>(R.id.tvTitle).text = title
        findViewById<TextView>(R.id.tvContent).text = content
        findViewById<TextView>(R.id.tvCount).text = customNum
        findViewById<TextView>(R.id.tvScore).text = satisfyPoint
        findViewById<TextView>(R.id.tvUserName).text = LoginStore.getUserName()
        ImageLoader.loadImageDirect(context,longImgUrl,findViewById(R.id.imgLong))
        // A QR code is drawn only for a non-empty URL, at a width of 70dp in pixels.
        if (!TextUtils.isEmpty(qrCodeUrl)){
            var bitmap = ScannerUtils.createQRCode(qrCodeUrl,ConvertUtils.dp2px(70F),2)
            ImageLoader.loadImage(context,bitmap,findViewById(R.id.imgQrCode))
        }
        ImageLoader.loadCenterCrop(context,LoginStore.getUserAvatar(),R.mipmap.common_user_def_icon, findViewById(R.id.imgUserIcon))

    }

    /**
     * 适配竖版
     */
    override fun initWindow(window: Window) {
        val params = window.attributes
        params.gravity = Gravity.CENTER
        // The window takes the full screen height.
        params.height = ScreenUtils.getScreenHeight()
        // Width keeps the 750:1334 ratio to the height, plus 88dp. For a screen height of 1920px,
        // 1920 * 750 / 1334 is 1079 with integer division, and the pixels for 88dp are added to
        // that.
        params.width = ScreenUtils.getScreenHeight() * 750 / 1334 + ConvertUtils.dp2px(88F)
        window.attributes = params
    }


}
