/*
 * Shows a staff position map as a web page in an X5 `WebView`, and feeds it a `KojiMapData`
 * payload by calling `javascript:bridge.setKojiData(json)`. `initViews` builds the payload from
 * stored login values, a signature, today's date, a type, selected ids and the alliance id, and it
 * creates the koji and team pickers. `loadMapPage` configures the `WebView` and sends the first
 * payload once the page finishes loading. Later date, koji or team selections change fields of the
 * shared `dataPayload` and push it again, so each push carries the latest value of every field.
 */
package com.velletix.quanminsale.horizontal.union.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.order.model.CommState;
import com.velletix.quanminsale.client.shadow.model.KojiData;
import com.velletix.quanminsale.client.shadow.model.ShadowTeamList;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.base.CommWebHFragment;
import com.velletix.quanminsale.framework.util.PreferenceUtils;
import com.velletix.quanminsale.framework.util.RequestParamsFactory;
import com.velletix.quanminsale.framework.view.DatePickHDialog;
import com.velletix.quanminsale.horizontal.union.dialog.KojiPickerDialog;
import com.velletix.quanminsale.horizontal.union.dialog.SlideSelectDialog;
import com.velletix.quanminsale.horizontal.union.dialog.TeamPickerDialog;
import com.velletix.quanminsale.horizontal.union.model.KojiMapData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class StaffPositionMapActivity extends BaseHorizontalActivity implements View.OnClickListener {

    private WebView webView;
    private String mapUrl;
    /**
     * Chooses which picker the selector opens and, when no type extra is given, the default type.
     */
    private boolean isKojiMap;
    private KojiMapData mapData;
    private KojiMapData.Data dataPayload;
    private KojiPickerDialog kojiPicker;
    private TeamPickerDialog teamPicker;

    private TextView dateTextView;
    private TextView kojiTextView;

    private void initViews() {
        dateTextView = (TextView)findViewById(R.id.tv_select_time);
        kojiTextView = (TextView)findViewById(R.id.tv_select_koji);
        webView = (WebView)findViewById(R.id.web_map);
        findViewById(R.id.tv_select_time).setOnClickListener(this);
        findViewById(R.id.tv_select_koji).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        // Defaults to the koji map when the extra is absent.
        isKojiMap = getIntent().getBooleanExtra("is_koji_map",true);
        mapData = new KojiMapData();
        // Every push wraps the payload in a fixed state with code 10200 and msg "ok", the same
        // code the list screen treats as success.
        CommState commState = new CommState();
        commState.setCode(10200);
        commState.setMsg("ok");
        mapData.setState(commState);
        dataPayload = new KojiMapData.Data();
        String mobile = PreferenceUtils.getInstance().getString("user_mobile", "");
        String loginToken = PreferenceUtils.getInstance().getString("token", "");
        // The signature is computed over the mobile, token and timestamp map, and the same three
        // values are also copied into the payload.
        String timeStamp = String.valueOf(System.currentTimeMillis());
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("auto_login_token", loginToken);
        map.put("timestamp", timeStamp);
        dataPayload.setAuto_login_token(loginToken);
        dataPayload.setMobile(mobile);
        dataPayload.setTimestamp(timeStamp);
        dataPayload.setSignature(RequestParamsFactory.getSignature(map));
        // The date starts as today in yyyy-MM-dd form and is shown on the date selector.
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        dataPayload.setDate(date);
        dateTextView.setText(date);
        String type = getIntent().getStringExtra("type");
        // A non-empty type extra is used as given; otherwise the koji map sends "1" and the team
        // map sends "2".
        if (TextUtils.isEmpty(type)){//默认数据
            dataPayload.setType(isKojiMap?"1":"2");
        }else {//传过来的数据
            dataPayload.setType(type);
        }
        // No ids are selected until the user picks a koji or a team.
        dataPayload.setIds("");
        dataPayload.setAlliance_id(BaseApplication.getUserInfo().getAlliance_id());
        kojiPicker = new KojiPickerDialog(this,true);
        kojiPicker.setOnSelectListener(new SlideSelectDialog.OnPercentSelectListener() {
            @Override
            public void onSelectSlideData(Object dt) {
                // Sets the payload's ids to the chosen koji's `qmmf_user_id` and pushes the
                // updated payload to the page.
                KojiData.Data.ItemData data = (KojiData.Data.ItemData)dt;
                kojiTextView.setText(data.getKoji_name());
                dataPayload.setIds(data.getQmmf_user_id());
                mapData.setData(dataPayload);
                String json = "javascript:bridge.setKojiData(" + new Gson().toJson(mapData) + ")";
                webView.loadUrl(json);
            }
        });
        teamPicker = new TeamPickerDialog(this);
        teamPicker.setOnSelectListener(new SlideSelectDialog.OnPercentSelectListener() {
            @Override
            public void onSelectSlideData(Object dt) {
                ShadowTeamList.ShadowTeamListData.ShadowTeamData data = (ShadowTeamList.ShadowTeamListData.ShadowTeamData)dt;
                // For the team map, the ids field carries the chosen team's id instead of a user
                // id.
                dataPayload.setIds(data.getId());
                mapData.setData(dataPayload);
                String json = "javascript:bridge.setKojiData(" + new Gson().toJson(mapData) + ")";
                webView.loadUrl(json);
                kojiTextView.setText(data.getName());
            }
        });
    }

    /**
     * 加载页面
     */
    public void loadMapPage(){
        // The page is served from the app's base URL, and cookies for it are synced just before
        // loading.
        mapUrl = BaseApplication.baseUrl + "/assets/staffPositionMap/index.html";
        WebSettings settings = webView.getSettings();
        // JavaScript is required for the bridge call, and with caching disabled every load fetches
        // the page again.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebChromeClient(new WebChromeClient(){
            // JS alerts are shown in a dialog whose button closes the page
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                new AlertDialog.Builder(StaffPositionMapActivity.this).setCancelable(false)
                        .setTitle("温馨提示").setMessage(message)
                        .setNeutralButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).show();
                // Cancelling resolves the page's alert at once, and returning true stops the
                // `WebView` from showing its own alert dialog.
                result.cancel();
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView webView, String s) {
                // The first payload is sent only once the page has loaded, so the bridge object
                // exists when it is called.
                dismissProgressDialog();
                super.onPageFinished(webView, s);
                mapData.setData(dataPayload);
                String json = "javascript:bridge.setKojiData(" + new Gson().toJson(mapData) + ")";
                StaffPositionMapActivity.this.webView.loadUrl(json);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                // The progress dialog shown here is dismissed in `onPageFinished`.
                showProgressDialog();
                super.onPageStarted(webView, s, bitmap);
            }
        });
        CommWebHFragment.syncCookies(this,mapUrl);
        webView.loadUrl(mapUrl);
    }

    @Override
    protected String getAnalyseName() {
        return "AllianceLeaderBrokerServerDataMap";
    }

    @Override
    public void onClick(View v) {
        if (v.getId() ==  R.id.iv_back) {
            ClickTracker.getInstance().onBackClick();
        } else {
            ClickTracker.getInstance().onOtherClick();
        }
        switch (v.getId()) {
            case R.id.tv_select_time:
                // A picked date updates the label and the payload date, then the whole payload is
                // pushed again.
                DatePickHDialog dialog = new DatePickHDialog(this, new DatePickHDialog.OnSelectDateCallBack() {
                    @Override
                    public void selectTime(Date date, String dateString) {
                        dateTextView.setText(dateString);
                        dataPayload.setDate(dateString);
                        mapData.setData(dataPayload);
                        String json = "javascript:bridge.setKojiData(" + new Gson().toJson(mapData) + ")";
                        webView.loadUrl(json);
                    }
                });
                dialog.show();
                break;
            case R.id.tv_select_koji:
                // The koji picker is used for the koji map and the team picker for the team map.
                if (isKojiMap){
                    kojiPicker.show();
                }else {
                    teamPicker.show();
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_staff_map);
        hideTitle(true);
        // `initViews` must run first because `loadMapPage` uses the `webView` it finds, and
        // `onPageFinished` sends the `dataPayload` it builds.
        initViews();
        loadMapPage();
    }
}
