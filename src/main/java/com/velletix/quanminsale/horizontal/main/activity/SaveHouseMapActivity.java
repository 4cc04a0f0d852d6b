/*
 * Hosts a web map page served from the app's base URL inside a WebView and connects it to native
 * screens. onCreate runs initView, then initData, which sets up the WebView and its JavaScript
 * bridge, resolves the current city and then calls load. load builds the page URL from the city
 * and the device position and copies the HTTP client's cookies into the WebView first. Calls from
 * the page through jsBridge store a callback name in a field and open native screens for result.
 * onActivityResult then hands each result back by loading a javascript: URL that calls the stored
 * function. The city, area, type and filter fields are shared by both directions, so a reopened
 * filter screen starts from the last choice.
 */
package com.velletix.quanminsale.horizontal.main.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.KoJiDataLoader;
import com.velletix.quanminsale.client.common.manager.LocationManager;
import com.velletix.quanminsale.client.common.manager.LoginChecker;
import com.velletix.quanminsale.client.main.model.BrankListResponse;
import com.velletix.quanminsale.client.main.model.WebAnalyseJs;
import com.velletix.quanminsale.client.me.model.KoJiInfo;
import com.velletix.quanminsale.client.order.model.CityArea;
import com.velletix.quanminsale.client.workspace.activity.HouseMapActivity;
import com.velletix.quanminsale.client.workspace.guide.GuideDialog;
import com.velletix.quanminsale.client.workspace.model.AdvHouse;
import com.velletix.quanminsale.client.workspace.model.AllCity;
import com.velletix.quanminsale.client.workspace.model.State;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.CookieHelper;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.PreferenceUtils;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.log.Logger;
import com.velletix.quanminsale.horizontal.house.activity.CityHActivity;
import com.velletix.quanminsale.horizontal.house.activity.NewHouseDetailActivity;
import com.velletix.quanminsale.horizontal.im.activity.ImHActivity;
import com.velletix.quanminsale.horizontal.order.activity.HandleOrderHActivity;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import okhttp3.Cookie;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The callback name fields hold the JavaScript function names the page supplied, and each bridge
 * call overwrites the previous value. The selection fields keep what the filter screens returned,
 * so the next screen can be preset.
 */
public class SaveHouseMapActivity extends BaseHorizontalActivity implements View.OnClickListener {
    private WebView mWebView;

    private String lastCity;
    /**
     * 0x65 is 101 in decimal, the same request code that onActivityResult handles for list
     * results.
     */
    public static final int WORKSPACE_REQUST = 0x65;
    private String cityCode;
    private String cityName;
    private String area;
    private String areaType;
    private String areaRegionId;
    private String filter;  //筛选
    /**
     * List positions of the last area, type and filter choice; they are sent to the filter screen
     * and read back from it so its lists reopen at the same rows.
     */
    private int mSelectAreaPosition;
    private int mSelectTypePosition;
    private int mSelectFilterPosition;

    private String _callbackNameCitySelector;
    private String _callbackNameConsulting;
    private String _callbackNoviceTutorial;
    private String type;
    /**
     * Built in initData from the user's mobile number, so tutorial completion is stored per
     * account rather than per device.
     */
    private String key_novice_tutorial = "";
    /**
     * Number of times this screen has been created, as persisted by initView; it is sent to the
     * page in the tutorial callback.
     */
    private int askCount = 0;
    private String _callbackBuildFilter;
    private String _callbackBuildList;

    @Override
    protected String getAnalyseName() {
        return "LongRentDeposit";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain harvest_webview, because initView looks it up right after this
        // call.
        setContentView(R.layout.h_harvest_activity);

        // initView must run first, since initData configures mWebView and would fail on a null
        // view.
        initView();
        initData();
    }

