/*
 * Shows statistics charts for one person, one department or the unassigned people, chosen by the
 * type extra that OUnionActivity sets. onCreate copies the extras into fields, initViews builds
 * the heading, breadcrumb and starting filter from them and loads the chart page, and loadChart
 * then requests the statistics and passes the response to the page's bridge.setChartAll.
 * filterResult and dateFilterResult hold the current choices. The filter and date screens return
 * new choices through their callbacks, each of which updates its label and calls loadChart again.
 */
package com.velletix.quanminsale.horizontal.organize.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.workspace.model.DateFiterResult;
import com.velletix.quanminsale.client.workspace.model.FiterResult;
import com.velletix.quanminsale.framework.analytics.Analytics;
import com.velletix.quanminsale.framework.callback.ResultCallback;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.base.CommWebHActivity;
import com.velletix.quanminsale.framework.log.Logger;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.horizontal.main.activity.KoJiHActivity;
import com.velletix.quanminsale.horizontal.union.activity.DateFiterActivity;
import com.velletix.quanminsale.horizontal.union.dialog.SlideSelectDialog;
import com.velletix.quanminsale.horizontal.union.model.DataPercent;

public class OUnionDetailActivity extends BaseHorizontalActivity implements View.OnClickListener {

    /**
     * Extra keys filled by OUnionActivity; a missing string extra reads as null, and a missing
     * type reads as 3.
     */
    public static final String EXTRA_TYPE_INT = "type_int";
    public static final String EXTRA_ORGANIZATION_ID = "organization_id";
    public static final String EXTRA_ORGANIZATION_NAME = "organization_name";
    public static final String EXTRA_QMMF_USER_ID = "qmmf_user_id";
    public static final String EXTRA_QMMF_USER_NAME = "qmmf_user_name";
    public static final String EXTRA_PARENT = "parent";
    public static final String EXTRA_IS_LAST = "is_last";
    private WebView webView;

    //1:个人，2:部门，3:未分配人员
    private int dataType = 1;
    private String statisticsType = "3";

    private String organizationId;
    private String organizationName;
    private String qmmfUserId;
    private String qmmfUserName;
    private String parent;
    private String isLast;

    private TextView detailTitleView;
    private TextView topContentView;

    private TextView filterView;
    private TextView dateFilterView;

    private SlideSelectDialog<DataPercent> percentCallback;

    /**
     * Starting dimension filter; initViews replaces it for every data type before the first
     * request.
     */
    private FiterResult filterResult = new FiterResult("筛选", null, "0");
    /**
     * Starting date range, sent with the first request until the date screen returns a new choice.
     */
    private DateFiterResult dateFilterResult = new DateFiterResult("本月", "5");

    @Override
    protected String getAnalyseName() {
        return "OrganizeDetail";
    }

    /**
     * Called by the date screen: a null result keeps the previous range, but the label is still
     * refreshed and the chart reloaded; an error leaves both unchanged.
     */
    private ResultCallback<DateFiterResult> dateFilterCallback = new ResultCallback<DateFiterResult>() {
        @Override
        public void onSuccess(DateFiterResult object) {
            if (object != null) {
                dateFilterResult = object;
            }
            dateFilterView.setText(dateFilterResult.getValue());
            loadChart();
        }

        @Override
        public void onError(String failMsg) {

        }
    };

