/*
 * Hosts a web page in a fragment and turns page actions into native behaviour. onCreateView
 * inflates or reuses the root view and calls initViews. initViews reads the URL from the fragment
 * arguments, adds request parameters and calls setupWebView. setupWebView installs the script
 * bridge, alert handling and link interception, copies the app's HTTP cookies into the WebView
 * cookie store, then loads the page. Links with the appfunc prefix carry URL-encoded JSON;
 * handleAppUrl decodes it and handleShareEvent acts on its action, sharing to WX, opening other
 * screens or closing the activity. Subclasses react to the two bridge calls by overriding the
 * empty hooks.
 */
package com.velletix.quanminsale.framework.base;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.RelativeLayout;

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
import com.velletix.quanminsale.client.common.manager.LoginChecker;
import com.velletix.quanminsale.client.main.model.WebShareData;
import com.velletix.quanminsale.framework.log.Logger;
import com.velletix.quanminsale.framework.net.CookieHelper;
import com.velletix.quanminsale.framework.util.BitmapUtils;
import com.velletix.quanminsale.framework.util.RequestParamsFactory;
import com.velletix.quanminsale.horizontal.house.activity.NewHouseDetailActivity;
import com.velletix.quanminsale.horizontal.order.activity.HandleOrderHActivity;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.List;

import okhttp3.Cookie;

