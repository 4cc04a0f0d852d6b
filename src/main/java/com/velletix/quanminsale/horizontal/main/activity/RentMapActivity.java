/*
 * Hosts a web-based rental map page in an X5 WebView and connects it to native screens, dialogs
 * and server requests. The page calls JsBridge methods with JSON strings; most of them record the
 * name of a JavaScript callback the page supplies, then open a screen, show a dialog or send a
 * request. Replies reach the page through onActivityResult or HTTP callbacks, which load a
 * "javascript:name({...})" URL whose values are quoted by jsString. Startup runs onCreate, then
 * initView, then initData, then load once the city lookup answers. The city and filter selection
 * fields are read and written both by bridge calls and by returning screens.
 */
package com.velletix.quanminsale.horizontal.main.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.velletix.quanminsale.client.common.manager.LoginChecker;
import com.velletix.quanminsale.client.common.manager.KoJiDataLoader;
import com.velletix.quanminsale.client.common.manager.LocationManager;
import com.velletix.quanminsale.client.main.model.HouseFilter;
import com.velletix.quanminsale.client.main.model.VillageListResponse;
import com.velletix.quanminsale.client.me.model.KoJiInfo;
import com.velletix.quanminsale.client.order.model.CityArea;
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
import com.velletix.quanminsale.horizontal.main.dialog.HouseListDialog;
import com.velletix.quanminsale.horizontal.main.dialog.LookHouseFilterDialog;
import com.velletix.quanminsale.horizontal.main.dialog.NavigationDialog;
import com.velletix.quanminsale.horizontal.order.activity.HandleOrderHActivity;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import okhttp3.Cookie;

import org.json.JSONException;
import org.json.JSONObject;

public class RentMapActivity extends BaseHorizontalActivity implements View.OnClickListener {
    /**
     * Request code whose result carries either a close flag or a full city-and-filter selection;
     * the WORKSPACE_REQUST branch of onActivityResult handles both cases.
     */
    public static final int WORKSPACE_REQUST = 101;

    /**
     * Assigned in initView; every native reply to the page goes through its loadUrl, so it must
     * exist before any bridge call or result arrives.
     */
    private WebView mWebView;

    private String cityName;    // 城市名
    private String cityCode;    // 城市编号
    /**
     * City name seen by the previous openBuildFilter call, used only to detect that the page
     * switched cities.
     */
    private String lastCity;
    /**
     * Current filter selection (area type, area, label). It is sent to HarvestFilterActivity and
     * echoed back to the page in the filter and list callbacks.
     */
    private String areaType;
    private String area;
    private String filter;
    /**
     * Set only when the city selector returns while a selector callback is registered, and handed
     * to the rental list dialog on each open, so it is null until the first such selection.
     */
    private AllCity.CityData.CityJson mCityJson;
    /**
     * Created on the first openRentingList call and reused afterwards, so any state it keeps
     * survives between openings.
     */
    private HouseListDialog mHouseListDialog;
    private LookHouseFilterDialog lookHouseFiterDialog;

    /**
     * List indexes of the current area, type and label choices, round-tripped through the filter
     * screen so it can reopen with the same rows selected; a city change resets only the area
     * index.
     */
    private int mSelectAreaPosition;
    private int mSelectTypePosition;
    private int mSelectFilterPosition;
    private String areaRegionId;
    /**
     * Preference key for the "tutorial done" flag, completed in initData with the user's mobile
     * number so each account keeps its own flag.
     */
    private String key_novice_tutorial = "";
    /**
     * Last tutorial step the page reported through didNoviceTutorial; onPageFinished replies to
     * the page only while it is "ask".
     */
    private String type;
    /**
     * Number of times this screen has been opened, persisted under "ask_count" and reported to the
     * page with the tutorial state.
     */
    private int askCount = 0;

    /**
     * JavaScript function names supplied by the page; each native reply is built by concatenating
     * one of them into a javascript: URL, so a later bridge call with a new name redirects later
     * replies.
     */
    private String _callbackNoviceTutorial;
    private String _callbackNameCitySelector;
    private String _callbackBuildList;
    private String _callbackNameConsulting;
    private String _callbackBuildFilter;

