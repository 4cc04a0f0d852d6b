/*
 * Shows a contract document in the com.tencent.smtt WebView and offers one action button under it.
 * The URL comes from the static demoUrl field, which the caller sets before starting this
 * activity; if it is empty, the screen shows a toast and closes. With the first-trial flag and a
 * contract id, the button opens a review-opinion dialog. Otherwise it offers a download when the
 * static downloadUrl is set, and no button is shown when it is not. Both static fields are cleared
 * in onDestroy, so each launch has to set them again.
 */
package com.velletix.quanminsale.horizontal.contract.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.horizontal.contract.dialog.MobileDownloadDialog;
import com.velletix.quanminsale.horizontal.order.dailog.ContractReviewDialog;

import java.util.ArrayList;

/***
 * 合同预览页面
 * 跳转方式：将合同路径赋值给静态变量demoUrl，然后传递过来 contract_id,  is_first_trial。
 */
public class ContractDemoActivity extends BaseHorizontalActivity {

    private WebView webView;
    private TextView signButton;
    private MobileDownloadDialog mobileDownloadDialog;
    /**
     * Read from the is_first_trial extra, which defaults to false.
     */
    private boolean isFirstTrial;
    private String contractId;
    /**
     * A static handoff written by the caller, for example CompanyRenterInfoActivity with the house
     * document URL.
     */
    public static String demoUrl;
    /**
     * When this is null or empty and the review case does not apply, the button is never made
     * visible.
     */
    public static String downloadUrl;


    /**
     * When a setting is applied more than once, the last call decides it; for example, overview
     * mode ends up true even though it is first set to false.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        webView.setDrawingCacheEnabled(true);
        WebChromeClient wvcc = new WebChromeClient();
        webView.setWebChromeClient(wvcc);

        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setLoadWithOverviewMode(false);

        mWebSettings.setSaveFormData(true);             //保存表单数据
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebSettings.setSupportZoom(true);                //支持缩放
        mWebSettings.setBuiltInZoomControls(true);        //启用内置缩放控件
        mWebSettings.setDisplayZoomControls(false);       //不显示缩放按钮
        webView.requestFocus();
        webView.setFocusable(true);

        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setSavePassword(true);                 //是否保存密码
        mWebSettings.setGeolocationEnabled(true);           //支持地理位置


        mWebSettings.setDomStorageEnabled(true);            //启用DOM存储
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setAppCacheEnabled(false);             //是否支持缓存
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 设置缓存模式

        mWebSettings.setUseWideViewPort(true);    //将图片调整到适合webview的大小
        mWebSettings.setSupportZoom(true);        //支持缩放

        mWebSettings.setBuiltInZoomControls(true);  //设置内置的缩放控件。若为false，则该WebView不可缩放
        mWebSettings.setDomStorageEnabled(true);    //启用或禁用DOM缓存
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebSettings.setSupportMultipleWindows(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setAllowFileAccess(true);          //设置可以访问文件
        mWebSettings.setUseWideViewPort(true);//将图片调整到适应webview的大小
        mWebSettings.setLoadWithOverviewMode(true);//当前webview加载内容的比例调整到webview的大小
        mWebSettings.setAllowFileAccess(true);//设置可以访问文件
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口

        // 自动加载图片
        mWebSettings.setLoadsImagesAutomatically(true);
        mWebSettings.setDefaultTextEncodingName("utf-8");//设置文本编码

        mWebSettings.setDomStorageEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setDrawingCacheEnabled(true);
        // 隐藏内核显示的“QQ浏览器”字样
        getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right,
                                       int bottom, int oldLeft, int oldTop,
                                       int oldRight, int oldBottom) {
                final ArrayList<View> views = new ArrayList<>();
                getWindow().getDecorView().findViewsWithText(
                        views, "QQ浏览器", View.FIND_VIEWS_WITH_TEXT);
                if (views.size() > 0) {
                    views.get(0).setVisibility(View.GONE);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            // Every link is loaded in this same WebView, and returning true stops any other
            // handler from taking it.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        // onCreate has already made sure demoUrl is not empty when this runs.
        webView.loadUrl(demoUrl);
    }

    public void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.getInstance().onBackClick();
                finish();
            }
        });
        webView = findViewById(R.id.web_contract);
        isFirstTrial = getIntent().getBooleanExtra("is_first_trial", false);
        contractId = getIntent().getStringExtra("contract_id");

        Log.e("contractId", "" + contractId);
        Log.e("is_first_trial", "" + isFirstTrial);

        // Both conditions are needed: with the first-trial flag but an empty contract id, the
        // download branch is used instead.
        if (isFirstTrial && !TextUtils.isEmpty(contractId)) {
            signButton = findViewById(R.id.tv_sign_btn);
            signButton.setText("审核意见");
            signButton.setVisibility(View.VISIBLE);
            signButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new ContractReviewDialog(ContractDemoActivity.this, contractId).show();
                }
            });
        } else {
            // Returning here leaves the button untouched, so this code never makes it visible.
            if (TextUtils.isEmpty(downloadUrl)) {
                //没有下载地址时不显示按钮
                return;
            }
            signButton = findViewById(R.id.tv_sign_btn);
            signButton.setText("下载至手机");
            signButton.setVisibility(View.VISIBLE);
            signButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //下载至手机
                    if (mobileDownloadDialog == null) {
                        mobileDownloadDialog = new MobileDownloadDialog(ContractDemoActivity.this, downloadUrl);
                    }
                    mobileDownloadDialog.show();
                }
            });
        }


    }

    @Override
    protected String getAnalyseName() {
        return "RentContractDemo";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_contract_demo);
        hideTitle(true);
        // This check comes before initViews and initWebView, so the WebView never loads an empty
        // URL, and the return skips them after finish.
        if (TextUtils.isEmpty(demoUrl)) {
            ToastUtils.show("无合同地址！");
            finish();
            return;
        }
        initViews();
        initWebView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the statics means a later launch without a newly set URL shows the toast and
        // closes.
        demoUrl = null;
        downloadUrl = null;
    }
}
