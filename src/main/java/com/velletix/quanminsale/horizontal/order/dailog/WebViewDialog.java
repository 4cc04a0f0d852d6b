package com.velletix.quanminsale.horizontal.order.dailog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.analytics.Analytics;

/**
 * 显示一个网页(如用户协议)和一个关闭按钮
 */
public class WebViewDialog extends Dialog {

    public WebViewDialog(Context context) {
        super(context, R.style.normal_dialog);
        setContentView(R.layout.h_dialog_webview);
    }

    public static WebViewDialog create(Context context, String url, String button, String title) {
        final WebViewDialog dialog = new WebViewDialog(context);
        ((TextView) dialog.findViewById(R.id.tv_webview_title)).setText(title);
        TextView btn = (TextView) dialog.findViewById(R.id.btn_webview_confirm);
        btn.setText(button);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        WebView webView = (WebView) dialog.findViewById(R.id.webview_dialog);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        return dialog;
    }

    /** 统计用的页面名；为空时不统计 */
    public String analyticsPage;

    @Override
    protected void onStart() {
        super.onStart();
        Analytics.onPageStart(analyticsPage);
    }

    @Override
    protected void onStop() {
        Analytics.onPageEnd(analyticsPage);
        super.onStop();
    }
}
