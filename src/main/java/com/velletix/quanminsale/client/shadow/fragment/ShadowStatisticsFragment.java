/*
 * Shows team statistics as charts in an embedded web page, with native filter, date-filter, list
 * and map buttons around it. When the page finishes loading, refreshCharts fetches the trend and
 * order data and then, only after that succeeds, the member ranking data. It joins both responses
 * into one javascript: URL that calls the page's bridge object. Both requests read the shared
 * filterResult, dateFilterResult and rankType fields, so changing any of them and calling
 * refreshCharts redraws every chart. The page calls back through JsBridge, whose methods post
 * their UI work to the fragment's Handler instead of touching views directly.
 */
package com.velletix.quanminsale.client.shadow.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.shadow.activity.ShadowListOrderActivity;
import com.velletix.quanminsale.client.workspace.model.DateFiterResult;
import com.velletix.quanminsale.client.workspace.model.FiterResult;
import com.velletix.quanminsale.framework.analytics.Analytics;
import com.velletix.quanminsale.framework.callback.ResultCallback;
import com.velletix.quanminsale.framework.base.BaseActivity;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseLazyFragment;
import com.velletix.quanminsale.framework.base.CommWebHFragment;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.AppUtils;
import com.velletix.quanminsale.framework.util.RequestParamsFactory;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.horizontal.union.activity.DateFiterActivity;
import com.velletix.quanminsale.horizontal.union.activity.FiterActivity;
import com.velletix.quanminsale.horizontal.union.activity.StaffPositionMapActivity;
import com.velletix.quanminsale.horizontal.union.dialog.SlideSelectDialog;
import com.velletix.quanminsale.horizontal.union.model.DataPercent;

import java.util.ArrayList;
import java.util.List;

/**
 * 小二: 数据-战队数据
 */
public class ShadowStatisticsFragment extends BaseLazyFragment implements View.OnClickListener {

    /**
     * Built in initViews from the application's base URL, with the common request parameters added
     * by RequestParamsFactory.buildUrl. Cookies are synced for this URL before lazyLoad loads it.
     */
    private String pageUrl;
    private TextView filterText;
    private TextView dateFilterText;
    private WebView webView;
    private View rootView;

    /**
     * Created on the first request from the page and then reused, so the option list is built only
     * once and the dialog keeps its last selection.
     */
    private SlideSelectDialog<DataPercent> rankTypeDialog;

    /**
     * These are the current selections that both chart requests read. They start with default
     * values so the first load after onPageFinished has parameters, and the filter callbacks
     * replace them.
     */
    private FiterResult filterResult = new FiterResult("筛选", null, "0");
    private DateFiterResult dateFilterResult = new DateFiterResult("本月", "5");
    /**
     * Sent only with the ranking request. The default "1" is the value of the first option in
     * rankTypeDialog, which is also the option that dialog preselects.
     */
    private String rankType = "1";
    /**
     * Created along with the fragment. JsBridge methods post through it so that dialogs and
     * finish() run on this handler's thread rather than on the thread that delivered the page
     * call.
     */
    private Handler handler = new Handler();

    @Override
    protected String getPageName() {
        return "TeamTeamData";
    }

