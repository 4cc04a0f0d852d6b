/*
 * A fixed-size card dialog that shows a title, content, count, score, a long image and an optional
 * QR code, along with the logged-in user's name and avatar. initView copies the public fields into
 * the layout, so the fields must be set before it runs. Share renders the content container to a
 * bitmap, sends it as an image to the WeChat chat scene, runs shareCallBack and closes the dialog.
 */
package com.mivatro.lib_common.customview.dialog.mod_card

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.Window
import android.widget.Button
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.mivatro.lib_common.R
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.helper.LoginStore
import com.mivatro.lib_common.platform.init.PlatformInitializer
import com.mivatro.lib_common.platform.zxing.ScannerUtils
import com.mivatro.lib_common.utils.BitmapUtils
import com.mivatro.lib_common.utils.ImageLoader
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX

/**
 * 卡片分享 dialog
 */
class CardShareDialog(context: Context) : BaseDialog(context, R.style.common_tips_dialog_style) {

    var title = ""
    var content = ""
    var longImgUrl = ""
    var qrCodeUrl = ""
    var satisfyPoint = "" //满意积分
    var customNum = ""
    /**
     * Runs after the share request is built and sent, just before dismiss. By default it does
     * nothing.
     */
    var shareCallBack = {}

    override fun setLayoutId(): Int  = R.layout.common_card_share_dialog

    override fun initEvent() {
        findViewById<ImageButton>(R.id.ibtnClose).setOnClickListener { dismiss() }
        findViewById<Button>(R.id.btnShare).setOnClickListener {
            // The image is taken from the rendered container, so the share contains exactly what
            // the dialog shows, including the QR code and avatar.
            var bitmap = BitmapUtils.viewToBitmap(context,findViewById<RelativeLayout>(R.id.rlayContent))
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
        // An empty qrCodeUrl leaves the QR view untouched. Otherwise a code 70dp wide, converted
        // to pixels, is generated from the URL.
        if (!TextUtils.isEmpty(qrCodeUrl)){
            var bitmap = ScannerUtils.createQRCode(qrCodeUrl,ConvertUtils.dp2px(70F),2)
            ImageLoader.loadImage(context,bitmap,findViewById(R.id.imgQrCode))
        }
        ImageLoader.loadCenterCrop(context,LoginStore.getUserAvatar(),R.mipmap.common_user_def_icon, findViewById(R.id.imgUserIcon))

    }

    override fun initWindow(window: Window) {
        val params = window.attributes
        params.gravity = Gravity.CENTER
        // Both width and height come from dimension resources, so the card keeps one size whatever
        // the screen is.
        params.width = context.resources.getDimensionPixelOffset(R.dimen.dp_569)
        params.height = context.resources.getDimensionPixelOffset(R.dimen.dp_315)
        window.attributes = params
    }


}