    private void load() {
        // City code and name come from the city lookup in initData and are appended as they stand,
        // for example "...index.html?city_code=310100&city_name=Shanghai".
        String url = BaseApplication.baseUrl + "/assets/salesRentingMap/index.html?city_code=" + cityCode + "&city_name=" + cityName;
        // The position is added only when both coordinates are above zero, and longitude comes
        // first: latitude 31.2 and longitude 121.4 give "&user_pos=121.4,31.2". An unset 0, or any
        // coordinate at or below zero, leaves the parameter out.
        if (LocationManager.getInstance().getLatitude() > 0 && LocationManager.getInstance().getLongitude() > 0) {
            url += "&user_pos=" + LocationManager.getInstance().getLongitude() + "," + LocationManager.getInstance().getLatitude();
        }
        // Cookies are copied into the WebView before loadUrl so that the very first page request
        // already carries the app's session cookies.
        synCookies(this, url);
        mWebView.loadUrl(url);
    }

    private void reqEnquiryProject(String project_name, String project_id, String content) {
        // The callback name is read once here, so the success or failure reply goes to the
        // function registered for this request even if the field changes while the request is in
        // flight.
        final String callbackName = _callbackNameConsulting;
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.put("project_name", project_name);
        params.put("project_id", project_id);
        params.put("content", content);

        // The page receives status as a string: "true" when the POST succeeds and "false" on any
        // failure, and the progress dialog is dismissed in both cases.
        HttpClient.request(this, HttpClient.POST, "/app/workspace/consult-project", params, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                dismissProgressDialog();
                State state = (State) result;
                //JS回调
                String js = "javascript:" + callbackName + "({\"status\":\"true\"})";
                mWebView.loadUrl(js);
            }

            @Override
            public void onFailure(int errorId, String errorMessage) {
                dismissProgressDialog();
                //JS回调
                String js = "javascript:" + callbackName + "({\"status\":\"false\"})";
                mWebView.loadUrl(js);
            }
        }, State.class);
    }

    @Override
    protected String getAnalyseName() {
        return "LongRentRent";
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initData() {
        // Built here rather than at field initialisation because user info is read when the screen
        // starts; a different mobile number gives a separate tutorial flag.
        key_novice_tutorial = "key_novice_tutorial_" + BaseApplication.getUserInfo().getMobile();
        //让WebView支持JavaScript脚本
        WebSettings setting = mWebView.getSettings();

        setting.setJavaScriptEnabled(true);
        // With caching off, each load fetches the map page from the server again.
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);//关闭webview中缓存

        // The page reaches every JsBridge method through the global name "jsBridge".
        mWebView.addJavascriptInterface(new JsBridge(), "jsBridge");

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after each page load, but replies only if the page has already reported the
                // "ask" step; "already" comes from the stored tutorial flag and askCount is sent
                // as a string, for example {"already":"false","askCount":"3"}.
                if ("ask".equals(type)) {
                    //JS回调
                    String js = "";
                    if (PreferenceUtils.getInstance().getBoolean(key_novice_tutorial, false)) {
                        js = "javascript:" + _callbackNoviceTutorial + "({\"already\":\"true\",\"askCount\":\"" + askCount + "\"})";
                    } else {
                        js = "javascript:" + _callbackNoviceTutorial + "({\"already\":\"false\",\"askCount\":\"" + askCount + "\"})";
                    }
                    mWebView.loadUrl(js);
                }
            }
        });

        showProgressDialog();
        // The located city name is only a starting value; the lookup result replaces both name and
        // code before the page is loaded.
        cityName = LocationManager.getInstance().getCityName();
        LocationManager.getInstance().queryCityArea(cityName, new LocationManager.LocationCallback() {
            @Override
            public void onResult(CityArea cityArea) {
                dismissProgressDialog();
                // If the result cannot be read, for example when no area is found, the located
                // name and whatever code the field held are kept.
                try {
                    cityName = cityArea.getRegion_name();
                    cityCode = cityArea.getRegion_id();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The page is loaded whether or not the lookup succeeded, so the map always opens.
                load();
            }
        });
    }

    public void initView() {
        // Read, increment, store: the first visit stores and reports 1, the fifth reports 5.
        askCount = PreferenceUtils.getInstance().getInt("ask_count", 0);
        askCount++;
        PreferenceUtils.getInstance().putInt("ask_count", askCount);

        // Must run before initData, which configures this view; onCreate keeps that order.
        mWebView = (WebView) findViewById(R.id.harvest_webview);

        hideTitle(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled screens and results without data change nothing.
        if (data != null && resultCode == Activity.RESULT_OK) {
            // City selector result, requested by both city selector bridge calls.
            if (requestCode == 100) {
                AllCity.CityData.CityJson cityJson = (AllCity.CityData.CityJson) data.getSerializableExtra("result");
                // The selection is applied only if the page registered a callback to receive it.
                if (!TextUtils.isEmpty(_callbackNameCitySelector)) {
                    mCityJson = cityJson;
                    String js = "javascript:" + _callbackNameCitySelector + "({\"cityName\":" + jsString(cityJson.getRegion_name()) + ",\"cityCode\":" + jsString(cityJson.getRegion_code()) + "})";
                    mWebView.loadUrl(js);
                    // A new city invalidates the chosen district, so the area text, region id and
                    // area index are cleared while type and label choices stay.
                    mSelectAreaPosition = 0;
                    area = "";
                    areaRegionId = "";
                }
            }else if(requestCode == 200){
                // Filter screen result started by openBuildFilter; all three choices and their
                // indexes replace the stored ones.
                area = data.getStringExtra("area");
                areaType = data.getStringExtra("type");
                filter = data.getStringExtra("filter");
                areaRegionId = data.getStringExtra("areaRegionId");

                mSelectAreaPosition = data.getIntExtra("area_position", 0);
                mSelectTypePosition = data.getIntExtra("type_position", 0);
                mSelectFilterPosition = data.getIntExtra("filter_position", 0);

                // Area "Pudong", type "Entire" and label "Near metro" give
                // ({"area":"Pudong","type":"Entire","label":"Near metro"}); a missing extra
                // becomes the quoted text "null" through jsString.
                String js = "javascript:" + _callbackBuildFilter + "({\"area\":" + jsString(area) + ",\"type\":" + jsString(areaType) + ",\"label\":" + jsString(filter) + "})";
                mWebView.loadUrl(js);

            } else if (requestCode == WORKSPACE_REQUST) {
                // When the returning screen asks to close, its data is passed on to this screen's
                // caller and nothing is sent to the page.
                if (data.getBooleanExtra("close", false)) {
                    setResult(Activity.RESULT_OK, data);
                    finish();
                    return;
                }
                cityName = data.getStringExtra("city");
                area = data.getStringExtra("area");
                areaType = data.getStringExtra("type");
                filter = data.getStringExtra("filter");
                areaRegionId = data.getStringExtra("areaRegionId");

                // Missing strings are turned into empty strings so the page receives "" rather
                // than the quoted text "null".
                if (TextUtils.isEmpty(area)) {
                    area = "";
                }
                if (TextUtils.isEmpty(areaType)) {
                    areaType = "";
                }
                if (TextUtils.isEmpty(filter)) {
                    filter = "";
                }
                mSelectAreaPosition = data.getIntExtra("area_position", 0);
                mSelectTypePosition = data.getIntExtra("type_position", 0);
                mSelectFilterPosition = data.getIntExtra("filter_position", 0);

                // Sends the city together with a nested filter object:
                // {"cityName":...,"filter":{"area":...,"type":...,"label":...}}.
                String js = "javascript:" + _callbackBuildList + "({\"cityName\":" + jsString(cityName) + ",\"filter\":{\"area\":" + jsString(area) + ",\"type\":" + jsString(areaType) + ",\"label\":" + jsString(filter) + "}})";
                mWebView.loadUrl(js);
            }
        }

    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Turns any value into a quoted JSON string literal so quotes and backslashes cannot break the
     * injected script: He said "hi" becomes "He said \"hi\"", and null becomes "null" as a string,
     * not JSON null.
     */
    private static String jsString(Object value) {
        return JSONObject.quote(String.valueOf(value));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.h_harvest_activity);
        // The views are set up before the data, because initData uses the WebView found in
        // initView.
        initView();
        initData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键优先在网页内后退
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    private void synCookies(Context context, String url) {
        Logger.log("CommWebActivity", "synCookies", new Object[0]);
        Logger.log("CommWebActivity", "synCookies url:" + url, new Object[0]);
        // Pages whose URL contains the award list path keep their existing cookies untouched.
        if (!TextUtils.isEmpty(url) && url.contains("assets/list/award.html")) {
            return;
        }
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // All existing WebView cookies are removed first, so the WebView ends up holding only the
        // app's current HTTP cookies.
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        List<Cookie> cookies = CookieHelper.getCookies();
        StringBuffer sbCookie = new StringBuffer();
        // Cookies with an empty name or value are skipped; the rest are joined as "name=value;".
        for (Cookie cookie : cookies) {
            String name = cookie.name();
            String value = cookie.value();

            Logger.log("CommWebActivity", "cookieName = " + name + "  " + cookie.domain() + "  " + cookie.path(), new Object[0]);
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
                sbCookie.append(name + "=");
                sbCookie.append(value + ";");
            }
        }

        // Fallback domain, replaced by the host of saleBaseUrl whenever that URL parses.
        String entireWeb = "; domain=sales.example";
        try {
            URL urls = new URL(BaseApplication.saleBaseUrl);
            entireWeb = "; domain=" + urls.getHost();
        } catch (MalformedURLException e) {
            // 使用默认域名
        }

        // The joined string is split again so that each cookie is set on its own: "a=1;b=2;"
        // yields "a=1" and "b=2", since String.split drops the trailing empty piece. Each one is
        // then set for path / on the chosen domain.
        String[] cookieList = sbCookie.toString().split(";");
        for (int i = 0; i < cookieList.length; i++) {
            String cookie = cookieList[i] + ";path=/" + entireWeb;
            Logger.log("CommWebActivity", "set-cookie:" + cookieList[i].split("=")[0] + ";path=/" + entireWeb, new Object[0]);
            cookieManager.setCookie(url, cookie);
        }

        // Flushes the new cookies so the following loadUrl can use them.
        CookieSyncManager.getInstance().sync();

    }

    /**
     * Methods called from page script with one JSON string each. Work that shows dialogs or starts
     * screens is posted with runOnUiThread so it happens on the main thread.
     */
    class JsBridge {

        /**
         * 消息
         *
         * @param json
         */
        @JavascriptInterface
        public void openIM(String json) {

            // The JSON argument is not read; the user data loaded here supplies the IM peer's
            // name, mobile and head picture.
            RentMapActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    KoJiDataLoader.getInstance().load(RentMapActivity.this, new KoJiDataLoader.KoJiDataCallback() {
                        @Override
                        public void onGetKoJiData(KoJiInfo.Data info) {
                            // If the loader returns no data, no chat screen opens.
                            if (info != null) {
                                ImHActivity.start(RentMapActivity.this, "", info.getQmmf_user_name(), info.getMobile(), info.getHead_pic());
                            }

                        }
                    });
                }
            });
        }

        /**
         * 跳转发布预约
         *
         * @param json
         */
        @JavascriptInterface
        public void openCreateOrder(final String json) {
            try {
                // The JSON is parsed on the calling thread, and only the project lookup is posted
                // to the main thread; malformed JSON is printed and ignored.
                final JSONObject jsonObject = new JSONObject(json);
                final String project_id = jsonObject.optString("project_id");

                RentMapActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getData(project_id);
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        /**
         * 打开租房筛选页
         *
         * @param json
         */
        @JavascriptInterface
        public void openRentingFilter(String json) {
            RentMapActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final Context context = RentMapActivity.this;
                    // The filter dialog is built and given its listener only once and then shown
                    // again on later calls.
                    if (lookHouseFiterDialog == null) {

                        lookHouseFiterDialog = new LookHouseFilterDialog(context);
                        lookHouseFiterDialog.setOnFilterResultListener(new LookHouseFilterDialog.OnFilterResultListener() {
                            @Override
                            public void onResult(HouseFilter houseFilter) {
                                // Each filter result opens a new list dialog of type 1 with that
                                // filter, separate from the reused mHouseListDialog.
                                HouseListDialog houseListDialog = new HouseListDialog(context);
                                houseListDialog.setHouseFilter(houseFilter);
                                houseListDialog.setListType(1);
                                houseListDialog.show();
                            }
                        });
                    }
                    lookHouseFiterDialog.show();
                }
            });
        }

        /**
         * 打开租房房源列表页
         *
         * @param json
         */
        @JavascriptInterface
        public void openRentingList(String json) {

            RentMapActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Context context = RentMapActivity.this;
                    // The city filter and list type are set only when the dialog is first created.
                    if (mHouseListDialog == null) {
                        mHouseListDialog = new HouseListDialog(context);
                        mHouseListDialog.setupCityFilter();
                        mHouseListDialog.setListType(1);
                    }
                    // City data and code are refreshed on every opening, so a later city change
                    // shows up the next time the list opens.
                    mHouseListDialog.setCityJson(mCityJson);
                    mHouseListDialog.setCityCode(cityCode);
                    mHouseListDialog.show();
                }
            });
        }

        @JavascriptInterface
        public void openRentingListWithEstateInfo(final String json) {
            RentMapActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String estateId = null;
                    String estateName = null;
                    String address = null;
                    String lat = null;
                    String lng = null;
                    // If parsing fails, fields not yet read stay null; optString returns "" for
                    // keys that are missing.
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        estateId = jsonObject.optString("estate_id");
                        estateName = jsonObject.optString("estate_name");
                        address = jsonObject.optString("address");

                        lat = jsonObject.optString("lat");
                        lng = jsonObject.optString("lng");
                    } catch (Exception e) {
                    }

                    Context context = RentMapActivity.this;
                    // A fresh dialog for each estate, built around a Village holding the page's
                    // id, name, address and coordinates.
                    HouseListDialog houseListDialog = new HouseListDialog(context);
                    VillageListResponse.Village village = new VillageListResponse.Village();
                    village.setId(estateId);
                    village.setName(estateName);
                    village.setAddress(address);
                    village.setLat(lat);
                    village.setLng(lng);
                    houseListDialog.setVillage(village);
                    houseListDialog.setListType(1);
                    houseListDialog.show();
                }
            });
        }

        /**
         * 发送咨询
         *
         * @param json
         */
        @JavascriptInterface
        public void sendConsulting(String json) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // The callback name is stored on the UI thread just before the request, and
                // reqEnquiryProject captures it, so it reports to this call's callback.
                final String callbackName = jsonObject.optString("_callbackName");
                String content = jsonObject.optString("content");
                String project_name = jsonObject.optString("project_name");
                String project_id = jsonObject.optString("project_id");

                RentMapActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        _callbackNameConsulting = callbackName;
                        reqEnquiryProject(project_name, project_id, content);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Fetches the project info, then opens the order screen with it; the progress dialog is
         * dismissed on both success and failure.
         */
        private void getData(String building_id) {
            showProgressDialog();
            RequestParams params = new RequestParams();
            params.put("project_id", building_id);

            showProgressDialog();

            HttpClient.request(HttpClient.POST, "/app/workspace/project-info", params, new HttpClient.ResponseCallback() {
                @Override
                public void onSuccess(Object result) {
                    dismissProgressDialog();
                    // Returns before the order screen opens whenever LoginChecker.checkLogin
                    // returns false.
                    if (!LoginChecker.checkLogin(RentMapActivity.this)) {
                        return;
                    }
                    AdvHouse.AdvHouseData data = ((AdvHouse) result).getData();
                    Intent intent = new Intent(RentMapActivity.this, HandleOrderHActivity.class);
                    intent.putExtra("house_info", data);
                    // onActivityResult has no branch for 564, so whatever the order screen returns
                    // does not change this screen.
                    startActivityForResult(intent, 564);
                }

                @Override
                public void onFailure(int errorId, String errorMessage) {
                    dismissProgressDialog();
                }
            }, AdvHouse.class);

        }

        /**
         * 获取筛选框条件列表
         *
         * @param json
         */
        @JavascriptInterface
        public void openBuildFilter(String json) {
            try {
                final JSONObject orderJson = new JSONObject(json);
                // The callback name is stored on the calling thread before the screen is started;
                // the request 200 branch of onActivityResult uses it.
                _callbackBuildFilter = orderJson.optString("_callbackName");

                RentMapActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(RentMapActivity.this, HarvestFilterActivity.class);
                        cityName = orderJson.optString("city_name");
                        // A reset happens only when both names are non-empty and differ: lastCity
                        // "Beijing" and a new "Shanghai" clear the area and its index, while the
                        // first call, with lastCity still null, clears nothing.
                        if (!TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(lastCity) && !cityName.equals(lastCity)) {
                            area = "";
                            mSelectAreaPosition = 0;
                        }
                        lastCity = cityName;
                        intent.putExtra("city", cityName);
                        intent.putExtra("area", area);
                        intent.putExtra("areaType", areaType);
                        intent.putExtra("filter", filter);
                        intent.putExtra("area_position", mSelectAreaPosition);
                        intent.putExtra("type_position", mSelectTypePosition);
                        intent.putExtra("filter_position", mSelectFilterPosition);
                        // The current selection and indexes go to the filter screen so it opens
                        // preset; its result comes back under request code 200.
                        startActivityForResult(intent, 200);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * 跳转楼盘页
         *
         * @param json
         */
        @JavascriptInterface
        public void openBuildDetail(String json) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                final String experience_id = jsonObject.optString("project_id");
                // Opens the detail screen for the page's project_id; like the order screen it uses
                // request code 564, which onActivityResult does not handle.
                Intent intent = new Intent(RentMapActivity.this, NewHouseDetailActivity.class);
                intent.putExtra("project_id", experience_id);
                startActivityForResult(intent, 564);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void sendDataBuryingPoint(String json) {

            RentMapActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Stays empty when parsing fails, and an empty action sends no analytics
                    // event.
                    String action = "";
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        action = jsonObject.optString("action");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (!StringUtils.isEmpty(action)) {
                        MobclickAgent.onEvent(RentMapActivity.this, action);
                    }
                }
            });
        }

        @JavascriptInterface
        public void closeWindow(String json) {
            // Closes this screen with no result set by this call.
            finish();
        }

        @JavascriptInterface
        public void didNoviceTutorial(final String json) {

            RentMapActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // Both values are kept in fields so that onPageFinished can answer the
                        // page later with the stored callback name.
                        type = jsonObject.optString("type");
                        _callbackNoviceTutorial = jsonObject.optString("_callbackName");

                        // Only the "finish" step sets the per-user flag, which makes later page
                        // loads report already "true"; nothing here clears it.
                        if ("finish".equals(type)) {
                            PreferenceUtils.getInstance().putBoolean(key_novice_tutorial, true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        /**
         * 跳转城市选择器(工作台)
         *
         * @param json
         */
        @JavascriptInterface
        public void openCitySelector(String json) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // Both city selector calls share one callback field and request code 100, so
                // whichever was called last receives the chosen city.
                _callbackNameCitySelector = jsonObject.optString("_callbackName");

                RentMapActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(RentMapActivity.this, CityHActivity.class);
                        intent.putExtra("KEY_IS_SHOW_HAIWAI", false);
                        startActivityForResult(intent, 100);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * 跳转城市选择器(长租)
         *
         * @param json
         */
        @JavascriptInterface
        public void openRentingCitySelector(String json) {

            try {
                JSONObject jsonObject = new JSONObject(json);
                // Same flow as openCitySelector: the chosen city comes back under request code 100
                // and is delivered to this callback.
                _callbackNameCitySelector = jsonObject.optString("_callbackName");

                RentMapActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(RentMapActivity.this, CityHActivity.class);
                        //不显示海外城市
                        intent.putExtra("KEY_IS_SHOW_HAIWAI", false);
                        startActivityForResult(intent, 100);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * 导航
         *
         * @param json
         */
        @JavascriptInterface
        public void openNavigationApp(final String json) {
            RentMapActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String start_lng = jsonObject.optString("start_lng");
                        String start_lat = jsonObject.optString("start_lat");
                        String end_lng = jsonObject.optString("end_lng");
                        String end_lat = jsonObject.optString("end_lat");
                        String end_name = jsonObject.optString("end_name");
                        String start_address = jsonObject.optString("start_address");
                        // Coordinates and names are passed as the strings the page sent, with
                        // missing keys as ""; the dialog is created anew for each request.
                        NavigationDialog gdMapSelectWayDialog = new NavigationDialog(RentMapActivity.this, start_lng, start_lat, end_lng, end_lat, end_name, start_address);
                        gdMapSelectWayDialog.show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        }


    }
}
