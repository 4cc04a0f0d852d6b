/*
 * A centred dialog of fixed size that shows a title and loads url in a WebView. initView reads
 * title and url once, so both must be set before the dialog's views are set up. The close button
 * calls dismiss, and dismiss destroys the WebView before closing.
 */
package com.mivatro.lib_common.customview.dialog

import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.Window
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView

import com.mivatro.lib_common.R
import com.mivatro.lib_common.base.BaseDialog

class HtmlDialog(context: Context) : BaseDialog(context, R.style.common_tips_dialog_style) {

    override fun setLayoutId(): Int {
        return R.layout.common_html_dialog
    }

    var title: String? = ""

    override fun initEvent() {
        findViewById<Button>(R.id.btnCancle).setOnClickListener {
            this.dismiss()
        }
    }

    var url = ""

    override fun initData() {
    }

    override fun initView() {
        setCanceledOnTouchOutside(false)
        findViewById<TextView>(R.id.tvTitle).text = title
        val webView = findViewById<WebView>(R.id.webview)
        webView.loadUrl(url)

        findViewById<WebView>(R.id.webview).settings.apply {
            // Pages are always fetched from the network and zoom is turned off; DOM storage is
            // enabled for pages that need it.
            this.cacheMode = WebSettings.LOAD_NO_CACHE
            this.setAppCacheEnabled(false)
            this.displayZoomControls = false
            this.setSupportZoom(false)
            this.builtInZoomControls = false
            this.domStorageEnabled = true
            this.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
            // mixedContentMode exists only from Lollipop on; compatibility mode lets a secure page
            // load some insecure resources.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                this.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }
        }
    }

    override fun initWindow(window: Window) {
        val params = window.attributes
        params.gravity = Gravity.CENTER
        params.width = context.resources.getDimensionPixelSize(R.dimen.dp_375)
        params.height = context.resources.getDimensionPixelSize(R.dimen.dp_225)
        window.attributes = params
    }

    override fun dismiss() {
        // Frees the WebView's resources while the dialog closes, whether closed by the button or
        // by code.
        findViewById<WebView>(R.id.webview).destroy()
        super.dismiss()
    }
}