    @Override
    public void onClick(View view) {
        // The click is recorded before the dispatch, so every click on these four views is
        // counted, including ones that no case handles.
        ClickTracker.getInstance().onOtherClick();
        switch (view.getId()) {
            case R.id.tv_fiter:
                Analytics.onEvent("TeamTeamDataFilter");
                MobclickAgent.onEvent(getActivity(), "teamdatafilter");
                // The picker gets the current selection and reports back through filterCallback.
                // That callback stores the result, relabels the button and reloads the charts.
                FiterActivity.startMembers(getActivity(), filterResult, filterCallback);
                break;
            case R.id.tv_date_fiter:
                Analytics.onEvent("TeamTeamDataTimeFilter");
                MobclickAgent.onEvent(getActivity(), "teamdatatimefilter");
                DateFiterActivity.start(getActivity(), dateFilterResult,
                        dateFilterCallback);
                break;
            case R.id.tv_data_list:
                Analytics.onEvent("TeamTeamDataList");
                // The list screen gets the same filter and date filter the charts are using.
                ShadowListOrderActivity.start((BaseActivity) getActivity(),filterResult,dateFilterResult);
                break;
            case R.id.tv_team_map:
                Analytics.onEvent("TeamTeamDataMap");
                // The map is opened with fixed extras, is_koji_map=false and type="3"; nothing in
                // this fragment changes them.
                Intent intent = new Intent(getContext(), StaffPositionMapActivity.class);
                intent.putExtra("is_koji_map", false);
                intent.putExtra("type", "3");
                startActivity(intent);
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept across view recreation. The first call inflates it. Later calls detach
        // it from its old parent, because a view that still has a parent cannot be added to a new
        // container. initViews still runs every time, so views are found again and the WebView
        // clients are installed again.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.frag_shadow_statistics, null);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        initViews();
        return rootView;
    }

    protected void initViews() {
        // Rebuilt on every initViews, so the page URL always picks up the current base URL and
        // request parameters.
        pageUrl = BaseApplication.baseUrl + "/assets/fzry-chart/index.html";
        pageUrl = RequestParamsFactory.buildUrl(pageUrl, getActivity());
        webView = (WebView) rootView.findViewById(R.id.webview);
        filterText = (TextView) rootView.findViewById(R.id.tv_fiter);
        dateFilterText = (TextView) rootView.findViewById(R.id.tv_date_fiter);
        filterText.setOnClickListener(this);
        dateFilterText.setOnClickListener(this);
        rootView.findViewById(R.id.tv_data_list).setOnClickListener(this);
        rootView.findViewById(R.id.tv_team_map).setOnClickListener(this);
        initWebView();
    }

    private ResultCallback<DateFiterResult> dateFilterCallback = new ResultCallback<DateFiterResult>() {
        @Override
        public void onSuccess(DateFiterResult result) {
            // A null result keeps the previous selection but still relabels the button and reloads
            // the charts.
            if (null != result)
                dateFilterResult = result;
            dateFilterText.setText(StringUtils.toDisplayText(dateFilterResult.getValue()));
            refreshCharts();
        }

        @Override
        public void onError(String msg) {

        }
    };
    private ResultCallback<FiterResult> filterCallback = new ResultCallback<FiterResult>() {
        @Override
        public void onSuccess(FiterResult result) {
            if (null != result)
                filterResult = result;
            filterText.setText(StringUtils.toDisplayText(filterResult.getValue()));
            refreshCharts();
        }

        @Override
        public void onError(String msg) {

        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    public void initWebView() {
        WebSettings webSettings = webView.getSettings();
        //允许JS脚本
        webSettings.setJavaScriptEnabled(true);
        // The page reaches the JsBridge methods under the name "jsBridge". LOAD_NO_CACHE makes
        // each load fetch the page again instead of using a cached copy.
        webView.addJavascriptInterface(new JsBridge(), "jsBridge");
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // A page alert becomes a native dialog that cannot be cancelled, and its only
                // button finishes the host activity. result.cancel() releases the page's alert
                // call at once instead of waiting for the button. Returning true tells the WebView
                // the alert was handled, so it shows no dialog of its own.
                new AlertDialog.Builder(getActivity()).setCancelable(false)
                        .setTitle("温馨提示").setMessage(message)
                        .setNeutralButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getActivity().finish();
                            }
                        }).show();
                result.cancel();
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView webView, String s) {
                // The first chart request is made here because the data is delivered by calling
                // the page's own bridge object, which exists only once the page has loaded.
                refreshCharts();
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                // The loading dialog shown here is dismissed later by the chart requests that
                // onPageFinished starts.
                showDefaultLoadingDialog();
                super.onPageStarted(webView, url, bitmap);
            }

        });
        //同步Cookie
        CommWebHFragment.syncCookies(getActivity(), pageUrl);
        // A colour value of 0 is fully transparent, so the fragment's layout shows through behind
        // the page.
        webView.setBackgroundColor(0);
    }

    @Override
    protected void lazyLoad() {
        // BaseLazyFragment decides when this runs. It relies on onCreateView having already set up
        // webView and pageUrl.
        webView.loadUrl(pageUrl);
    }

    private void refreshCharts() {
        // One loading dialog covers both chained requests. It is dismissed when the ranking
        // request succeeds, or when either request fails.
        showDefaultLoadingDialog();
        loadTrendChart();
    }

    private void loadTrendChart() {
        // Trend parameters: the date filter supplies time_type, start_time and end_time, and the
        // member filter's key is sent as qmmf_user_id.
        RequestParams params = RequestParamsFactory.create();
        if (null != dateFilterResult) {
            params.put("time_type", dateFilterResult.getKey());
            params.put("start_time", dateFilterResult.getStartTime());
            params.put("end_time", dateFilterResult.getEndTime());
        }
        if (null != filterResult) {
            params.put("qmmf_user_id", filterResult.getKey());
        }
        // The response text is spliced in as a raw JavaScript argument, so it has to be a valid JS
        // literal such as JSON. The built call is not run here. It is posted to the UI thread and
        // handed to loadRankChart, which appends the ranking call. A null response is treated as a
        // failure, with a fixed message.
        HttpClient.request(HttpClient.GET, "/app/squadron/squadron-data", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int errorCode, String msg) {
                ToastUtils.show(msg);
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Object response) {
                String result = (String) response;
                if (null != result) {
                    final String js = "javascript:bridge.setChartTrendAndOrder(" + result + ")";
                    AppUtils.log(js);
                    rootView.post(new Runnable() {
                        @Override
                        public void run() {
                            loadRankChart(js);
                        }
                    });
                } else {
                    onFailure(0, "网络异常！");
                }
            }
        }, null);
    }

    /**
     * s is the pending trend call from loadTrendChart. Ranking is requested with the same filters
     * plus rank_type.
     */
    private void loadRankChart(final String s) {
        final RequestParams param = RequestParamsFactory.create();
        if (null != dateFilterResult) {
            param.put("time_type", dateFilterResult.getKey());
            param.put("start_time", dateFilterResult.getStartTime());
            param.put("end_time", dateFilterResult.getEndTime());
        }
        if (null != filterResult) {
            param.put("qmmf_user_id", filterResult.getKey());
        }
        param.put("rank_type", rankType);
        if (null != dateFilterResult) {
            param.put("time_type", dateFilterResult.getKey());
            param.put("start_time", dateFilterResult.getStartTime());
            param.put("end_time", dateFilterResult.getEndTime());
        }
        if (null != filterResult) {
            param.put("qmmf_user_id", filterResult.getKey());
        }
        HttpClient.request(HttpClient.GET, "/app/squadron/squadron-user-rank", param, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int errorCode, String msg) {
                ToastUtils.show(msg);
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Object response) {
                // The dialog is dismissed as soon as the ranking data arrives, before the combined
                // script runs.
                dismissLoadingDialog();
                String result = (String) response;
                if (null != result) {
                    // For example, s = "javascript:bridge.setChartTrendAndOrder({…})" becomes
                    // "javascript:bridge.setChartTrendAndOrder({…});bridge.setChartRankForTeamMember({…})",
                    // so both charts update in a single loadUrl call.
                    final String js = s + ";bridge.setChartRankForTeamMember(" + result + ")";
                    AppUtils.log(js);
                    rootView.post(new Runnable() {
                        @Override
                        public void run() {
                            // The page is scrolled back to the top before the new chart data is
                            // applied.
                            webView.scrollTo(0, 0);
                            webView.loadUrl(js);
                        }
                    });
                } else {
                    onFailure(0, "网络异常！");
                }
            }
        }, null);
    }

    /**
     * The page calls these through window.jsBridge. Each method ignores its data argument and only
     * posts work through the fragment's handler.
     */
    class JsBridge {

        @JavascriptInterface
        public void closeWindow(String data) {
            finishActivity();
        }

        @JavascriptInterface
        public void openChartRankConversionRate(String data) {
            showRankConversionDialog();
        }

        @JavascriptInterface
        public void openChartRankQuestionMark(String data) {
            showRankQuestionMark();
        }
    }

    /**
     * finish() is posted to the handler because this is reached from a page callback.
     */
    public void finishActivity() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                getActivity().finish();
            }
        });
    }

    public void showRankConversionDialog() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Six fixed options are built once, each pairing a label with the value later sent
                // as rank_type. The first option is preselected, which matches the default
                // rankType "1".
                if (null == rankTypeDialog) {
                    rankTypeDialog = new SlideSelectDialog<DataPercent>(getActivity(), "筛选状态");
                    List<DataPercent> conversions = new ArrayList<>();
                    conversions.add(new DataPercent("认购转化率", "1"));
                    conversions.add(new DataPercent("到访转化率", "2"));
                    conversions.add(new DataPercent("认购队员比率", "3"));
                    conversions.add(new DataPercent("到访队员比率", "4"));
                    conversions.add(new DataPercent("报备队员比率", "5"));
                    conversions.add(new DataPercent("登录队员比率", "6"));
                    rankTypeDialog.setData(conversions);
                    rankTypeDialog.setSelection(0);
                    rankTypeDialog.setOnSelectListener(new SlideSelectDialog.OnPercentSelectListener<DataPercent>() {

                        @Override
                        public void onSelectSlideData(DataPercent percent) {
                            // A choice updates rankType, tells the page the chosen label (wrapped
                            // in single quotes inside the script), and then reloads both charts so
                            // the ranking uses the new type.
                            rankType = percent.getValue();
                            webView.loadUrl("javascript:bridge.setChartRankRateText('" + percent.getLabel() + "')");
                            refreshCharts();
                        }
                    });
                }
                rankTypeDialog.show();
            }
        });
    }

    public void showRankQuestionMark() {
        handler.post(new Runnable() {
            @Override
            public void run() {

            }
        });
    }
}