public class CommWebHFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Argument key for the page URL; initViews reads it on every view creation, so the arguments
     * bundle must be set before the fragment is shown.
     */
    public static final String KEY_URL = "key_url";
    protected View rootView;
    private RelativeLayout layout;
    protected WebView webView;
    /**
     * Starts as the argument URL with request parameters added. onPageFinished then overwrites it
     * with each finished page's URL, so it follows redirects and in-page navigation.
     */
    protected String url;

    /**
     * Runs on every onCreateView, so a reused rootView still reloads the page from the argument
     * URL, not the last page visited. getArguments() must return a bundle or the next line throws.
     */
    protected void initViews() {
        Bundle bundle = getArguments();
        url = bundle.getString(KEY_URL);
        url = RequestParamsFactory.buildUrl(url, getActivity());
        webView = (WebView) rootView.findViewById(R.id.webview);
        setupWebView();
    }

    /**
     * Exposed to page script as jsBridge. Script calls these methods off the UI thread, so each
     * posts its hook to the activity's UI thread; getActivity() must be non-null when the call
     * arrives.
     */
    public class JsBridge {
        @JavascriptInterface
        public void openChartRankConversionRate() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onConversionRateClick();
                }
            });
        }

        @JavascriptInterface
        public void openChartRankQuestionMark() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onQuestionMarkClick();
                }
            });
        }
    }

    /**
     * Empty hook, run on the UI thread when the page calls jsBridge.openChartRankConversionRate();
     * subclasses override it.
     */
    protected void onConversionRateClick() {

    }

    /**
     * Empty hook, run on the UI thread when the page calls jsBridge.openChartRankQuestionMark().
     */
    protected void onQuestionMarkClick() {

    }


    public void setupWebView() {
        WebSettings webSettings = webView.getSettings();
        // Script must be on both for the page and for the bridge registered next.
        webSettings.setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JsBridge(), "jsBridge");
        // Pages are always fetched from the network, never served from the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String pageUrl, String message, JsResult result) {
                // Replaces the page's alert with a non-cancelable dialog showing its message. The
                // dialog's only button finishes the hosting activity, so any alert ends this
                // screen.
                new AlertDialog.Builder(getActivity()).setCancelable(false).setTitle("温馨提示")
                        .setMessage(message).setNeutralButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().finish();
                    }
                }).show();
                // Cancelling at once lets page script carry on without waiting for the dialog.
                // Returning true keeps the default alert from also appearing.
                result.cancel();
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                webView.setVisibility(View.VISIBLE);
                // Keeps url in step with the page actually on screen.
                url = pageUrl;
                super.onPageFinished(view, pageUrl);
                dismissLoadingDialog();
            }

            @Override
            public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
                // Paired with the dismiss in onPageFinished.
                showDefaultLoadingDialog();
                super.onPageStarted(view, pageUrl, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view, String url) {
                // tel: links open the system dialer through ACTION_VIEW instead of loading.
                // appfunc links are consumed when handleAppUrl accepts them. Anything else falls
                // back to default loading.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (handleAppUrl(url)) {
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });
        // Cookies are copied before loadUrl so the first request already carries the app session.
        syncCookies(getActivity(), url);
        webView.loadUrl(url);
    }

    /**
     * Replaces the WebView cookie store with the app's HTTP cookies from CookieHelper, scoped to
     * the host of BaseApplication.baseUrl. When the URL contains the award page path nothing is
     * changed, so that page keeps whatever cookies the store already holds.
     */
    public static void syncCookies(Context context, String url) {
        Logger.log("CommWebActivity", "synCookies", new Object[0]);
        Logger.log("CommWebActivity", "synCookies url:" + url, new Object[0]);
        if (!TextUtils.isEmpty(url) && (url.contains("assets/list/award.html"))) {
            return;
        }
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // The store is wiped first, so cookies set by earlier pages do not survive a sync.
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        List<Cookie> list = CookieHelper.getCookies();
        StringBuffer stringBuffer = new StringBuffer();
        for (Cookie cookie : list) {
            String name = cookie.name();
            String value = cookie.value();
            Log.e("test", "cookieName = " + name + "  " + cookie.domain() + "  " + cookie.path());
            // Cookies with an empty name or value are skipped. Example: cookies a=1 and b=2 build
            // "a=1;b=2;".
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
                stringBuffer.append(name + "=");
                stringBuffer.append(value + ";");
            }
        }
        // Fallback domain, kept only if baseUrl cannot be parsed as a URL.
        String cookieDomain = "; domain=" + "web.example";
        String tShBaseUrl = BaseApplication.baseUrl;
        try {
            URL uri = new URL(tShBaseUrl);
            String domain = uri.getHost();
            cookieDomain = "; domain=" + domain;
        } catch (MalformedURLException e) {
            // keep the default domain
        }
        // Splitting on ';' gives one name=value pair per entry, since split drops the trailing
        // empty piece. Each pair is set for the page URL with path / and the base host, e.g.
        // "a=1;path=/; domain=<host>".
        String[] cookiesArray = stringBuffer.toString().split(";");
        for (int i = 0; i < cookiesArray.length; i++) {
            String cookieStr = cookiesArray[i] + ";path=/" + cookieDomain;
            Logger.log("set-cookie", "cookie set for:" + url, new Object[0]);
            cookieManager.setCookie(url, cookieStr);
        }
        // Flushes the cookie changes to persistent storage.
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Sends a webpage card through the WX API to the chat or timeline scene given. The bitmap is
     * scaled to a 100x100 thumbnail stored as bytes, and the source bitmap is recycled here, so
     * callers must not use it afterwards.
     */
    private void shareWebpage(int sceneType, Bitmap bitmap, String webpageUrl, String title, String description) {

        WXWebpageObject webpageObj = new WXWebpageObject();
        webpageObj.webpageUrl = webpageUrl;
        WXMediaMessage msg = new WXMediaMessage(webpageObj);
        msg.title = title;
        msg.description = description;
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
        msg.thumbData = BitmapUtils.bitmapToByteArray(thumbBmp, true);
        bitmap.recycle();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Transaction id is "webpage" followed by the current milliseconds, so two shares in the
        // same millisecond get the same id.
        req.transaction = appendTimestamp("webpage");
        req.message = msg;
        req.scene = sceneType;
        BaseApplication.wxApi.sendReq(req);
    }

    /**
     * With no image URL, the app icon drawable becomes the thumbnail and the share goes out at
     * once. Otherwise the image loads asynchronously at a 150x150 target size behind a loading
     * dialog and is shared when it arrives.
     */
    private void shareWithImage(final int sceneType, String imageUrl, final String webpageUrl,
                                final String title, final String description) {
        if (TextUtils.isEmpty(imageUrl)) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_apk_fangzhi);
            CommWebHFragment.this.shareWebpage(sceneType, bitmap, webpageUrl, title, description);
        } else {
            ImageSize mDisplayImageOptions = new ImageSize(150, 150);
            showDefaultLoadingDialog();
            ImageLoader.getInstance().loadImage(imageUrl, mDisplayImageOptions, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    CommWebHFragment.this.dismissLoadingDialog();
                    CommWebHFragment.this.shareWebpage(sceneType, loadedImage, webpageUrl, title, description);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // A failed image load only closes the dialog; nothing is shared and no message
                    // is shown.
                    CommWebHFragment.this.dismissLoadingDialog();
                }
            });
        }
    }

    /**
     * Dispatches on the action string; inviteEvent and unknown actions do nothing. sendbillEvent
     * and openProjectDetail start activities with request code 564, and sendbillEvent does so only
     * after the login check passes.
     */
    private void handleShareEvent(WebShareData shareData) {
        if ("inviteEvent".equals(shareData.getAction())) {
            //邀请好友

        } else if ("sendbillEvent".equals(shareData.getAction())) {
            //现场账单
            if (LoginChecker.checkLogin(getActivity())) {
                Intent intent = new Intent(getActivity(), HandleOrderHActivity.class);
                startActivityForResult(intent,564);
            }
        } else if ("wxfriendEvent".equals(shareData.getAction())) {
            shareWithImage(SendMessageToWX.Req.WXSceneSession, shareData.getShare_img(),
                    shareData.getShare_url(), shareData.getShare_title(),
                    shareData.getShare_desc());
        } else if ("wxmomentEvent".equals(shareData.getAction())) {
            shareWithImage(SendMessageToWX.Req.WXSceneTimeline, shareData.getShare_img(),
                    shareData.getShare_url(), shareData.getShare_title(),
                    shareData.getShare_desc());
        } else if ("backEvent".equals(shareData.getAction())) {
            //后退
            getActivity().finish();

        } else if ("closeWindow".equals(shareData.getAction())) {
            //关闭当前页面
            getActivity().finish();
        } else if ("openGuide".equals(shareData.getAction())) {
            //放置所有攻略
            String guideUrl = BaseApplication.baseUrl + "/assets/fzry-pcenter-guide/index.html";
            // Opens the guide page under baseUrl in a new CommWebHActivity, passing false as its
            // flag.
            CommWebHActivity.open(getActivity(), guideUrl, false);
        } else if ("openWindow".equals(shareData.getAction())) {
            //新窗口显示对应url
            String url = shareData.getUrl();
            // URLs that contain app_show_view_direct with a value other than 1, e.g.
            // app_show_view_direct=0, open in CommWebActivity with an empty title. All other URLs
            // go to CommWebHActivity.
            if (!TextUtils.isEmpty(url) && url.contains("app_show_view_direct")
                    && !url.contains("app_show_view_direct=1")) {
                CommWebActivity.openUrlWithTitle(getActivity(), url,"");
                return;
            }
            // The flag is false only when show_bottom_bar is exactly "1"; a missing value gives
            // true.
            CommWebHActivity.open(getActivity(), url,!"1".equals(shareData.getShow_bottom_bar()));
        } else if ("openProjectDetail".equals(shareData.getAction())) {
            //楼盘详情
            Intent intent = new Intent();
            intent.setClass(getActivity(), NewHouseDetailActivity.class);
            intent.putExtra("project_id", shareData.getProject_id());
            startActivityForResult(intent, 564);
        }
    }

    private boolean handleAppUrl(String url) {
        String urlStringPrefix = "http://appfunc/?param=";
        if (url == null || !url.startsWith(urlStringPrefix)) {
            return false;
        }
        String msg = url.substring(urlStringPrefix.length(), url.length());
        Logger.log("CommWebActivity", "shareByUrl url:" + url, new Object[0]);
        Logger.log("CommWebActivity", "shareByUrl msg:" + msg, new Object[0]);
        try {
            String utf8Msg = URLDecoder.decode(msg, "utf-8");
            Logger.log("CommWebActivity", "shareByUrl msg utf-8:" + utf8Msg, new Object[0]);
            Gson gson = new Gson();
            WebShareData shareData = gson.fromJson(utf8Msg, WebShareData.class);
            if (shareData != null && !TextUtils.isEmpty(shareData.getAction())) {
                handleShareEvent(shareData);
                return true;
            }
        } catch (Exception e) {
            // Decoding or JSON errors are logged and count as not handled, so the URL falls
            // through to default loading.
            Logger.log("CommWebActivity", "shareByUrl JsonSyntaxException:" + Log.getStackTraceString(e), new Object[0]);
            return false;
        }

        return false;
    }

    /**
     * 添加一个时间戳到id后面
     */
    private static String appendTimestamp(String id) {
        // A null id gives just the millisecond count.
        if (id == null) {
            return String.valueOf(System.currentTimeMillis());
        } else {
            return id + System.currentTimeMillis();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated once and kept across view recreation. On reuse it is detached
        // from its old parent first, because returning a view that still has a parent would throw
        // when the new container adds it.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_web, null);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        initViews();
        return rootView;
    }

    @Override
    public void onClick(View v) {

    }

}
