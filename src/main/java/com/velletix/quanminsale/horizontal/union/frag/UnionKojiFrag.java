/*
 * Shows alliance order charts in a web page and fills them with server data filtered by a type
 * filter, a date filter and a chosen rank percent. lazyLoad opens the page. Each finished page
 * load calls refreshData, which fetches order statistics, then fetches the rank list on the UI
 * thread, and finally runs both results as one javascript: URL that calls the page's bridge
 * functions. The page calls back through JsBridge to open the percent picker or close the
 * activity. The two filter screens report back through callbacks that store the new filter and
 * refresh again, and both requests read those shared filter and percent fields.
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
import com.velletix.quanminsale.client.shadow.activity.ShadowIncreasedKojiActivity;
import com.velletix.quanminsale.client.shadow.activity.ShadowKojiManageActivity;
import com.velletix.quanminsale.client.workspace.model.DateFiterResult;
import com.velletix.quanminsale.client.workspace.model.FiterResult;
import com.velletix.quanminsale.framework.analytics.Analytics;
import com.velletix.quanminsale.framework.base.BaseActivity;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseLazyFragment;
import com.velletix.quanminsale.framework.base.CommWebHFragment;
import com.velletix.quanminsale.framework.callback.ResultCallback;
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
import com.velletix.quanminsale.horizontal.union.dialog.SlideSelectDialog;
import com.velletix.quanminsale.horizontal.union.model.DataPercent;

import java.util.ArrayList;
import java.util.List;

public class UnionKojiFrag extends BaseLazyFragment implements View.OnClickListener {
    private View rootView;
    private WebView webView;
    private TextView filterText;
    private TextView dateFilterText;
    private SlideSelectDialog<DataPercent> percentPicker;

    private String pageUrl;

    /**
     * Its value is the label shown in filterText, and both requests send its type and key as
     * dimension_type and dimension_param.
     */
    private FiterResult filterResult = new FiterResult("筛选", null, "0");//筛选过滤条件
    /**
     * Both requests send its key, start time and end time as time_type, start_time and end_time;
     * its value is the label shown in dateFilterText.
     */
    private DateFiterResult dateFilterResult = new DateFiterResult("本月", "5");//时间筛选过滤条件

    /**
     * Sent as percent with the rank request only; the default "3" equals the code of the first
     * picker entry, which is the one preselected.
     */
    private String rankPercent = "3";//排名率，默认认购转化率

    /**
     * Bound to the looper of the thread that creates the fragment, normally the main thread;
     * bridge calls from the page are posted here before they touch views or the activity.
     */
    private Handler handler = new Handler();

    private ResultCallback<DateFiterResult> dateFilterCallback = new ResultCallback<DateFiterResult>() {
        @Override
        public void onSuccess(DateFiterResult dateFiterResult) {
            applyDateFilter(dateFiterResult);
        }

        // A null result keeps the previous date filter, but the label is still rewritten and the
        // data still reloaded.
        public void applyDateFilter(DateFiterResult dateFiterResult) {
            if (dateFiterResult != null) {
                UnionKojiFrag.this.dateFilterResult = dateFiterResult;
            }

            dateFilterText.setText(StringUtils.toDisplayText(UnionKojiFrag.this.dateFilterResult.getValue()));
            refreshData();
        }

        @Override
        public void onError(String error) {
        }
    };

    private ResultCallback<FiterResult> filterCallback = new ResultCallback<FiterResult>() {
        @Override
        public void onSuccess(FiterResult fiterResult) {
            applyFilter(fiterResult);
        }

        // A null result keeps the previous type filter, but the label is still rewritten and the
        // data still reloaded.
        public void applyFilter(FiterResult fiterResult) {
            if (fiterResult != null) {
                UnionKojiFrag.this.filterResult = fiterResult;
            }
            filterText.setText(StringUtils.toDisplayText(UnionKojiFrag.this.filterResult.getValue()));
            refreshData();
        }

        @Override
        public void onError(String error) {
        }
    };


    /**
     * 加载排名图表数据
     */
    private void loadRankChart(final String script) {
        // Sends the same filter parameters as loadOrderStatistics plus the selected percent.
        // script is the already built order-chart call, so a single loadUrl updates both charts.
        RequestParams params = RequestParamsFactory.create();
        params.put("alliance_id", BaseApplication.getUserInfo().getAlliance_id());
        params.put("percent", rankPercent);
        params.put("order_from_type", "2");
        if (dateFilterResult != null) {
            params.put("time_type", dateFilterResult.getKey());
            params.put("start_time", dateFilterResult.getStartTime());
            params.put("end_time", dateFilterResult.getEndTime());
        }
        if (filterResult != null) {
            params.put("dimension_type", filterResult.getType());
            params.put("dimension_param", filterResult.getKey());
        }

        HttpClient.request(HttpClient.GET, BaseApplication.fpBaseUrl + "/team-squadron/squadron-data-list", params, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object responseInfo) {
                // On success this is the last step of the refreshData chain, so it ends the
                // loading dialog shown there.
                dismissLoadingDialog();
                String scriptRank = (String) responseInfo;
                if (scriptRank != null) {
                    // Appends the rank call to the order script, giving
                    // "javascript:bridge.setChartOrder(A);bridge.setChartRank(B)", so the page
                    // gets both payloads in one evaluation. The response text goes in as raw
                    // JavaScript and must itself be a valid expression.
                    final String rankScript = script + ";bridge.setChartRank(" + scriptRank + ")";
                    AppUtils.log(rankScript);
                    // Posted to the root view so the web view is used on the UI thread; scrolling
                    // to the top first brings the charts into view.
                    rootView.post(new Runnable() {
                        @Override
                        public void run() {
                            webView.scrollTo(0, 0);
                            webView.loadUrl(rankScript);
                        }
                    });
                } else {
                    // A null body goes through the failure path, so a message is shown and the
                    // dialog dismissed.
                    onFailure(0, "网络异常！");
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                ToastUtils.show(errorMsg);
                dismissLoadingDialog();
            }
        }, null);

    }


    /**
     * 加载全部
     */
    private void refreshData() {
        // The dialog stays up across both requests and is dismissed by whichever request fails, or
        // by the rank request on success.
        showDefaultLoadingDialog();
        loadOrderStatistics();
    }


    /**
     * 加载统计数据
     */
    private void loadOrderStatistics() {
        RequestParams params = RequestParamsFactory.create();
        if (dateFilterResult != null) {
            params.put("time_type", dateFilterResult.getKey());
            params.put("start_time", dateFilterResult.getStartTime());
            params.put("end_time", dateFilterResult.getEndTime());
        }
        if (filterResult != null) {
            params.put("dimension_type", filterResult.getType());
            params.put("dimension_param", filterResult.getKey());
        }
        params.put("statistics_type", "3");
        params.put("alliance_id", BaseApplication.getUserInfo().getAlliance_id());
        params.put("order_from_type", "2");

        HttpClient.request(HttpClient.GET, BaseApplication.fpBaseUrl + "/team-alliance/alliance-order-statistics", params, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object responseInfo) {
                // Stops the chain once the fragment is destroyed, before the rank request would
                // start.
                if (destroyed) {
                    return;
                }
                String script = (String) responseInfo;
                if (script != null) {
                    // Wraps the response in a javascript: URL; loadRankChart later appends its own
                    // call to this string.
                    script = "javascript:bridge.setChartOrder(" + script + ")";
                    AppUtils.log(script);
                    final String finalScript = script;
                    // The rank request starts only after the statistics succeed, so the two never
                    // run in parallel and the order call always comes before the rank call.
                    rootView.post(new Runnable() {
                        @Override
                        public void run() {
                            loadRankChart(finalScript);
                        }
                    });
                } else {
                    onFailure(0, "网络异常！");
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                ToastUtils.show(errorMsg);
                dismissLoadingDialog();
            }
        }, null);
    }

    @Override
    protected void lazyLoad() {
        // Only opens the page; data is fetched from onPageFinished, once the page and its bridge
        // object exist.
        webView.loadUrl(pageUrl);
    }

    public void finishActivity() {
        // Bridge methods run off the UI thread, so finishing is posted to the handler.
        handler.post(new Runnable() {
            @Override
            public void run() {
                getActivity().finish();
            }
        });
    }

    /**
     * 更新动作按钮
     */
    public void updateActionButtons() {
        // The add button shows only when the host is UnionActivity and getManageEnabled is true,
        // and the manage button only when getSetEnabled is true. Any exception, such as a missing
        // activity, is printed and leaves both buttons as they were.
        try {
            boolean isUnionActivity = getActivity() instanceof UnionActivity;
            rootView.findViewById(R.id.tv_koji_add).setVisibility(isUnionActivity && ((UnionActivity) getActivity()).getManageEnabled() ? View.VISIBLE : View.GONE);
            rootView.findViewById(R.id.tv_koji_manager).setVisibility(isUnionActivity && ((UnionActivity) getActivity()).getSetEnabled() ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示比率选择菜单
     */
    protected void showRankPercentPicker() {
        handler.post(new Runnable() {
            @Override
            public void run() {

                // Built once and then reused, so setSelection(0) runs only on the first open.
                if (percentPicker == null) {
                    percentPicker = new SlideSelectDialog<DataPercent>(getActivity(), "筛选状态");

                    List<DataPercent> percents = new ArrayList<DataPercent>();
                    // Each entry pairs a label with the percent code sent as percent; the first
                    // code matches the default of rankPercent.
                    percents.add(new DataPercent("认购转化率", "3"));
                    percents.add(new DataPercent("到访转化率", "2"));
                    percents.add(new DataPercent("认购战队比率", "7"));
                    percents.add(new DataPercent("到访战队比率", "6"));
                    percents.add(new DataPercent("报备战队比率", "5"));
                    percents.add(new DataPercent("登录战队比率", "4"));
                    percentPicker.setData(percents);
                    percentPicker.setSelection(0);

                    percentPicker.setOnSelectListener(new SlideSelectDialog.OnPercentSelectListener() {

                        public void applyPercent(DataPercent percentType) {

                            // Stores the code, updates the page's rate label through the bridge,
                            // then reloads both charts with the new percent.
                            rankPercent = percentType.getValue();
                            webView.loadUrl("javascript:bridge.setChartRankRateText('" + percentType.getLabel() + "')");
                            refreshData();
                        }

                        @Override
                        public void onSelectSlideData(Object date) {
                            applyPercent((DataPercent) date);
                        }
                    });
                }
                percentPicker.show();
            }
        });
    }

    /**
     * 显示问号帮助信息
     */
    protected void showRankQuestionHelp() {
        handler.post(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    protected void initViews() {

        // The page address gets request parameters from buildUrl; it must be set before
        // setupWebView, which syncs cookies for it.
        pageUrl = BaseApplication.baseUrl + "/assets/fzry-chart/index.html";
        pageUrl = RequestParamsFactory.buildUrl(pageUrl, getActivity());

        webView = (WebView) rootView.findViewById(R.id.webview);
        filterText = (TextView) rootView.findViewById(R.id.tv_fiter);
        dateFilterText = (TextView) rootView.findViewById(R.id.tv_date_fiter);

        filterText.setOnClickListener(this);
        dateFilterText.setOnClickListener(this);

        rootView.findViewById(R.id.tv_koji_add).setOnClickListener(this);
        rootView.findViewById(R.id.tv_koji_manager).setOnClickListener(this);
        rootView.findViewById(R.id.tv_data_list).setOnClickListener(this);
        rootView.findViewById(R.id.tv_map).setOnClickListener(this);

        // The map entry stays hidden unless the user info has is_alliance equal to "1".
        rootView.findViewById(R.id.tv_map).setVisibility(View.GONE);
        if("1".equals(BaseApplication.getUserInfo().getIs_alliance())){
            rootView.findViewById(R.id.tv_map).setVisibility(View.VISIBLE);
        }

        setupWebView();
    }

    @Override
    protected String getPageName() {
        return "AllianceLeaderBrokerServerData";
    }

    public void setupWebView() {

        WebSettings webSettings = webView.getSettings();
        // JavaScript is needed both for the page's charts and for the javascript: URLs that push
        // data into them.
        webSettings.setJavaScriptEnabled(true);

        webView.addJavascriptInterface(new JsBridge(), "jsBridge");//注册供js调用的java类 jsBridge，js使用这个类时需要使用window.jsBridge.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView webView, String s, String message, JsResult jsResult) {

                // Any alert from the page appears as a non-cancelable dialog whose only button
                // finishes the activity; cancelling the JsResult and returning true keeps the web
                // view from showing its own alert.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setCancelable(false)
                        .setTitle("温馨提示").setMessage(message).setNeutralButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                getActivity().finish();
                            }
                        });
                builder.show();
                jsResult.cancel();
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView webView, String s) {
                // Every finished load, reloads included, triggers a full data refresh, because the
                // bridge functions exist only once the page has loaded.
                refreshData();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                showDefaultLoadingDialog();
                super.onPageStarted(view, url, favicon);
            }
        });
        // Copies the app's cookies for pageUrl into the web view's cookie store before lazyLoad
        // opens the page.
        CommWebHFragment.syncCookies(getActivity(), pageUrl);
        // Color 0 is fully transparent, so the fragment background shows through the page.
        webView.setBackgroundColor(0);
    }

    @Override
    public void onClick(View view) {

        // Every click is reported to the click tracker first, whatever its target.
        ClickTracker.getInstance().onOtherClick();

        Intent intent;

        switch (view.getId()) {
            case R.id.tv_map://员工位置地图
                Analytics.onEvent("AllianceLeaderBrokerServerDataMapBtn");
                intent = new Intent(getActivity(), StaffPositionMapActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_date_fiter://时间筛选
                Analytics.onEvent("AllianceLeaderBrokerServerDataTimeFilter");
                MobclickAgent.onEvent(getActivity(), "admindatatimefilter");
                // The date screen receives the current filter and reports back through
                // dateFilterCallback, which stores the result and refreshes.
                DateFiterActivity.start(getActivity(), dateFilterResult, dateFilterCallback);
                break;
            case R.id.tv_fiter: //类型筛选
                MobclickAgent.onEvent(getActivity(), "admindatafilter");
                FiterActivity.start(getActivity(), filterResult, filterCallback);
                break;
            case R.id.tv_data_list://统计列表
                // The list screen gets both current filters so it shows the same slice as the
                // charts; the cast requires the host to be a BaseActivity.
                UnionOrderListActivity.start((BaseActivity) getActivity(), filterResult, dateFilterResult);
                break;
            case R.id.tv_koji_add:
                Analytics.onEvent("AllianceLeaderBrokerServerDataAddKojiBtn");
                MobclickAgent.onEvent(getActivity(), "managementadded");
                intent = new Intent(getActivity(), ShadowIncreasedKojiActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_koji_manager:
                Analytics.onEvent("AllianceLeaderBrokerServerDataKojiManageBtn");
                MobclickAgent.onEvent(getActivity(), "admindatamanagement");
                intent = new Intent(getActivity(), ShadowKojiManageActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated once and kept when the view is recreated. A kept view is
        // detached from its old parent, since a view can have only one parent. initViews still
        // runs each time and binds listeners and web view settings to the same views again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_union_koji, null);

        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        initViews();
        updateActionButtons();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Visibility is checked again on return, since the host's flags may have changed while
        // another screen was in front.
        updateActionButtons();
    }

    /**
     * Exposed to the page as window.jsBridge; each method ignores params and only forwards to a
     * fragment method.
     */
    class JsBridge {
        @JavascriptInterface
        public void openChartRankConversionRate(String params) {
            showRankPercentPicker();
        }

        @JavascriptInterface
        public void openChartRankQuestionMark(String params) {
            showRankQuestionHelp();
        }


        @JavascriptInterface
        public void closeWindow(String params) {
            finishActivity();
        }
    }
}
