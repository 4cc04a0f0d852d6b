/*
 * Shows a fixed-size advert image and, when the image is tapped, opens act_url either as a web
 * address through the system or as an ARouter route. bannerUrl and act_url are plain fields the
 * caller fills in; bannerUrl is read in initView and act_url when the banner is tapped. The close
 * image only dismisses.
 */
package com.mivatro.lib_common.customview.dialog.mod_home

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.Window
import android.widget.ImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.mivatro.lib_common.R
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.utils.ImageLoader

/**
 * 广告弹窗
 */
class AdvertBannerDialog(context: Context) : BaseDialog(context, R.style.common_tips_dialog_style) {

    /**
     * Loaded once in initView, so setting it after the views are built does not change the shown
     * image.
     */
    var bannerUrl: String = "" //广告banner 地址
    var act_url: String = "" //跳转地址

    override fun setLayoutId(): Int = R.layout.common_advert_banner_dialog
    override fun initView() {
        setCanceledOnTouchOutside(false)
        ImageLoader.loadWithPlaceholder(context, bannerUrl, R.mipmap.common_default_placeholder, findViewById(R.id.imgBanner))
    }

    override fun initData() {

    }

    override fun initEvent() {
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dismiss()
        }
        findViewById<ImageView>(R.id.imgBanner).setOnClickListener {
            // An empty act_url makes a banner tap do nothing, and the dialog stays open.
            if (!TextUtils.isEmpty(act_url)) {
                if (act_url.indexOf("http://") > -1 || act_url.indexOf("https://") > -1) {
                    val uri = Uri.parse(act_url)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    context.startActivity(intent)
                } else {
                    // Any other non-empty value is used as an ARouter path; the dialog is not
                    // dismissed after navigating.
                    ARouter.getInstance().build(act_url).navigation()
                }
            }
        }
    }

    override fun initWindow(window: Window) {
        val params = window.attributes
        // Width and height both come from dimension resources, so the image area keeps a fixed
        // size whatever the screen.
        params.width = context.resources.getDimensionPixelOffset(R.dimen.dp_451)
        params.height = context.resources.getDimensionPixelOffset(R.dimen.dp_288)
        window.attributes = params
    }

}