    /**
     * Same pattern for the dimension filter: a null result keeps the current filter, then the
     * label is refreshed and the chart reloaded.
     */
    private ResultCallback<FiterResult> filterCallback = new ResultCallback<FiterResult>() {
        @Override
        public void onSuccess(FiterResult object) {
            if (object != null) {
                filterResult = object;
            }
            filterView.setText(filterResult.getValue());
            loadChart();
        }

        @Override
        public void onError(String failMsg) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_ounion_detail);
        hideTitle(true);
        Intent intent = getIntent();
        dataType = intent.getIntExtra(EXTRA_TYPE_INT, 3);
        organizationId = intent.getStringExtra(EXTRA_ORGANIZATION_ID);
        organizationName = intent.getStringExtra(EXTRA_ORGANIZATION_NAME);
        qmmfUserId = intent.getStringExtra(EXTRA_QMMF_USER_ID);
        qmmfUserName = intent.getStringExtra(EXTRA_QMMF_USER_NAME);
        parent = intent.getStringExtra(EXTRA_PARENT);
        isLast = intent.getStringExtra(EXTRA_IS_LAST);
        // initViews reads the fields set above, and loadChart sends the filter that initViews
        // chooses, so this order has to hold.
        initViews();
        loadChart();
    }

    private void initViews() {
        webView = (WebView) findViewById(R.id.wv_ounion);
        detailTitleView = (TextView) findViewById(R.id.tv_detail_title);
        topContentView = (TextView) findViewById(R.id.tv_top_content);
        filterView = (TextView) findViewById(R.id.tv_fiter);
        dateFilterView = (TextView) findViewById(R.id.tv_date_fiter);

        filterView.setOnClickListener(this);
        dateFilterView.setOnClickListener(this);

        findViewById(R.id.iv_back).setOnClickListener(this);

        // Cleared first because the department and person branches build the text with append.
        topContentView.setText("");
        if (dataType == 3) {
            detailTitleView.setText("未分配人员的详细数据");
            topContentView.setText("未分配人员");
            // For unassigned people the filter uses dimension type "6" with an empty key.
            filterResult = new FiterResult("筛选", "", "6");
        } else {
            if (!TextUtils.isEmpty(parent)) {
                // The comma-separated ancestor names become a breadcrumb; for example "A,B,C"
                // gives "A>B>C", with no separator after the last name. split drops trailing empty
                // parts, so "A,B," also gives "A>B".
                String[] parentNames = parent.split(",");
                for (int i = 0; i < parentNames.length; i++) {
                    topContentView.append(parentNames[i]);
                    if (i != parentNames.length - 1) {
                        topContentView.append(">");
                    }
                }
            }
            if (dataType != 1) {
                // A department without ancestors is filtered with type "0" and no key; one with
                // ancestors is filtered by its own organization id with type "5".
                if (StringUtils.isEmpty(parent)) {
                    filterResult = new FiterResult("筛选", null, "0");
                } else {
                    filterResult = new FiterResult("筛选", organizationId, "5");
                }
                // Without a name the heading keeps the text the layout gives it.
                if (!StringUtils.isEmpty(organizationName)) {
                    detailTitleView.setText(organizationName + "的详细数据");
                }
            } else {
                // The Koji button is wired and shown only for a single person, so its click case
                // can fire only in this view.
                findViewById(R.id.tv_look_koji).setOnClickListener(this);
                findViewById(R.id.tv_look_koji).setVisibility(View.VISIBLE);
                detailTitleView.setText(qmmfUserName + "的详细数据");
                // A person is filtered by user id with dimension type "3".
                filterResult = new FiterResult("筛选", qmmfUserId, "3");
            }
        }


        String url = BaseApplication.saleBaseUrl + "/assets/fzry-chart/index.html";
        WebSettings webSetting = webView.getSettings();
        // Unlike the organization list page, this page may be served from cache.
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setSupportZoom(false);
        webSetting.setDomStorageEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setAppCacheMaxSize(1024 * 1024 * 32);// 设置缓存大小，我们设置最大值32M
        String appCacheDir = this.getCacheDir().getAbsolutePath();
        webSetting.setAllowFileAccess(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setAppCachePath(appCacheDir); // 设置缓存路径
        webSetting.setDatabaseEnabled(true);
        // Page alerts get the same non-cancelable dialog as the list screen: its button closes
        // this screen, and cancel() answers the script at once.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                new AlertDialog.Builder(OUnionDetailActivity.this).setCancelable(false).setTitle("温馨提示").setMessage(message).setNeutralButton("确定", new DialogInterface.OnClickListener() {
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
                webView.setVisibility(View.VISIBLE);
                Logger.log("OUnionActivity", "onPageFinished url：" + url);
                super.onPageFinished(view, url);
                if (TextUtils.isEmpty(getTitleText())) {
                    setTitleText(webView.getTitle());
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Logger.log("OUnionActivity", "onPageStarted url：" + url);
                super.onPageStarted(view, url, favicon);
            }

            //tel: 链接交给拨号程序处理，其余链接按默认方式处理
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });
        CommWebHActivity.syncCookies(this, url);
        webView.setBackgroundColor(0);
        webView.loadUrl(url);
    }

    private void loadChart() {
        // The progress dialog is closed again in handleResult or onFailure.
        showProgressDialog();
        final RequestParams requestParams = new RequestParams();
        if (dateFilterResult != null) {
            requestParams.put("time_type", dateFilterResult.getKey());
            requestParams.put("start_time", dateFilterResult.getStartTime());
            requestParams.put("end_time", dateFilterResult.getEndTime());
        }

        if (filterResult != null) {
            requestParams.put("dimension_type", filterResult.getType());
            requestParams.put("dimension_param", filterResult.getKey());
        }
        requestParams.put("statistics_type","0");
        // The alliance id comes from the current user's info on every request.
        requestParams.put("alliance_id",BaseApplication.getUserInfo().getAlliance_id());
        requestParams.put("order_from_type", "1");
        HttpClient.request(HttpClient.GET, "/app/alliance/alliance-order-statistics", requestParams, new HttpClient.ResponseCallback() {
            private void handleResult(Object result) {
                // Stops here once the activity is destroyed, so no views are touched after
                // teardown.
                if (isDestroy) {
                    return;
                }
                dismissProgressDialog();
                // The response body is a String spliced unquoted into a javascript: URL, so it has
                // to be a valid script expression such as a JSON object for bridge.setChartAll to
                // receive it.
                String data = (String) result;
                if (data != null) {
                    String url = "javascript:bridge.setChartAll(" + data + ")";
                    // Scrolls back to the top so the redrawn chart starts in view.
                    webView.scrollTo(0, 0);
                    webView.loadUrl(url);
                } else {
                    // A null body is reported like a network error, which shows the toast and
                    // closes the progress dialog.
                    onFailure(0, "网络异常！");
                }
            }

            @Override
            public void onSuccess(Object result) {
                handleResult(result);
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.show(msg);
                dismissProgressDialog();
            }
        },null);
    }

    @Override
    public void onClick(View v) {
        // The first switch only records the click kind and handles back; the second performs the
        // action, and a back tap matches none of its cases.
        switch (v.getId()) {
            case R.id.iv_back:
                ClickTracker.getInstance().onBackClick();
                finish();
                break;
            default:
                ClickTracker.getInstance().onOtherClick();
                break;
        }
        switch (v.getId()) {
            case R.id.tv_date_fiter:
                Analytics.onEvent("OrganizeDetailTimeFilter");
                DateFiterActivity.start(this, dateFilterResult, dateFilterCallback);
                break;
            case R.id.tv_fiter:
                Analytics.onEvent("OrganizeDetailFilter");
                // The filter screen reads this context from static fields, so they are set just
                // before each launch; the launch call itself carries only the current filter and
                // callback.
                OUnionFilterActivity.filterBranchIds = organizationId;
                OUnionFilterActivity.filterPersonIds = organizationName;
                OUnionFilterActivity.filterStartTime = qmmfUserId;
                OUnionFilterActivity.filterEndTime = qmmfUserName;
                OUnionFilterActivity.filterMode = dataType;
                OUnionFilterActivity.filterTeamType = isLast;
                // is_last "1", which OUnionActivity always sends for a person, selects
                // launchFilterFrom12; any other value, including null, selects launchFilterFrom11.
                if ("1".equals(isLast)) {
                    OUnionFilterActivity.launchFilterFrom12(this, filterResult, filterCallback);
                } else {
                    OUnionFilterActivity.launchFilterFrom11(this, filterResult, filterCallback);
                }
                break;
            case R.id.tv_look_koji:
                Intent intent = new Intent(this, KoJiHActivity.class);
                // The Koji screen receives this person's user id under its own extra key.
                intent.putExtra("koji_qmmf_user_id", qmmfUserId);
                startActivity(intent);
                Analytics.onEvent("OrganizeDetailKoji");
                break;
        }

    }
}
