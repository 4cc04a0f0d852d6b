/*
 * Shows a web page in an in-app WebView and bridges page requests to native actions. openUrl and
 * openUrlWithTitle start it with the URL and title extras. onCreate builds the views, then
 * initData enables JavaScript, installs the clients, copies the app's HTTP cookies into the
 * WebView for the sale host, and loads the URL. Links with the appfunc prefix carry URL-encoded
 * JSON, which handleAppFuncUrl parses and handleShare dispatches by action to WeChat sharing,
 * other screens or closing. Child screens start with request code 564, and an OK result under that
 * code is passed back and closes this screen too.
 */
package com.velletix.quanminsale.framework.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.main.model.WebShareData;
import com.velletix.quanminsale.client.common.manager.LoginChecker;
import com.velletix.quanminsale.framework.log.Logger;
import com.velletix.quanminsale.framework.net.CookieHelper;
import com.velletix.quanminsale.framework.util.BitmapUtils;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.horizontal.house.activity.NewHouseDetailActivity;
import com.velletix.quanminsale.horizontal.order.activity.HandleOrderHActivity;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import okhttp3.Cookie;

public class CommWebActivity extends BaseActivity {
    private WebView webView;
    private String title;
    public final static String KEY_URL = "key_url";
    public final static String KEY_TITLE = "key_title";

