/*
 * Shows the privacy policy page in a WebView inside a fixed-size centred dialog, with two buttons
 * that dismiss it and report a choice to an optional listener: 1 for cancel, 2 for confirm. The
 * secondary constructor and the companion `show()` build a close-only variant that has no listener
 * and can replace the default page address. BaseDialog drives the overridden hooks that set the
 * layout, views, click handlers and window size.
 */
package com.mivatro.mod_login.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.Button
import com.tencent.smtt.sdk.WebView
import com.mivatro.lib_common.api.Api
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.mod_login.R

class PrivacyDialog(context: Context, val listener: ChoiceListener?) : BaseDialog(context, R.style.common_tips_dialog_style) {

    companion object {
        /**
         * Opens the close-only variant; a null or empty url keeps the default page.
         */
        fun show(context: Context, url:String?) {
            PrivacyDialog(context, true, url).show()
        }
    }

    private var closeOnly = false
    /**
     * Default page on the API base address; replaced only when the secondary constructor receives
     * a non-empty url.
     */
    private var privacyUrl = Api.INSTANCE.baseUrl + "/privacy.html"

    /**
     * Delegates with a null listener, so in this mode the buttons only dismiss the dialog.
     */
    constructor(context: Context, closeOnly : Boolean, url: String?) : this(context, null) {
        // The empty branch means a null or "" url leaves the default address in place.
        if (url.isNullOrEmpty()) else {
            privacyUrl = url
        }
        this.closeOnly = closeOnly
    }
    override fun setLayoutId(): Int = R.layout.login_private_dialog

    override fun initView() {
        // Close-only mode relabels the cancel button and hides confirm, so the dialog can only be
        // closed.
        if (closeOnly) {
            findViewById<Button>(R.id.btnCancel).text = "关闭"
            findViewById<Button>(R.id.btnConfirm).visibility = View.GONE
        }
        findViewById<WebView>(R.id.webContent).loadUrl(privacyUrl)
        // Colour 0 is fully transparent ARGB, so the dialog's own background shows through the
        // page area.
        findViewById<WebView>(R.id.webContent).setBackgroundColor(0)
        findViewById<WebView>(R.id.webContent).background.alpha = 0

    }
    override fun initEvent() {
        findViewById<Button>(R.id.btnCancel).setOnClickListener {
            dismiss()
            // The dialog is dismissed before the callback runs; SplashActivity treats 2 as
            // acceptance and anything else as refusal.
            listener?.onChoice(1)
        }
        findViewById<Button>(R.id.btnConfirm).setOnClickListener {
            dismiss()
            listener?.onChoice(2)
        }
    }

    override fun initData() {
    }
    /**
     * 初始化dialog的显示样式
     * @param win 这个Dialog的窗口
     */
    override fun initWindow(win: Window) {
        val layoutParams = win.attributes
        layoutParams.gravity = Gravity.CENTER
        // Size comes from fixed dimension resources rather than from the page content.
        layoutParams.width = context.resources.getDimensionPixelSize(R.dimen.dp_600)
        layoutParams.height = context.resources.getDimensionPixelSize(R.dimen.dp_298)
        win.attributes = layoutParams
    }

    interface ChoiceListener{
        fun onChoice(choice : Int)
    }
}
