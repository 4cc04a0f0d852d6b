/*
 * Explains what an alliance is through a web page shown in a WebView. A confirm button opens
 * CreateAllianceActivity through the router, and a close button finishes the screen. The web view
 * is configured and loaded in onResume, so the page loads again each time the screen returns to
 * the foreground.
 */
package com.mivatro.mod_login.widget

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route
import com.mivatro.lib_common.base.BaseActivity
import com.mivatro.mod_login.R

@Route(path = "/mod_login/CreateAllianceHelperActivity")
class CreateAllianceHelperActivity : BaseActivity() {
    override fun initData() {
    }

    override fun initEvent() {
        val views = arrayOf<View>(findViewById(R.id.btnComfirm),findViewById(R.id.tvClose))
        setOnClickListener(*views)
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun setLayoutId(): Int {
        return R.layout.login_what_is_alliance_activity
    }

    override fun onSingleClick(view: View?) {
        when(view?.id){
            R.id.btnComfirm->{
                // Navigation starts before finish, so this screen leaves the back stack and
                // pressing back from the form does not return here.
                ARouter.getInstance().build("/mod_login/CreateAllianceActivity").navigation()
                finish()
            }
            R.id.tvClose->{
                finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        findViewById<WebView>(R.id.webview).loadUrl("http://test.api.example/unionAbout/suggest.html")
        val settings = findViewById<WebView>(R.id.webview).settings
        findViewById<WebView>(R.id.webview).setBackgroundColor(Color.TRANSPARENT)
        findViewById<WebView>(R.id.webview).background.setAlpha(0)
        // Cached content is used when present, with the network as fallback; zoom is turned off
        // and DOM storage is enabled.
        settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        settings.setAppCacheEnabled(false)
        settings.displayZoomControls = false
        settings.setSupportZoom(false)
        settings.builtInZoomControls = false
        settings.domStorageEnabled = true
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        // mixedContentMode exists only from Lollipop onward, so the version check guards the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
    }
}
