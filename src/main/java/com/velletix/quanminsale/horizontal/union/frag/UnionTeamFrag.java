/*
 * Shows a team data chart in an embedded WebView and fills it with data from two server requests.
 * Loading the page in lazyLoad leads to onPageFinished, which calls refreshData. That fetches
 * order statistics, builds a bridge.setChartOrder script, then fetches rank data and loads both
 * chart calls together. The date filter, dimension filter and percentType fields are shared state
 * read by both requests; the filter screens and the rate dialog change them and call refreshData
 * again. Page JavaScript calls back through the object registered as "jsBridge".
 */
package com.velletix.quanminsale.horizontal.union.frag;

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
import com.velletix.quanminsale.client.shadow.activity.ShadowIncreasedActivity;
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
import com.velletix.quanminsale.horizontal.union.activity.UnionActivity;
import com.velletix.quanminsale.horizontal.union.activity.UnionOrderListActivity;
import com.velletix.quanminsale.horizontal.union.activity.UnionTeamManageActivity;
import com.velletix.quanminsale.horizontal.union.dialog.SlideSelectDialog;
import com.velletix.quanminsale.horizontal.union.model.DataPercent;

import java.util.ArrayList;
import java.util.List;

public class UnionTeamFrag extends BaseLazyFragment implements View.OnClickListener {

    private View rootView;
    /**
     * Starting dimension filter. Its value is shown on the filter button, and its type and key go
     * into both requests until the filter screen returns a choice.
     */
    private FiterResult filterResult = new FiterResult("筛选", null, "0");
    /**
     * Starting date filter. Its key, start and end times go into both requests until the date
     * screen returns a choice.
     */
    private DateFiterResult dateFilter = new DateFiterResult("本月", "5");
    private String url;
    private WebView webView;
    private TextView filterText;
    private TextView dateFilterText;
    /**
     * Percent code sent with the rank request. The default "3" matches the first rate dialog
     * entry, which the dialog also selects first.
     */
    private String percentType = "3";

    /**
     * JavaScript interface methods are not called on the UI thread, so JsBridge work is posted
     * through this Handler to the looper of the thread that built the fragment.
     */
    private Handler handler = new Handler();

    /**
     * Exposed to page JavaScript as "jsBridge". Each method ignores its param and hands off to a
     * fragment method that posts to handler.
     */
    class JsBridge {
        @JavascriptInterface
        public void closeWindow(String param) {//结束activity
            finishActivity();
        }

        @JavascriptInterface
        public void openChartRankConversionRate(String param) {//切换成交率、到访率
            showRateDialog();
        }

        @JavascriptInterface
        public void openChartRankQuestionMark(String param) {//点击 ？
            showRankQuestionMark();
        }
    }

