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
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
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
import com.umeng.analytics.MobclickAgent;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.main.model.WebAnalyseJs;
import com.velletix.quanminsale.client.main.model.WebShareData;
import com.velletix.quanminsale.client.common.manager.LoginChecker;
import com.velletix.quanminsale.client.me.view.PicTypeDialog;
import com.velletix.quanminsale.client.order.model.StateData;
import com.velletix.quanminsale.client.shadow.activity.BankManagerActivity;
import com.velletix.quanminsale.client.shadow.activity.RankGameMain2Activity;
import com.velletix.quanminsale.client.shadow.model.WebViewPic;
import com.velletix.quanminsale.client.workspace.model.AllCity;
import com.velletix.quanminsale.framework.log.Logger;
import com.velletix.quanminsale.framework.net.CookieHelper;
import com.velletix.quanminsale.framework.util.BitmapUtils;
import com.velletix.quanminsale.framework.util.ImagePicker;
import com.velletix.quanminsale.framework.util.RequestParamsFactory;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.horizontal.house.activity.CityHActivity;
import com.velletix.quanminsale.horizontal.house.activity.NewHouseDetailActivity;
import com.velletix.quanminsale.horizontal.order.activity.HandleOrderHActivity;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.List;

import okhttp3.Cookie;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that loads the URL passed under KEY_URL after copying the app's HTTP cookies into the
 * WebView. onCreate must read and build currentUrl before initWebView runs, because initWebView
 * syncs cookies for that URL and loads it.
 */
public class CommWebHActivity extends BaseHorizontalActivity implements View.OnClickListener {

    /**
     * Intent extra keys read in initViews and onCreate and written by the static open methods.
     */
    public final static String KEY_URL = "key_url";
    public final static String KEY_TITLE = "key_title";
    public final static String KEY_HIDE_BOTTOM = "key_hide_bottom";
    /**
     * Request codes that onActivityResult matches. Code 564 is used as a bare literal for chained
     * screens.
     */
    private static final int REQUEST_CITY = 101;
    private static final int REQUEST_BANK = 123;
    /**
     * Static, so all instances share one value. onDestroy resets it to empty and getAnalyseName
     * returns it.
     */
    public static String analyseName = "";
    private WebView webView;
    private RelativeLayout closeLayout;
    /**
     * Starts as the intent URL passed through RequestParamsFactory.buildUrl. Each onPageFinished
     * replaces it, so a reload after the bank screen reloads the last finished page, not the first
     * one.
     */
    private String currentUrl;
    private String title;
    /**
     * Name of the page's JavaScript function to call with the chosen city. Set by openCitySelector
     * and used when REQUEST_CITY returns.
     */
    private String cityCallbackName;

    /**
     * Read from KEY_HIDE_BOTTOM in initViews, defaulting to true. When true, the close bar stays
     * hidden.
     */
    public boolean hideBottom = true;

    /**
     * Returns an empty string for null so the caller still builds a well-formed "javascript:"
     * call.
     */
    private String toJson2(Object obj) {
            if (obj == null) {
                    return "";
                } else {
                        return new Gson().toJson(obj);
                    }
        }