    /**
     * Sends a WeChat webpage message for the given scene, with a 100x100 scaled copy of the bitmap
     * as thumbnail. The source bitmap is recycled afterwards, so callers must not use it again.
     */
    private void shareWebpage(int wxSceneTimeLine, Bitmap bitmap, String shareUrl, String shareTitle, String shareDetail) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareTitle;
        msg.description = shareDetail;
        Bitmap thubmap = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
        msg.thumbData = BitmapUtils.bitmapToByteArray(thubmap, true);
        bitmap.recycle();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is "webpage" followed by the current millis, for example
        // "webpage123", so each request gets a distinct id.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = wxSceneTimeLine;
        BaseApplication.wxApi.sendReq(req);
    }

    private void shareWithImageUrl(final int wxSceneTimeLine, String imgUrl, final String shareUrl, final String shareTitle, final String shareDetail) {
        // With no image URL, a bundled drawable becomes the thumbnail and the share is sent at
        // once, without a network load.
        if (TextUtils.isEmpty(imgUrl)) {
            shareWebpage(wxSceneTimeLine, BitmapFactory.decodeResource(getResources(), R.drawable.icon_apk_fangzhi), shareUrl, shareTitle, shareDetail);
            return;
        }
        // The image loads at 150x150 while a progress dialog shows. On failure the dialog closes
        // and nothing is shared.
        ImageSize size = new ImageSize(150, 150);
        showProgressDialog();
        ImageLoader.getInstance().loadImage(imgUrl, size, new SimpleImageLoadingListener() {

            @Override
            public void onLoadingComplete(String arg0, View arg1, Bitmap bitmap) {
                dismissProgressDialog();
                shareWebpage(wxSceneTimeLine, bitmap, shareUrl, shareTitle, shareDetail);
            }

            @Override
            public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
                dismissProgressDialog();
                return;
            }
        });
    }

    public static void openUrl(Context activity, String url) {
        openUrlWithTitle(activity, url, null);
    }

    /**
     * An empty URL does nothing. The screen is started with startActivityForResult, so only an
     * Activity context opens it; with any other Context the call has no effect.
     */
    public static void openUrlWithTitle(Context activity, String url, String title) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(activity, CommWebActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TITLE, title);
        if (activity instanceof Activity) {
            ((Activity) activity).startActivityForResult(intent, 564);
        }
    }

    /**
     * Dispatches on the action string, and unknown actions are ignored. The sendbill and
     * openProjectDetail branches start children with code 564, so an OK result from them also ends
     * this screen.
     */
    private void handleShare(WebShareData webShareData) {
        if ("inviteEvent".equals(webShareData.getAction())) {
            // invite events need no handling here
        } else if ("sendbillEvent".equals(webShareData.getAction())) {
            if (LoginChecker.checkLogin(this)) {
                Intent intent = new Intent(CommWebActivity.this, HandleOrderHActivity.class);
                startActivityForResult(intent, 564);
            }
        } else if ("wxfriendEvent".equals(webShareData.getAction())) {
            shareWithImageUrl(SendMessageToWX.Req.WXSceneSession,webShareData.getShare_img(),webShareData.getShare_url(),webShareData.getShare_title(),webShareData.getShare_desc());
        } else if ("wxmomentEvent".equals(webShareData.getAction())) {
            shareWithImageUrl(SendMessageToWX.Req.WXSceneTimeline,webShareData.getShare_img(),webShareData.getShare_url(),webShareData.getShare_title(),webShareData.getShare_desc());
        } else if ("backEvent".equals(webShareData.getAction()) || "closeWindow".equals(webShareData.getAction())) {
            finish();
        } else if ("openGuide".equals(webShareData.getAction())) {
            String url = BaseApplication.baseUrl + "/assets/fzry-pcenter-guide/index.html";
            CommWebHActivity.open(this,BaseApplication.isTestEnv?url:BaseApplication.baseUrl + "/assets/fzry-pcenter-guide/index.html");
            
        } else if ("openWindow".equals(webShareData.getAction())) {
            String url = webShareData.getUrl();
            // Checks the direct-view flag by substring. A URL containing app_show_view_direct=1
            // opens CommWebHActivity in that mode. Any other URL reopens this activity with an
            // empty title, which onPageFinished then fills from the page title. A null or empty
            // URL is ignored by openUrlWithTitle.
            if (!TextUtils.isEmpty(url)&&url.contains("app_show_view_direct")&&url.contains("app_show_view_direct=1")){
                CommWebHActivity.open(this,url,true);
            }else {
                openUrlWithTitle(this, url, "");
            }
        } else if ("openProjectDetail".equals(webShareData.getAction())) {
            Intent intent = new Intent();
            intent.setClass(this, NewHouseDetailActivity.class);
            intent.putExtra("project_id", webShareData.getProject_id());
            startActivityForResult(intent, 564);
        }
    }

    /**
     * Returns true only when the URL has the appfunc prefix and decodes to data with a non-empty
     * action. Any decode or JSON error is logged and gives false, so shouldOverrideUrlLoading
     * falls back to default handling.
     */
    private boolean handleAppFuncUrl(String url) {
        if (url != null && url.startsWith("http://appfunc/?param=")) {
            // Takes everything after the prefix; for example,
            // "%7B%22action%22%3A%22backEvent%22%7D" decodes below to {"action":"backEvent"}.
            String jsonParams = url.substring("http://appfunc/?param=".length(), url.length());
            Logger.log("CommWebActivity", "shareByUrl url:" + url);
            Logger.log("CommWebActivity", "shareByUrl msg:" + jsonParams);
            try {
                jsonParams = URLDecoder.decode(jsonParams, "utf-8");
                Logger.log("CommWebActivity", "shareByUrl msg utf-8:" + jsonParams);
                Gson gson = new Gson();
                WebShareData webShareData = gson.fromJson(jsonParams, WebShareData.class);
                if (webShareData != null && !TextUtils.isEmpty(webShareData.getAction())) {
                    handleShare(webShareData);
                } else {
                    return false;
                }
                return true;
            } catch (Exception e) {
                Logger.log("CommWebActivity", "shareByUrl JsonSyntaxException:" + Log.getStackTraceString(e));
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Case-insensitive host match that accepts the host itself or any subdomain. With cookieHost
     * a.com, both a.com and x.a.com match, but xa.com does not, because the leading dot is
     * required.
     */
    private static boolean isCookieHost(String url, String cookieHost) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(cookieHost)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        host = host.toLowerCase(Locale.US);
        String expected = cookieHost.toLowerCase(Locale.US);
        return host.equals(expected) || host.endsWith("." + expected);
    }

    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Clears the WebView cookie store, then sets the app's HTTP cookies only when the URL's host
     * matches the host of saleBaseUrl. For other hosts the existing cookies are still removed.
     * URLs containing the award page path return before anything is touched.
     */
    public static void syncCookies(Context context, String url) {
        Logger.log("CommWebActivity", "synCookies");
        Logger.log("CommWebActivity", "synCookies url:" + url);
        if (!TextUtils.isEmpty(url) && url.contains("assets/list/award.html")) {
            return;
        }
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        List<Cookie> cookies = CookieHelper.getCookies();
        // Pairs with an empty name or value are dropped, and the rest are joined as name=value;
        // for example, "a=1;b=2;".
        StringBuffer sb = new StringBuffer();
        Iterator<Cookie> iterator = cookies.iterator();
        while (iterator.hasNext()) {
            Cookie cookie = iterator.next();
            String cookieName = cookie.name();
            String cookieValue = cookie.value();
            Logger.log("CommWebActivity", "cookieName = " + cookieName + "  " + cookie.domain() + "  " + cookie.path());
            if (!TextUtils.isEmpty(cookieName) && !TextUtils.isEmpty(cookieValue)) {
                sb.append(cookieName + "=");
                sb.append(cookieValue + ";");
            }
        }
        // Fallback host and domain, used only when saleBaseUrl cannot be parsed as a URL.
        String cookieHost = "app.example";
        String domain = "; domain=app.example";
        try {
            String host = new URL(BaseApplication.saleBaseUrl).getHost();
            domain = "; domain=" + host;
            cookieHost = host;
        } catch (MalformedURLException e) {

        }

        if (!isCookieHost(url, cookieHost)) {
            CookieSyncManager.getInstance().sync();
            return;
        }

        // Splitting on ";" recovers each pair, which is then set as, for example, "a=1;path=/;
        // domain=host". With no pairs the split yields one empty string, which is still set with
        // only path and domain.
        String[] cookieStrings = sb.toString().split(";");
        for (int i = 0; i < cookieStrings.length; i++) {
            String cookieString = cookieStrings[i] + ";path=/" + domain;
            // Split limit 2 keeps only the cookie name in the log line, leaving the value out.
            Logger.log("CommWebActivity", "set-cookie:" + cookieStrings[i].split("=", 2)[0] + ";path=/" + domain);
            cookieManager.setCookie(url, cookieString);
        }
        CookieSyncManager.getInstance().sync();
    }

    public void initViews() {
        webView = (WebView) findViewById(R.id.webview);
        title = getIntent().getStringExtra(KEY_TITLE);
        if (title == null) {
            hideTitle(true);
        } else {
            setTitleText(title);
        }
        getTitleLeft().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The back arrow closes the screen outright when the title equals that fixed title
                // or the page has no history. Otherwise it steps back one page.
                if ("订单指派中心".equals(title) || !webView.canGoBack()) {
                    finish();
                } else {
                    webView.goBack();
                }
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initData() {
        final String url = getIntent().getStringExtra(KEY_URL);
        Logger.log("CommWebActivity", "initData url：" + url);
        // Without a URL the screen closes immediately.
        if (StringUtils.isEmpty(url)) {
            finish();
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Caching is off, so each load fetches the page again.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView webView, String arg1, String message, JsResult jsResult) {
                new android.app.AlertDialog.Builder(CommWebActivity.this).setCancelable(false).setTitle("温馨提示")
                        .setMessage(message).setNeutralButton("确定",
                        new android.content.DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                finish();
                            }
                        }).show();
                jsResult.cancel();
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                Logger.log("CommWebActivity", "onPageFinished url：" + url);
                super.onPageFinished(view, url);
                // Closes the progress dialog opened in onPageStarted. If the title extra was
                // absent or empty, the page's own title fills the bar.
                CommWebActivity.this.dismissProgressDialog();
                if (TextUtils.isEmpty(getTitleText())) {
                    CommWebActivity.this.setTitleText(webView.getTitle());
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Logger.log("CommWebActivity", "onPageStarted url：" + url);
                CommWebActivity.this.showProgressDialog();

                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links go to the system dialer through ACTION_VIEW and are not loaded in the
                // WebView.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                if (handleAppFuncUrl(url)) return true;

                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        // Cookies are synced before loadUrl so that the first request already carries them.
        syncCookies(this, url);
        webView.loadUrl(url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes an OK result from any child started with 564 to this screen's caller and then
        // closes. A chain of these screens opened from one another therefore closes together.
        if (resultCode == RESULT_OK && requestCode == 564) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        setLeftText("返回");
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key walks the page history first, and default back handling runs only
        // when there is no history left.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