    /**
     * Second step of the refresh chain: fetches rank data and loads it together with the order
     * script from loadOrderStatistics. Appending ";bridge.setChartRank(...)" to rankOrderData
     * makes one javascript: URL, so both chart calls run in one loadUrl. The response string is
     * inserted raw as a JavaScript argument, so it must already be a valid expression such as
     * JSON. For example, "javascript:bridge.setChartOrder({...})" plus a rank list "[...]" becomes
     * "javascript:bridge.setChartOrder({...});bridge.setChartRank([...])".
     */
    private void pushChartData(final String rankOrderData) {
        RequestParams params = RequestParamsFactory.create();

        params.put("alliance_id", BaseApplication.getUserInfo().getAlliance_id());
        params.put("percent", percentType);
        params.put("order_from_type", "3");
        // A null filter leaves its parameters out of the request. The fields start non-null, and
        // the callbacks only assign non-null results.
        if (dateFilter != null) {
            params.put("time_type", dateFilter.getKey());
            params.put("start_time", dateFilter.getStartTime());
            params.put("end_time", dateFilter.getEndTime());
        }
        if (filterResult != null) {
            params.put("dimension_type", filterResult.getType());
            params.put("dimension_param", filterResult.getKey());
        }
        HttpClient.request(HttpClient.GET, BaseApplication.fpBaseUrl + "/team-squadron/squadron-data-list", params,
                new HttpClient.ResponseCallback() {
                    @Override
                    public void onFailure(int statusCode, String error) {
                        ToastUtils.show(error);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onSuccess(Object data) {
                        // This callback ends the chain that refreshData started, so the loading
                        // dialog is dismissed here on both the success and failure paths.
                        dismissLoadingDialog();
                        final String rankRank = (String) data;
                        if (rankRank != null) {
                            final String rankScript = rankOrderData + ";bridge.setChartRank(" + rankRank + ")";
                            AppUtils.log(rankScript);
                            // Posted to rootView so the WebView calls run on the UI thread.
                            // scrollTo resets the chart to the top before new data is drawn.
                            rootView.post(new Runnable() {
                                @Override
                                public void run() {
                                    webView.scrollTo(0, 0);
                                    webView.loadUrl(rankScript);
                                }
                            });
                        } else {
                            // A null body is treated as a network failure: the message is shown
                            // and the dialog dismissed, and no script is loaded.
                            onFailure(0, "网络异常！");
                        }
                    }
                }, null);
    }

    /**
     * Shows the loading dialog, then starts the two-request chain. The dialog stays up through the
     * first request and is dismissed by whichever callback ends the chain.
     */
    private void refreshData() {
        showDefaultLoadingDialog();
        loadOrderStatistics();
    }

    // 先取订单统计，再与排行数据一起注入页面
    private void loadOrderStatistics() {
        // Uses the same filters as pushChartData but adds statistics_type and leaves out percent.
        // If this request fails or returns null, the chain stops here and the rank request is
        // never made.
        RequestParams params = RequestParamsFactory.create();
        if (dateFilter != null) {
            params.put("time_type", dateFilter.getKey());
            params.put("start_time", dateFilter.getStartTime());
            params.put("end_time", dateFilter.getEndTime());
        }
        if (filterResult != null) {
            params.put("dimension_type", filterResult.getType());
            params.put("dimension_param", filterResult.getKey());
        }
        params.put("statistics_type", "3");
        params.put("order_from_type", "3");
        params.put("alliance_id", BaseApplication.getUserInfo().getAlliance_id());
        HttpClient.request(HttpClient.GET, BaseApplication.fpBaseUrl + "/team-alliance/alliance-order-statistics", params,
                new HttpClient.ResponseCallback() {
                    @Override
                    public void onFailure(int statusCode, String error) {
                        ToastUtils.show(error);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onSuccess(Object data) {
                        final String orderData = (String) data;
                        if (orderData != null) {
                            // The script is not loaded yet. It is handed to pushChartData so the
                            // order and rank calls reach the page in one load.
                            final String rankOrderData = "javascript:bridge.setChartOrder(" + orderData + ")";
                            AppUtils.log(rankOrderData);
                            rootView.post(new Runnable() {
                                @Override
                                public void run() {
                                    pushChartData(rankOrderData);
                                }
                            });
                        } else {
                            onFailure(0, "网络异常！");
                        }
                    }
                }, null);
    }

    @Override
    protected String getPageName() {
        return "AllianceLeaderTeamData";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is cached across view recreation. On reuse it must be detached from its old
        // parent before it is returned, because a View with a parent cannot be added to another
        // container. initViews then runs again and rebinds listeners and WebView clients on the
        // same views.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_union_team, null);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }
        initViews();
        updateShadowButtons();
        return rootView;
    }


    @Override
    protected void lazyLoad() {
        webView.loadUrl(url);
    }

    protected void initViews() {
        // The page URL gets request parameters added by buildUrl. The same url is later used for
        // cookie sync.
        url = BaseApplication.baseUrl + "/assets/fzry-chart/index.html";
        url = RequestParamsFactory.buildUrl(url, getActivity());
        webView = (WebView) rootView.findViewById(R.id.webview);
        filterText = (TextView) rootView.findViewById(R.id.tv_fiter);
        dateFilterText = (TextView) rootView.findViewById(R.id.tv_date_fiter);
        filterText.setOnClickListener(this);
        dateFilterText.setOnClickListener(this);
        rootView.findViewById(R.id.tv_data_list).setOnClickListener(this);
        rootView.findViewById(R.id.tv_shadow_add).setOnClickListener(this);
        rootView.findViewById(R.id.tv_shadow_manager).setOnClickListener(this);
        rootView.findViewById(R.id.tv_team_map).setOnClickListener(this);
        // The map button gets a listener but is hidden, so its onClick branch cannot be reached
        // from the UI while it stays GONE.
        rootView.findViewById(R.id.tv_team_map).setVisibility(View.GONE);
        initWebView();
    }

    public void updateShadowButtons() {
        try {
            // Both team buttons are shown only when the host is UnionActivity and its matching
            // flag is true; any other host hides them. Because && short-circuits, the casts run
            // only when isUnion is true. Any exception is printed and leaves visibility unchanged.
            boolean isUnion = getActivity() instanceof UnionActivity;

            rootView.findViewById(R.id.tv_shadow_add).setVisibility(isUnion
                    && (((UnionActivity) getActivity()).getTeamDataEnabled()) ? View.VISIBLE : View.GONE);
            rootView.findViewById(R.id.tv_shadow_manager).setVisibility(isUnion
                    && (((UnionActivity) getActivity()).getKojiDataEnabled()) ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateShadowButtons();
    }

    /**
     * Result from the filter screen. A null result keeps the previous filter but still refreshes
     * the button text and reloads data. Errors are ignored, so nothing changes.
     */
    private ResultCallback<FiterResult> filterCallback = new ResultCallback<FiterResult>() {
        @Override
        public void onSuccess(FiterResult result) {
            applyFilterResult(result);
        }

        @Override
        public void onError(String errorMsg) {
        }

        public void applyFilterResult(FiterResult result) {
            if (result != null) {
                filterResult = result;
            }
            filterText.setText(StringUtils.nullToEmpty(filterResult.getValue()));
            refreshData();
        }
    };

    /**
     * Result from the date screen. It works like filterCallback: a null result keeps the current
     * dateFilter and still triggers refreshData.
     */
    private ResultCallback<DateFiterResult> dateFilterCallback = new ResultCallback<DateFiterResult>() {
        @Override
        public void onSuccess(DateFiterResult result) {
            applyDateResult(result);
        }

        @Override
        public void onError(String errorMsg) {
        }

        public void applyDateResult(DateFiterResult result) {
            if (result != null) {
                dateFilter = result;
            }
            dateFilterText.setText(StringUtils.nullToEmpty(dateFilter.getValue()));
            refreshData();
        }
    };

    @Override
    public void onClick(View v) {
        // The filter and date branches open their screens through static start helpers that take a
        // callback. The team branches build an intent instead, which is started after the switch.
        // The data list branch passes the current filters so the order list matches the chart.
        ClickTracker.getInstance().onOtherClick();
        Intent intent = null;
        switch (v.getId()) {
            case R.id.tv_date_fiter:
                Analytics.onEvent("AllianceLeaderTeamTimeFilter");
                MobclickAgent.onEvent(getActivity(), "teamdatatimefilter");
                DateFiterActivity.start(getActivity(), dateFilter, dateFilterCallback);
                break;
            case R.id.tv_fiter:
                Analytics.onEvent("AllianceLeaderTeamManyFilter");
                MobclickAgent.onEvent(getActivity(), "teamdatafilter");
                FiterActivity.startSingleKoji(getActivity(), filterResult, filterCallback);
                break;
            case R.id.tv_data_list:
                UnionOrderListActivity.start((BaseActivity) getActivity(), filterResult, dateFilter);
                break;
            case R.id.tv_shadow_add:
                Analytics.onEvent("AllianceLeaderTeamAddTeamBtn");
                MobclickAgent.onEvent(getActivity(), "teamdataaddteam");
                intent = new Intent(getActivity(), ShadowIncreasedActivity.class);
                intent.putExtra("is_add_koji_team", true);
                break;
            case R.id.tv_shadow_manager:
                Analytics.onEvent("AllianceLeaderTeamManageBtn");
                MobclickAgent.onEvent(getActivity(), "teamdatateammanagement");
                intent = new Intent(getActivity(), UnionTeamManageActivity.class);
                break;
            case R.id.tv_team_map:
                intent = new Intent(getContext(), StaffPositionMapActivity.class);
                intent.putExtra("is_koji_map", false);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    // 使js可以对应用程序进行操作
    public void initWebView() {
        WebSettings webViewSetting = webView.getSettings();
        // JavaScript must be enabled for the javascript: URLs and the jsBridge interface.
        // LOAD_NO_CACHE makes each page load fetch fresh content.
        webViewSetting.setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JsBridge(), "jsBridge");
        webViewSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // Any alert from the page shows a dialog that cannot be cancelled and whose only
                // button finishes the host activity. result.cancel() ends the JavaScript alert at
                // once so the page is not left waiting. Returning true stops the default alert UI.
                new AlertDialog.Builder(getActivity()).setCancelable(false).setTitle("温馨提示").setMessage(message)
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
        // onPageStarted shows the loading dialog, and onPageFinished runs refreshData, so every
        // page load, including reloads, fetches the chart data again.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                refreshData();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                showDefaultLoadingDialog();
                super.onPageStarted(view, url, favicon);
            }
        });
        // Cookies are synced for the chart url when the WebView is set up, before lazyLoad loads
        // that url.
        CommWebHFragment.syncCookies(getActivity(), url);
        // Color 0 is fully transparent, so the layout background shows behind the chart.
        webView.setBackgroundColor(0);
    }

    public void finishActivity() {
        // Posted because the bridge call arrives off the UI thread. getActivity() is read only
        // when the runnable runs.
        handler.post(new Runnable() {
            @Override
            public void run() {
                getActivity().finish();
            }
        });
    }

    /**
     * Built on first use and then reused, so the dialog keeps its last selection between openings.
     */
    private SlideSelectDialog<DataPercent> rateDialog;

    public void showRateDialog() {
        // Choosing an option stores its code in percentType, sends its label to
        // setChartRankRateText inside single quotes, and reloads both datasets. For example,
        // picking "到访转化率" sets percentType to "2". The fixed labels contain no quotes, so the
        // script string stays valid.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (rateDialog == null) {
                    rateDialog = new SlideSelectDialog<DataPercent>(getActivity(), "筛选状态");
                    List<DataPercent> list = new ArrayList<>();
                    list.add(new DataPercent("认购转化率", "3"));
                    list.add(new DataPercent("到访转化率", "2"));
                    list.add(new DataPercent("认购队员比率", "7"));
                    list.add(new DataPercent("到访队员比率", "6"));
                    list.add(new DataPercent("报备队员比率", "5"));
                    list.add(new DataPercent("登录队员比率", "4"));
                    rateDialog.setData(list);
                    // Index 0 is the "3" entry, which matches the starting percentType, so the
                    // dialog and the request agree before any choice is made.
                    rateDialog.setSelection(0);
                    rateDialog.setOnSelectListener(new SlideSelectDialog.OnPercentSelectListener() {
                        public void onPercentSelected(DataPercent dataItem) {
                            percentType = dataItem.getValue();
                            webView.loadUrl("javascript:bridge.setChartRankRateText('" + dataItem.getLabel() + "')");
                            refreshData();
                        }

                        @Override
                        public void onSelectSlideData(Object dataItem) {
                            onPercentSelected((DataPercent) dataItem);
                        }
                    });
                }
                rateDialog.show();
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