    /**
     * Builds a web page share request. The thumbnail is the given bitmap scaled to 100x100. The
     * source bitmap is recycled here, so callers must not use it afterwards. flag picks the share
     * scene (session or timeline), and the transaction id is "webpage" followed by the current
     * millis.
     */
    private void shareWebpage(int flag, Bitmap bitmap, String url, String title, String desc) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = desc;
        // Scaling creates a separate thumbnail bitmap, which is why the original can be recycled
        // right after its bytes are taken.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
        msg.thumbData = BitmapUtils.bitmapToByteArray(thumb, true);
        bitmap.recycle();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = withTimestamp("webpage");
        req.message = msg;
        req.scene = flag;
        BaseApplication.wxApi.sendReq(req);
    }

    /**
     * Shares with a thumbnail. With no thumbnail URL, the bundled app icon is decoded and shared
     * at once. Otherwise the image is loaded asynchronously at a 150x150 target size behind a
     * progress dialog, and the share happens only once loading completes. On a load failure the
     * dialog closes and nothing is shared.
     */
    private void shareWithThumb(final int flag, String thumb, final String url, final String title,
                                final String desc) {
            if (TextUtils.isEmpty(thumb)) {

                    Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon_apk_fangzhi);
                    shareWebpage(flag, bmp, url, title, desc);
                } else {
                        ImageSize size = new ImageSize(150, 150);

                        showProgressDialog();
                        ImageLoader.getInstance().loadImage(thumb, size, new SimpleImageLoadingListener() {

                                @Override
                                public void onLoadingComplete(String arg0, View arg1, Bitmap bitmap) {
                                        dismissProgressDialog();
                                        shareWebpage(flag, bitmap, url, title, desc);
                                    }

                                @Override
                                public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
                                        dismissProgressDialog();
                                    }
                            });
                    }
        }

    /**
     * Opens with no title, so the title bar is hidden, and with the bottom bar hidden.
     */
    public static void open(Context context, String url) {
        open(context, url, null, true);
    }

    /**
     * An empty URL is ignored. From an Activity, the screen starts for result 564 so that a later
     * RESULT_OK can close the caller too. Other contexts have no task to join, so they need
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public static void open(Context context, String url, String title, boolean hideBottom) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, CommWebHActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_HIDE_BOTTOM, hideBottom);

        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 564);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void open(Context context, String url, boolean hideBottom) {
        open(context, url, null, hideBottom);
    }

    /**
     * Decodes the picked image off the UI thread, re-encodes it as JPEG at quality 50,
     * base64-encodes it, and posts it back to the UI thread, because loadUrl on the WebView must
     * run there. If decoding yields null, nothing is sent. A missing file is only printed.
     */
    private void handleImageUri(final Uri uri) {
            new Thread(new Runnable() {

                        @Override
                        public void run() {
                                try {
                                        if (uri == null && !isDestroy) {
                                                return;
                                            }

                                        InputStream in = getContentResolver().openInputStream(uri);
                                        Bitmap bitmap;
                                        try {
                                                bitmap = BitmapFactory.decodeStream(in);
                                            } finally {
                                                try {
                                                        if (in != null) {
                                                                in.close();
                                                            }
                                                    } catch (IOException e) {
                                                        }
                                            }
                                        if (bitmap != null) {
                                                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                                                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos);
                                                bitmap.recycle();
                                                final byte[] bs = bos.toByteArray();
                                                try {
                                                        bos.close();
                                                    } catch (IOException e) {
                                                        }
                                                // Skips the post when the activity is already
                                                // destroyed. sendImageToPage checks isDestroy again,
                                                // since the activity can be destroyed before the
                                                // posted runnable runs.
                                                if (!isDestroy) {
                                                        webView.post(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                            sendImageToPage(android.util.Base64.encodeToString(bs, Base64.DEFAULT));
                                                                        }
                                                                });
                                                    }
                                            }
                                    } catch (FileNotFoundException e) {
                                            e.printStackTrace();
                                        }
                            }
                    }).start();
        }

    /**
     * Dispatches on the action string. Unknown actions, and "inviteEvent", do nothing. Both
     * "backEvent" and "closeWindow" finish this screen. New screens are started for result 564 so
     * their RESULT_OK closes this one.
     */
    private void handleShare(WebShareData shareData) {
        if ("inviteEvent".equals(shareData.getAction())) {
                //inviteEvent
            } else if ("sendbillEvent".equals(shareData.getAction())) {
                // Starts the bill screen only when the login check passes.
                if (LoginChecker.checkLogin(this)) {
                        Intent intent = new Intent(this, HandleOrderHActivity.class);
                        startActivityForResult(intent, 564);
                    }
            } else if ("wxfriendEvent".equals(shareData.getAction())) { // 微信好友
                shareWithThumb(SendMessageToWX.Req.WXSceneSession, shareData.getShare_img(), shareData.getShare_url(),
                               shareData.getShare_title(),
                               shareData.getShare_desc());
            } else if ("wxmomentEvent".equals(shareData.getAction())) { // 朋友圈
                shareWithThumb(SendMessageToWX.Req.WXSceneTimeline, shareData.getShare_img(),
                               shareData.getShare_url(),
                               shareData.getShare_title(), shareData.getShare_desc());
            } else if ("backEvent".equals(shareData.getAction()) || "closeWindow".equals(shareData.getAction())) { // back
                this.finish();
            } else if ("openGuide".equals(shareData.getAction())) { // 指导器
                // The guide page opens in a new instance of this screen with the bottom bar shown.
                String guideUrl = BaseApplication.baseUrl + "/assets/fzry-pcenter-guide/index.html";
                open(this, guideUrl, false);

            } else if ("openWindow".equals(shareData.getAction())) {
                String sharedUrl = shareData.getUrl();
                // A URL that contains "app_show_view_direct" but not "app_show_view_direct=1" goes
                // to CommWebActivity. For example "...?app_show_view_direct=0" goes there, while
                // "...=1" or a URL without the key opens here again. Because this is a substring
                // test, "=10" also counts as "=1". The bottom bar shows only when show_bottom_bar
                // is "1".
                if (!TextUtils.isEmpty(sharedUrl) && sharedUrl.contains("app_show_view_direct") && (
                            !sharedUrl.contains("app_show_view_direct=1"))) {
                        CommWebActivity.openUrlWithTitle(this, sharedUrl, "");
                    } else {
                        open(this, sharedUrl, !("1".equals(shareData.getShow_bottom_bar())));
                    }
            } else if ("openProjectDetail".equals(shareData.getAction())) {
                Intent intent = new Intent();
                intent.setClass(CommWebHActivity.this, NewHouseDetailActivity.class);
                intent.putExtra("project_id", shareData.getProject_id());
                startActivityForResult(intent, 564);
            } else if ("openCorporateAccount".equals(shareData.getAction())) {
                // On RESULT_OK, onActivityResult reloads currentUrl for this request.
                BankManagerActivity.start(CommWebHActivity.this, REQUEST_BANK);
            }
    }

    private boolean handleShareUrl(String url) {
            if (url == null || !url.startsWith("http://appfunc/?param=")) {
                    return false;
                }
            String msg = url.substring("http://appfunc/?param=".length(), url.length());
            Logger.log("CommWebActivity", "shareByUrl url:" + url, new Object[0]);
            Logger.log("CommWebActivity", "shareByUrl msg:" + msg, new Object[0]);
            try {
                    msg = URLDecoder.decode(msg, "utf-8");
                    Logger.log("CommWebActivity", "shareByUrl msg utf-8:" + msg, new Object[0]);
                    WebShareData shareData = new Gson().fromJson(msg, WebShareData.class);
                    if (shareData != null && !TextUtils.isEmpty(shareData.getAction())) {
                            handleShare(shareData);
                            return true;
                        }
                } catch (Exception e) {
                        Logger.log("CommWebActivity", "shareByUrl JsonSyntaxException:" + Log.getStackTraceString(e),
                                   new Object[0]);
                    }
            return false;
        }

    /**
     * Appends the current millis to the string, or returns only the millis for null, giving a
     * mostly unique share transaction id.
     */
    private static String withTimestamp(String string) {
            return string == null ? String.valueOf(System.currentTimeMillis()) : string
                   + System.currentTimeMillis();
        }

    /**
     * Replaces every WebView cookie with the app's HTTP cookies so the page shares the app
     * session. Pages whose URL contains "assets/list/award.html" keep their cookies untouched.
     * Cookies with an empty name or value are skipped. Each cookie is set against the given URL
     * with path "/" and the domain taken from saleBaseUrl's host.
     */
    public static void syncCookies(Context context, String url) {

            Logger.log("CommWebActivity", "synCookies", new Object[0]);
            Logger.log("CommWebActivity", "synCookies url:" + url, new Object[0]);
            if (!TextUtils.isEmpty(url) && url.contains("assets/list/award.html")) {
                return;
            }

            CookieSyncManager.createInstance(context);
            CookieManager cm = CookieManager.getInstance();
            cm.setAcceptCookie(true);
            // Clears session and persistent cookies first so cookies from an earlier session do
            // not linger.
            cm.removeSessionCookie();
            cm.removeAllCookie();

            List<Cookie> cookies = CookieHelper.getCookies();

            StringBuffer sb = new StringBuffer();
            for (Cookie cookie : cookies) {
                    String cookieName = cookie.name();
                    String cookieVaule = cookie.value();
                    Log.e("test", "cookieName = " + cookieName + "  " + cookie.domain() + "  "
                          + cookie
                          .path());

                    if (!TextUtils.isEmpty(cookieName) && !TextUtils.isEmpty(cookieVaule)) {
                            sb.append(cookieName + "=");
                            sb.append(cookieVaule + ";");
                        }

                }

            // Fallback domain attribute, used when saleBaseUrl cannot be parsed as a URL.
            String domain = ";" + " domain=" + "sale.example";
            try {
                domain = ";" + " domain=" + new URL(BaseApplication.saleBaseUrl).getHost();
            } catch (MalformedURLException e) {

                }
            // The joined string splits back into one "name=value" per cookie. For example, a=1 and
            // b=2 give "a=1;b=2;", which splits to ["a=1","b=2"] because Java drops the trailing
            // empty piece. Each piece then becomes "a=1;path=/; domain=host".
            String[] cookieArray = sb.toString().split(";");
            for (int i = 0; i < cookieArray.length; i++) {
                    String cookie = cookieArray[i] + ";" + "path=" + "/" + domain;
                    // only the cookie name is logged, never its value
                    Logger.log("set-cookie", "cookie:" + cookieArray[i].split("=")[0], new Object[0]);
                    cm.setCookie(url, cookie);

                }
            // Flushes the cookie store so the cookies are in place before the following loadUrl.
            CookieSyncManager.getInstance().sync();
        }

    /**
     * 显示选择图片或拍照的dialog
     */
    private void showPicTypeDialog() {
            // Type 2 opens the camera and type 1 the gallery. Any other type does nothing. The
            // picked image comes back through onActivityResult and ImagePicker.getResultUri.
            PicTypeDialog picTypeDialog = new PicTypeDialog(CommWebHActivity.this, new PicTypeDialog.PicTypeListener() {

                        @Override
                        public void selectPicType(int type) {
                                if (type == 2) {
                                        ImagePicker.openCamera(CommWebHActivity.this);
                                    } else if (type == 1) {
                                            ImagePicker.openGallery(CommWebHActivity.this);
                                        }
                            }
                    }, false);
            picTypeDialog.show();
        }

    /**
     * 向页面发送图片
     */
    private void sendImageToPage(String imageBase64) {
            // The image JSON is passed to the page's appCallHtml as a single-quoted string
            // argument. Nothing is sent after the activity is destroyed.
            if (TextUtils.isEmpty(imageBase64) || isDestroy) {
                    return;
                }
            WebViewPic jsObj = new WebViewPic(imageBase64);
            String url = "javascript:appCallHtml('" + toJson2(jsObj) + "')";
            Logger.log("ChoosePicHelper loadUrl:" + url);
            webView.loadUrl(url);
        }

    /**
     * A missing KEY_TITLE extra hides the title bar. A present one, even an empty string, sets the
     * title, which onPageFinished fills from the page only while it stays empty.
     */
    public void initViews() {
        webView = (WebView) findViewById(R.id.webview);
        closeLayout = (RelativeLayout) findViewById(R.id.rl_web_close);

        findViewById(R.id.iv_web_back).setOnClickListener(this);
        findViewById(R.id.iv_web_close).setOnClickListener(this);

        title = getIntent().getStringExtra(KEY_TITLE);
        hideBottom = getIntent().getBooleanExtra(KEY_HIDE_BOTTOM, true);
        if (title == null) {
            hideTitle(true);
        } else {
            setTitleText(title);
        }

        if (hideBottom) {
            closeLayout.setVisibility(View.GONE);
        } else {
            closeLayout.setVisibility(View.VISIBLE);
        }

        // The title bar's left button steps back through the WebView history before it closes the
        // screen.
        getTitleLeft().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        // the order assignment page always closes instead of going back
                        if (!("订单指派中心".equals(title)) && webView.canGoBack()) {
                                webView.goBack();
                            } else {
                                finish();
                            }
                    }
            });
    }

    /**
     * Turns off caching, zoom and zoom controls and turns on JavaScript and DOM storage. It
     * installs the bridge and the clients, then syncs cookies for currentUrl before loading it so
     * the first request carries the session.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView() {
            WebSettings settings = webView.getSettings();
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            settings.setJavaScriptEnabled(true);
            settings.setBuiltInZoomControls(false);
            settings.setSupportZoom(false);
            settings.setDomStorageEnabled(true);

            // The page reaches JsBridge methods as window.jsBridge.
            webView.addJavascriptInterface(new JsBridge(), "jsBridge");
            webView.setWebChromeClient(new WebChromeClient() {
                        @Override
                        public boolean onJsAlert(WebView arg0, String arg1, String message, final JsResult result) {
                                new AlertDialog.Builder(CommWebHActivity.this).setCancelable(false).setTitle("温馨提示").setMessage(message).setNeutralButton("确定", new
                                                                                                                                                                      android.content.DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                            finish();
                                                        }
                                                }).show();

                                result.cancel();
                                return true;
                            }
                    });
            webView.setWebViewClient(new WebViewClient() {

                        @Override
                        public void onPageFinished(WebView view, String url) {
                                // Shows the WebView as soon as a page finishes, before the
                                // 3-second timer set in onCreate would.
                                webView.setVisibility(View.VISIBLE);
                                currentUrl = url;
                                Logger.log("CommWebActivity", "onPageFinished url：" + url,
                                           new Object[0]);
                                super.onPageFinished(view, url);
                                dismissProgressDialog();
                                // Falls back to the page's own title only when no title text has
                                // been set.
                                if (TextUtils.isEmpty(getTitleText())) {
                                        setTitleText(webView.getTitle());
                                    }
                            }

                        @Override
                        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                                Logger.log("CommWebActivity", "onPageStarted url：" + url,
                                           new Object[0]);
                                showProgressDialog();
                                super.onPageStarted(webView, url, favicon);
                            }

                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                // Hands tel: links to the system, usually the dialer, instead of
                                // loading them.
                                if (url.startsWith("tel:")) {
                                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                                                   Uri.parse(url));
                                        startActivity(intent);
                                        return true;
                                    }
                                Log.e("test", "shareData.getAction()= " + url);
                                // appfunc URLs are consumed here. Everything else loads in the
                                // WebView.
                                if (handleShareUrl(url)) {
                                        return true;
                                    }
                                return super.shouldOverrideUrlLoading(view, url);
                            }
                    });

            syncCookies(this, currentUrl);
            // Colour 0 is fully transparent, so the layout behind shows through until the page
            // paints.
            webView.setBackgroundColor(0);
            webView.loadUrl(currentUrl);
        }

    /**
     * Methods the page calls through window.jsBridge. They run on a thread other than the UI
     * thread, so every method that touches views switches with runOnUiThread first. closeWindow
     * ignores its argument.
     */
    public class JsBridge extends WebAnalyseJs {

        @JavascriptInterface
        public void closeWindow(String string) {
                finish();
            }

        @JavascriptInterface
        public void htmlCallApp(final String srcData) {
                Logger.log("CommWebActivity", "htmlCallApp srcData:" + srcData, new Object[0]);
                runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                    if (webView != null) {
                                            StateData stateData = new Gson().fromJson(srcData, StateData.class);
                                            // Messages without a state are ignored. Code 10001
                                            // opens the image source dialog. Code 10003 records an
                                            // analytics event named by the data's action when data
                                            // is present. Other codes are ignored.
                                            if (stateData.getState() == null) {
                                                    return;
                                                }
                                            int stateCode = stateData.getState().getCode();
                                            switch (stateCode) {
                                                    case 10001:
                                                            showPicTypeDialog();
                                                            break;
                                                    case 10003:
                                                            if (stateData.getData() != null) {
                                                                    MobclickAgent.onEvent(CommWebHActivity.this, stateData.getData().getAction());
                                                                }
                                                            break;
                                                    default:
                                                            break;
                                                }
                                        }
                                }
                        });

            }

        @JavascriptInterface
        public void openCitySelector(final String json) {
                runOnUiThread(new Runnable() {
                            public void run() {
                                    try {
                                            JSONObject jsonObject = new JSONObject(json);
                                            // optString yields "" when "_callbackName" is absent.
                                            // The city picker opens even when the JSON cannot be
                                            // parsed, leaving the previous callback name.
                                            cityCallbackName = jsonObject.optString("_callbackName");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    mContext.startActivityForResult(new Intent(mContext, CityHActivity.class), REQUEST_CITY);
                                }
                        });
            }

        @JavascriptInterface
        public void openTeamRank(final String json) {
                runOnUiThread(new Runnable() {
                            public void run() {
                                    String city_code = "";
                                    String city_name = "";
                                    String title = "";
                                    try {
                                            // Only title, city_name and city_code are used.
                                            // province_code and district_code are read and
                                            // dropped. Bad JSON still opens the rank screen with
                                            // empty strings.
                                            JSONObject jsonObject = new JSONObject(json);
                                            jsonObject.optString("province_code");
                                            city_code = jsonObject.optString("city_code");
                                            city_name = jsonObject.optString("city_name");
                                            jsonObject.optString("district_code");
                                            title = jsonObject.optString("title");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    RankGameMain2Activity.start(CommWebHActivity.this, title, city_name, city_code, true);
                                }
                        });
            }
    }

    @Override
    protected void onCreate(Bundle bundle) {
            super.onCreate(bundle);
            setContentView(R.layout.h_activity_web);
            setLeftText("返回");
            // Views are set up before the URL is read, so initViews cannot depend on currentUrl.
            // An empty URL closes the screen before the WebView is configured.
            initViews();
            currentUrl = getIntent().getStringExtra(KEY_URL);
            Logger.log("CommWebActivity", "initData url：" + currentUrl, new Object[0]);
            if (StringUtils.isEmpty(currentUrl)) {
                    finish();
                    return;
                }

            currentUrl = RequestParamsFactory.buildUrl(currentUrl, CommWebHActivity.this);

            // The WebView stays hidden until the first page finishes or 3 seconds pass, whichever
            // comes first.
            webView.setVisibility(View.INVISIBLE);
            webView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                            webView.setVisibility(View.VISIBLE);
                        }
                }, 3000);
            initWebView();
        }

    @Override
    public void onClick(View v) {
            // Back and close share one exit path. Back leaves the switch only after navigating
            // history.
            switch (v.getId()) {

                    case R.id.iv_web_back:
                        if (webView.canGoBack()) {
                                webView.goBack();
                                break;
                            }
                        //else close the current page and go back;
                    case R.id.iv_web_close:
                        finish();
                        break;
                    default:
                        break;
                }
        }

    @Override
    protected void onDestroy() {
            super.onDestroy();
            // Clears the shared analytics name so a later instance does not report it.
            analyseName = "";
        }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
            // The hardware back key walks the WebView history before leaving the screen.
            if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
            return super.onKeyDown(keyCode, event);
        }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Checks for a picked image on every result, whatever the request code, and sends it
            // to the page.
            Uri uri = ImagePicker.getResultUri(this, requestCode, resultCode, data);
            if (uri != null) {
                    handleImageUri(uri);
                }
            if (resultCode == RESULT_OK) {
                    // A chained screen finished with RESULT_OK, so this screen forwards the same
                    // data and closes, which repeats up through each stacked instance.
                    if (requestCode == 564) {
                            setResult(RESULT_OK, data);
                            finish();
                        } else if (requestCode == REQUEST_CITY) {
                            try {
                                    AllCity.CityData.CityJson cityData = (AllCity.CityData.CityJson) data.getSerializableExtra("result");
                                    JSONObject jsonObject = new JSONObject();
                                    // Sends {"cityName": region name} to the page's saved
                                    // callback. A missing result gives an empty name. Any failure,
                                    // such as a null data intent, is only printed.
                                    jsonObject.put("cityName", cityData == null ? "" : cityData.getRegion_name());
                                    String url = "javascript:" + cityCallbackName + "('" + jsonObject.toString() + "')";
                                    Logger.log("选择城市 loadUrl:" + url);
                                    webView.loadUrl(url);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                        } else if (requestCode == REQUEST_BANK) {
                            webView.loadUrl(currentUrl);
                        }
                }

        }

    @Override
    protected void onResume() {
            super.onResume();
        }

    @Override
    protected String getAnalyseName() {
            // Returns the shared static name, which is empty after any instance is destroyed.
            return analyseName;
        }

}
