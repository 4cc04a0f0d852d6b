/*
 * Hosts a WebView for the URL passed as key_url, with JavaScript on, caching off and a jsBridge
 * object through which page scripts open native screens. openWeb builds the Intent and starts this
 * activity for a result with request code 564, but only from an Activity context. A progress
 * dialog covers each page load, a script alert shows a dialog whose button closes the activity,
 * and cookies are cleared when the activity is destroyed.
 */
package com.velletix.quanminsale.horizontal.main.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.LoginChecker;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.base.CommWebActivity;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.horizontal.house.activity.CityHActivity;
import com.velletix.quanminsale.horizontal.house.activity.NewHouseDetailActivity;
import com.velletix.quanminsale.horizontal.order.activity.HandleOrderHActivity;

public class HousesAllHActivity extends BaseHorizontalActivity {
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        initView();
        initData();
    }

    private void initData() {
        String url = getIntent().getStringExtra("key_url");
        // With no URL the activity closes before any WebView setup.
        if (StringUtils.isEmpty(url)) {
            finish();
            return;
        }
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Page scripts reach the bridge under the global name "jsBridge", and only its
        // @JavascriptInterface methods are callable.
        mWebView.addJavascriptInterface(new JsBridge(), "jsBridge");

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView webView, String s, String message, JsResult jsResult) {
                // The dialog cannot be cancelled, and its only button finishes the activity, so
                // any script alert ends this screen.
                new AlertDialog.Builder(HousesAllHActivity.this).setCancelable(false).setTitle("温馨提示").setMessage(message).setNeutralButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                finish();
                            }
                        }).show();
                // Cancelling right away lets the script continue without waiting for the dialog,
                // and returning true suppresses the default alert.
                jsResult.cancel();
                return true;
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                dismissProgressDialog();
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                // Shown when each load starts and dismissed in onPageFinished.
                showProgressDialog();
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Defers to the default handling, so navigation stays with the WebView.
                return super.shouldOverrideUrlLoading(webView, s);
            }
        });
        // Runs before loadUrl so the cookies it sets are in place for the first request.
        CommWebActivity.syncCookies(this, url);
        mWebView.loadUrl(url);

    }

    private void initView() {
        mWebView = (WebView) findViewById(R.id.webview);
    }

    public static void openWeb(Context context, String url) {
        openWeb(context, url, null);
    }


    public static void openWeb(Context context, String url, String title) {
        if (StringUtils.isEmpty(url)) {
            return;
        }

        Intent intent = new Intent(context, HousesAllHActivity.class);
        intent.putExtra("key_url", url);
        intent.putExtra("key_title", title);
        // From a non-Activity context nothing is started.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 564);
        }
    }

    @Override
    protected void onDestroy() {
        // createInstance comes before getInstance; session and persistent cookies are all removed,
        // so the next load depends on syncCookies again.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        super.onDestroy();
    }

    /**
     * Inner class, so each bridge call starts activities through the enclosing HousesAllHActivity.
     */
    class JsBridge {
        @JavascriptInterface
        public void openBuildDetail(String projectId) {
            Intent aIntent = new Intent(HousesAllHActivity.this, NewHouseDetailActivity.class);
            aIntent.putExtra("project_id", projectId);
            startActivity(aIntent);
        }


        @JavascriptInterface
        public void openCitySelector(String projectId) {
            // 城市选择页
            Intent c = new Intent(HousesAllHActivity.this, CityHActivity.class);
            // Opens the city selector with no extras.
            startActivity(c);
        }


        @JavascriptInterface
        public void openCreateOrder(String orderInfo) {
            // 注册登陆
            if (LoginChecker.checkLogin(HousesAllHActivity.this)) {
                Intent aIntent = new Intent(HousesAllHActivity.this, HandleOrderHActivity.class);
                aIntent.putExtra("order_info", orderInfo);
                startActivityForResult(aIntent, 564);
            }
        }
    }


}