    /**
     * 初始化UI
     */
    public void initView() {

        // Reads the stored count, adds one and saves it back on every creation. For example, a
        // first visit reads 0 and stores 1, and a third visit stores 3.
        askCount = PreferenceUtils.getInstance().get("ask_count", 0);
        askCount++;
        PreferenceUtils.getInstance().put("ask_count", askCount);

        mWebView = (WebView) findViewById(R.id.harvest_webview);
        hideTitle(true);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initData() {
        // For example, mobile 13800000000 gives the key "key_novice_tutorial_13800000000".
        key_novice_tutorial = "key_novice_tutorial_" + BaseApplication
                .getUserInfo().getMobile();
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Caching is turned off so every load fetches the page from the server again.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Exposes a JsBridge instance to the page as window.jsBridge. Only methods marked
        // @JavascriptInterface can be called from script.
        mWebView.addJavascriptInterface(new JsBridge(), "jsBridge");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The guide flag is one shared preference key, not one per user. The guide
                // therefore appears after the first finished page load and not again while the
                // flag stays set.
                if (!PreferenceUtils.getInstance().get(GuideDialog.KEY_GUIDE_SHOWN, false)) {
                    new GuideDialog(SaveHouseMapActivity.this, new int[]{R.drawable
                            .h_guide_partner_house_map_h_1, R.drawable
                            .h_guide_partner_house_map_h_2}).show();
                    PreferenceUtils.getInstance().put(GuideDialog.KEY_GUIDE_SHOWN, true);
                }
                // type and _callbackNoviceTutorial are set only by didNoviceTutorial. While type
                // is null, nothing is sent, and once it is "ask" the callback fires after every
                // page that finishes loading.
                if ("ask".equals(type)) {
                    String script;
                    // For example, a user who has finished the tutorial on a third visit produces
                    // javascript:cb({"already":"true","askCount":"3"}).
                    if (PreferenceUtils.getInstance().get(key_novice_tutorial, false)) {
                        script = "javascript:" + _callbackNoviceTutorial +
                                "({\"already\":\"true\",\"askCount\":\"" + askCount + "\"})";
                        mWebView.loadUrl(script);
                    } else {
                        script = "javascript:" + _callbackNoviceTutorial +
                                "({\"already\":\"false\",\"askCount\":\"" + askCount + "\"})";
                        mWebView.loadUrl(script);
                    }
                }
            }
        });
        // The dialog is closed in the area callback, which also triggers the page load.
        showProgressDialog();
        // Starts from the located city name; the area lookup below replaces it with the region
        // name and code.
        cityName = LocationManager.getInstance().getCityName();
        LocationManager.getInstance().queryCityArea(cityName, new LocationManager.LocationCallback() {
            @Override
            public void onResult(CityArea cityArea) {
                dismissProgressDialog();
                // If the result cannot be read, the error is only printed. load still runs with
                // the located name and whatever cityCode holds, which is null on the first run, so
                // the page is loaded in every case.
                try {
                    cityName = cityArea.getRegion_name();
                    cityCode = cityArea.getRegion_id();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                load();
            }
        });
    }

    private void load() {
        String url;
        // For example, city code 110100 and city name X give baseUrl +
        // "/assets/salesStoringMap/index.html?city_code=110100&city_name=X".
        url = BaseApplication.baseUrl + "/assets/salesStoringMap/index.html?city_code=" + cityCode
                + "&city_name=" + cityName;
        // The position is added only when both coordinates are above zero, so a zero value,
        // meaning no fix, is left out. Longitude comes first: lng 116.4 and lat 39.9 append
        // "&user_pos=116.4,39.9".
        if (LocationManager.getInstance().getLatitude() > 0 && LocationManager.getInstance().getLongitude() > 0) {
            url = url + "&user_pos=" + LocationManager.getInstance().getLongitude() + "," + LocationManager
                    .getInstance().getLatitude();
        }
        // Cookies must be in the WebView store before loadUrl, so that the first page request
        // already carries the client's session.
        synCookies(this, url);
        mWebView.loadUrl(url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled screens and screens that return no data leave the page untouched.
        if (intent == null || resultCode != RESULT_OK) return;
        // 100 is the city selector that openCitySelector and openStoringCitySelector start.
        if (requestCode == 100) {
            AllCity.CityData.CityJson cityJson = (AllCity.CityData.CityJson) intent
                    .getSerializableExtra("result");
            // The page is told only if it registered a callback. The area selection is reset at
            // the same time, because the old area belongs to the previous city.
            if (!TextUtils.isEmpty(_callbackNameCitySelector)) {
                String url = "javascript:" + _callbackNameCitySelector +
                        "({\"cityName\":" + toJsString(cityJson.getRegion_name()) +
                        ",\"cityCode\":" + toJsString(cityJson.getRegion_code()) + "})";
                mWebView.loadUrl(url);
                mSelectAreaPosition = 0;
                area = "";
                areaRegionId = "";
            }
        } else if (requestCode == 200) {
            area = intent.getStringExtra("area");
            areaType = intent.getStringExtra("type");
            filter = intent.getStringExtra("filter");
            areaRegionId = intent.getStringExtra("areaRegionId");
            mSelectAreaPosition = intent.getIntExtra("area_position", 0);
            mSelectTypePosition = intent.getIntExtra("type_position", 0);
            mSelectFilterPosition = intent.getIntExtra("filter_position", 0);
            // No empty-value normalisation happens in this branch, so a missing extra reaches the
            // page as the quoted text "null", produced by String.valueOf in toJsString.
            String url = "javascript:" + _callbackBuildFilter +
                    "({\"area\":" + toJsString(area) +
                    ",\"type\":" + toJsString(areaType) +
                    ",\"label\":" + toJsString(filter) + "})";
            mWebView.loadUrl(url);
        } else if (requestCode == 101) {
            String url;
            if (intent.getBooleanExtra("close", false)) {
                setResult(RESULT_OK, intent);
                finish();
            } else {
                cityName = intent.getStringExtra("city");
                area = intent.getStringExtra("area");
                areaType = intent.getStringExtra("type");
                filter = intent.getStringExtra("filter");
                areaRegionId = intent.getStringExtra("areaRegionId");
                // Missing or empty values are turned into "" here, so the page receives "" rather
                // than the text "null".
                if (TextUtils.isEmpty(area)) area = "";
                if (TextUtils.isEmpty(areaType)) areaType = "";
                if (TextUtils.isEmpty(filter)) filter = "";
                mSelectAreaPosition = intent.getIntExtra("area_position", 0);
                mSelectTypePosition = intent.getIntExtra("type_position", 0);
                mSelectFilterPosition = intent.getIntExtra("filter_position", 0);
                url = "javascript:" + _callbackBuildList +
                        "({\"cityName\":" + toJsString(cityName) +
                        ",\"filter\":{\"area\":" + toJsString(area) +
                        ",\"type\":" + toJsString(areaType) +
                        ",\"label\":" + toJsString(filter) + "}})";
                mWebView.loadUrl(url);
            }
        }
    }

    private static String toJsString(Object value) {
        return JSONObject.quote(String.valueOf(value)).replace("%", "\\u0025");
    }

    /*同步一下cookie*/
    private void synCookies(Context context, String url) {
        Logger.log("CommWebActivity", "synCookies", new Object[0]);
        Logger.log("CommWebActivity", "synCookies url:" + url, new Object[0]);
        // The award page is left with whatever cookies the WebView already has.
        if (!TextUtils.isEmpty(url) && url.contains("assets/list/award.html")) {
            return;
        }
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Session cookies and stored cookies are both cleared, so afterwards only the client's
        // current cookies are present.
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        List<Cookie> cookies = CookieHelper.getCookies();
        StringBuffer sbCookie = new StringBuffer();
        for (Cookie cookie : cookies) {
            String cookieName = cookie.name();
            String cookieValue = cookie.value();
            Logger.log("CommWebActivity", "cookieName = " + cookieName + "  " + cookie.domain() + "  " + cookie.path(), new Object[0]);
            // A cookie with an empty name or an empty value is skipped.
            if (TextUtils.isEmpty(cookieName) || TextUtils.isEmpty(cookieValue))
                continue;
            sbCookie.append(cookieName + "=");
            sbCookie.append(cookieValue + ";");
        }
        // Fallback domain, used only when BaseApplication.baseUrl cannot be parsed as a URL.
        String domain = "; domain=web.example";
        try {
            domain = "; domain=" + new URL(BaseApplication.baseUrl).getHost();
        } catch (MalformedURLException e) {
        }
        // Splitting "a=1;b=2;" gives ["a=1","b=2"], because String.split drops trailing empty
        // strings. With no cookies at all, the split gives one empty string, so a single entry
        // holding only the path and domain is still set.
        String[] cookieList = sbCookie.toString().split(";");
        for (int i = 0; i < cookieList.length; i++) {
            // For example, "a=1" becomes "a=1;path=/; domain=host", which makes the cookie valid
            // for every path on that host.
            String str = cookieList[i] + ";path=/" + domain;
            // only the cookie name is logged, never its value
            Logger.log("CommWebActivity", "set-cookie:" + cookieList[i].split("=", 2)[0] + ";path=/" + domain, new Object[0]);
            cookieManager.setCookie(url, str);
        }
        // Flushes the new cookies so that the loadUrl that follows can use them.
        CookieSyncManager.getInstance().sync();
    }

    /**
     * The WebView calls these methods off the UI thread, so screen work is posted through
     * runOnUiThread. Each method parses a JSON string, and a parse error is only printed, after
     * which the page gets no reply.
     */
    class JsBridge extends WebAnalyseJs {
        @JavascriptInterface
        public void openCitySelector(String str) {
            try {
                final JSONObject orderJson = new JSONObject(str);
                // optString returns "" when the key is missing. The name is shared with
                // openStoringCitySelector, and onActivityResult code 100 answers it.
                _callbackNameCitySelector = orderJson.optString("_callbackName");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(SaveHouseMapActivity.this, CityHActivity.class);
                        intent.putExtra("KEY_IS_SHOW_HAIWAI", false);
                        startActivityForResult(intent, 100);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void openBuildFilter(String str) {
            try {
                final JSONObject orderJson = new JSONObject(str);
                _callbackBuildFilter = orderJson.optString("_callbackName");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent in = new Intent(SaveHouseMapActivity.this, HarvestFilterActivity.class);
                        // city_name is read on the UI thread. When it differs from the city used
                        // at the last open, the stored area is cleared. On the first call lastCity
                        // is null, so nothing is reset: for example, lastCity A and a new city B
                        // clear the area, while A followed by A keeps it.
                        cityName = orderJson.optString("city_name");
                        if (!TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(lastCity)) {
                            if (!cityName.equals(lastCity)) {
                                area = "";
                                mSelectAreaPosition = 0;
                            }
                        }
                        lastCity = cityName;
                        in.putExtra("city", cityName);
                        in.putExtra("area", area);
                        // The type is sent under the key "areaType", but it comes back from the
                        // screen under "type".
                        in.putExtra("areaType", areaType);
                        in.putExtra("filter", filter);
                        in.putExtra("area_position", mSelectAreaPosition);
                        in.putExtra("type_position", mSelectTypePosition);
                        in.putExtra("filter_position", mSelectFilterPosition);
                        startActivityForResult(in, 200);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void openStoringCitySelector(String str) {
            try {
                JSONObject orderJson = new JSONObject(str);
                _callbackNameCitySelector = orderJson.optString("_callbackName");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(SaveHouseMapActivity.this, CityHActivity.class);
                        intent.putExtra("KEY_IS_SHOW_HAIWAI", false);
                        startActivityForResult(intent, 100);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void sendDataBuryingPoint(final String str) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String action = "";
                    try {
                        JSONObject orderJson = new JSONObject(str);
                        action = orderJson.optString("action");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (!StringUtils.isEmpty(action)) {
                        MobclickAgent.onEvent(SaveHouseMapActivity.this, action);
                    }
                }
            });
        }

        @JavascriptInterface
        public void openCreateOrder(String str) {
            try {
                JSONObject orderJson = new JSONObject(str);
                // If the page sent no project_id, this is "", and that value is still posted.
                final String projectId = orderJson.optString("project_id");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getData(projectId);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Loads the project details and opens the order screen only if LoginChecker.checkLogin passes.
         * On failure the progress dialog is just dismissed.
         */
        private void getData(String projectId) {
            showProgressDialog();
            RequestParams params = new RequestParams();
            params.put("project_id", projectId);
            showProgressDialog();
            // The response is parsed as AdvHouse, which is why onSuccess can cast data to it.
            HttpClient.request(HttpClient.POST, "/app/workspace/project-info", params, new HttpClient.ResponseCallback() {
                @Override
                public void onSuccess(Object data) {
                    dismissProgressDialog();
                    if (LoginChecker.checkLogin(SaveHouseMapActivity.this)) {
                        AdvHouse.AdvHouseData houseData = ((AdvHouse) data).getData();
                        Intent intent = new Intent(SaveHouseMapActivity.this, HandleOrderHActivity.class);
                        intent.putExtra("house_info", houseData);
                        // 0x234 is 564 in decimal, a code that none of the onActivityResult
                        // branches match, so the order screen's result is not acted on.
                        startActivityForResult(intent, 0x234);
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    dismissProgressDialog();
                }
            }, AdvHouse.class);
        }

        @JavascriptInterface
        public void openBuildDetail(String str) {
            try {
                JSONObject orderJson = new JSONObject(str);
                String projectId = orderJson.optString("project_id");
                Intent intent = new Intent(SaveHouseMapActivity.this, NewHouseDetailActivity.class);
                intent.putExtra("project_id", projectId);
                // Shares request code 0x234 with the order screen, so this result is also not
                // acted on.
                startActivityForResult(intent, 0x234);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void openStoringBranchDetail(final String str) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject orderJson = new JSONObject(str);
                        // The branch id is taken as a string, and a missing id becomes "".
                        String id = orderJson.optString("id");
                        BrankDetailActivity.gotoDetail(SaveHouseMapActivity.this, id);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @JavascriptInterface
        public void openStoringBranchNavigation(final String str) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        Intent intent = new Intent(SaveHouseMapActivity.this, HouseMapActivity.class);
                        // Coordinates are passed as the strings the page sent, with no conversion
                        // to numbers.
                        intent.putExtra("houseTitle", jsonObject.optString("branch_bank_name"));
                        intent.putExtra("address", jsonObject.optString("address"));
                        intent.putExtra("lat", jsonObject.optString("lat"));
                        intent.putExtra("lng", jsonObject.optString("lng"));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @JavascriptInterface
        public void openStoringBranchStoringOperation(final String str) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The JSON is parsed only after login passes. When the login check fails,
                        // nothing further happens here.
                        if (LoginChecker.checkLogin(SaveHouseMapActivity.this)) {
                            JSONObject jsonObject = new JSONObject(str);
                            // The bank branch record is rebuilt field by field from the page's
                            // JSON, and any field the page leaves out becomes "".
                            BrankListResponse.BrankList.Brank brank = new BrankListResponse.BrankList.Brank();
                            brank.setId(jsonObject.optString("id"));
                            brank.setBank_name(jsonObject.optString("bank_name"));
                            brank.setBranch_bank_name(jsonObject.optString("branch_bank_name"));
                            brank.setAddress(jsonObject.optString("address"));
                            brank.setProvince(jsonObject.optString("province"));
                            brank.setProvince_code(jsonObject.optString("province_code"));
                            brank.setCity(jsonObject.optString("city"));
                            brank.setCity_code(jsonObject.optString("city_code"));
                            brank.setDistrict(jsonObject.optString("district"));
                            brank.setDistrict_code(jsonObject.optString("district_code"));
                            brank.setLat(jsonObject.optString("lat"));
                            brank.setLng(jsonObject.optString("lng"));
                            SaveHouseStepActivity.gotoSaveHouse(SaveHouseMapActivity.this, brank);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @JavascriptInterface
        public void openIM(final String str) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The loader answers through a callback. A null result means the chat screen
                    // is not opened.
                    KoJiDataLoader.getInstance().load(SaveHouseMapActivity.this, new KoJiDataLoader.KoJiDataCallback() {
                        @Override
                        public void onGetKoJiData(KoJiInfo.Data koJiInfo) {
                            if (koJiInfo != null) {
                                ImHActivity.start(SaveHouseMapActivity.this, "", koJiInfo.getQmmf_user_name(), koJiInfo.getMobile(), koJiInfo.getHead_pic());
                            }
                        }
                    });
                }
            });
        }

        @JavascriptInterface
        public void sendConsulting(String str) {
            try {
                JSONObject orderJson = new JSONObject(str);
                // The callback name is stored on the UI thread just before the request, and
                // reqEnquiryProject captures it, so it reports to this call's callback.
                final String callbackName = orderJson.optString("_callbackName");
                final String content = orderJson.optString("content");
                final String name = orderJson.optString("project_name");
                final String id = orderJson.optString("project_id");

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        _callbackNameConsulting = callbackName;
                        reqEnquiryProject(name, id, content);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void didNoviceTutorial(final String str) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final JSONObject orderJson = new JSONObject(str);
                        // The type is stored for onPageFinished, which reads it on the next page
                        // load. Only "finish" marks the tutorial as done for this account.
                        type = orderJson.optString("type");
                        _callbackNoviceTutorial = orderJson.optString("_callbackName");
                        if ("finish".equals(type)) {
                            PreferenceUtils.getInstance().put(key_novice_tutorial, true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        }

        @JavascriptInterface
        public void closeWindow(String str) {
            // The argument is ignored, and the screen always closes.
            finish();
        }
    }

    /**
     * Posts the page's enquiry and then reports only success or failure to the page. The State
     * object in the response is not read any further.
     */
    private void reqEnquiryProject(String projectName, String projectId, String content) {
        final String callbackName = _callbackNameConsulting;
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.put("project_name", projectName);
        params.put("project_id", projectId);
        params.put("content", content);
        HttpClient.request(this, HttpClient.POST, "/app/workspace/consult-project", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String message) {
                dismissProgressDialog();
                // For example, a failed request calls javascript:cb({"status":"false"}) on the
                // name captured when the request started.
                String url = "javascript:" + callbackName +
                        "({\"status\":\"false\"})";
                mWebView.loadUrl(url);
            }

            @Override
            public void onSuccess(Object data) {
                dismissProgressDialog();
                State state = (State) data;
                String url = "javascript:" + callbackName +
                        "({\"status\":\"true\"})";
                mWebView.loadUrl(url);
            }
        }, State.class);

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the page's own history. Only when the WebView has no history left does
        // the key fall through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
